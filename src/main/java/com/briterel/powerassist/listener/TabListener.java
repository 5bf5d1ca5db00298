package com.briterel.powerassist.listener;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows one action-bar tab's fragment in the container while the tab is selected: the fragment is
 * added the first time (or found again by its tag after the activity was recreated), attached when
 * the tab is selected again and detached when another tab is selected. The host is told the tab's
 * view id on each selection.
 *
 * @param <T> the fragment class of the tab
 */
public class TabListener<T extends Fragment> implements ActionBar.TabListener {

    private final FragmentManager mFragmentManager;
    private final TabViewPositionCallback mHost;
    private final String mTag;
    private final Class<T> mClass;
    private final int mContainerId;
    private final int mViewId;
    private Fragment mFragment;

    public TabListener(FragmentManager fragmentManager, TabViewPositionCallback host, String tag, Class<T> clz,
                       int containerId, int viewId) {
        mFragmentManager = fragmentManager;
        mHost = host;
        mTag = tag;
        mClass = clz;
        mContainerId = containerId;
        mViewId = viewId;

        // A fragment restored with the activity's state starts hidden, as the tab is unselected.
        mFragment = mFragmentManager.findFragmentByTag(mTag);
        if (mFragment != null && !mFragment.isDetached()) {
            mFragmentManager.beginTransaction().detach(mFragment).commit();
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (mFragment == null) {
            mFragment = mFragmentManager.getFragmentFactory().instantiate(mClass.getClassLoader(), mClass.getName());
            ft.add(mContainerId, mFragment, mTag);
        } else {
            ft.attach(mFragment);
        }

        mHost.setCurrentDashboardView(mViewId);
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        if (mFragment != null) {
            ft.detach(mFragment);
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
