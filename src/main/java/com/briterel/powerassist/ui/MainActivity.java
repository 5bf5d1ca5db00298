package com.briterel.powerassist.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.ViewModelProvider;

import com.google.inject.Inject;
import com.briterel.powerassist.R;
import com.briterel.powerassist.app.BundleKeys;
import com.briterel.powerassist.app.Constants;
import com.briterel.powerassist.app.Logic;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.app.Workflow;
import com.briterel.powerassist.feature.dashboard.DashboardViewModel;
import com.briterel.powerassist.listener.DataFoundInDatabaseListener;
import com.briterel.powerassist.listener.DatabaseDialogButtonCallback;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.model.SearchModel;
import com.briterel.powerassist.util.SharedPreferencesUtils;
import com.briterel.powerassist.vo.ProductDataOpVO;

import app.util.CollectLifecycleFlowExtensionKt;
import dialog.ProgressDialogFragment;
import kotlin.Unit;

/**
 * Host of the older screens: the dashboard, scanner and scan history in its content frame, with
 * the side menu. The user signs in through LoginActivity (request 1001); searches run through
 * SearchModel and open ResultsActivity.
 */
public class MainActivity extends BaseActivity implements OnSearchSuccessListener,
        DataFoundInDatabaseListener, DatabaseDialogButtonCallback {

    /**
     * Request code Workflow.startWorkflow starts LoginActivity with.
     */
    private static final int REQUEST_CODE_LOGIN = Constants.LOGIN_REQUEST_CODE;

    @Inject
    SearchModel mSearchModel;

    /**
     * Serial number of the search in progress; the results screen opens for it.
     */
    private String mProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inject fields
        ((PowerAssistApplication) getApplication()).getInjector().injectMembers(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mMenuListView = findViewById(R.id.list_view_menu);

        // Workflow reaches this activity through Logic.
        Logic.getInstance().setMainActivity(this);
        Logic.getInstance().setCurrentActivity(this);

        observeDashboard();

        // After recreation the fragment manager restores the content; only the menu is rebuilt.
        if (savedInstanceState == null) {
            Workflow.startWorkflow();
        } else {
            createMenu();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ResultsActivity and AuthorizeActivity clear the reference, so it is set again here.
        Logic.getInstance().setMainActivity(this);
        Logic.getInstance().setCurrentActivity(this);
        // Search results reach this activity only while it is in front, so the lookup that
        // ResultsActivity makes for its own product does not come back here.
        mSearchModel.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSearchModel.removeListener(this);
    }

    /**
     * The dashboard reports its scanner tile, search box and history tile through its view model.
     */
    private void observeDashboard() {
        DashboardViewModel dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        CollectLifecycleFlowExtensionKt.collectLifecycleFlow(this, dashboardViewModel.getScannerOpenEvents(), (open, continuation) -> {
            Workflow.showScanner();
            return Unit.INSTANCE;
        });
        CollectLifecycleFlowExtensionKt.collectLifecycleFlow(this, dashboardViewModel.getSearchQueries(), (query, continuation) -> {
            beginSearch(query);
            return Unit.INSTANCE;
        });
        CollectLifecycleFlowExtensionKt.collectLifecycleFlow(this, dashboardViewModel.getHistoryOpenEvents(), (open, continuation) -> {
            Workflow.showRecentHistory();
            return Unit.INSTANCE;
        });
    }

    /**
     * Rebuilds the side menu.
     */
    public void createMenu() {
        createMenu(mMenuListView);
    }

    /**
     * Looks the product up: a product already in the history is offered from local data or the
     * web service, any other is searched for on the web service.
     */
    public void beginSearch(String product) {
        mProduct = product;
        showProgressDialog();
        mSearchModel.getProductData(product, this);
    }

    /**
     * Shows the analytics opt-in after the first sign-in; it is not shown on its own again.
     */
    public void startOptInFirstTime() {
        SharedPreferencesUtils.setFirstLogin(false);
        Workflow.showOptInActivity(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_LOGIN) {
            // This runs before onResume, and AuthorizeActivity cleared the reference.
            Logic.getInstance().setMainActivity(this);
            if (resultCode == RESULT_OK) {
                if (SharedPreferencesUtils.getFirstLogin()) {
                    Workflow.startWorkflowWithOptIn();
                } else {
                    Workflow.startWorkflowAfterLogin();
                }
            } else {
                // The user left the sign-in.
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_main_side) {
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawer(Gravity.END);
            } else {
                mDrawerLayout.openDrawer(Gravity.END);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSearchSuccess(ProductDataOpVO productDataOpVO) {
        clearDialogs();
        showResults(mProduct);
    }

    @Override
    public void handleError(Exception e) {
        // The message may hold links; the dialog is titled with the product searched for.
        showLinkedErrorDialog(e.getMessage(), mProduct);
    }

    @Override
    public void onDataFoundInDatabase(String product) {
        clearDialogs();
        showDialogFragment(DatabasePromptDialogFragment.newInstance(product));
    }

    @Override
    public void useLocal(String product) {
        showResults(product);
    }

    @Override
    public void useWebService(String product) {
        mProduct = product;
        showProgressDialog();
        mSearchModel.forceSearchForProduct(product);
    }

    /**
     * Shown at once, so that a search answered at once from local data finds it to remove.
     */
    private void showProgressDialog() {
        ProgressDialogFragment.newInstance(getResources().getString(R.string.making_request))
                .showNow(getSupportFragmentManager(), getResources().getString(R.string.progress_dialog));
    }

    private void showResults(String product) {
        Intent intent = new Intent(this, ResultsActivity.class);
        intent.putExtra(BundleKeys.PRODUCT_SERIAL_NUMBER, product);
        startActivity(intent);
    }
}
