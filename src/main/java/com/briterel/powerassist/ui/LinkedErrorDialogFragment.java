/*
 * Builds a non-cancelable alert with a title, an OK button, and a message rendered from HTML whose
 * links can be tapped.
 */
package com.briterel.powerassist.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.briterel.powerassist.R;

public class LinkedErrorDialogFragment extends DialogFragment {
    /**
     * Both strings go into the fragment arguments so they survive recreation. The title is stored
     * under the "barcode" key, and onCreateDialog reads it back from that key.
     */
    public static LinkedErrorDialogFragment newInstance(String message,
                                                  String titlePassed) {
        LinkedErrorDialogFragment fragment = new LinkedErrorDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("barcode", titlePassed);
        fragment.setArguments(args);
        // Because the dialog is not cancelable, back presses and outside touches are ignored and
        // only the OK button dismisses it.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getArguments().getString("message");
        String title = getArguments().getString("barcode");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setPositiveButton(
                        R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        TextView textView = new TextView(getActivity());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(getActivity().getResources().getColor(R.color.dialog_text));
        // LinkMovementMethod makes the links produced by Html.fromHtml respond to taps; without it
        // they would render but do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setPadding(10, 10, 10, 10);
        textView.setText(Html.fromHtml(message));

        builder.setView(textView);
        return builder.create();
    }
}
