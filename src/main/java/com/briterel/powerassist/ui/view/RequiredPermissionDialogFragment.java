/*
 * Shows a caller-supplied message under a fixed "permission denied" title, with one neutral button
 * that sends the user to the system details screen for this app. newInstance stores the message in
 * the fragment arguments under "message", and onCreateDialog reads it back from there, so the text
 * survives the fragment being recreated.
 */
package com.briterel.powerassist.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;

import com.briterel.powerassist.R;

/**
 * Tells the user why a permission is needed; its button opens the app's settings page, where the
 * permission can be allowed.
 */
public class RequiredPermissionDialogFragment extends DialogFragment {

    /**
     * Use this instead of the constructor, because a fragment made without it has no arguments and
     * getArguments() in onCreateDialog would be null.
     */
    public static RequiredPermissionDialogFragment newInstance(String message) {
        RequiredPermissionDialogFragment fragment = new RequiredPermissionDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.permission_denied)
                .setMessage(getArguments().getString("message"))
                .setNeutralButton(R.string.enable_permission, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The "package:" URI picks this app's page; requireActivity() throws if
                        // the fragment has been detached by the time the button is tapped.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + requireActivity().getPackageName()));
                        startActivity(intent);
                    }
                })
                .create();
    }
}
