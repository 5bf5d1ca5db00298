/*
 * Runs an OAuth login inside a WebView and hands the resulting access token back to the calling
 * activity. onCreate applies the orientation extras, extends the user agent and installs
 * MyWebViewClient, then loadLoginPage builds an OAuthFlow from the intent's client key and secret
 * on a background task, fetches a request token and loads the authorization URL. MyWebViewClient
 * inspects each navigation: a URL carrying the verifier parameter starts a second background task
 * that exchanges it for an access token and fetches the current user, after which prepareResult,
 * cleanLoginInformation and finish run in that order. The onScreen flag, set in onStart and
 * cleared in onStop, decides whether progress dialogs are shown and whether the authorization page
 * is loaded.
 */
package com.wellatec.jdservices;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.powerassist.R;
import com.wellatec.jdservices.enums.ApiType;
import com.wellatec.jdservices.oauth.OAuthCredentials;
import com.wellatec.jdservices.oauth.OAuthFlow;

import org.scribe.exceptions.OAuthException;
import org.scribe.model.Verifier;

public class AuthorizeActivity extends AppCompatActivity {
    public static final String INTENT_SCREEN_ORIENTATION_PORTRAIT_ONLY = "screenOrientationLockToPortrait";
    public static final String INTENT_SCREEN_ORIENTATION_LANDSCAPE_ONLY = "screenOrientationLockToLandscape";
    public static final String INTENT_SHOW_ENVIRONMENT_SWITCH = "showEnvironmentSwitch";
    private static final String VERIFIER_PARAM = "oauth_verifier";
    private static final String INITIAL_LOGIN_URL = "account.vendor.example/login";
    private static final String CONSENT_TO_USE_OF_DATA = "account.vendor.example/consentToUseOfData";
    private static final String SECONDARY_LOGIN_URL = "portal.vendor.example/wps/portal/main/login";
    public static final int LOAD_FAILED = 42;
    private ArrayAdapter<ApiType> mApiTypeArrayAdapter;
    /**
     * Production is used unless the intent enables the environment switch and also names a catalog
     * type.
     */
    private ApiType mSelectedApiType = ApiType.PROD;
    /**
     * Written by the background thread in loadLoginPage and read on the main thread in
     * onPostExecute.
     */
    private String authorizeUrl = null;
    private ProgressDialog progress = null;
    private WebView webView = null;
    private OAuthFlow oAuthFlow = null;
    private boolean onScreen = false;
    /**
     * Set by every loadLoginPage call so that, once the next page finishes, the WebView history is
     * wiped and Back cannot return to pages from an earlier attempt.
     */
    private boolean shouldClearHistory = false;
    private String mUserAgent;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_menu);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // When both lock extras are true, the portrait lock wins because it is checked first.
        final boolean isPortLocked = this.getIntent().getBooleanExtra(INTENT_SCREEN_ORIENTATION_PORTRAIT_ONLY, false);
        final boolean isLandscapeLocked = this.getIntent().getBooleanExtra(INTENT_SCREEN_ORIENTATION_LANDSCAPE_ONLY, false);
        if (isPortLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (isLandscapeLocked) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        if (getIntent().getBooleanExtra(INTENT_SHOW_ENVIRONMENT_SWITCH, false)
                && getIntent().getStringExtra("catalog_type") != null) {
            // The extra is upper-cased to match the enum constant names, so "prod" selects PROD;
            // loadLoginPage lower-cases the name again before passing it to OAuthFlow.
            mSelectedApiType = ApiType.valueOf(getIntent().getStringExtra("catalog_type").toUpperCase());
            loadLoginPage();
        }

        // WebView setup
        webView = findViewById(R.id.menu_web_view);
        progress = new ProgressDialog(this);
        progress.setCanceledOnTouchOutside(false);
        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setJavaScriptEnabled(true);

        // Ensures login credentials are not saved to disk
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            webViewSettings.setSavePassword(false);
        }

        // Append app name and version to user agent
        mUserAgent = webViewSettings.getUserAgentString() + " " + getApplicationName() + "/1.0/1";
        webViewSettings.setUserAgentString(mUserAgent);
        // Enable the WebView client
        webView.setWebViewClient(new MyWebViewClient());

        // Some initial calls
        onScreen = true;
        loadLoginPage();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.authorize_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Refresh restarts the whole flow, creating a new OAuthFlow and requesting a fresh request
        // token.
        if (id == R.id.action_refresh) {
            loadLoginPage();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    private void loadLoginPage() {
        shouldClearHistory = true;

        // Request OAuth and load the first authorization URL on the WebView
        new AsyncTask<Void, String, Void>() {

            @Override
            protected void onPreExecute() {
                startLoading(getString(R.string.preparing));
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // A new OAuthFlow per attempt means a refresh discards any earlier request
                    // token; the key and secret come from the launching intent's extras.
                    oAuthFlow = new OAuthFlow(
                            getIntent().getStringExtra("client_key"),
                            getIntent().getStringExtra("client_secret"),
                            mSelectedApiType.name().toLowerCase());

                    publishProgress(getString(R.string.requesting));
                    oAuthFlow.fetchOAuthRequestToken();

                    publishProgress(getString(R.string.redirecting));
                    authorizeUrl = oAuthFlow.getAuthorizationUrl();
                } catch (OAuthException e) {
                    Log.e("OAuthException", e.getMessage());
                    // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so the
                    // authorization URL is never loaded after a failure.
                    this.cancel(true);
                } catch (NullPointerException e) {
                    Log.e("NullPointerException", String.valueOf(e.getMessage()));
                    this.cancel(true);
                }

                return null;
            }

            @Override
            protected void onProgressUpdate(String... progressState) {
                updateLoading(progressState[0]);
            }

            @Override
            protected void onPostExecute(Void result) {
                stopLoading();

                // Continue with the authorization in the WebView
                if(onScreen) {
                    // Skipped while the activity is stopped, so the page is not loaded behind the
                    // user's back.
                    webView.loadUrl(authorizeUrl);
                }
            }

            @Override
            protected void onCancelled() {
                // Dismissed here because the cancel path never reaches stopLoading in
                // onPostExecute.
                if (progress != null && progress.isShowing()) { progress.cancel(); }
                finishWithFailure();
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; after a history clear the first Back press leaves
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    private void finishWithFailure() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        onScreen = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        onScreen = false; // Stops dialogs from showing when off screen

        // Dismissed directly rather than through stopLoading, which does nothing once onScreen is
        // false.
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Every navigation is checked; only a URL containing oauth_verifier is treated as the
            // authorization callback.
            if(url.contains(VERIFIER_PARAM)) {
                // Get the verifier
                final String verifierValue = Uri.parse(url).getQueryParameter(VERIFIER_PARAM);

                // If verifier is present
                if(verifierValue != null) {
                    // Display a loading dialog
                    new AsyncTask<Void, String, Void>() {

                        @Override
                        protected void onPreExecute() {
                            startLoading(getString(R.string.authorizing));
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            // Fetch the oAuth Access Token
                            OAuthCredentials.oAuthVerifier = new Verifier(verifierValue);
                            try {
                                oAuthFlow.fetchOAuthAccessToken();
                            } catch (OAuthException e) {
                                e.printStackTrace();
                                this.cancel(true);
                                // Returning early also skips fetchCurrentAuthorizedUser, since no
                                // access token was obtained.
                                return null;
                            }

                            publishProgress(getString(R.string.finishing));

                            // Fetch the current user authenticated
                            oAuthFlow.fetchCurrentAuthorizedUser();

                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // prepareResult reads the token and user from OAuthCredentials, so it
                            // has to run before finish; cleanLoginInformation then drops the
                            // session cookies so the next login starts without the old session.
                            stopLoading();

                            // Result
                            prepareResult();
                            cleanLoginInformation();
                            finish();
                        }

                        @Override
                        protected void onCancelled() {
                            finishWithFailure();
                        }
                    }.execute();
                }
            } else {
                // Open URLs other than the login pages in an external web browser
                if(onScreen) {
                    // Returns true, stopping the WebView, only when the URL left for an external
                    // browser; while off screen this branch is skipped and the WebView loads the
                    // URL itself.
                    return launchExternalBrowserIfNeeded(url);
                }
            }

            // Returning false lets the WebView go on loading the URL, unless it went to the
            // external browser.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            stopLoading();

            // Clear history only after done loading
            if(shouldClearHistory) {
                // Clearing only after the first page of a new attempt has loaded removes every
                // entry before it, including pages from the previous attempt.
                webView.clearHistory();
                shouldClearHistory = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows a loading dialog when the request is happening
            startLoading(getString(R.string.loading));
        }

        /**
         * Any page load error ends the login through finishWithFailure.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            finishWithFailure();
        }
    }

    /**
     * Packs the token, its secret and the current user under the keys the caller reads, and marks
     * the result RESULT_OK.
     */
    private void prepareResult() {
        Intent data = new Intent();
        data.putExtra("access_token", OAuthCredentials.oAuthAccessToken.getToken());
        data.putExtra("access_token_secret", OAuthCredentials.oAuthAccessToken.getSecret());
        data.putExtra("current_user", OAuthCredentials.currentUser);
        setResult(Activity.RESULT_OK, data);
    }

    private void cleanLoginInformation() {
        // The CookieSyncManager instance is created before CookieManager is used, as older Android
        // releases require.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies go first, then expired ones; persistent cookies that have not expired
        // are kept.
        cookieManager.removeSessionCookie();
        cookieManager.removeExpiredCookie();
    }

    private void startLoading(final String message) {
        // Off screen, neither the message nor the dialog is touched.
        if(onScreen) {
            progress.setMessage(message);
            progress.show();
        }
    }

    private void updateLoading(final String message) {
        // The message is updated even off screen, so a dialog shown later carries the latest step.
        progress.setMessage(message);
        if(!progress.isShowing() && onScreen) {
            progress.show();
        }
    }

    private void stopLoading() {
        if (progress.isShowing() && onScreen) {
            progress.dismiss();
        }
    }

    public boolean launchExternalBrowserIfNeeded(final String url) {
        // A URL containing any of the three login or consent paths stays in the WebView and
        // returns false; any other URL, such as a help link on another host, opens in the browser
        // and returns true.
        if ((!url.contains(INITIAL_LOGIN_URL)) && (!url.contains(SECONDARY_LOGIN_URL)) && (!url.contains(CONSENT_TO_USE_OF_DATA))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            return true;
        }

        return false;
    }

    private String getApplicationName() {
        ApplicationInfo applicationInfo = getApplicationInfo();
        // The label is read through its string resource, so a localized app name is used in the
        // user agent.
        int stringId = applicationInfo.labelRes;
        return getString(stringId);
    }
}
