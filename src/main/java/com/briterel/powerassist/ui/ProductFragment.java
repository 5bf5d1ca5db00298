/*
 * Shows product details for the catalog model's current product and routes the actions picked in
 * that list to web pages, the host activity or a refresh search. Product data is read through a
 * ProductInformationQuery built in onCreateView over DAOs that share one ScanDatabase. Its results
 * feed a ProductDetailsArrayAdapter, which is given this fragment as its action listener. That
 * adapter is built on resume if the catalog model already has data, and again whenever
 * onCatalogsReceived fires. Model listeners are registered in onResume and removed in onPause, and
 * a refresh shows a progress dialog that stays until onControllerSoftwareUpdateReceived removes
 * it.
 */
package com.briterel.powerassist.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.adapter.CatalogListAdapter;
import com.briterel.powerassist.adapter.ProductDetailsArrayAdapter;
import com.briterel.powerassist.database.ScanDatabase;
import com.briterel.powerassist.database.dao.ATDDataDao;
import com.briterel.powerassist.database.dao.CatalogDao;
import com.briterel.powerassist.database.dao.ControllerSoftwareUpdateDao;
import com.briterel.powerassist.database.dao.ECUDataDao;
import com.briterel.powerassist.database.dao.HistoryDao;
import com.briterel.powerassist.database.dao.ProductInfoDao;
import com.briterel.powerassist.listener.OnCatalogsReceivedListener;
import com.briterel.powerassist.listener.OnControllerSoftwareUpdateReceivedListener;
import com.briterel.powerassist.listener.OnProductListActionListener;
import com.briterel.powerassist.model.AWSAnalyticsModel;
import com.briterel.powerassist.model.AnalyticsModel;
import com.briterel.powerassist.model.CatalogModel;
import com.briterel.powerassist.model.ComponentModel;
import com.briterel.powerassist.model.ControllerSoftwareUpdateModel;
import com.briterel.powerassist.model.ProductInformationQuery;
import com.briterel.powerassist.model.SearchModel;

import dialog.ProgressDialogFragment;

import roboguice.inject.InjectorProvider;

public class ProductFragment extends Fragment
                    implements OnProductListActionListener,
                                OnCatalogsReceivedListener,
                                OnControllerSoftwareUpdateReceivedListener {

    @Inject CatalogModel mCatalogModel;
    @Inject ComponentModel mComponentModel;
    @Inject ControllerSoftwareUpdateModel mControllerSoftwareUpdateModel;
    @Inject SearchModel mSearchModel;

    private ListView mCatalogListView;
    private ListView mAtdDataListView;

    /**
     * Created in onCreateView, so it exists before onResume and onCatalogsReceived read from it.
     */
    private ProductInformationQuery mProductInformationQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_product, container, false);

        mCatalogListView = v.findViewById(R.id.catalog_list);
        mAtdDataListView = v.findViewById(R.id.atd_data_list);

        ScanDatabase scanDatabase = new ScanDatabase(getActivity().getApplication());
        mProductInformationQuery = new ProductInformationQuery(new HistoryDao(scanDatabase), new ECUDataDao(scanDatabase), new ATDDataDao(scanDatabase), new ProductInfoDao(scanDatabase), new CatalogDao(scanDatabase), new ControllerSoftwareUpdateDao(scanDatabase));

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        AnalyticsModel.sendAnalyticView("Product View");
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs first; the next line then fills the @Inject fields that onResume
        // needs for hasData and addListener. The application object must implement
        // InjectorProvider.
        super.onAttach(context);
        ((InjectorProvider) context.getApplicationContext()).getInjector().injectMembers(this);
    }

    private void setupListeners() {
        mCatalogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                clickOnItem(adapterView, view, pos);
            }
        });

        // Registered on every resume and removed in teardownListeners on pause, so model callbacks
        // arrive only while the fragment is resumed.
        mControllerSoftwareUpdateModel.addListener(this);
        mCatalogModel.addListener(this);
    }

    private void teardownListeners() {
        mControllerSoftwareUpdateModel.removeListener(this);
        mCatalogModel.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without data yet, the details list stays empty until onCatalogsReceived builds the same
        // adapter.
        if (mCatalogModel.hasData()) {
            mAtdDataListView.setAdapter(new ProductDetailsArrayAdapter(getActivity(), R.id.device_type_text, mProductInformationQuery.getModelsArray(mCatalogModel.mProduct), mProductInformationQuery.getSoftwareVO(mCatalogModel.mProduct), this));
        }

        setupListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The catalog list loses its adapter on every pause. clickOnItem casts whatever adapter
        // the list holds to CatalogListAdapter.
        mCatalogListView.setAdapter(null);
        teardownListeners();
    }

    protected void clickOnItem(AdapterView<?> adapterView, View view, int position) {
        if (view != null) {
            ((CatalogListAdapter)adapterView.getAdapter()).buttonClicked(position);
        }
    }

    @Override
    public void onDealerLocatorSelected() {
        AnalyticsModel.sendAnalyticView("Dealer Locator View");
        ProductInfoWebviewActivity.start(getActivity(), "http://dealerlocator.powerco.example/servlet/country=" + getLocale());
    }

    private String getLocale() {
        // Returns the country part of the configuration locale, not the language. For English in
        // the United States this is "US".
        return getResources().getConfiguration().locale.getCountry();
    }

    @Override
    public void onWarrantyRegistrationSelected() {
        AnalyticsModel.sendAnalyticView("Engine Registration View");
        // Unlike the other links, this page opens through an ACTION_VIEW intent. The system
        // therefore picks an outside app to show it rather than ProductInfoWebviewActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://warrantyreg.powerco.example/WarrantyReg/viewRegistration.do"));
        startActivity(intent);
    }

    @Override
    public void onCatalogLinkSelected(String url) {
        ((ResultsActivity)getActivity()).promptOpeningOperatorsManual(url);
    }

    @Override
    public void onPartsCatalogLinkSelected(String url) {
        // The event carries the component serial number and the chosen url. The host must be a
        // ResultsActivity, or the cast on the next line throws ClassCastException.
        AnalyticsModel.sendAnalyticEvent(mComponentModel.getComponentSerialNumber(), "Select Parts Catalog", url, 1.0);
        ((ResultsActivity)getActivity()).promptOpeningPartsCatalog(url);
    }

    @Override
    public void onOemCatalogLinkSelected() {
        AWSAnalyticsModel.sendAnalyticView("OEM Partner View");
        ((ResultsActivity)getActivity()).promptOpeningOemCatalog();
    }

    @Override
    public void onCatalogsReceived() {
        mAtdDataListView.setAdapter(new ProductDetailsArrayAdapter(getActivity(), R.id.device_type_text, mProductInformationQuery.getModelsArray(mCatalogModel.mProduct), mProductInformationQuery.getSoftwareVO(mCatalogModel.mProduct), this));
    }

    @Override
    public void onRefreshButtonSelected() {
        // The dialog is shown before the search starts and is cleared only through clearDialogs,
        // from onControllerSoftwareUpdateReceived.
        showProgressDialog();
        mSearchModel.forceSearchForControllerSoftwareUpdate(mCatalogModel.mProduct);
    }

    protected void showProgressDialog() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ProgressDialogFragment newFragment = ProgressDialogFragment.newInstance(getResources().getString(R.string.making_request));
        // Container id 0 attaches no view, so the DialogFragment shows as its own window. The
        // string tag is the one clearDialogs looks it up by.
        ft.add(0, newFragment, getResources().getString(R.string.progress_dialog));

        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, where commit would throw IllegalStateException.
        ft.commitAllowingStateLoss();
    }

    public void clearDialogs() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();

        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(getResources().getString(R.string.progress_dialog));
        // If no fragment carries that tag, an empty transaction is still committed.
        if (fragment != null) {
            ft.remove(fragment);
        }

        ft.commit();
    }

    @Override
    public void onControllerSoftwareUpdateReceived() {
        // Any update reply closes the progress dialog, whether or not a refresh opened it.
        clearDialogs();
    }
}
