/*
 * Abstract base for the app's activities that swaps fragments, shows dialogs and runs a side-menu
 * list. The replaceFragment variants build one transaction each and pick the transition from
 * Logic's tablet mode. They can push the fragment onto the back stack under its simple class name,
 * then commit allowing state loss. createMenu sets the adapter and the click dispatch, then
 * registers three local broadcast receivers that refresh that adapter from shared preferences;
 * onDestroy unregisters them. The error-dialog methods first queue removal of the progress dialog,
 * then add the error dialog under a string-resource tag.
 */
package com.briterel.powerassist.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.briterel.powerassist.R;
import com.briterel.powerassist.adapter.MenuListViewAdapter;
import com.briterel.powerassist.app.Logic;
import com.briterel.powerassist.domain.ui.menu.MenuItemBase;
import com.briterel.powerassist.util.LogUtils;
import com.briterel.powerassist.util.SharedPreferencesUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate from getSupportFragmentManager; the transaction methods below fetch the
     * manager again rather than read this field.
     */
    protected FragmentManager fragmentManager;
    protected DrawerLayout mDrawerLayout;
    protected ListView mMenuListView;
    /**
     * The broadcast receivers dereference this when a broadcast arrives, so it must be assigned
     * before any of them can fire.
     */
    protected MenuListViewAdapter mMenuAdapter;
    /**
     * Held so the same instances can be unregistered later; null until registerLocalBroadcasts
     * runs.
     */
    private BroadcastReceiver mCurrentUserReceiver;
    private BroadcastReceiver mOrganizationReceiver;
    private BroadcastReceiver mMachineReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        // Receivers go before super.onDestroy, so no broadcast reaches the menu adapter of an
        // activity that is being torn down.
        unregisterLocalBroadcasts();
        super.onDestroy();
    }

    /**
     * android.R.id.content is the activity's root content container; this overload always adds the
     * change to the back stack.
     */
    public void loadContentFragment(Fragment fragment) {
        replaceFragment(android.R.id.content, fragment, true);
    }

    public void loadContentFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragment(android.R.id.content, fragment, addToBackStack);
    }

    /**
     * A null fragment is ignored. Tablet mode uses the open transition, otherwise the close
     * transition. The back-stack name is the class's simple name, so two entries of the same class
     * share one name. commitAllowingStateLoss does not throw after onSaveInstanceState, but a
     * commit made then may be lost if the activity is recreated.
     */
    public void replaceFragment(int id, Fragment fragment, boolean addToBackStack) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition((Logic.getInstance().isTabletMode() ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE));
            transaction.replace(id, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }

            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same steps as the overload above, but the tag lets findFragmentByTag locate the fragment
     * later; the back-stack name is still the class name, not this tag.
     */
    public void replaceFragment(int id, Fragment fragment,boolean addToBackStack, String tag) {
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.setTransition((Logic.getInstance().isTabletMode() ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE));
            transaction.replace(id, fragment, tag);
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }

            transaction.commitAllowingStateLoss();
        }
    }


    /**
     * Runs the transaction on the manager the caller passes in, such as a fragment's child
     * manager, so id must be a container inside that manager's host.
     */
    public void replaceFragment(FragmentManager fragmentManager, int id, Fragment fragment, boolean addToBackStack) {
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setTransition((Logic.getInstance().isTabletMode() ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE));
            transaction.replace(id, fragment);
            if (addToBackStack) {
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }

            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The tag is the dialog's simple class name. DialogFragment.show commits normally, so unlike
     * the methods above it throws if called after state is saved.
     */
    public void showDialogFragment(DialogFragment fragment) {
        if (null != fragment) {
            FragmentManager fm = getSupportFragmentManager();
            fragment.show(fm, fragment.getClass().getSimpleName());
        }
    }


    /**
     * The portrait_only resource decides both values: true gives sensor portrait with single-pane
     * mode, false gives sensor landscape with two-pane mode.
     */
    private void initializeViewMode() {

        boolean isPortraitOnly = getResources().getBoolean(R.bool.portrait_only);

        if (isPortraitOnly) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            Logic.getInstance().setTwoPaneMode(false);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            Logic.getInstance().setTwoPaneMode(true);
        }
    }

    /**
     * Reads the same resource as initializeViewMode but changes no Logic state; the caller applies
     * the returned constant.
     */
    public int getPreferredScreenOrientation() {
        boolean isPortraitOnly = getResources().getBoolean(R.bool.portrait_only);
        return isPortraitOnly ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }

    /**
     * The receivers registered at the end call mMenuAdapter, which is set first here; each call
     * replaces the receivers of the call before.
     */
    protected void createMenu(final ListView menuListView) {
        mMenuAdapter = new MenuListViewAdapter(this);
        menuListView.setAdapter(mMenuAdapter);

        menuListView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                // The adapter's items are MenuItemBase. Any exception from the item's callable is
                // recorded to Crashlytics and logged, so it never propagates out of the click
                // handler.
                MenuItemBase menuItem = (MenuItemBase) menuListView.getAdapter().getItem(position);
                try {
                    menuItem.getCallable().call();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    LogUtils.logError("Error while calling function: " + e);
                }
            }
        });

        registerLocalBroadcasts();
    }

    protected void closeMenu(DrawerLayout drawerLayout) {
        // The menu drawer sits at the END edge; closeDrawer is called only while it is open.
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        }
    }

    /**
     * Returning false reports every item as unhandled, and super is not called.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        return false;
    }

    /**
     * Each receiver reads the new value from shared preferences, not from the intent, so the
     * broadcasts need no extras. They are unregistered when the activity is destroyed.
     */
    protected void registerLocalBroadcasts() {
        // Clears any earlier receivers first, so repeated calls never leave two receivers on one
        // action updating the adapter twice.
        unregisterLocalBroadcasts();
        mCurrentUserReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mMenuAdapter.updateMenuUsername(SharedPreferencesUtils.getCurrentUser());
            }
        };
        // The action string must match the sender's exactly for the receiver to fire.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCurrentUserReceiver, new IntentFilter("local_broadcast_current_user_changed"));

        mOrganizationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mMenuAdapter.updateMenuOrganization(SharedPreferencesUtils.getSelectedOrganizationName());
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mOrganizationReceiver, new IntentFilter("local_broadcast_selected_organization_changed"));

        mMachineReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mMenuAdapter.updateMenuMachine(SharedPreferencesUtils.getSelectedMachineName());
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mMachineReceiver, new IntentFilter("local_broadcast_selected_machine_changed"));
    }

    private void unregisterLocalBroadcasts() {
        // Unregistering a receiver that was never registered (or null) does nothing.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCurrentUserReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOrganizationReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMachineReceiver);
    }

    /**
     * Removes only the progress dialog found by its string-resource tag. The commit is allowed
     * after state is saved, as an answer can arrive then, and it applies asynchronously.
     */
    public void clearDialogs() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Only the fragment under the progress_dialog tag is removed; any other dialog stays.
        Fragment progressDialog = getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.progress_dialog));

        if (progressDialog != null) {
            transaction.remove(progressDialog);
        }

        // The transaction is committed even when nothing was found; an empty transaction changes
        // nothing.
        transaction.commitAllowingStateLoss();
    }

    public void showErrorDialog(String message) {
        // Both transactions are queued on the same manager and run in commit order, so the
        // progress dialog is gone before the error dialog is added.
        clearDialogs();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added with no container, so the dialog fragment shows its own window; tagged with the
        // error_dialog string resource.
        transaction.add(ErrorDialogFragment.newInstance(message), getResources().getString(R.string.error_dialog)).commitAllowingStateLoss();
    }

    public void showLinkedErrorDialog(String message, String title) {
        clearDialogs();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Uses the same error_dialog tag as showErrorDialog, so either kind of error dialog is
        // found by that one tag.
        transaction.add(LinkedErrorDialogFragment.newInstance(message, title), getResources().getString(R.string.error_dialog)).commitAllowingStateLoss();
    }
}
