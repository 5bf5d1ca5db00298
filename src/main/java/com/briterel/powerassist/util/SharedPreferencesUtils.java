/*
 * Reads and writes the app's saved session and selection state in one private SharedPreferences
 * file. There is a setter and a getter per key and no cache of its own. Each setter opens an
 * editor, writes its values and calls apply, which updates the in-memory preferences at once and
 * writes to disk in the background, so a getter called right after sees the new value. Getters
 * return a fixed default when a key is absent: null for strings, -1 for timestamps, true for first
 * login and false for the other flags. getCurrentUser falls back to the user name inside the
 * stored auth data.
 */
package com.briterel.powerassist.util;

import static android.content.Context.MODE_PRIVATE;

import android.content.Context;
import android.content.SharedPreferences;

import com.briterel.powerassist.app.Constants;
import environment.Environment;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.domain.UserAuthData;

/**
 * The SharedPreferences utils is used to persist key-value pairs
 * of primitive data types and return default values
 */
public class SharedPreferencesUtils {

    /**
     * Name of the single preferences file that every method reads and writes. Renaming it leaves
     * data already stored under the old name unread.
     */
    private static final String PREFS_NAME = "SharedPreferences";
    /**
     * Keys within that file. clear names most of them one by one, so a new key is dropped by clear
     * only if it is added to the list there.
     */
    private static final String CURRENT_USER_KEY = "currentUser";
    private static final String ACCESS_TOKEN_KEY = "accessToken";
    private static final String ACCESS_TOKEN_SECRET_KEY = "accessTokenSecret";
    private static final String SELECTED_ENVIRONMENT = "currentEnvironment";
    private static final String FIRST_LOGIN = "FirstLogin";
    private static final String ANALYTICS_REPORTING_OPT_IN = "AnalyticsReportingOptIn";
    private static final String SELECTED_ORGANIZATION_ID = "currentOrgId";
    private static final String SELECTED_ORGANIZATION_NAME = "currentOrgName";
    private static final String SELECTED_MACHINE_ID = "currentMachineId";
    private static final String SELECTED_MACHINE_NAME = "currentMachineName";
    private static final String CURRENT_USER_NAME = "currentUserName";
    private static final String LAST_SYNCED_DATE = "lastSyncedDate";
    private static final String BASE_URL = "baseUrl";
    private static final String USER_BELONGS_TO_MULTIPLE_ORGANIZATIONS = "userBelongsToMultipleOrganizations";
    private static final String LAST_LOGIN_DATE = "lastLoginDate";
    private static final String LAST_LOGIN_REMINDER_ALERT_SHOWN_DATE = "lastLoginReminderAlertShownDate";


    /**
     * Read once when the class loads, so PowerAssistApplication.getContext() must already return a
     * context at that point.
     */
    private static Context sContext = PowerAssistApplication.getContext().getApplicationContext();

    /**
     * Writes all three parts in one editor so they are applied together. A null part is stored as
     * a removal, which makes getUserAuthData return null afterwards.
     */
    public static void setUserAuthData(UserAuthData userAuthData) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(ACCESS_TOKEN_KEY, userAuthData.getAccessToken());
        editor.putString(ACCESS_TOKEN_SECRET_KEY, userAuthData.getAccessTokenSecret());
        editor.putString(CURRENT_USER_KEY, userAuthData.getCurrentUser());
        editor.apply();
    }

    public static UserAuthData getUserAuthData() {
        SharedPreferences settings = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String accessToken = settings.getString(ACCESS_TOKEN_KEY, null);
        String accessTokenSecret = settings.getString(ACCESS_TOKEN_SECRET_KEY, null);
        String currentUser = settings.getString(CURRENT_USER_KEY, null);

        // Auth data counts only when all three values are present. If any one is missing, the
        // result is null rather than a partial object.
        if (accessToken != null && accessTokenSecret != null && currentUser != null) {
            return new UserAuthData(accessToken, accessTokenSecret, currentUser);
        }

        return null;
    }

    public static void setFirstLogin(Boolean firstLogin) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean(FIRST_LOGIN, firstLogin);
        editor.apply();
    }

    public static Boolean getFirstLogin() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Defaults to true, so a fresh install with no stored value reads as a first login.
        return preferences.getBoolean(FIRST_LOGIN, true);
    }

    public static void setAnalyticsReportingOptIn(Boolean analyticsReportingOptIn) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putBoolean(ANALYTICS_REPORTING_OPT_IN, analyticsReportingOptIn);
        editor.apply();
    }

    public static Boolean getAnalyticsReportingOptIn() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // With no stored choice, the opt-in reads as false.
        return preferences.getBoolean(ANALYTICS_REPORTING_OPT_IN, false);
    }

    /**
     * Organization and machine selections are stored as separate id and name strings. Each reads
     * back null until it is set, and again after clear.
     */
    public static void setSelectedOrganizationId(String selectedOrganizationId) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(SELECTED_ORGANIZATION_ID, selectedOrganizationId);
        editor.apply();
    }

    public static String getSelectedOrganizationId() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return preferences.getString(SELECTED_ORGANIZATION_ID, null);
    }

    public static void setSelectedOrganizationName(String selectedOrganizationName) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(SELECTED_ORGANIZATION_NAME, selectedOrganizationName);
        editor.apply();
    }

    public static String getSelectedOrganizationName() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return preferences.getString(SELECTED_ORGANIZATION_NAME, null);
    }

    public static void setSelectedMachineId(String selectedMachineId) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(SELECTED_MACHINE_ID, selectedMachineId);
        editor.apply();
    }

    public static String getSelectedMachineId() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return preferences.getString(SELECTED_MACHINE_ID, null);
    }

    public static void setSelectedMachineName(String selectedMachineName) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(SELECTED_MACHINE_NAME, selectedMachineName);
        editor.apply();
    }

    public static String getSelectedMachineName() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return preferences.getString(SELECTED_MACHINE_NAME, null);
    }

    /**
     * Stores the enum constant's name. Passing null throws before anything is written.
     */
    public static void setSelectedEnvironment(Environment selectedEnvironment) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(SELECTED_ENVIRONMENT, selectedEnvironment.name());
        editor.apply();
    }

    public static Environment getSelectedEnvironment() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String storedEnvironmentName = preferences.getString(SELECTED_ENVIRONMENT, null);
        // A missing value gives Constants.DEFAULT_ENVIRONMENT. A stored name that no longer
        // matches any Environment constant makes valueOf throw IllegalArgumentException.
        return (storedEnvironmentName == null) ? Constants.DEFAULT_ENVIRONMENT : Environment.valueOf(storedEnvironmentName);
    }

    public static void setCurrentUser(String currentUserName) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(CURRENT_USER_NAME, currentUserName);
        editor.apply();
    }

    public static String getCurrentUser() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String currentUserName = preferences.getString(CURRENT_USER_NAME, null);

        // When no name was set directly, the user stored with the auth data is returned instead.
        // So this can be non-null even if setCurrentUser never ran, and it is null only when both
        // are absent.
        if (currentUserName == null) {
            UserAuthData data = getUserAuthData();
            if (data != null) {
                currentUserName = data.getCurrentUser();
            }
        }
        return currentUserName;
    }

    /**
     * Date stored as a long timestamp
     */
    public static void setLastSyncedDate(long lastSyncedDate) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        // Stored as a long, so it must be read back with getLong; reading the key as another type
        // throws ClassCastException.
        editor.putLong(LAST_SYNCED_DATE, lastSyncedDate);
        editor.apply();
    }

    public static long getLastSyncedDate() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // -1 means no sync date has been stored, either yet or since clear.
        return preferences.getLong(LAST_SYNCED_DATE, -1);
    }

    public static void setBaseUrl(String baseUrl) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(BASE_URL, baseUrl);
        editor.apply();
    }

    public static String getBaseUrl() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return preferences.getString(BASE_URL, null);
    }

    public static void setUserBelongsToMultipleOrganizations(boolean userBelongsToMultipleOrganizations) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        // Stored as a boolean, although clear removes it through putString. Afterwards,
        // getUserBelongsToMultipleOrganizations reads false again.
        editor.putBoolean(USER_BELONGS_TO_MULTIPLE_ORGANIZATIONS, userBelongsToMultipleOrganizations);
        editor.apply();
    }

    public static boolean getUserBelongsToMultipleOrganizations() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        return preferences.getBoolean(USER_BELONGS_TO_MULTIPLE_ORGANIZATIONS, false);
    }

    /**
     * @param lastLoginDate set last login date
     */
    public static void setLastLoginDate(long lastLoginDate) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong(LAST_LOGIN_DATE, lastLoginDate);
        editor.apply();
    }

    /**
     * @return last login date
     */
    public static long getLastLoginDate() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Returns -1 when nothing has been stored, including after clear.
        return preferences.getLong(LAST_LOGIN_DATE, -1);
    }

    /**
     * @param lastLoginReminderAlertShownDate set last login alert dialog shown date
     */
    public static void setLastLoginReminderAlertShownDate(long lastLoginReminderAlertShownDate) {
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putLong(LAST_LOGIN_REMINDER_ALERT_SHOWN_DATE, lastLoginReminderAlertShownDate);
        editor.apply();
    }

    /**
     * @return last login alert dialog shown date
     */
    public static long getLastLoginReminderAlertShownDate() {
        SharedPreferences preferences = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // Returns -1 before the first alert date is saved and again after clear.
        return preferences.getLong(LAST_LOGIN_REMINDER_ALERT_SHOWN_DATE, -1);
    }

    /**
     * Clears the cached data
     */
    public static void clear() {
        // putString with a null value removes the key. So this also deletes the long and boolean
        // entries even though it uses putString for them, and all the removals apply together in
        // one editor.
        SharedPreferences.Editor editor = sContext.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
        editor.putString(ACCESS_TOKEN_KEY, null);
        editor.putString(ACCESS_TOKEN_SECRET_KEY, null);
        editor.putString(CURRENT_USER_KEY, null);
        editor.putString(CURRENT_USER_NAME, null);
        editor.putString(SELECTED_ORGANIZATION_ID, null);
        editor.putString(SELECTED_ORGANIZATION_NAME, null);
        editor.putString(SELECTED_MACHINE_ID, null);
        editor.putString(SELECTED_MACHINE_NAME, null);
        editor.putString(USER_BELONGS_TO_MULTIPLE_ORGANIZATIONS, null);
        editor.putString(BASE_URL, null);
        editor.putString(LAST_SYNCED_DATE, null);
        editor.putString(LAST_LOGIN_DATE, null);
        editor.putString(LAST_LOGIN_REMINDER_ALERT_SHOWN_DATE, null);
        // FIRST_LOGIN, ANALYTICS_REPORTING_OPT_IN and SELECTED_ENVIRONMENT are not in the list, so
        // those values outlast a clear.
        editor.apply();
    }


}
