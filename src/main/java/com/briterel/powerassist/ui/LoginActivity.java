/*
 * Handles sign-in. On creation it checks the stored tokens: if they are missing, it launches
 * AuthorizeActivity for a result with the selected environment's credentials, otherwise it shows
 * organization selection when no organization is stored. A successful auth result stores the
 * tokens, base URL and login time, then fetches the user's name and announces it with a local
 * broadcast. While resumed, it keeps the title in step with the fragment back stack. Back pops
 * that stack, or logs out when the stack is empty.
 */
package com.briterel.powerassist.ui;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.wellatec.jdservices.model.JDAuthApiModel;
import com.wellatec.jdservices.model.User;
import com.wellatec.jdservices.requests.user.UserInfoCallback;
import com.wellatec.jdservices.requests.user.UserRequests;
import com.briterel.powerassist.R;
import environment.Environment;
import com.briterel.powerassist.app.Constants;
import com.briterel.powerassist.app.Logic;
import com.briterel.powerassist.app.Workflow;
import com.briterel.powerassist.domain.UserAuthData;
import com.briterel.powerassist.util.LDUtils;
import com.briterel.powerassist.util.LogUtils;
import com.briterel.powerassist.util.SharedPreferencesUtils;

import java.util.Date;

import org.scribe.model.Response;

public class LoginActivity extends BaseActivity {

    private static final int REQUEST_CODE_AUTH_INTENT = Constants.OAUTH_REQUEST;

    // ---------------
    // Activity life cycle
    // ---------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mMenuListView = findViewById(R.id.list_view_menu);

        Logic.getInstance().setLoginActivity(this);

        // If we don't have any data in the shared preferences, then launch auth
        UserAuthData userAuthData = SharedPreferencesUtils.getUserAuthData();
        // Auth runs when there is no stored data or when either token is empty. Otherwise only the
        // organization selection is checked.
        if (userAuthData == null || userAuthData.getAccessToken().isEmpty() || userAuthData.getAccessTokenSecret().isEmpty()) {
            Environment selectedEnvironment = SharedPreferencesUtils.getSelectedEnvironment();
            // No authorization data, run auth
            Intent intent = new Intent(this, AuthorizeActivity.class);
            intent.putExtra("client_key", selectedEnvironment.getConsumerKey());
            intent.putExtra("client_secret", selectedEnvironment.getConsumerSecret());
            // The catalog type is the environment enum's name in lower case.
            intent.putExtra("catalog_type", selectedEnvironment.name().toLowerCase());
            intent.putExtra("showEnvironmentSwitch", LDUtils.isDebugMode());
            // Each lock flag is true only for its matching sensor orientation, so any other
            // preferred orientation sends both as false.
            intent.putExtra("screenOrientationLockToPortrait", getPreferredScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            intent.putExtra("screenOrientationLockToLandscape", getPreferredScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            startActivityForResult(intent, REQUEST_CODE_AUTH_INTENT);
        } else {
            // We have authorization data
            // is there a selected org?
            String selectedOrgId = SharedPreferencesUtils.getSelectedOrganizationId();
            // When an organization is already stored, onCreate shows nothing extra here.
            if (selectedOrgId == null) {
                // There's no org selected, so show the org select fragment
                Workflow.showOrganizationSelection(this, false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logic.getInstance().setAuthorizeActivity(null);
        if (mMenuListView != null) {
            // Recreate the menu
            createMenu(mMenuListView);
        }

        Logic.getInstance().setCurrentActivity(this);

        getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // With an empty back stack, the title changes only if the organization selection
                // fragment is present; otherwise it is left as it was.
                if(getFragmentManager().getBackStackEntryCount() == 0){
                    // If there are no items in the back stack, we've returned to the org view from the home view
                    if(getFragmentManager().findFragmentByTag(OrganizationSelectionFragment.class.getSimpleName()) != null){
                        setTitle(getResources().getString(R.string.select_org));
                    }
                } else {
                    String title = null;
                    // The top entry's name is compared case-insensitively against fragment simple
                    // class names, so fragments must be pushed under those names to get a matching
                    // title. Any other name falls back to the app name.
                    String fragName = getFragmentManager().getBackStackEntryAt(getFragmentManager().getBackStackEntryCount() - 1).getName();
                    if (fragName != null && fragName.equalsIgnoreCase(WelcomeFragment.class.getSimpleName())
                            ) {
                        title = getResources().getString(R.string.home);
                    } else if(fragName != null && fragName.equalsIgnoreCase(OrganizationSelectionFragment.class.getSimpleName())) {
                        title = getResources().getString(R.string.select_org);
                    } else {
                        title = getResources().getString(R.string.app_name);
                    }
                    setTitle(title);
                }
            }
        });
    }

    // ---------------
    // Action bar life cycle methods
    // ---------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_main_side) {
            // The side menu lives in the drawer at the END edge, and this item opens or closes it.
            if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
                mDrawerLayout.closeDrawer(Gravity.END);
            } else {
                mDrawerLayout.openDrawer(Gravity.END);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---------------
    // Authorization
    // ---------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.logDebug("OnActivityResult called.");
        // Only the auth request is handled here. Other request codes do nothing beyond the
        // superclass call.
        if (REQUEST_CODE_AUTH_INTENT == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Store the user auth data in the shared preferences for this app
                Workflow.showLoginIsGoodForOneYearAlert(this);
                UserAuthData userAuthData = new UserAuthData();
                // The extras keys must match the names AuthorizeActivity puts in its result
                // intent.
                userAuthData.setAccessToken(data.getStringExtra("access_token"));
                userAuthData.setAccessTokenSecret(data.getStringExtra("access_token_secret"));
                userAuthData.setCurrentUser(data.getStringExtra("current_user"));
                SharedPreferencesUtils.setUserAuthData(userAuthData);

                // Since that was successful, store our API endpoint
                SharedPreferencesUtils.setBaseUrl(JDAuthApiModel.API_CATALOG_URL);

                // Store our last login date
                SharedPreferencesUtils.setLastLoginDate(new Date().getTime());

                LogUtils.logDebug("OAuth current user: " + userAuthData.getCurrentUser());

                // Fetch the current user's name
                UserRequests.getCurrentUser( new UserInfoCallback() {
                    @Override
                    public void handleUserInfo(User currentUser) {
                        // Joins given and family names with one space. If either part is null,
                        // String.format writes the word "null" in its place.
                        String name = String.format("%s %s", currentUser.getGivenName(), currentUser.getFamilyName());

                        SharedPreferencesUtils.setCurrentUser(name);
                        // The broadcast fires only after the name is saved, so receivers read the
                        // new value. A failed request sends nothing and only logs.
                        LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(new Intent("local_broadcast_current_user_changed"));
                    }

                    @Override
                    public void handleError(Exception e, Response response) {
                        LogUtils.logError("Current user request failed: " + e);
                    }
                });

            } else {
                // Handle error, user chose to not authorize us
                LogUtils.logError("OAuth failed.");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Basic functionality - if we have something on the back stack, pop it and don't close the app
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
            // Else we've got nothing on the back stack and are ready to bounce
        } else {
            // With nothing left on the back stack, Back logs the user out through an alert instead
            // of closing the activity directly.
            Workflow.logoutWithAlert();
        }
    }
}
