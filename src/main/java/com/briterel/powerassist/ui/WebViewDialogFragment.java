/*
 * Shows an HTML file from the app's assets in a title-less dialog WebView. setHtmlFileName may be
 * called before or after the view exists: it always stores the asset URL and loads it at once if
 * the WebView is already created, and otherwise onCreateView loads the stored URL when it builds
 * the view.
 */
package com.briterel.powerassist.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.briterel.powerassist.R;

/**
*  This dialog will display a web page
*/

public class WebViewDialogFragment extends DialogFragment
{
    private String mHtmlFileName;
    private WebView mWebView;
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Remove the title
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_web_view, container, false);
        
        mWebView = v.findViewById(R.id.web_view);

        // Show if we've set it
        if (mHtmlFileName != null)
        {
            mWebView.loadUrl(mHtmlFileName);
        }
        
        return v;
    }
    
    public void setHtmlFileName(String fileNameFromAssets)
    {
        if (fileNameFromAssets != null)
        {
            mHtmlFileName = "file:///android_asset/" + fileNameFromAssets;
            if (mWebView != null)
            {
                // Show
                mWebView.loadUrl(mHtmlFileName);
            }
        }
    }
}
