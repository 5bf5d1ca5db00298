/*
 * Alert with an "Error" title, the message from its arguments and one OK button that dismisses it;
 * BaseActivity adds it by tag after removing the progress dialog.
 */
package com.briterel.powerassist.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.briterel.powerassist.R;

public class ErrorDialogFragment extends DialogFragment {
    /**
     * The message travels in the arguments bundle so it survives recreation. With cancelable
     * false, back and outside taps do nothing, and only OK closes the dialog.
     */
    public static ErrorDialogFragment newInstance(String message) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }
}
