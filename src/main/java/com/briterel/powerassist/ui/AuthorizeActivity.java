/*
 * Runs an OAuth request-token and verifier login inside a WebView and returns the access token,
 * its secret and the current user as the activity result. loadLoginPage fetches a request token
 * and the authorization URL on a background thread, then loads that URL. MyWebViewClient watches
 * navigation: when a URL carries oauth_verifier it exchanges the verifier for an access token and
 * the authorized user, sets the result, clears session cookies and finishes. Links outside the
 * known login and consent pages open in an external browser. The onScreen flag, set in onCreate
 * and onStart and cleared in onStop, decides whether the progress dialog is shown and pages are
 * loaded.
 */
package com.briterel.powerassist.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.wellatec.jdservices.enums.ApiType;
import com.wellatec.jdservices.oauth.OAuthCredentials;
import com.wellatec.jdservices.oauth.OAuthFlow;
import com.briterel.powerassist.R;
import com.briterel.powerassist.adapter.MenuListViewAdapter;
import com.briterel.powerassist.app.Logic;
import com.briterel.powerassist.app.Workflow;

import org.scribe.exceptions.OAuthException;
import org.scribe.model.Verifier;

/** 
 * This activity authenticates the current user by asking for a user ID and
 * password: loads a login web page and completes the OAuth flow once the
 * user has logged in.
 */
public class AuthorizeActivity extends BaseActivity {

	/**
	 * Boolean intent extra; when true, the catalog_type extra, upper-cased and matched against
	 * ApiType names, picks the environment used for the OAuth flow.
	 */
	public static final String INTENT_SHOW_ENVIRONMENT_SWITCH = "showEnvironmentSwitch";
	public static final String INTENT_SCREEN_ORIENTATION_LANDSCAPE_ONLY = "screenOrientationLockToLandscape";
	public static final String INTENT_SCREEN_ORIENTATION_PORTRAIT_ONLY = "screenOrientationLockToPortrait";
	public static final int LOAD_FAILED = 42;

	/**
	 * Matched as substrings, not full URLs: any navigation whose URL contains one of these three
	 * stays in the WebView instead of opening externally.
	 */
	private static final String INITIAL_LOGIN_URL = "my.vendor.example/login";
	private static final String SECONDARY_LOGIN_URL = "myportal.vendor.example/wps/portal/myjd/login";
	private static final String CONSENT_TO_USE_OF_DATA = "my.vendor.example/consentToUseOfData";
	private static final String VERIFIER_PARAM = "oauth_verifier";

	private String authorizeUrl = null;
	private ProgressDialog progress = null;
	private WebView webView = null;
	private String mUserAgent;
	private OAuthFlow oAuthFlow = null;
	private boolean onScreen = false;
	private boolean shouldClearHistory = false;
	/**
	 * Its lower-cased name is passed to OAuthFlow; it stays PROD unless the intent selects another
	 * environment.
	 */
	private ApiType mSelectedApiType = ApiType.PROD;
	private DrawerLayout mDrawerLayout;
	private ListView mMenuListView;
	private ArrayAdapter<ApiType> mApiTypeArrayAdapter;
	private MenuListViewAdapter mMenuAdapter;

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_updated);

		// let's share this activity with our logic
		Logic.getInstance().setAuthorizeActivity(this);
		Logic.getInstance().setMainActivity(null);

		getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

		boolean screenOrientationLockToPortrait = getIntent().getBooleanExtra(
				INTENT_SCREEN_ORIENTATION_PORTRAIT_ONLY, false);
		boolean screenOrientationLockToLandscape = getIntent().getBooleanExtra(
				INTENT_SCREEN_ORIENTATION_LANDSCAPE_ONLY, false);

		if (screenOrientationLockToPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		} else if (screenOrientationLockToLandscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}

		if (getIntent().getBooleanExtra(INTENT_SHOW_ENVIRONMENT_SWITCH, false)) {
			String catalogType = getIntent().getStringExtra("catalog_type");
			if (catalogType != null) {
				// valueOf throws IllegalArgumentException when the upper-cased catalog_type names
				// no ApiType constant.
				mSelectedApiType = ApiType.valueOf(catalogType.toUpperCase());
				loadLoginPage();
			}
		}

		webView = findViewById(R.id.menu_web_view);
		mDrawerLayout = findViewById(R.id.drawer_layout);
		mMenuListView = findViewById(R.id.list_view_menu);

		progress = new ProgressDialog(this);
		progress.setCanceledOnTouchOutside(false);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// setSavePassword is only called up to API level 18.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webSettings.setSavePassword(false);
		}

		// The user agent becomes the WebView default, a space, the application label and the fixed
		// suffix /1.0/1, for example default agent followed by Label/1.0/1.
		mUserAgent = webSettings.getUserAgentString() + " "
				+ getApplicationName() 
				+ "/1.0"
				+ "/1";
		webSettings.setUserAgentString(mUserAgent);

		webView.setWebViewClient(new MyWebViewClient());

		// Set before loadLoginPage so startLoading can show the dialog and onPostExecute may load
		// the authorization URL.
		onScreen = true;

		loadLoginPage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logic.getInstance().setCurrentActivity(this);

		if (mMenuListView != null) {
			createMenu(mMenuListView);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.authorize_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The refresh action toggles the drawer on the end side instead of reloading the page,
		// after hiding the keyboard.
		if (id == R.id.action_refresh) {
			// Hide the keyboard and toggle the menu drawer
			Workflow.hideKeyboard(mDrawerLayout);
			if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
				mDrawerLayout.closeDrawer(GravityCompat.END);
			} else {
				mDrawerLayout.openDrawer(GravityCompat.END);
			}
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void loadLoginPage() {
		// Marks the next finished page so onPageFinished clears the history; back navigation then
		// cannot return to pages shown before the login page.
		shouldClearHistory = true;
		new AsyncTask<Void, String, Void>() {

			@Override
			protected void onPreExecute() {
				startLoading(getString(R.string.preparing));
			}

			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the UI thread: creates the flow from the client_key and client_secret
				// extras and the environment, fetches a request token, then builds the
				// authorization URL, posting a progress string to the dialog before each step.
				try {
					// create the OAuth flow
					oAuthFlow = new OAuthFlow(
							getIntent().getStringExtra("client_key"),
							getIntent().getStringExtra("client_secret"),
							mSelectedApiType.name().toLowerCase()
					);
					// fetch OAuth Request Token and prepare Authorization URL
					publishProgress(getString(R.string.requesting));
					oAuthFlow.fetchOAuthRequestToken();
					publishProgress(getString(R.string.redirecting));
					authorizeUrl = oAuthFlow.getAuthorizationUrl();
				} catch (OAuthException e) {
					Log.e("OAuthException", e.getMessage());
					// Any failure cancels the task, so onCancelled runs instead of onPostExecute
					// and authorizeUrl is never loaded.
					cancel(true);
				} catch (NullPointerException e) {
					Log.e("NullPointerException", String.valueOf(e.getMessage()));
					cancel(true);
				} catch (Exception e) {
					Log.e("Exception", String.valueOf(e.getMessage()));
					cancel(true);
				}

				return null;
			}

			@Override
			protected void onProgressUpdate(String... values) {
				updateLoading(values[0]);
			}

			@Override
			protected void onPostExecute(Void param) {
				stopLoading();

				// The URL is loaded only while the activity is visible; if it was stopped during
				// the fetch, nothing is loaded.
				if (onScreen) {
					webView.loadUrl(authorizeUrl);
				}
			}

			@Override
			protected void onCancelled() {
				// dismiss the progress dialog
				if (progress != null && progress.isShowing()) {
					progress.cancel();
				}

				finishWithFailure();
			}
		}.execute();
	}

	@Override
	public void onBackPressed() {
		// Back only moves through WebView history; super is not called, so with no history the
		// press does nothing.
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		onScreen = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		onScreen = false;
		// A dialog left showing while stopped is dismissed; startLoading will not show it again
		// until onStart sets onScreen.
		if (progress.isShowing()) {
			progress.dismiss();
		}
	}

	// Failures are currently ignored
	private void finishWithFailure() {
	}

	private void prepareResult() {
		// Reads the static OAuthCredentials fields; it is called only from onPostExecute of the
		// verifier task, which runs only when neither fetch cancelled that task.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("access_token", OAuthCredentials.oAuthAccessToken.getToken());
		returnIntent.putExtra("access_token_secret", OAuthCredentials.oAuthAccessToken.getSecret());
		returnIntent.putExtra("current_user", OAuthCredentials.currentUser);
		setResult(RESULT_OK, returnIntent);
	}

	private void cleanLoginInformation() {
		// CookieSyncManager is created before CookieManager is used; session and expired cookies
		// are removed so the next login does not reuse the previous session.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeSessionCookie();
		cookieManager.removeExpiredCookie();
	}

	private void startLoading(String message) {
		if (onScreen) {
			progress.setMessage(message);
			progress.show();
		}
	}

	/**
	 * Always replaces the message, but shows the dialog only when it is hidden and the activity is
	 * visible.
	 */
	private void updateLoading(String message) {
		progress.setMessage(message);
		if (!progress.isShowing() && onScreen) {
			progress.show();
		}
	}

	private void stopLoading() {
		if (progress.isShowing() && onScreen) {
			progress.dismiss();
		}
	}

	/**
	 * Returns true after opening webUrl in an external viewer when it contains none of the three
	 * login or consent substrings, telling the WebView not to load it; a link to another site
	 * returns true, the login page returns false.
	 */
	public boolean launchExternalBrowserIfNeeded(String webUrl) {
		boolean launched = false;

		if (!webUrl.contains(INITIAL_LOGIN_URL)
				&& !webUrl.contains(SECONDARY_LOGIN_URL)
				&& !webUrl.contains(CONSENT_TO_USE_OF_DATA)) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));

			launched = true;
		}

		return launched;
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			// Checked as a substring anywhere in the URL; the value is then read as a query
			// parameter, and nothing is started when that parameter is absent.
			if (url.contains(VERIFIER_PARAM)) {
				// the redirect URI carries the OAuth verifier

				// retrieving the Verifier parameter from the Redirect URI
				Uri uri = Uri.parse(url);
				final String verifierValue = uri.getQueryParameter(VERIFIER_PARAM);

				if (verifierValue != null) {
					// checking using an AsyncTask for non-blocking purpose
					new AsyncTask<Void, String, Void>() {

						@Override
						protected void onPreExecute() {
							startLoading(getString(R.string.authorizing));
						}

						@Override
						protected Void doInBackground(Void... params) {
							// The verifier is stored in the static OAuthCredentials before the
							// access token fetch that follows.
							OAuthCredentials.oAuthVerifier = new Verifier(verifierValue);
							try {
								oAuthFlow.fetchOAuthAccessToken();
							}
							catch (OAuthException e) {
								e.printStackTrace();
								// Each failure cancels the task and returns, so prepareResult
								// never runs on a failed exchange; onCancelled only calls
								// finishWithFailure.
								cancel(true);
								return null;
							}
							publishProgress(getString(R.string.finishing));

							try {
								oAuthFlow.fetchCurrentAuthorizedUser();
							}
							catch (Exception e) {
								e.printStackTrace();
								cancel(true);
								return null;
							}

							return null;
						}

						@Override
						protected void onPostExecute(Void param) {
							stopLoading();

							prepareResult();

							// clean Login cached information
							cleanLoginInformation();

							finish();
						}

						@Override
						protected void onCancelled() {
							finishWithFailure();
						}
					}.execute();
				}
			}
			else {

				// While not visible the external-browser check is skipped, so the WebView loads
				// the URL itself.
				if (onScreen) {
					return launchExternalBrowserIfNeeded(url);
				}
			}
			// A URL opened externally is not loaded here; the WebView loads any other itself.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			stopLoading();

			// Cleared after one use, so only the first page finished after loadLoginPage drops the
			// earlier history.
			if (shouldClearHistory) {
				webView.clearHistory();
				shouldClearHistory = false;
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Every page start shows the dialog and every page finish hides it, so the dialog
			// tracks each navigation, redirects included.
			startLoading(getString(R.string.loading));
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			finishWithFailure();
		}
	}

	private String getApplicationName() {
		// Looks up the application label through its string resource ID for use in the user agent.
		int stringId = getApplicationInfo().labelRes;

		return getString(stringId);
	}

}
