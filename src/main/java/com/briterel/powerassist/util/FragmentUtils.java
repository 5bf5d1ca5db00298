package com.briterel.powerassist.util;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.briterel.powerassist.app.Logic;

/**
 * class with utility methods for work with application fragments
 */
public class FragmentUtils {

    /**
     * replace {@link Fragment} with animation and optionally add it to back stack
     *
     * @param manager manager for fragments
     * @param id      id of the container view
     * @param fragment fragment for show
     */
    public static void replaceFragment(FragmentManager manager, int id, Fragment fragment, boolean addToBackStack) {
        // A null fragment is ignored and no transaction is started.
        if (fragment == null) return;

        FragmentTransaction ft = manager.beginTransaction();
        // Tablets get the open transition and other devices get the close transition.
        ft.setTransition(Logic.getInstance().isTabletMode() ? FragmentTransaction.TRANSIT_FRAGMENT_OPEN : FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        ft.replace(id, fragment);

        if (addToBackStack) {
            // The back stack entry is named by the fragment's simple class name.
            ft.addToBackStack(fragment.getClass().getSimpleName());
        }

        // This allows committing after the activity has saved its state. The change can then be
        // lost if that saved state is restored.
        ft.commitAllowingStateLoss();
    }

    public static void showDialogFragment(FragmentManager manager, DialogFragment fragment) {
        if (fragment != null) {
            // The simple class name is used as the tag.
            fragment.show(manager, fragment.getClass().getSimpleName());
        }
    }

}
