/*
 * Remembers the selected action-bar tab across recreation. onSaveInstanceState writes the selected
 * navigation index under SELECTED_TAB, and onPostCreate, which runs after the subclass's onCreate
 * has added its tabs, selects the index read from the saved state or, on first launch, from the
 * intent extras. A saved 2 reselects the third tab.
 */
package com.briterel.powerassist.ui;

import android.os.Bundle;

public abstract class TabbedBaseActivity extends BaseActivity
{
    protected static final String SELECTED_TAB = "selectedTab";

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        restoreActionbarTabs(savedInstanceState);
    }

    protected void restoreActionbarTabs(Bundle savedInstanceState)
    {
        // Select tab
        getSupportActionBar().setSelectedNavigationItem(getSelectedIndex((savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState));
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_TAB, getSupportActionBar().getSelectedNavigationIndex());
    }

    /**
     * A null bundle or a missing SELECTED_TAB gives 0, the first tab. onSaveInstanceState writes
     * SELECTED_TAB.
     */
    protected int getSelectedIndex(Bundle bundle)
    {
        if (bundle != null)
        {
            return bundle.getInt(SELECTED_TAB, 0);
        }
        else
        {
            return 0;
        }
    }
}
