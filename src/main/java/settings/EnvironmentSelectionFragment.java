/*
 * Dialog listing every Environment constant in a list. Tapping an entry stores it through
 * EnvironmentHelper, and the dialog stays open after the tap. Once the view exists, the stored
 * environment's row is marked checked.
 */
package settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.briterel.powerassist.R;
import environment.Environment;
import environment.EnvironmentHelper;

public class EnvironmentSelectionFragment extends DialogFragment {

    private ArrayAdapter<Environment> mEnvironmentAdapter;

    private ListView mListViewEnvironment;

    private EnvironmentHelper mEnvironmentHelper;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature must come before the dialog gets its content, which the fragment sets
        // after onCreateDialog returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_environment_selection, container, false);
        mEnvironmentHelper = new EnvironmentHelper(requireContext());

        // ArrayAdapter shows each enum constant by its toString value, in declaration order.
        mEnvironmentAdapter = new ArrayAdapter<>(getActivity(), R.layout.list_item_selection, Environment.values());

        mListViewEnvironment = view.findViewById(R.id.list_view_select_environment);
        mListViewEnvironment.setAdapter(mEnvironmentAdapter);

        mListViewEnvironment.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Environment environment = mEnvironmentAdapter.getItem(position);
                Environment selectedEnvironment = mEnvironmentHelper.getEnvironment();

                // Writes only when the tapped value differs from the stored one; when nothing is
                // stored yet, any tap writes.
                if (selectedEnvironment == null || selectedEnvironment != environment) {
                    mEnvironmentHelper.setEnvironment(environment);
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListViewEnvironment.setItemChecked(getSelectedEnvironmentIndex(), true);
    }

    /**
     * Linear search of the enum's order. Example: a stored value that is the third constant gives
     * 2; a value with no match, including null, gives -1.
     */
    private int getSelectedEnvironmentIndex() {
        Environment selectedEnvironment = mEnvironmentHelper.getEnvironment();

        for (int i = 0; i < Environment.values().length; i++) {
            if (Environment.values()[i] == selectedEnvironment) {
                return i;
            }

        }

        return -1;
    }
}
