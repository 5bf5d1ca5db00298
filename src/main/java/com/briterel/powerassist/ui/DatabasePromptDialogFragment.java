/*
 * Two-button prompt that asks whether to refresh data from local data or from the web service. It
 * reports the choice to the host activity through DatabaseDialogButtonCallback, passing the
 * product string from its arguments. Back and outside taps do not close it, so one of the two
 * buttons must be pressed.
 */
package com.briterel.powerassist.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.briterel.powerassist.R;
import com.briterel.powerassist.listener.DatabaseDialogButtonCallback;

public class DatabasePromptDialogFragment extends DialogFragment {

    /**
     * The product string is stored under the "message" key, but the prompt text comes from a
     * string resource, not from this argument.
     */
    public static DatabasePromptDialogFragment newInstance(String product) {
        DatabasePromptDialogFragment fragment = new DatabasePromptDialogFragment();
        fragment.setCancelable(false);
        Bundle arguments = new Bundle();
        arguments.putString("message", product);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String product = getArguments().getString("message");
        String messagePrompt = getResources().getString(R.string.local_or_database_prompt);

        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.refresh_data)
                .setMessage(messagePrompt)
                .setNegativeButton(R.string.local_data, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DatabaseDialogButtonCallback) getActivity()).useLocal(product);
                        dismiss();
                    }
                })
                .setPositiveButton(R.string.web_service, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((DatabaseDialogButtonCallback) getActivity()).useWebService(product);

                        dismiss();
                    }
                })
                .create();
        if (product == null) {
            dialog.dismiss();
        }

        return dialog;
    }
}
