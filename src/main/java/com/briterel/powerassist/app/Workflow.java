package com.briterel.powerassist.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.wellatec.jdfeedback.AppUtils;
import com.wellatec.jdfeedback.FeedbackActivity;
import com.briterel.powerassist.R;
import com.briterel.powerassist.domain.UserAuthData;
import com.briterel.powerassist.service.LocalCacheService;
import com.briterel.powerassist.ui.AnalyticReportingOptInActivity;
import com.briterel.powerassist.ui.BaseActivity;
import dashboard.DashboardFragment;
import settings.EnvironmentSelectionFragment;
import com.briterel.powerassist.ui.FAQActivity;
import com.briterel.powerassist.ui.HistoryListFragment;
import com.briterel.powerassist.ui.LoginActivity;
import com.briterel.powerassist.ui.MainActivity;
import com.briterel.powerassist.ui.ManualSearchFragment;
import com.briterel.powerassist.ui.OrganizationSelectionFragment;
import com.briterel.powerassist.ui.ScannerFragment;
import com.briterel.powerassist.ui.WebViewActivity;
import com.briterel.powerassist.ui.WebViewDialogFragment;
import com.briterel.powerassist.ui.WelcomeFragment;
import com.briterel.powerassist.util.FragmentUtils;
import com.briterel.powerassist.util.JDDateUtils;
import com.briterel.powerassist.util.LDUtils;
import com.briterel.powerassist.util.LogUtils;
import com.briterel.powerassist.util.SharedPreferencesUtils;

import java.util.Date;

/**
 * This class contains all of the logic for the user workflow. Any methods that
 * would move the workflow forward should be here.
 */
public abstract class Workflow {
    /**
     * Kept across calls so showWebViewDialogueFragment can tell whether its last dialog is still
     * showing.
     */
    private static WebViewDialogFragment dialogFragment;

    /**
     * Starts the workflow. If the user is logged in and an organization is
     * selected, the Dashboard is shown; otherwise the LoginActivity is started
     * for a result.
     */
    public static void startWorkflow() {
        UserAuthData userAuthData = SharedPreferencesUtils.getUserAuthData();
        // All three must hold: stored auth data, a non-empty access token and secret, and a
        // selected organization. The token getters must not return null, because isEmpty is called
        // on them.
        if ((userAuthData != null) && !userAuthData.getAccessToken().isEmpty()
                && !userAuthData.getAccessTokenSecret().isEmpty()
                && (SharedPreferencesUtils.getSelectedOrganizationId() != null)) {
            LogUtils.logDebug("User is already logged in. Starting workflow");
            startWorkflowAfterLogin();
        } else {
            LogUtils.logDebug("User is not logged in. Starting login process...");
            // The login result comes back to MainActivity.onActivityResult with request code 1001,
            // which must match there.
            Intent intent = new Intent(Logic.getInstance().getMainActivity(),
                    LoginActivity.class);
            Logic.getInstance().getMainActivity().startActivityForResult(intent, Constants.LOGIN_REQUEST_CODE);
        }
    }

    public static void startWorkflowWithOptIn() {
        //Setup menu
        MainActivity mainActivity = Logic.getInstance().getMainActivity();
        // The menu is rebuilt and the dashboard placed in the content frame before the opt-in
        // screen is started on top.
        mainActivity.createMenu();
        //Load DashboardFragmnet
        mainActivity.replaceFragment(R.id.content_frame, DashboardFragment.newInstance(), false, "DashboardFragment");
        //Now on the first time open we want to start the opt in activity
        mainActivity.startOptInFirstTime();
    }

    /**
     * Starts the workflow after a successful login. The user will be presented
     * with the Dashboard.
     */
    public static void startWorkflowAfterLogin() {
        // refresh the menu items before showing the Dashboard
        MainActivity mainActivity = Logic.getInstance().getMainActivity();
        mainActivity.createMenu();
        mainActivity.replaceFragment(R.id.content_frame, DashboardFragment
                .newInstance(), false, "DashboardFragment");
    }

    /**
     * Display the scanner.
     */
    public static void showScanner() {
        MainActivity mainActivity = Logic.getInstance().getMainActivity();
        mainActivity.replaceFragment(R.id.content_frame,
                new ScannerFragment(), false);
    }

    /**
     * Displays the manual search either inline or as a dialog.
     *
     * @param activity activity
     * @param asDialog flag
     */
    public static void showManualSearch(AppCompatActivity activity,
                                        boolean asDialog) {
        if (asDialog) {
            FragmentUtils.showDialogFragment(activity
                    .getSupportFragmentManager(), new ManualSearchFragment());
        } else {
            FragmentUtils.replaceFragment(activity.getSupportFragmentManager(),
                    R.id.content_frame, new ManualSearchFragment(), true);
        }
    }

    /**
     * Display the history list.
     */
    public static void showRecentHistory() {
        MainActivity mainActivity = Logic.getInstance().getMainActivity();
        mainActivity.createMenu();
        mainActivity.replaceFragment(R.id.content_frame,
                new HistoryListFragment(), false);
    }

    /**
     * Display the dashboard and then begin searching.
     *
     * @param data searched data
     */
    public static void startProcessingBarcode(String data) {
        MainActivity mainActivity = Logic.getInstance().getMainActivity();
        // The dashboard replacement is requested before beginSearch is called with the scanned
        // data.
        mainActivity.replaceFragment(R.id.content_frame, DashboardFragment
                .newInstance(), false);
        mainActivity.beginSearch(data);
    }

    /**
     * Display the organization selection dialog either inline or as a dialog.
     *
     * @param activity activity
     * @param asDialog flag
     */
    public static void showOrganizationSelection(AppCompatActivity activity,
                                                 boolean asDialog) {
        if (asDialog) {
            FragmentUtils.showDialogFragment(activity.getSupportFragmentManager(),
                    new OrganizationSelectionFragment());
        } else {
            FragmentUtils.replaceFragment(activity
                            .getSupportFragmentManager(), R.id.content_frame,
                    new OrganizationSelectionFragment(), true);
        }
    }

    /**
     * In the login flow re-shows the organization selection; otherwise
     * displays the welcome screen.
     *
     * @param activity       activity
     * @param isLoginFlow    flag for login activity
     * @param autoSelectJobs flag false/true (unused)
     */
    public static void showMachineSelection(FragmentActivity activity, boolean isLoginFlow,
                                            boolean autoSelectJobs) {
        if (isLoginFlow) {
            // In the login flow nothing happens unless the activity is a LoginActivity and the
            // last entry of its support back stack, at index count minus one, is named after
            // OrganizationSelectionFragment's simple name; an empty back stack does nothing.
            if (activity instanceof LoginActivity) {
                LoginActivity loginActivity = (LoginActivity) activity;
                // Replace only if the last back stack entry is the OrganizationSelectionFragment.
                if (loginActivity.getSupportFragmentManager().getBackStackEntryCount() > 0
                        && OrganizationSelectionFragment.class.getSimpleName().equalsIgnoreCase(
                        loginActivity.getSupportFragmentManager().getBackStackEntryAt(loginActivity
                                .getSupportFragmentManager().getBackStackEntryCount() - 1).getName())) {
                    FragmentUtils.replaceFragment(loginActivity.getSupportFragmentManager(),
                            R.id.content_frame, new OrganizationSelectionFragment(), false);
                }
            }
        } else {
            // The login activity shows the welcome screen when one is set, else the main activity.
            if (Logic.getInstance().getLoginActivity() != null) {
                Logic.getInstance().getLoginActivity().replaceFragment(R.id.content_frame,
                        WelcomeFragment.newInstance(null, null), true);
            } else if (Logic.getInstance().getMainActivity() != null) {
                Logic.getInstance().getMainActivity().replaceFragment(R.id.content_frame,
                        WelcomeFragment.newInstance(null, null), true);
            }
        }
    }

    /**
     * Display third party software notices in WebView.
     *
     * @param activity activity
     */
    public static void showThirdPartySoftwareNotices(AppCompatActivity activity) {
        // Callers must pass a BaseActivity, or the cast throws ClassCastException. The same holds
        // for every other BaseActivity cast in this class.
        BaseActivity baseActivity = (BaseActivity) activity;
        WebViewActivity.start(baseActivity, baseActivity.getResources().getString(
                R.string.menu_third_party_software_notice), "software_notice.html");
    }

    /**
     * Display End User License Agreement in WebView.
     *
     * @param activity activity
     */
    public static void showEula(AppCompatActivity activity) {

        BaseActivity baseActivity = (BaseActivity) activity;
        WebViewActivity.start(baseActivity, baseActivity.getResources().getString(
                R.string.menu_eula), "eula/html/eula_en.html");
    }

    /**
     * Display imprint.
     *
     * @param activity activity
     */
    public static void showImprint(AppCompatActivity activity) {
        BaseActivity baseActivity = (BaseActivity) activity;
        WebViewActivity.start(baseActivity, baseActivity.getResources().getString(
                R.string.imprint_menu_option), "imprint.html");
    }

    /**
     * Show opt in activity screen.
     *
     * @param activity activity
     */
    public static void showOptInActivity(AppCompatActivity activity) {
        BaseActivity baseActivity = (BaseActivity) activity;
        Intent optInIntent = new Intent(baseActivity, AnalyticReportingOptInActivity.class);
        // If the opt-in screen is already on top of the task, it receives this intent instead of a
        // second copy being stacked.
        optInIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        baseActivity.startActivity(optInIntent);
    }

    /**
     * Display a WebViewDialogFragment with the given HTML content.
     *
     * @param htmlFileName html file name
     * @param activity     activity
     */
    private static void showWebViewDialogueFragment(String htmlFileName, AppCompatActivity activity) {
        // A new dialog is created only when none exists, its dialog was never built, or it is no
        // longer showing. Calls made while one is visible do nothing.
        if (dialogFragment == null || (dialogFragment.getDialog() == null)
                || !dialogFragment.getDialog().isShowing()) {
            BaseActivity baseActivity = (BaseActivity) activity;
            dialogFragment = new WebViewDialogFragment();
            dialogFragment.setHtmlFileName(htmlFileName);
            baseActivity.showDialogFragment(dialogFragment);
        }
    }

    /**
     * @param activity
     */
    public static void showEnvironmentSelectionFragment(AppCompatActivity activity) {
        FragmentUtils.showDialogFragment(activity.getSupportFragmentManager(), new EnvironmentSelectionFragment());
    }

    /**
     * Sharing on the application
     *
     * @param activity
     */
    public static void shareThisApp(AppCompatActivity activity) {
        BaseActivity baseActivity = (BaseActivity) activity;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // ACTION_SEND with text/plain lets any app that accepts plain text receive the message.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out my app at: https://play.google.com/store/apps/details?id=com.briterel.powerassist");
        sendIntent.setType("text/plain");
        baseActivity.startActivity(sendIntent);
    }

    public static void callSpecificApp(AppCompatActivity activity) {
        // When the package is installed, its launch intent is started. Otherwise a market link to
        // the same package is opened.
        if (appInstalledOrNot(activity, "com.wellatec.appcenter")) {
            // This intent will help you to launch if the package is already installed
            Intent launchIntent = activity.getPackageManager()
                    .getLaunchIntentForPackage("com.wellatec.appcenter");
            activity.startActivity(launchIntent);

            System.out.println("App is already installed on your phone");

        } else {
            // Do whatever we want to do if application not installed
            // For example, Redirect to play store
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.wellatec.appcenter")));

            System.out.println("App is not currently installed on your phone");
        }
    }

    private static boolean appInstalledOrNot(AppCompatActivity activity, String uri) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed = false;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * Dealer Locator
     *
     * @param context
     */
    public static void showDealerLocatorInBrowserWithAlert(AppCompatActivity context) {
        // The browser opens only on the positive button. The negative button has no listener and
        // just dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(R.string.alert_dealer_locator_title))
                .setMessage(context.getResources().getString(R.string.alert_dealer_locator_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://dealerlocator.example/servlet/"));
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * The User Feedback
     *
     * @param context
     */
    public static void showFeedbackActivity(AppCompatActivity context) {
        // Feedback info is stored before FeedbackActivity starts. The organization id is null when
        // none is selected.
        AppUtils.setFeedbackInfo(context, AppUtils.Info.APPLICATION_NAME, LDUtils.getStringResourceById(R.string.app_name));
        AppUtils.setFeedbackInfo(context, AppUtils.Info.APPLICATION_VERSION, LDUtils.getAppVersionNumber());
        AppUtils.setFeedbackInfo(context, AppUtils.Info.ORGANIZATION_ID, SharedPreferencesUtils.getSelectedOrganizationId());
        AppUtils.setFeedbackInfo(context, AppUtils.Info.DIVISION, "Ag");
        AppUtils.setFeedbackInfo(context, AppUtils.Info.APPLICATION_EMAIL, "support@vendor.example");

        Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
        context.startActivity(feedbackIntent);

    }

    /**
     * Call frequently asked question
     *
     * @param activity
     */
    public static void showFAQActivity(AppCompatActivity activity) {
        BaseActivity baseActivity = (BaseActivity) activity;
        Intent faqIntent = new Intent(baseActivity, FAQActivity.class);
        baseActivity.startActivity(faqIntent);
    }

    /**
     * Displays the Logout alert, and logs out on a positive button click
     * The popup gets displayed on whichever activity is up front.
     */
    public static void logoutWithAlert() {
        // A current activity must have been set through Logic.setCurrentActivity, and the dialog
        // is attached to it.
        final AppCompatActivity activity = Logic.getInstance().getCurrentActivity();

        new AlertDialog.Builder(activity)
                .setTitle(activity.getResources().getString(R.string.alert_logout_title))
                .setMessage(activity.getResources().getString(R.string.alert_logout_message))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Workflow.doLogout();
                    }
                })
                .setNegativeButton(android.R.string.no, null)
                .show();
    }

    /**
     * Logs out the user and wipes out all stored data.
     */
    public static void doLogout() {
        // Picks the activity used to restart, trying main first, then login, then authorize. Data
        // is always wiped in the main branch, and in the login branch only when auth data was
        // stored.
        Activity activity = null;
        if (Logic.getInstance().getMainActivity() != null) {
            activity = Logic.getInstance().getMainActivity();
            // Stores are cleared in this order, with shared preferences last.
            DataStore.getInstance().clear();
            Logic.getInstance().clear();
            LocalCacheService.clear();
            SharedPreferencesUtils.clear();
        } else if (Logic.getInstance().getLoginActivity() != null) {
            activity = Logic.getInstance().getLoginActivity();
            //If user has already logged in
            if (SharedPreferencesUtils.getUserAuthData() != null) {
                DataStore.getInstance().clear();
                Logic.getInstance().clear();
                LocalCacheService.clear();
                SharedPreferencesUtils.clear();
            }
        } else if (Logic.getInstance().getAuthorizeActivity() != null) {
            activity = Logic.getInstance().getAuthorizeActivity();
        }
        Intent intent = new Intent(activity, MainActivity.class);
        // clear any cached activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the web portal in the browser.
     */
    public static void openMyJohnWellatecUrl() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.portal.example"));
        // Requires the main activity to be set.
        MainActivity baseActivity = Logic.getInstance().getMainActivity();
        baseActivity.startActivity(intent);
    }

    /**
     * Check if the login validity.
     */
    private static void checkLoginValidity() {
        // Get last login date. If it's 0, then don't do anything.
        long storedLastLoginDate = SharedPreferencesUtils.getLastLoginDate();
        // Zero means no login date was stored, so no check is made.
        if (storedLastLoginDate > 0) {
            // Get last login date and today's date.
            Date lastLoginDate = new Date(storedLastLoginDate);
            Date today = new Date();

            // Check if the login expires within 10 days (365 days of
            // validity). If it does, then show warning that last login is
            // expiring in x days.
            long numberOfDaysSinceLastLogin = JDDateUtils.getDaysBetweenDates(
                    lastLoginDate, today);
            Date lastLoginReminderAlertShownDate = new Date(
                    SharedPreferencesUtils
                            .getLastLoginReminderAlertShownDate());
            // Login stays valid for 365 days. Example: a last login 358 days ago leaves 7 days,
            // inside the 10-day window; 370 days ago gives -5.
            long numberOfDaysBeforeLoginExpires = 365L
                    - numberOfDaysSinceLastLogin;
            // Shown at most once per calendar day, because the shown date is stored right after
            // the alert appears.
            if ((numberOfDaysBeforeLoginExpires <= 10)
                    && !JDDateUtils.checkDatesAreTheSameDay(today,
                    lastLoginReminderAlertShownDate)) {
                showLoginExpiresAlert(numberOfDaysBeforeLoginExpires);
                SharedPreferencesUtils
                        .setLastLoginReminderAlertShownDate(today.getTime());
            }
        }
    }

    /**
     * Shows the alert dialog with the number of days remaining until the login
     * expires. Confirming the dialog logs the user out.
     *
     * @param numberOfDaysBeforeLoginExpires number of days
     */
    private static void showLoginExpiresAlert(
            long numberOfDaysBeforeLoginExpires) {
        final AppCompatActivity activity = Logic.getInstance().getCurrentActivity();
        // The message resource must hold one format specifier that accepts a long, such as %d;
        // passing 7 puts 7 into the text.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity)
                .setMessage(String.format(activity.getResources().getString(
                        R.string.login_validity_reminder_alert_message),
                        numberOfDaysBeforeLoginExpires))
                .setPositiveButton(
                        activity.getResources().getString(
                                R.string.login_validity_reminder_alert_button_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogInterface, int i) {
                                doLogout();
                            }
                        }).setCancelable(false);
        // With zero or fewer days left there is no cancel button. The dialog is not cancelable, so
        // OK, which logs out, is then the only way to close it.
        if (numberOfDaysBeforeLoginExpires > 0) {
            alertDialog.setNegativeButton(
                    activity.getResources().getString(
                            R.string.login_validity_reminder_alert_button_cancel), null);
        }
        alertDialog.show();
    }

    /**
     * Shows an alert dialog with the message to the user that the current
     * login is good for up to 1 year from the current date. After tapping OK
     * the user is sent to either the organization selection or the welcome
     * screen.
     *
     * @param activity activity
     */
    public static void showLoginIsGoodForOneYearAlert(
            final AppCompatActivity activity) {
        // Alert dialog
        new AlertDialog.Builder(activity)
                .setTitle(
                        activity.getResources().getString(
                                R.string.login_validity_alert_title))
                .setMessage(
                        activity.getResources().getString(
                                R.string.login_validity_alert_message))
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            // Without a selected organization the user picks one inline. Otherwise
                            // showMachineSelection, with isLoginFlow false, shows the welcome
                            // screen.
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Check the selected Organization is there or not
                                if (SharedPreferencesUtils.getSelectedOrganizationId() == null) {
                                    showOrganizationSelection(activity, false);
                                } else {
                                    showMachineSelection(activity, false, false);
                                }
                            }
                        }).setCancelable(false).show();
    }

    /**
     * Alert user if unable to get jobs from server.
     */
    public static void showCannotGetJobsAlert() {
        AppCompatActivity currentActivity = Logic.getInstance()
                .getCurrentActivity();
        // Uses the no-internet message as the body under the jobs-error title. A current activity
        // must be set.
        new AlertDialog.Builder(currentActivity)
                .setTitle(
                        currentActivity
                                .getResources()
                                .getString(
                                        R.string.alert_connection_jobs_error_title))
                .setMessage(
                        currentActivity
                                .getResources()
                                .getString(
                                        R.string.alert_network_not_connected_to_internet))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void hideKeyboard(View view) {
        // Uses the application context, so hiding the keyboard does not depend on an activity; the
        // view only supplies the window token.
        InputMethodManager imm = (InputMethodManager) PowerAssistApplication
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }
    }
}
