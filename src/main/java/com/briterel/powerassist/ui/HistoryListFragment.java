/*
 * Shows the scan history as a list that the user can sort, select from and delete from, with the
 * injected HistoryModel as the source of data. The model is injected in onAttach, and views are
 * bound and given listeners in onCreateView. On each resume the fragment registers itself as the
 * model's listener, purges expired entries and requests the list in the current order. Results
 * come back through onHistorySuccess, which rebuilds the adapter. The sort buttons cycle
 * mCurrentSort through four orders, and every selection change recomputes whether the delete
 * button is visible.
 */
package com.briterel.powerassist.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.ListFragment;

import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.adapter.HistoryListAdapter;
import com.briterel.powerassist.database.cursor.HistoryCursor;
import com.briterel.powerassist.listener.OnHistorySuccessListener;
import com.briterel.powerassist.listener.OnScanSelectedActionListener;
import com.briterel.powerassist.model.AnalyticsModel;
import com.briterel.powerassist.model.HistoryModel;
import com.briterel.powerassist.model.SearchModel;

import roboguice.inject.InjectorProvider;

public class HistoryListFragment extends ListFragment implements OnHistorySuccessListener, OnScanSelectedActionListener {
    /**
     * These four constants are the only values mCurrentSort takes. Both click handlers,
     * updateSortingDrawables and sortList switch on them, so a new order must be added to every
     * one of those switches.
     */
    private static final int NEWEST_FIRST_DATE_SORT = 0;
    private static final int OLDEST_FIRST_DATE_SORT = 1;
    private static final int ASCENDING_NAME_SORT = 2;
    private static final int DESCENDING_NAME_SORT = 3;
    private CheckBox mSelectAllCheckbox;
    private LinearLayout mCheckboxBackground;
    private HistoryListAdapter mAdapter;
    private ImageView mAlphaSort;
    private ImageView mDateSort;
    private ImageView mDelete;

    /**
     * Filled in onAttach, which runs before onCreateView, so the model is already available when
     * initializeViews queries it.
     */
    @Inject HistoryModel mHistoryModel;
    @Inject SearchModel mSearchModel;

    private int mCurrentSort;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_history_list, container, false);

        // The order is reset to newest-first every time the view is created, so a chosen sort does
        // not survive view recreation.
        mCurrentSort = NEWEST_FIRST_DATE_SORT;

        // Setup
        setupViews(view);
        // The order of these calls matters: initializeViews and the listener setup use the views
        // that setupViews has just found.
        initializeViews();
        setupViewListeners();
        updateSortingDrawables();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsModel.sendAnalyticView("History View");
    }

    private void initializeViews() {
        setDeleteButtonVisibility();
    }

    private void setupViews(View view) {
        mAlphaSort = view.findViewById(R.id.history_alpha_sort);
        mDateSort = view.findViewById(R.id.history_date_sort);
        mDelete = view.findViewById(R.id.history_delete);
        mSelectAllCheckbox = view.findViewById(R.id.select_checkbox);
        mCheckboxBackground = view.findViewById(R.id.checkbox_background);
    }

    private void setupViewListeners() {
        // The click lands on the background row rather than the checkbox. The checkbox only
        // mirrors the model's result after the toggle, so its state always follows the model.
        mCheckboxBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHistoryModel.toggleSelectAll();
                if(mHistoryModel.isAllSelected()){
                    mSelectAllCheckbox.setChecked(true);
                    setDeleteButtonVisibility();
                } else {
                    mSelectAllCheckbox.setChecked(false);
                    setDeleteButtonVisibility();
                }
            }
        });

        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is re-queried here; the list changes only when the model delivers a new
                // cursor through onHistorySuccess.
                mHistoryModel.deleteSelectedEntries();
            }
        });

        mDateSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date button flips newest to oldest, and any other order goes back to newest.
                // For example, from ascending name one tap gives newest-first and a second tap
                // gives oldest-first.
                switch (mCurrentSort){
                    case NEWEST_FIRST_DATE_SORT:
                        mCurrentSort = OLDEST_FIRST_DATE_SORT;
                        break;
                    case OLDEST_FIRST_DATE_SORT:
                    case ASCENDING_NAME_SORT:
                    case DESCENDING_NAME_SORT:
                        mCurrentSort = NEWEST_FIRST_DATE_SORT;
                        break;
                }
                sortList();
                updateSortingDrawables();
            }
        });

        mAlphaSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name button toggles between ascending and descending, and from either date
                // order it always starts at ascending.
                switch (mCurrentSort){
                    case ASCENDING_NAME_SORT:
                        mCurrentSort = DESCENDING_NAME_SORT;
                        break;
                    case DESCENDING_NAME_SORT:
                        mCurrentSort = ASCENDING_NAME_SORT;
                        break;
                    case NEWEST_FIRST_DATE_SORT:
                    case OLDEST_FIRST_DATE_SORT:
                        mCurrentSort = ASCENDING_NAME_SORT;
                        break;
                }
                sortList();
                updateSortingDrawables();
            }
        });
    }

    private void updateSortingDrawables() {
        // Exactly one of the two icons shows an "on" drawable. Both date orders use the alpha
        // descending "off" icon for the inactive name button.
        switch (mCurrentSort){
            case NEWEST_FIRST_DATE_SORT:
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_off);
                mDateSort.setImageResource(R.drawable.sort_date_descending_on);
                break;
            case OLDEST_FIRST_DATE_SORT:
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_off);
                mDateSort.setImageResource(R.drawable.sort_date_ascending_on);
                break;
            case ASCENDING_NAME_SORT:
                mAlphaSort.setImageResource(R.drawable.sort_alpha_ascending_on);
                mDateSort.setImageResource(R.drawable.sort_date_descending_off);
                break;
            case DESCENDING_NAME_SORT:
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_on);
                mDateSort.setImageResource(R.drawable.sort_date_descending_off);
                break;
        }
    }

    /**
     * The cast requires the application object to implement InjectorProvider; if it does not, a
     * ClassCastException is thrown before any field is injected.
     */
    @Override public void onAttach(Context activity) {
        super.onAttach(activity);
        ((InjectorProvider) activity.getApplicationContext()).getInjector().injectMembers(
                this
        );
    }

    @Override
    public void onResume() {
        super.onResume();

        initializeViews();
        // The listener is registered before sortList runs, so the result of this resume's query
        // reaches onHistorySuccess.
        setupModelListeners();

        // Always ensure we don't display expired data
        mHistoryModel.deleteExpiredData();

        // Sort the list
        sortList();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistered in onPause to pair with the registration in onResume, so model callbacks
        // stop reaching the fragment while it is paused.
        teardownModelListeners();
    }

    /**
     * Each branch only asks the model for entries in the chosen order and uses no return value.
     * The list itself is rebuilt in onHistorySuccess.
     */
    private void sortList() {
        switch (mCurrentSort){
            case NEWEST_FIRST_DATE_SORT:
                mHistoryModel.getDateDescendingHistory();
                break;
            case OLDEST_FIRST_DATE_SORT:
                mHistoryModel.getDateAscendingHistory();
                break;
            case ASCENDING_NAME_SORT:
                mHistoryModel.getAlphaAscendingHistory();
                break;
            case DESCENDING_NAME_SORT:
                mHistoryModel.getAlphaDescendingHistory();
                break;
        }

    }

    private void setupModelListeners() {
        mHistoryModel.addListener(this);
    }

    private void teardownModelListeners() {
        mHistoryModel.removeListener(this);
    }

    // --------------------
    // Listeners
    // --------------------

    @Override public void onHistorySuccess(HistoryCursor cursor) {

        // A fresh adapter is built for every cursor. Passing this fragment as the listener routes
        // row taps to onScanEntrySelected and onScanEntryToggleChecked.
        mAdapter = new HistoryListAdapter(getActivity(), cursor, this);
        setListAdapter(mAdapter);

        int cursorCount = cursor.getCount();
        int adapterCount = mAdapter.getCount();

        // With an empty list the select-all row stops taking clicks, so toggleSelectAll cannot run
        // on nothing.
        if(mAdapter.getCount() > 0){
            mCheckboxBackground.setClickable(true);
        } else {
            mCheckboxBackground.setClickable(false);
        }

        // Each new result unchecks select-all, and the delete button's visibility is recomputed
        // from the model's current selection.
        mSelectAllCheckbox.setChecked(false);
        setDeleteButtonVisibility();
    }

    @Override public void handleError(Exception e) {
    }

    @Override public void onScanEntrySelected(String id) {

        // Update the UI to go to a different view
        AnalyticsModel.sendAnalyticEvent("History", "Search for Serial Number", id, 1.0);
        ((MainActivity) this.getActivity()).beginSearch(id.trim());

        // Refresh the list with the current sort order
        sortList();
    }

    /**
     * Lets other classes re-query the list while keeping the user's current sort order.
     */
    public void refreshList() {
        sortList();
    }

    @Override
    public void onScanEntryToggleChecked(String id) {
        mHistoryModel.toggleChecked(id);
        setDeleteButtonVisibility();
    }

    /**
     * INVISIBLE keeps the button's layout space, so the neighbouring sort buttons do not shift
     * when it hides.
     */
    private void setDeleteButtonVisibility() {
        if(mHistoryModel.hasSelectedItems()){
            mDelete.setVisibility(View.VISIBLE);
        } else {
            mDelete.setVisibility(View.INVISIBLE);
        }
    }
}
