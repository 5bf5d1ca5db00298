/*
 * Shows a product's details under three action-bar tabs (product info, option codes, emissions)
 * and a side drawer menu whose rows run their own callables. onCreate injects fields, swaps this
 * activity in for the main activity in the Logic singleton, builds the action bar and tabs, reads
 * the product serial and current view from the launching intent or saved state, selects a tab and
 * asks the SearchModel to look the product up. The catalog and manual callbacks open external
 * URLs, either straight away or after a yes/no warning dialog that starts the intent from
 * whichever activity Logic still holds. The current view and serial are saved for recreation.
 */
package com.briterel.powerassist.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.adapter.MenuListViewAdapter;
import com.briterel.powerassist.app.Logic;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.domain.ui.menu.MenuItemBase;
import com.briterel.powerassist.listener.OpenOemCatalogButtonCallback;
import com.briterel.powerassist.listener.OpenOperatorsManualButtonCallback;
import com.briterel.powerassist.listener.OpenPartsCatalogButtonCallback;
import com.briterel.powerassist.listener.TabListener;
import com.briterel.powerassist.listener.TabViewPositionCallback;
import com.briterel.powerassist.model.SearchModel;
import com.briterel.powerassist.util.LogUtils;
import app.util.PartsCatalogUrls;

/**
 * Activity for results display
 *
 */
@SuppressWarnings("deprecation")
public class ResultsActivity extends TabbedBaseActivity implements
    OpenPartsCatalogButtonCallback,
    OpenOemCatalogButtonCallback,
    OpenOperatorsManualButtonCallback,
    TabViewPositionCallback
{
    /**
     * Serial number read from the "productSerialNumber" extra and passed to
     * forceDatabaseLookupForProduct; it stays null when neither the intent nor the saved state
     * carries a bundle.
     */
    private String mProduct;
    /**
     * Filled by the application's injector at the top of onCreate, so it is set before the product
     * lookup uses it.
     */
    @Inject
    SearchModel mSearchModel;

    /**
     * Values stored in mCurrentDashboardView and handed to each TabListener; OPTIONS_VIEW has no
     * tab here, so a saved 5 falls to the default branch in getBundleExtras and shows the product
     * tab.
     */
    public static final int PRODUCT_VIEW = 3;
    public static final int EMISSIONS_VIEW = 4;
    public static final int OPTIONS_VIEW = 5;
    public static final int PARTS_VIEW = 6;
    /**
     * Tags given to the tabs and their listeners; OPTIONS is not used for any tab in this class.
     */
    private static final String PRODUCT = "product";
    private static final String EMISSIONS = "emissions";
    private static final String OPTIONS = "options";
    private static final String PARTS = "parts";


    /**
     * Tabs are added in the order product, parts, emissions, so their navigation indices are 0, 1
     * and 2; mOptionsTab is never assigned here.
     */
    private ActionBar.Tab mProductTab;
    private ActionBar.Tab mEmissionsTab;
    private ActionBar.Tab mOptionsTab;
    private ActionBar.Tab mPartsTab;

    // Defines the current view
    private int mCurrentDashboardView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Inject fields
        ((PowerAssistApplication) getApplication()).getInjector().injectMembers(this);

        super.onCreate(savedInstanceState);

        // Clear MainActivity reference
        Logic.getInstance().setMainActivity(null);

        // Set ResultsActivity reference
        Logic.getInstance().setResultsActivity(this);

        setContentView(R.layout.tab_navigation);

        setupActionBar();

        // Tabs must exist before getBundleExtras runs, because it selects one of them.
        setupTabs();

        // Sets up the side menu drawer
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // mDrawerLayout and mMenuListView come from the base class and must be set before
        // createMenu and onOptionsItemSelected use them.
        mMenuListView = findViewById(R.id.list_view_menu);

        // On first launch this reads the launching intent's extras, and on recreation the bundle
        // written by onSaveInstanceState under the same keys; mProduct has to be set before the
        // lookup on the next step.
        getBundleExtras((savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState);


        // Query database for product
        mSearchModel.forceDatabaseLookupForProduct(mProduct);

        // Initialize the fragments
        initializeFragments();

        // Create the Menu
        createMenu();
    }

    /**
     * Records the view constant so onSaveInstanceState can persist it; after a stored
     * EMISSIONS_VIEW (4), recreation reselects the emissions tab.
     */
    @Override
    public void setCurrentDashboardView(int currentDashboardView)
    {
        mCurrentDashboardView = currentDashboardView;
    }

    /**
     * Each tab gets its own inflated tab_layout view with its label set, and is added with
     * setSelected false so setup selects nothing; getBundleExtras makes the selection.
     */
    private void setupTabs()
    {
        // Initialize tabs
        final ActionBar actionBar = getSupportActionBar();

        // The listener receives the support fragment manager, this activity as its position
        // callback, the tag, the fragment class, the R.id.tab_layout container and the view
        // constant.
        mProductTab = actionBar.newTab().setTabListener(
            new TabListener<ProductFragment>(
            getSupportFragmentManager(),  // Pass in the SupportFragmentManager for compatibility mode
            this,
            PRODUCT,
            ProductFragment.class,
            R.id.tab_layout,
            PRODUCT_VIEW)).setCustomView(R.layout.tab_layout);
        mProductTab.setTag(PRODUCT);
        ((TextView)mProductTab.getCustomView().findViewById(R.id.label)).setText(R.string.product_info);

        actionBar.addTab(mProductTab, false);

        mPartsTab = actionBar.newTab().setTabListener(
            new TabListener<PartsListFragment>(
            getSupportFragmentManager(),  // Pass in the SupportFragmentManager for compatibility mode
            this,
            PARTS,
            PartsListFragment.class,
            R.id.tab_layout,
            PARTS_VIEW)).setCustomView(R.layout.tab_layout);
        mPartsTab.setTag(PARTS);

        ((TextView)mPartsTab.getCustomView().findViewById(R.id.label)).setText(R.string.option_codes);
        actionBar.addTab(mPartsTab, false);

        mEmissionsTab = actionBar.newTab().setTabListener(
            new TabListener<EmissionsFragment>(
            getSupportFragmentManager(),  // Pass in the SupportFragmentManager for compatibility mode
            this,
            EMISSIONS,
            EmissionsFragment.class,
            R.id.tab_layout,
            EMISSIONS_VIEW)).setCustomView(R.layout.tab_layout);
        mEmissionsTab.setTag(EMISSIONS);

        ((TextView)mEmissionsTab.getCustomView().findViewById(R.id.label)).setText(R.string.emissions_info);
        actionBar.addTab(mEmissionsTab, false);
    }

    /**
     * getDrawable(int) is deprecated, which is why the class suppresses deprecation warnings; the
     * stacked background applies to the tab row.
     */
    private void setupActionBar()
    {
        // Disable app icon
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        // Show back button
        getSupportActionBar().setHomeButtonEnabled(true);

        // Set title
        getSupportActionBar().setTitle(getResources().getString(R.string.details));

        // Set tab navigation mode
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Set custom background
        getSupportActionBar().setStackedBackgroundDrawable(getResources().getDrawable(R.drawable.tabbar_detail_dark_bg));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Creates the menu
     */
    public void createMenu()
    {
        // Set up menu adapter
        mMenuAdapter = new MenuListViewAdapter(this);

        // Update list view
        mMenuListView.setAdapter(mMenuAdapter);

        // Create the listener for the menu buttons
        mMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Every adapter item is cast to MenuItemBase; the cast sits outside the try, so an
                // item of another type throws from the click handler.
                MenuItemBase menuItem = (MenuItemBase) mMenuListView.getAdapter().getItem(position);

                // Exceptions from a menu item's callable are recorded to Crashlytics and logged,
                // and are not rethrown, so a failing item leaves the activity running.
                try
                {
                    menuItem.getCallable().call();
                }
                catch(Exception e)
                {
                    FirebaseCrashlytics.getInstance().recordException(e);
                    LogUtils.logError("Error while calling function: " + e);
                }
            }
        });

        // Register for broadcasts
        registerLocalBroadcasts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The home button goes through onBackPressed so the fragment back-stack rules below apply
        // to it as well.
        switch (item.getItemId())
        {
            // Home button on the action bar
            case android.R.id.home:
            {
                onBackPressed();

                return true;
            }

            // Show/hide drawer
            case R.id.menu_main_side:
            {
                // The drawer opens from the end edge, so each press toggles it between open and
                // closed.
                if (mDrawerLayout.isDrawerOpen(Gravity.END))
                {
                    mDrawerLayout.closeDrawer(Gravity.END);
                }
                else
                {
                    mDrawerLayout.openDrawer(Gravity.END);
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With back-stack entries, tablets pop to the first entry and keep it (flags 0 omits
     * POP_BACK_STACK_INCLUSIVE), while phones pop a single entry. With stack A, B, C a tablet ends
     * at A and a phone at B. With an empty stack the default handling runs.
     */
    @Override
    public void onBackPressed() {
        FragmentManager sfm = getSupportFragmentManager();
        if( sfm.getBackStackEntryCount() > 0 ) {
            if (Logic.getInstance().isTabletMode()) {
                // On tablets go back to the first back stack entry
                FragmentManager.BackStackEntry backStackEntry = sfm.getBackStackEntryAt(0);
                sfm.popBackStack(backStackEntry.getId(), 0);
            } else {
                sfm.popBackStack();
            }
        } else {
            super.onBackPressed();
        }
    }

    // Helper functions

    /**
     * Retrieves the extras from the bundle
     *
     * @param bundle where extras are stored
     */
    private void getBundleExtras(Bundle bundle)
    {
        // getInt returns 0 when the key is absent, and 0 hits the default branch, so a bundle
        // without the view key still shows the product tab.
        if (bundle != null)
        {
            // Get optional bundle values
            mCurrentDashboardView = bundle.getInt("responseCurrentDashboardView");
            mProduct = bundle.getString("productSerialNumber");
        }
        else
        {
            // Initialize
            mCurrentDashboardView = PRODUCT_VIEW;
        }

        // Set current tab based on view
        switch (mCurrentDashboardView)
        {
            // Mapping: 6 selects parts, 4 selects emissions, and anything else (3, 5, 0) selects
            // product. TabbedBaseActivity.onPostCreate later selects a tab again by its saved
            // SELECTED_TAB index.
            default:
                getSupportActionBar().selectTab(mProductTab);
                break;

            case PARTS_VIEW   :
                getSupportActionBar().selectTab(mPartsTab);
                break;
            case EMISSIONS_VIEW   :
                getSupportActionBar().selectTab(mEmissionsTab);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        // The super call also stores the selected tab index under SELECTED_TAB.
        super.onSaveInstanceState(bundle);

        // Save current view
        bundle.putInt("responseCurrentDashboardView", mCurrentDashboardView);
        bundle.putString("productSerialNumber", mProduct);
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Listeners are removed after super.onPause and, in onResume, added before super.onResume;
        // both helper methods have empty bodies.
        removeModelListeners();
    }

    @Override
    public void onResume()
    {
        addModelListeners();

        super.onResume();
    }

    @Override
    public void continueOpeningOemCatalog() {
        // Opens the fixed catalog address without asking; startActivity throws
        // ActivityNotFoundException if no app can view it.
        Intent oemPartsIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://oem-catalog.example/catalog/customer-service.php"));
        startActivity(oemPartsIntent);
    }

    @Override
    public void promptOpeningOemCatalog() {
        new AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.warning))
            .setMessage(getResources().getString(R.string.opening_oem_catalog_prompt))
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent oemPartsIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://oem-catalog.example/catalog/customer-service.php"));
                    // The main activity is preferred when Logic still holds one; onCreate cleared
                    // it, so normally this activity starts the intent. If both are null, nothing
                    // opens. The negative button's null listener only dismisses the dialog.
                    if (Logic.getInstance().getMainActivity() != null) {
                        Logic.getInstance().getMainActivity().startActivity(oemPartsIntent);
                    } else if (Logic.getInstance().getResultsActivity() != null)
                    {
                        Logic.getInstance().getResultsActivity().startActivity(oemPartsIntent);
                    }
                }})
            .setNegativeButton(android.R.string.no, null).show();
    }

    @Override
    public void promptOpeningPartsCatalog(final String partsCatalogFamily) {
        new AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.warning))
            .setMessage(getResources().getString(R.string.opening_parts_catalog_prompt))
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The catalog URL is looked up from the family only after the user confirms.
                    String url = PartsCatalogUrls.getPartsCatalogURL(partsCatalogFamily);
                    Intent partsCatalogIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    if (Logic.getInstance().getMainActivity() != null) {
                        Logic.getInstance().getMainActivity().startActivity(partsCatalogIntent);
                    } else if (Logic.getInstance().getResultsActivity() != null) {
                        Logic.getInstance().getResultsActivity().startActivity(partsCatalogIntent);
                    }
                }})
            .setNegativeButton(android.R.string.no, null).show();
    }

    @Override
    public void continueOpeningOperatorsManual(String pdfUrl) {
        // pdfUrl is parsed as given, with no check on its form.
        Intent operatorsManualIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
        startActivity(operatorsManualIntent);
    }

    @Override
    public void promptOpeningOperatorsManual(final String pdfUrl) {
        new AlertDialog.Builder(this)
            .setTitle(getResources().getString(R.string.warning))
            .setMessage(getResources().getString(R.string.opening_operators_manual_prompt))
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent engineManualIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(pdfUrl));
                    if (Logic.getInstance().getMainActivity() != null) {
                        Logic.getInstance().getMainActivity().startActivity(engineManualIntent);
                    } else if (Logic.getInstance().getResultsActivity() != null) {
                        Logic.getInstance().getResultsActivity().startActivity(engineManualIntent);
                    }
                }})
            .setNegativeButton(android.R.string.no, null).show();
    }

    private void addModelListeners()
    {
    }

    private void removeModelListeners()
    {
    }

    /**
     * Initializes the fragments
     */
    private void initializeFragments()
    {
    }
}
