/*
 * Supplies a progress dialog with a fixed message that the user cannot dismiss. newInstance stores
 * the message in the fragment arguments, which the framework keeps across recreation, and
 * onCreateDialog reads it back to build the dialog.
 */
package dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Generic Progress Dialog fragment
 *
 */
public class ProgressDialogFragment extends DialogFragment {
    public static ProgressDialogFragment newInstance(String message) {
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();
        // Non-cancelable at both the fragment and the dialog, so back presses and outside taps do
        // not close it; only removing the fragment does.
        progressDialogFragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putString("message", message);
        progressDialogFragment.setArguments(args);

        return progressDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setCancelable(false);
        dialog.setMessage(message);
        return dialog;
    }
}
