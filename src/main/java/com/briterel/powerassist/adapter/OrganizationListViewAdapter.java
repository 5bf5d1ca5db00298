/*
 * Shows Organization items by name in list_item_selection rows, reading from its own list rather
 * than ArrayAdapter's internal storage, which is why getCount and getItem are overridden. Row
 * views are reused through a ViewHolderOrganization stored in each view's tag.
 */
package com.briterel.powerassist.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.briterel.powerassist.R;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.domain.api.Organization;

import java.util.ArrayList;
import java.util.List;

public class OrganizationListViewAdapter  extends ArrayAdapter<Organization> {

    private List<Organization> mOrganizationItems = new ArrayList<>();

    public OrganizationListViewAdapter() {
        super(PowerAssistApplication.getContext(), R.layout.list_item_selection);
    }

    public void setOrganizationItems(List<Organization> items) {
        // Keeps the caller's list by reference and does not notify; the new items show only after
        // notifyDataSetChanged, and a null list makes getCount throw.
        mOrganizationItems = items;
    }

    @Override
    public int getCount() {
        return mOrganizationItems.size();
    }

    @Override
    public Organization getItem(int position) {
        return mOrganizationItems.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Organization organization = mOrganizationItems.get(position);

        View view = convertView;
        // Only a new view is inflated and tagged; a recycled convertView already carries its
        // holder, and the text is set below in both cases.
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(PowerAssistApplication.getContext());
            view = inflater.inflate(R.layout.list_item_selection, null);

            ViewHolderOrganization viewHolder = new ViewHolderOrganization();
            viewHolder.textView = view.findViewById(R.id.text_view_organization);
            view.setTag(viewHolder);
        }

        ViewHolderOrganization holder = (ViewHolderOrganization) view.getTag();
        holder.textView.setText(organization.getName());

        return view;
    }

    static class ViewHolderOrganization {
        public TextView textView;
    }
}
