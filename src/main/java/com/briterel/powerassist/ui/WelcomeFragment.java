/*
 * Reads the user name and the organization name from shared preferences each time its view is
 * created, so it shows whatever the selection step just stored. Continue sets RESULT_OK on the
 * host activity and finishes it.
 */
package com.briterel.powerassist.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.briterel.powerassist.R;
import com.briterel.powerassist.util.SharedPreferencesUtils;

/**
 * Last step of the sign-in: greets the user with the chosen organization. Continue ends the
 * sign-in with RESULT_OK, which MainActivity takes as a completed login.
 */
public class WelcomeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both strings are kept as fragment arguments, which Android restores when the fragment is
     * recreated.
     */
    public static WelcomeFragment newInstance(String param1, String param2) {
        WelcomeFragment fragment = new WelcomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_welcome, container, false);

        ((TextView) view.findViewById(R.id.welcome_user)).setText(SharedPreferencesUtils.getCurrentUser());
        ((TextView) view.findViewById(R.id.welcome_organization)).setText(SharedPreferencesUtils.getSelectedOrganizationName());

        view.findViewById(R.id.welcome_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result must be set before finish, since finish hands the current result to
                // the caller; calling it afterwards would leave the default canceled result.
                requireActivity().setResult(Activity.RESULT_OK);
                requireActivity().finish();
            }
        });

        return view;
    }
}
