/*
 * Reads the typed serial number and, when the search button is tapped, hands it to the host's
 * beginSearch, which shows progress and starts the lookup.
 */
package com.briterel.powerassist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.briterel.powerassist.R;

/**
 * A serial number typed in and searched for, inline or as a dialog; the host is MainActivity.
 */
public class ManualSearchFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manual_search, container, false);

        final EditText serialNumber = view.findViewById(R.id.manual_search_text);
        view.findViewById(R.id.manual_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the fragment is hosted by any activity other than
                // MainActivity.
                MainActivity mainActivity = (MainActivity) requireActivity();
                // In dialog mode the fragment closes before the search begins; shown inline it
                // stays on screen.
                if (getShowsDialog()) {
                    dismiss();
                }
                // Only surrounding whitespace is trimmed; an empty field still starts a search
                // with an empty string.
                mainActivity.beginSearch(serialNumber.getText().toString().trim());
            }
        });

        return view;
    }
}
