/*
 * Implements the scanning-tips gesture callbacks with empty bodies, so previousPage and nextPage
 * do nothing.
 */
package com.briterel.powerassist.ui;

import androidx.fragment.app.FragmentActivity;

import com.briterel.powerassist.listener.ScanningTipsGestureListener;

public class ScanningTipsActivity extends FragmentActivity implements
        ScanningTipsGestureListener
{
    @Override
    public void previousPage()
    {
    }

    @Override
    public void nextPage()
    {
    }
}
