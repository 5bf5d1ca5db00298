/*
 * Registers with the shared DataStore when its view is created, asks it for the remote
 * organizations, and fills the list when DataStore reports them parsed. Unregistering in
 * onDestroyView pairs with that registration, so the callbacks are tied to the view's lifetime. A
 * tap stores the organization's id and name in shared preferences and sends a local broadcast
 * before the fragment closes or moves on.
 */
package com.briterel.powerassist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.briterel.powerassist.R;
import com.briterel.powerassist.adapter.OrganizationListViewAdapter;
import com.briterel.powerassist.app.Constants;
import com.briterel.powerassist.app.DataStore;
import com.briterel.powerassist.app.DataStoreOrganizationCallback;
import com.briterel.powerassist.app.Workflow;
import com.briterel.powerassist.domain.api.Organization;
import com.briterel.powerassist.util.SharedPreferencesUtils;

/**
 * Lists the organizations the user belongs to and stores the one tapped. Shown inline in the
 * sign-in, it then goes on to the welcome screen; shown as a dialog, it closes.
 */
public class OrganizationSelectionFragment extends DialogFragment implements DataStoreOrganizationCallback {

    /**
     * Created anew with each view; empty until onOrganizationListParsed supplies DataStore's list.
     */
    private OrganizationListViewAdapter mOrganizationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_organization_selection, container, false);

        mOrganizationAdapter = new OrganizationListViewAdapter();
        ListView listView = view.findViewById(R.id.list_view_select_organization);
        listView.setAdapter(mOrganizationAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectOrganization(mOrganizationAdapter.getItem(position));
            }
        });

        // Registration comes before the fetch so that a result delivered quickly still reaches
        // this fragment.
        DataStore.getInstance().registerForOrganizationCallbacks(this);
        DataStore.getInstance().fetchRemoteOrganizations();

        return view;
    }

    @Override
    public void onDestroyView() {
        DataStore.getInstance().unregisterForOrganizationCallbacks(this);
        super.onDestroyView();
    }

    @Override
    public void onOrganizationListParsed() {
        // Replaces the adapter's items with DataStore's whole current list, then redraws the
        // ListView.
        mOrganizationAdapter.setOrganizationItems(DataStore.getInstance().getOrganizations());
        mOrganizationAdapter.notifyDataSetChanged();
    }

    /**
     * DataStore has already told the user or logged the failure; the list stays as it was.
     */
    @Override
    public void onOrganizationFailed() {
    }

    private void selectOrganization(Organization organization) {
        // Id and name are stored together, so the welcome screen and side menus show the name that
        // matches the selected id.
        SharedPreferencesUtils.setSelectedOrganizationId(organization.getId());
        SharedPreferencesUtils.setSelectedOrganizationName(organization.getName());
        // The side menus show the organization name.
        LocalBroadcastManager.getInstance(requireContext())
                .sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_SELECTED_ORGANIZATION_CHANGED));

        // Dialog mode only closes; inline mode hands on to Workflow.showMachineSelection with both
        // flags false.
        if (getShowsDialog()) {
            dismiss();
        } else {
            Workflow.showMachineSelection(requireActivity(), false, false);
        }
    }
}
