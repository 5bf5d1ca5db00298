/*
 * Gathers app-wide fixed values: request and response field names, work assignment status strings,
 * local broadcast actions, cache file names and timing limits. The URL helpers all start from
 * getBaseUrl and append path segments plus a count matrix parameter, logging each result.
 * initializeConstants fills the mutable display and tracking fields, and it must run with a live
 * activity before anything reads them. Until then those fields hold Java defaults of 0.0 and null.
 */
package com.briterel.powerassist.app;

import android.graphics.Point;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import com.wellatec.jdservices.model.JDAuthApiModel;
import environment.Environment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.briterel.powerassist.util.LogUtils;
import com.briterel.powerassist.util.SharedPreferencesUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Represents a set of generic constants.
 */
public class Constants {

    public static final String DEFAULT_OPERATION_TYPE = "SEEDING";

    public static final String DEFAULT_CROP_IMAGE = "icon_crop_generic";

    public static final String DEFAULT_TRACTOR_NAME = "genericTractorRowCrop";

    public static final String DEFAULT_IMPLEMENT_IMAGE = "generic_ag_implement_non_wellatec";

    // Dealer Locator URLs
    public static final String DEALER_LOCATOR_URL = "http://dealerlocator.wellatec.com/servlet/";

    public static final String MY_JOHN_WELLATEC_URL = "http://www.myjohndeere.com";

    // Time interval of 5 minutes for automatic connected background sync
    public static final long TIME_INTERVAL_BACKGROUND_SYNC = 300000; // 60.0 [s] * 5

    // Maximum number of days before the current date that is being used to exclude completed work assignments older than
    public static final int SYNCHRONIZATION_EXCLUDE_COMPLETED_OLDER_DAYS = 1;

    public static final Environment DEFAULT_ENVIRONMENT = Environment.PROD;

    public static final String POST_STATUS_PARAM_STATUS = "status";
    public static final String POST_STATUS_PARAM_DATE = "recordedAt";
    public static final String POST_STATUS_PARAM_SOURCE = "source";
    public static final String POST_STATUS_PARAM_SOURCE_GUID = "sourceGuid";

    public static final String SERVER_PARAM_SCHEDULES_WORK_ASSIGNMENTS = "workAssignments";
    public static final String SERVER_PARAM_SCHEDULES = "schedule";
    public static final String SERVER_PARAM_JOBS = "jobs";
    public static final String SERVER_PARAM_ORGANIZATIONS = "organizations";
    /**
     * The server's status strings differ from the local names: planned is NOT_STARTED, started is
     * IN_PROGRESS and suspended is PAUSED. Compare statuses against these values, not against the
     * field names.
     */
    public static final String WORK_ASSIGNMENT_STATUS_COMPLETED = "COMPLETED";
    public static final String WORK_ASSIGNMENT_STATUS_PLANNED = "NOT_STARTED";
    public static final String WORK_ASSIGNMENT_STATUS_STARTED = "IN_PROGRESS";
    public static final String WORK_ASSIGNMENT_STATUS_SUSPENDED = "PAUSED";
    public static final String SERVER_PARAM_STATUS_CHANGE = "statusChange";
    public static final String SERVER_PARAM_COUNT = "count";
    /**
     * Page size sent as the count matrix parameter, which appears as ;count=100 in the list URLs
     * below.
     */
    public static final int SERVER_PARAM_COUNT_VALUE = 100;

    // Display
    public static double DISPLAY_HEIGHT;
    public static double DISPLAY_WIDTH;

    /**
     * Set only when the asset properties file loads; otherwise it stays null.
     */
    public static String GOOGLE_ANALYTICS_TRACKING_CODE;

    public static final int LOGIN_REQUEST_CODE = 1001; // Request code for the login intent
    public static final int LOGIN_VALIDITY_IN_DAYS = 365; // The number of days during which the user is logged in.
    public static final int LOGIN_VALIDITY_REMINDER_IN_DAYS = 10; // The number of days before the login validity expires

    // Posting status change related constants
    public static final String POST_STATUS_VALUE_SOURCE = "MY_JOBS_MOBILE";

    public static final String KEY_OBJECT_OPERATION_OPERATION_TYPE = "type";

    // MultiPolygon
    public static final String VALUE_OBJECT_MULTIPOLYGON_EXTERIOR = "exterior";

    /**
     * Base names only; the getFileNameCached methods add the json extension, giving for example
     * cached_jobs.json.
     */
    private static final String FILE_NAME_PERSISTENCE_CACHED_JOBS = "cached_jobs";
    private static final String FILE_NAME_PERSISTENCE_CACHED_SCHEDULES = "cached_schedules";
    private static final String FILE_NAME_PERSISTENCE_CHANGE_SET = "changeset_jobs";

    public static final String FILE_EXTENSION_JSON = "json";

    // User Guide
    public static final String FILE_NAME_EULA = "eula.html";
    public static final String FILE_NAME_IMPRINT = "imprint.html";
    public static final String FILE_NAME_THIRD_PARTY_SOFTWARE_NOTICES = "software_notice.html";

    // Fonts Settings
    public static final String FONT_LIST_EMPTY = "permanent_marker.ttf";

    // Local broadcast actions
    public static final String LOCAL_BROADCAST_CURRENT_USER_CHANGED = "local_broadcast_current_user_changed";
    public static final String LOCAL_BROADCAST_FETCHED_JOB_LIST_BEGIN = "local_broadcast_fetch_job_list_begin";
    public static final String LOCAL_BROADCAST_NETWORK_ACTIVITY_STARTED = "local_broadcast_network_activity_started";
    public static final String LOCAL_BROADCAST_NETWORK_ACTIVITY_STOPPED = "local_broadcast_network_activity_stopped";
    public static final String LOCAL_BROADCAST_NETWORK_AVAILABLE = "local_broadcast_network_connection_available";
    public static final String LOCAL_BROADCAST_NETWORK_UNAVAILABLE = "local_broadcast_network_connection_unavailable";
    public static final String LOCAL_BROADCAST_SELECTED_MACHINE_CHANGED = "local_broadcast_selected_machine_changed";
    public static final String LOCAL_BROADCAST_SELECTED_ORGANIZATION_CHANGED = "local_broadcast_selected_organization_changed";
    public static final String LOCAL_VISIBLE = "local_visible";

    public static final String TRACKING_CODE_DEVELOP = "";
    public static final String LOGGER = "com.wellatec.myjobs";
    public static final String TAG_JOB_LIST_MY_JOBS = "fragment-my-jobs";
    public static final String TAG_JOB_LIST_ALL_JOBS = "fragment-all-jobs";

    public static final int OAUTH_REQUEST = 5238;

    /**
     * Prefers the catalog URL held by JDAuthApiModel and falls back to the one stored in shared
     * preferences when that is null. One trailing slash is removed so the helpers can join
     * segments with '/': base/ becomes base, and base// becomes base/. Returns null when both
     * sources are null.
     */
    public static String getBaseUrl() {
        String catalogUrl = JDAuthApiModel.API_CATALOG_URL;

        if (catalogUrl == null) {
            catalogUrl = SharedPreferencesUtils.getBaseUrl();
        }

        // Remove a trailing "/"
        if (catalogUrl != null) {
            if (catalogUrl.endsWith("/")) {
                int endIndex = catalogUrl.length() - 1;
                catalogUrl = catalogUrl.substring(0, endIndex);
            }
        }
        return catalogUrl;
    }

    private static String getCountParam() {
        return String.format("%s=%d", SERVER_PARAM_COUNT, SERVER_PARAM_COUNT_VALUE);
    }

    /**
     * With base B this yields B/organizations;count=100.
     */
    public static String getOrganizationsUrl() {
        String urlString = String.format("%s/%s;%s", getBaseUrl(), SERVER_PARAM_ORGANIZATIONS, getCountParam());
        LogUtils.logInfo("Organizations URL: " + urlString);
        return urlString;
    }

    /**
     * Path only, with no query string; the public overload appends the query. Organization 42
     * gives B/organizations/42/jobs;count=100.
     */
    private static String getJobsUrlForOrganization(String organizationId) {
        String urlString = String.format("%s/%s/%s/%s;%s", getBaseUrl(), SERVER_PARAM_ORGANIZATIONS, organizationId, SERVER_PARAM_JOBS, getCountParam());
        LogUtils.logInfo("Jobs URL: " + urlString);
        return urlString;
    }

    /**
     * Appends excludeCompletedOlder and aggregate=true as query parameters after the matrix
     * parameter, giving B/organizations/42/jobs;count=100?excludeCompletedOlder=X&aggregate=true.
     * The argument is inserted as given, and the URL is logged both here and by the private
     * overload.
     */
    public static String getJobsUrlForOrganization(String organizationId, String excludeCompletedOlderThan) {
        String urlString = getJobsUrlForOrganization(organizationId) + "?excludeCompletedOlder=" + excludeCompletedOlderThan + "&" + "aggregate=true";
        LogUtils.logInfo("Jobs URL: " + urlString);
        return urlString;
    }

    private static String getSchedulesUrlForOrganization(String organizationId) {
        String schedulesUrl = String.format("%s/%s/%s/%s;%s", getBaseUrl(), SERVER_PARAM_ORGANIZATIONS, organizationId, SERVER_PARAM_SCHEDULES, getCountParam());
        LogUtils.logInfo("Schedule URL: " + schedulesUrl);
        return schedulesUrl;
    }

    /**
     * Same shape as the jobs URL but with the schedule segment and no aggregate parameter.
     */
    public static String getSchedulesUrlForOrganization(String organizationId, String excludeCompletedOlderThan) {
        String urlString = getSchedulesUrlForOrganization(organizationId) + "?excludeCompletedOlder=" + excludeCompletedOlderThan;
        LogUtils.logInfo("Schedule URL: " + urlString);
        return urlString;
    }

    /**
     * Status-change endpoints take no count parameter; job 7 gives B/jobs/7/statusChange.
     */
    public static String getJobStatusChangeUrlWithId(String jobId) {
        String jobStatusChangeUrl = String.format("%s/%s/%s/%s", getBaseUrl(), SERVER_PARAM_JOBS, jobId, "statusChange");
        LogUtils.logInfo("Status URL: " + jobStatusChangeUrl);
        return jobStatusChangeUrl;
    }

    /**
     * Same pattern under workAssignments; assignment 9 gives B/workAssignments/9/statusChange.
     */
    public static String getWorkAssignmentStatusChangeUrlWithId(String workAssignmentId) {
        String workAssignmentStatusChangeUrl = String.format("%s/%s/%s/%s", getBaseUrl(), SERVER_PARAM_SCHEDULES_WORK_ASSIGNMENTS, workAssignmentId, "statusChange");
        LogUtils.logInfo("Status URL: " + workAssignmentStatusChangeUrl);
        return workAssignmentStatusChangeUrl;
    }

    /**
     * DataStore passes these names to LocalCacheService to read and write the cached responses and
     * change sets.
     */
    public static String getFileNameCachedJobs() {
        return String.format("%s.%s", FILE_NAME_PERSISTENCE_CACHED_JOBS, FILE_EXTENSION_JSON);
    }

    public static String getFileNameCachedSchedules() {
        return String.format("%s.%s", FILE_NAME_PERSISTENCE_CACHED_SCHEDULES, FILE_EXTENSION_JSON);
    }

    public static String getFileNameCachedChangeSets() {
        return String.format("%s.%s", FILE_NAME_PERSISTENCE_CHANGE_SET, FILE_EXTENSION_JSON);
    }

    /**
     * Records the default display's size in pixels and opens the asset named properties. It must
     * be called with an attached activity, since it goes through that activity's window manager.
     */
    public static void initializeConstants(AppCompatActivity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);
        DISPLAY_WIDTH = size.x;
        DISPLAY_HEIGHT = size.y;

        Properties properties = null;

        // try-with-resources closes the asset stream on both paths. An IOException is recorded to
        // Crashlytics and leaves properties null.
        try (InputStream inputStream = PowerAssistApplication.getContext().getAssets().open("properties")) {

            properties = new Properties();
            properties.load(inputStream);

            System.out.println("The properties are now loaded");
            System.out.println("properties: " + properties);
        } catch (IOException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            System.err.println("Failed to open microlog property file");
        }

        // The loaded properties act only as a flag: their content is not read. The tracking code
        // is set to TRACKING_CODE_DEVELOP only when loading succeeded.
        if (properties != null) {
            GOOGLE_ANALYTICS_TRACKING_CODE = TRACKING_CODE_DEVELOP;
        }
    }
}
