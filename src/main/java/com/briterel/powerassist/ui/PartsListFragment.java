/*
 * Shows the option code list in a ListFragment and lets the user re-sort it with two icon buttons,
 * one for name order and one for code order. The list content arrives separately from the request:
 * sortList asks PartsModel for the chosen order, and onPartsListReceived turns the cursor it
 * receives into a new PartsListAdapter. mCurrentSort is the one piece of state shared by the click
 * handlers, sortList and updateSortingDrawables, so each tap changes it first and then requests
 * data and redraws the icons. Tapping a row hands the position to the adapter, and a chosen part
 * comes back through onPartSelected.
 */
package com.briterel.powerassist.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.adapter.PartsListAdapter;
import com.briterel.powerassist.database.cursor.OptionCodeCursor;
import com.briterel.powerassist.listener.OnPartSelectedActionListener;
import com.briterel.powerassist.listener.OnPartsListReceivedListener;
import com.briterel.powerassist.model.AWSAnalyticsModel;
import com.briterel.powerassist.model.CatalogModel;
import com.briterel.powerassist.model.PartsModel;
import app.util.PartsCatalogUrls;

import roboguice.inject.InjectorProvider;

public class PartsListFragment extends ListFragment implements OnPartsListReceivedListener, OnPartSelectedActionListener {

    /**
     * Values held in mCurrentSort. The field starts at 0 (name ascending); queryModels requests
     * the order it holds.
     */
    private static final int ASCENDING_OPTION_NAME_SORT   = 0;
    private static final int DESCENDING_OPTION_NAME_SORT  = 1;
    private static final int ASCENDING_OPTION_CODE_SORT   = 2;
    private static final int DESCENDING_OPTION_CODE_SORT  = 3;

    @Inject CatalogModel mCatalogModel;
    /**
     * Filled in onAttach, so it is set before onResume registers with it and requests a sort.
     */
    @Inject PartsModel mPartsModel;

    private ImageView mAlphaSort;
    private ImageView mNumericSort;
    /**
     * Defaults to 0, which is name ascending. It is not written to any Bundle, so a recreated
     * fragment starts at name ascending again.
     */
    private int       mCurrentSort;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_parts_list, container, false);

        // Must run before updateSortingDrawables, which draws into the two ImageViews found here.
        setupViews(v);
        // The layout's empty message is shared with the main option codes tab; here it shows only
        // while this list is empty.
        ((ListView) v.findViewById(android.R.id.list)).setEmptyView(v.findViewById(R.id.empty_text));
        updateSortingDrawables();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        AWSAnalyticsModel.sendAnalyticView("Option Codes View");
    }

    private void setupViews(View v) {
        mAlphaSort      = v.findViewById(R.id.parts_alpha_sort);
        mNumericSort    = v.findViewById(R.id.parts_numeric_sort);
    }

    /**
     * Called on every resume. Each set*Listener call replaces the previous listener, so repeated
     * calls do not stack handlers.
     */
    private void setupListeners() {
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                clickOnItem(adapterView, view, pos);
            }
        });
        mNumericSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code order: from either name order it starts at ascending, and within code order
                // it toggles. For example, name descending (1) goes to 2, a second tap goes to 3,
                // and a third goes back to 2.
                switch (mCurrentSort) {
                    case ASCENDING_OPTION_NAME_SORT:
                        mCurrentSort = ASCENDING_OPTION_CODE_SORT;
                        break;
                    case DESCENDING_OPTION_NAME_SORT:
                        mCurrentSort = ASCENDING_OPTION_CODE_SORT;
                        break;
                    case ASCENDING_OPTION_CODE_SORT:
                        mCurrentSort = DESCENDING_OPTION_CODE_SORT;
                        break;
                    case DESCENDING_OPTION_CODE_SORT:
                        mCurrentSort = ASCENDING_OPTION_CODE_SORT;
                        break;
                }
                // Both calls read the already updated mCurrentSort. The icons change at once,
                // while the new rows arrive later through onPartsListReceived.
                sortList();
                updateSortingDrawables();
            }
        });
        mAlphaSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the code button: from either code order a tap returns to name ascending
                // (0), and within name order it toggles between 0 and 1.
                switch (mCurrentSort) {
                    case ASCENDING_OPTION_NAME_SORT:
                        mCurrentSort = DESCENDING_OPTION_NAME_SORT;
                        break;
                    case DESCENDING_OPTION_NAME_SORT:
                        mCurrentSort = ASCENDING_OPTION_NAME_SORT;
                        break;
                    case ASCENDING_OPTION_CODE_SORT:
                    case DESCENDING_OPTION_CODE_SORT:
                        mCurrentSort = ASCENDING_OPTION_NAME_SORT;
                        break;
                }
                sortList();
                updateSortingDrawables();
            }
        });
    }

    /**
     * The getters' return values are ignored. The list is filled from onPartsListReceived, and
     * this fragment is registered with the model only between onResume and onPause.
     */
    private void sortList() {
        switch (mCurrentSort) {
            case ASCENDING_OPTION_NAME_SORT:
                mPartsModel.getAlphaAscendingOptionCodes();
                break;
            case DESCENDING_OPTION_NAME_SORT:
                mPartsModel.getAlphaDescendingOptionCodes();
                break;
            case ASCENDING_OPTION_CODE_SORT:
                mPartsModel.getNumericAscendingOptionCodes();
                break;
            case DESCENDING_OPTION_CODE_SORT:
                mPartsModel.getNumericDescendingOptionCodes();
                break;
        }
    }

    /**
     * The inactive button always shows the descending "off" image, whatever order it last held, so
     * only the active button shows a direction.
     */
    private void updateSortingDrawables() {
        switch (mCurrentSort) {
            case ASCENDING_OPTION_NAME_SORT:
                mAlphaSort.setImageResource(R.drawable.sort_alpha_ascending_on);
                mNumericSort.setImageResource(R.drawable.sort_numeric_descending_off);
                break;
            case DESCENDING_OPTION_NAME_SORT:
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_on);
                mNumericSort.setImageResource(R.drawable.sort_numeric_descending_off);
                break;
            case ASCENDING_OPTION_CODE_SORT:
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_off);
                mNumericSort.setImageResource(R.drawable.sort_numeric_ascending_on);
                break;
            case DESCENDING_OPTION_CODE_SORT:
                mAlphaSort.setImageResource(R.drawable.sort_alpha_descending_off);
                mNumericSort.setImageResource(R.drawable.sort_numeric_descending_on);
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first; the next line then fills the @Inject fields. The application
        // object must implement InjectorProvider, or that cast throws ClassCastException.
        super.onAttach(context);
        ((InjectorProvider) context.getApplicationContext()).getInjector().injectMembers(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering before queryModels lets this fragment receive the reply to that request.
        setupModelListeners();
        // Each resume requests the order mCurrentSort holds, which the icons show.
        queryModels();
        setupListeners();
    }

    private void queryModels() {
        sortList();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here stops cursor replies from replacing the adapter while the fragment is
        // paused.
        teardownModelListeners();
    }

    private void setupModelListeners() {
        mPartsModel.addListener(this);
    }

    private void teardownModelListeners() {
        mPartsModel.removeListener(this);
    }

    protected void clickOnItem(AdapterView<?> adapterView, View view, int position) {
        // A null row view is ignored. Otherwise the list's adapter, cast to PartsListAdapter,
        // handles the tap at this position.
        if (view != null) {
            ((PartsListAdapter)adapterView.getAdapter()).buttonClicked(position);
        }
    }

    @Override
    public void onPartsListReceived(OptionCodeCursor cursor) {
        // Each received cursor replaces the whole adapter. Passing this fragment as the listener
        // routes a chosen part back to onPartSelected.
        setListAdapter(new PartsListAdapter(getActivity(), cursor, PartsListFragment.this));
    }

    @Override
    public void handleError(Exception e) {

    }

    @Override
    public void onPartSelected(String url) {
        // The part value is turned into a full catalog address by PartsCatalogUrls before the web
        // view opens.
        ProductInfoWebviewActivity.start(getActivity(), PartsCatalogUrls.getPartsCatalogURL(url));
    }
}
