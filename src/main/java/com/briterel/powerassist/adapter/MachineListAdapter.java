package com.briterel.powerassist.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.briterel.powerassist.R;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.domain.api.Machine;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies Machine items to a spinner from its own list rather than from ArrayAdapter's internal
 * storage, which is why getCount and getItem are overridden. The closed spinner shows each
 * machine's getName() through a ViewHolderMachine kept in the view's tag. Drop-down rows are built
 * by ArrayAdapter's own view code.
 */
public class MachineListAdapter extends ArrayAdapter<Machine> {

    private List<Machine> mMachineItems = new ArrayList<>();
    static class ViewHolderMachine {
        public TextView textView;
    }
    public MachineListAdapter() {
        super(PowerAssistApplication.getContext(), R.layout.spinner_layout_machine);
    }

    public void setMachineItems(List<Machine> items) {
        // Keeps the caller's list by reference and does not notify; the new items show only after
        // notifyDataSetChanged, and a null list makes getCount throw.
        mMachineItems = items;
    }

    @Override
    public int getCount() {
        return mMachineItems.size();
    }

    @Override
    public Machine getItem(int position) {
        return mMachineItems.get(position);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Machine machine = mMachineItems.get(position);
        View view = convertView;
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(PowerAssistApplication.getContext());
            view = inflater.inflate(R.layout.spinner_layout_machine, null);
            ViewHolderMachine viewHolder = new ViewHolderMachine();
            viewHolder.textView = view.findViewById(R.id.text_view_machine);
            view.setTag(viewHolder);

        }

        ViewHolderMachine holder = (ViewHolderMachine) view.getTag();
        holder.textView.setText(machine.getName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter.getView inflates spinner_layout_machine and sets the item's toString()
        // text, not getName(); the cast requires that layout's root to be a TextView. The padding
        // values are in pixels.
        TextView textView = (TextView) super.getView(position, convertView, parent);

        textView.setPadding(8,16,8,16);

        textView.setBackgroundResource(android.R.color.white);
        return textView;
    }
}
