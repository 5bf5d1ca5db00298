package com.wellatec.jdfeedback;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Utilities for use with the feedback library.
 */
public class AppUtils {
    /**
     * Intent action string for starting the feedback screen.
     */
    public static final String ACTION_FEEDBACK = "com.wellatec.jdfeedback.ACTION_FEEDBACK";
    public static final String INTENT_SCREEN_ORIENTATION_PORTRAIT_ONLY = "screenOrientationLockToPortrait";
    public static final String INTENT_SCREEN_ORIENTATION_LANDSCAPE_ONLY = "screenOrientationLockToLandscape";
    /**
     * Placeholder organization ID for when none is set.
     */
    public static final String NO_ORG_ID = "N/A";

    public static final String AG = "Ag";
    public static final String CF = "C&F";

    /**
     * Static private keys
     */
    private static final String PREF_KEY_APPLICATION_NAME = "applicationName";
    private static final String PREF_KEY_APPLICATION_VERSION = "applicationVersion";
    private static final String PREF_KEY_ORGANIZATION_ID = "organizationID";
    private static final String PREF_KEY_DIVISION = "division";
    private static final String PREF_KEY_APPLICATION_EMAIL = "applicationEmail";
    private static final String PREF_KEY_APPLICATION_BCC_EMAIL = "applicationBccEmail";

    /**
     * Set feedback information. This is information necessary to send feedback.
     * Retrieving and setting this information is done internally.
     * Provide this information to the library by calling setFeedbackInfo with one of
     * type of Info along with the information that is available.
     *
     * @param context will probably want to be the main activity. Only used when using SharedPreferences.
     * @param type the type of input to be set.
     * @param input the input in appropriate type.
     */
    public static void setFeedbackInfo(Context context, Info type, String input) {
        // All values live in the app's default shared preferences file, so these keys share a
        // namespace with the host application's own default preferences.
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();

        // For every type, null or "" removes the key instead of storing an empty string, so a
        // later getFeedbackInfo returns null for it.
        switch (type) {
            case APPLICATION_NAME:
                if (TextUtils.isEmpty(input)) {
                    mEditor.remove(PREF_KEY_APPLICATION_NAME);
                } else {
                    mEditor.putString(PREF_KEY_APPLICATION_NAME, input);
                }
                break;
            case APPLICATION_VERSION:
                if (TextUtils.isEmpty(input)) {
                    mEditor.remove(PREF_KEY_APPLICATION_VERSION);
                } else {
                    mEditor.putString(PREF_KEY_APPLICATION_VERSION, input);
                }
                break;
            case ORGANIZATION_ID:
                if (TextUtils.isEmpty(input)) {
                    mEditor.remove(PREF_KEY_ORGANIZATION_ID);
                } else {
                    mEditor.putString(PREF_KEY_ORGANIZATION_ID, input);
                }
                break;
            case DIVISION:
                if (TextUtils.isEmpty(input)) {
                    mEditor.remove(PREF_KEY_DIVISION);
                } else {
                    mEditor.putString(PREF_KEY_DIVISION, input);
                }
                break;
            case APPLICATION_EMAIL:
                if (TextUtils.isEmpty(input)) {
                    mEditor.remove(PREF_KEY_APPLICATION_EMAIL);
                } else {
                    mEditor.putString(PREF_KEY_APPLICATION_EMAIL, input);
                }
                break;
            case APPLICATION_BCC_EMAIL:
                if (TextUtils.isEmpty(input)) {
                    mEditor.remove(PREF_KEY_APPLICATION_BCC_EMAIL);
                } else {
                    mEditor.putString(PREF_KEY_APPLICATION_BCC_EMAIL, input);
                }
                break;
            // Not reached for the current Info values. A null type fails earlier, at the switch,
            // with a NullPointerException.
            default:
                throw new IllegalArgumentException("Invalid Info");
        }
        // apply() writes to disk asynchronously, but the in-memory value is visible to
        // getFeedbackInfo right away.
        mEditor.apply();
    }

    /**
     * Get feedback information. This is information necessary to send feedback.
     * Retrieving and setting this information is done internally.
     * Returns null if no input was set.
     *
     * @param context will probably want to be the main activity. Only used when using SharedPreferences.
     * @param info the type of info to be retrieved.
     * @return the corresponding information
     */
    public static String getFeedbackInfo(Context context, Info info) {
        // Returns null for a key that was never set or was cleared by an empty input. A new Info
        // value needs a case here and in setFeedbackInfo, or it hits the IllegalArgumentException.
        switch (info) {
            case APPLICATION_NAME:
                return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_APPLICATION_NAME, null);
            case APPLICATION_VERSION:
                return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_APPLICATION_VERSION, null);
            case ORGANIZATION_ID:
                return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_ORGANIZATION_ID, null);
            case DIVISION:
                return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_DIVISION, null);
            case APPLICATION_EMAIL:
                return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_APPLICATION_EMAIL, null);
            case APPLICATION_BCC_EMAIL:
                return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_KEY_APPLICATION_BCC_EMAIL, null);
            default:
                throw new IllegalArgumentException("Invalid Info");
        }
    }

    /**
     * Each constant maps to exactly one preference key in setFeedbackInfo and getFeedbackInfo.
     */
    public enum Info {
        APPLICATION_NAME,
        APPLICATION_VERSION,
        ORGANIZATION_ID,
        DIVISION,
        APPLICATION_EMAIL,
        APPLICATION_BCC_EMAIL
    }

    /**
     * @return the build number (version code) of the application.
     */
    public static String getAppBuild() {
        return String.valueOf(com.briterel.powerassist.BuildConfig.VERSION_CODE);
    }

    /**
     * @return the Android release the device runs, e.g. "14".
     */
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return the device's Android ID, or "Unknown" when it has none.
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(deviceId) ? "Unknown" : deviceId;
    }

    /**
     * @return device type that includes model and manufacturer.
     */
    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model name already starts with it. The check is
        // case-sensitive. Manufacturer "acme" with model "X1" gives "Acme X1", and with model
        // "acme X1" it gives "Acme X1". Model "Acme X1" does not match "acme", so it gives "Acme
        // Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Get the current cell carrier the device is connected to.
     *
     * @return the name of the cell carrier.
     */
    public static String getCellCarrier (Context context) {
        TelephonyManager telephonyManager =
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Returns whatever the telephony service reports, with no fallback. The context must be
        // able to supply TELEPHONY_SERVICE.
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * Get the current network information of the device.
     * Remember to add the "READ_PHONE_STATE" permission from the host application.
     *
     * @return network information of the current device. (e.g. LTE, CDMA...etc)
     */
    public static String getNetworkInfo(Context context) {
        String networkType;
        TelephonyManager telephonyManager =
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        int networkTypeVal = telephonyManager.getNetworkType();
        switch(networkTypeVal){
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                networkType = "Unknown";
                break;
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                networkType = "1xRTT";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkType = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkType = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                networkType = "EVDO rev. 0";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                networkType = "EVDO rev. A";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkType = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkType = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkType = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkType = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkType = "HSPA+";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkType = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                networkType = "EVDO rev. B";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkType = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                networkType = "eHRPD";
                break;
            case TelephonyManager.NETWORK_TYPE_IDEN:
                networkType = "iDen";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                networkType = "GSM";
                break;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                networkType = "TD-SCDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                networkType = "IWLAN";
                break;
            case TelephonyManager.NETWORK_TYPE_NR:
                networkType = "5G NR";
                break;
            // Any code not listed here is reported as unknown.
            default:
                networkType = "Unknown";
                break;
        }
        return networkType;
    }

    /**
     * Null or empty input gives "". Only the first character is uppercased and the rest is kept as
     * is, so "acme" becomes "Acme".
     */
    private static String capitalize(String string) {
        if (string == null || string.length() == 0) {
            return "";
        }
        char first = string.charAt(0);
        if (Character.isUpperCase(first)) {
            return string;
        } else {
            return Character.toUpperCase(first) + string.substring(1);
        }
    }
}
