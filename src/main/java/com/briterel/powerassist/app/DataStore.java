/*
 * Keeps the machine list derived from schedules and the organization list in step with the
 * backend, as a single instance that registers itself as the ApiService callback when created. A
 * sync first posts any untransmitted change sets one at a time in date order, then requests jobs
 * and schedules together. The jobs response is only cached, while the schedules response is cached
 * and parsed into the machine list. mDataStoreState gates new syncs, and outcomes end either in
 * parseScheduleJson, which sets IDLE, or in a direct reset to IDLE. Listeners hear results through
 * the two callback sets, and network activity is announced with local broadcasts.
 */
package com.briterel.powerassist.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.briterel.powerassist.domain.api.Machine;
import com.briterel.powerassist.domain.api.Organization;
import com.briterel.powerassist.domain.api.OrganizationRoot;
import com.briterel.powerassist.domain.api.Schedule;
import com.briterel.powerassist.domain.api.SchedulesRoot;
import com.briterel.powerassist.domain.ui.UIChangeSet;
import com.briterel.powerassist.service.ApiService;
import com.briterel.powerassist.service.ApiServiceCallback;
import com.briterel.powerassist.service.LocalCacheService;
import com.briterel.powerassist.util.LogUtils;
import com.briterel.powerassist.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The DataStore responsible for fetching, parsing and readying data provided by the backend.
 */
public class DataStore implements ApiServiceCallback {

    /**
     * Created eagerly when the class loads, so the constructor runs on first use of DataStore and
     * needs the application context already available.
     */
    private static final DataStore sInstance = new DataStore();

    /**
     * HashSets, so registering the same listener twice keeps one entry, and notification order is
     * unspecified.
     */
    private Set<DataStoreJobCallback> mDataStoreJobCallbacks = new HashSet<>();
    private Set<DataStoreOrganizationCallback> mDataStoreOrganizationCallbacks = new HashSet<>();

    /**
     * Set to IDLE in the constructor; fetchRemoteJobsData starts a network sync only from IDLE.
     */
    private DataStoreState mDataStoreState = DataStoreState.UNKNOWN;
    /**
     * Its getShouldShowAlertDialog decides whether failures show an alert or only log.
     */
    private DataStoreSyncTrigger mDataStoreSyncTrigger = DataStoreSyncTrigger.UNKNOWN;

    private List<Schedule> mTmpSchedules = new ArrayList<>();
    private List<Machine> mScheduledMachines = new ArrayList<>();
    private List<Organization> mOrganizations = new ArrayList<>();

    private boolean mDidParseJobs = false;
    private boolean mDidParseSchedules = false;

    /**
     * Change sets still to post, oldest first by DateComparator. The head is the one in flight and
     * is removed only on success.
     */
    private List<UIChangeSet> mChangeSetQueue = new ArrayList<>();

    private DataStore() {
        ApiService.getInstance().setApiServiceCallback(this);

        mDataStoreState = DataStoreState.IDLE;

        LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Re-sends onJobListParsed with the data already held, so listeners redraw for the
                // new machine without any request.
                for (DataStoreJobCallback dataStoreJobCallback : mDataStoreJobCallbacks) {
                    dataStoreJobCallback.onJobListParsed();
                }
            }
        }, new IntentFilter(Constants.LOCAL_BROADCAST_SELECTED_MACHINE_CHANGED));

        LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Syncs only if more than TIME_INTERVAL_BACKGROUND_SYNC ms have passed since the
                // last sync: 400000 ms since then starts one, 100000 ms does not.
                if (System.currentTimeMillis() - SharedPreferencesUtils.getLastSyncedDate() > Constants.TIME_INTERVAL_BACKGROUND_SYNC) {
                    LogUtils.logInfo("Auto sync triggered by reachability change.");
                    fetchRemoteJobsData(DataStoreSyncTrigger.CONNECTIVITY_MANAGER);
                } else {
                    LogUtils.logInfo("Skipping reachability sync: Job data is recent enough.");
                }
            }
        }, new IntentFilter(Constants.LOCAL_BROADCAST_NETWORK_AVAILABLE));

        LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Cleared in place, so lists already handed out by the getters empty as well until
                // the next fetch refills them.
                mScheduledMachines.clear();
                mOrganizations.clear();
            }
        }, new IntentFilter(Constants.LOCAL_BROADCAST_SELECTED_ORGANIZATION_CHANGED));

    }

    public static final int JOB_SECTION_INDEX_RUNNING = 0;
    public static final int JOB_SECTION_INDEX_COMPLETED = 1;

    public static DataStore getInstance() {
        return sInstance;
    }

    public DataStoreSyncTrigger getDataStoreSyncTrigger() {
        return mDataStoreSyncTrigger;
    }

    /**
     * Returns the live list, not a copy. parseScheduleJson refills it in place, while clear()
     * replaces it, after which earlier references no longer change.
     */
    public List<Machine> getScheduledMachines() {
        return mScheduledMachines;
    }

    public List<Organization> getOrganizations() {
        return mOrganizations;
    }

    public void registerForJobCallbacks(DataStoreJobCallback dataStoreJobCallback) {
        mDataStoreJobCallbacks.add(dataStoreJobCallback);
    }

    public void unregisterForJobCallbacks(DataStoreJobCallback dataStoreJobCallback) {
        mDataStoreJobCallbacks.remove(dataStoreJobCallback);
    }

    public void registerForOrganizationCallbacks(DataStoreOrganizationCallback dataStoreOrganizationCallback) {
        mDataStoreOrganizationCallbacks.add(dataStoreOrganizationCallback);
    }

    public void unregisterForOrganizationCallbacks(DataStoreOrganizationCallback dataStoreOrganizationCallback) {
        mDataStoreOrganizationCallbacks.remove(dataStoreOrganizationCallback);
    }

    /**
     * With APP_START and existing cache files, the cache is loaded whatever the state and nothing
     * is requested. Any other trigger starts a sync only from IDLE; a call made while a sync or
     * cache load runs is dropped, not queued.
     */
    public void fetchRemoteJobsData(DataStoreSyncTrigger type) {
        // On app start, use the cached responses if there are any
        if (LocalCacheService.cachedResponsesExists() && type == DataStoreSyncTrigger.APP_START) {
            mDataStoreSyncTrigger = type;
            fetchLocaleJobsData();
        } else if (mDataStoreState == DataStoreState.IDLE) {
            // Proceed only if IDLE
            mDataStoreSyncTrigger = type;

            // Send pending change sets first; the remote requests follow once they are transmitted
            if (LocalCacheService.checkForNotTransmittedChangeSets()) {
                sendAllNotTransmittedChangeSets();
            } else {
                startRemoteRequests();
            }
        }
    }

    /**
     * Both requests go out together for the stored organization. The end of the sync is driven by
     * the schedules response, since onJobsFetched only caches.
     */
    private void startRemoteRequests() {
        mDataStoreState = DataStoreState.SYNC_IN_PROGRESS;

        // Notify of network activity
        LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_NETWORK_ACTIVITY_STARTED));

        ApiService.getInstance().fetchAllJobsForCurrentOrganizationAndSpecificTimeInterval(SharedPreferencesUtils.getSelectedOrganizationId());
        ApiService.getInstance().fetchAllSchedulesForCurrentOrganizationExcludedOlderThan24Hours(SharedPreferencesUtils.getSelectedOrganizationId());
    }

    /**
     * Needs both cache files, yet only the schedules JSON is parsed; the jobs cache is only
     * checked for presence. Without both files the state returns to IDLE directly.
     */
    private void fetchLocaleJobsData() {
        mDataStoreState = DataStoreState.LOADING_FROM_LOCAL_CACHE;

        String jobCache = LocalCacheService.readJsonFromFile(Constants.getFileNameCachedJobs());
        String schedulesCache = LocalCacheService.readJsonFromFile(Constants.getFileNameCachedSchedules());

        if (jobCache != null && schedulesCache != null) {
            parseScheduleJson(schedulesCache);
        } else {
            mDataStoreState = DataStoreState.IDLE;
        }
    }

    /**
     * Runs regardless of mDataStoreState, so it can overlap a job sync; the organization callbacks
     * report the result.
     */
    public void fetchRemoteOrganizations() {
        // Notify of network activity
        LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_NETWORK_ACTIVITY_STARTED));

        ApiService.getInstance().fetchAllOrganizations();
    }

    public void updateWorkAssignment(UIChangeSet changeSet) {
        // Stored first, so if no sync can start now, the change set stays on disk and a later sync
        // sends it.
        LocalCacheService.addChangeSet(changeSet);

        fetchRemoteJobsData(DataStoreSyncTrigger.STATUS_CHANGE);
    }

    private void sendAllNotTransmittedChangeSets() {
        mDataStoreState = DataStoreState.SYNC_IN_PROGRESS;

        // Notify of network activity
        LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_NETWORK_ACTIVITY_STARTED));

        ArrayList<UIChangeSet> sets = new ArrayList<>(LocalCacheService.readChangeSetsFromJsonFile());
        Collections.sort(sets, new UIChangeSet.DateComparator());

        mChangeSetQueue = sets;

        sendNextChangeSet();
    }

    /**
     * Posts the head without removing it; onStatusUpdateSuccess removes it once the server accepts
     * it, so only one post is in flight. An empty queue posts nothing.
     */
    private void sendNextChangeSet() {
        if (mChangeSetQueue.size() > 0) {
            UIChangeSet changeSet = mChangeSetQueue.get(0);
            ApiService.getInstance().postWorkAssignmentChangeSet(changeSet);
        }
    }

    @Override
    public void onOrganizationsFetched(String response) {
        Gson gson = new Gson();
        OrganizationRoot rootOrganization = gson.fromJson(response, OrganizationRoot.class);

        mOrganizations.clear();
        for (Organization organization : rootOrganization.getValues()) {
            // Only organizations the user is a member of are kept; with two or more kept, the
            // multiple-organizations flag is stored as true.
            if (organization.isMember()) {
                mOrganizations.add(organization);
            }
        }

        SharedPreferencesUtils.setUserBelongsToMultipleOrganizations(mOrganizations.size() > 1);

        for (DataStoreOrganizationCallback dataStoreOrganizationCallback : mDataStoreOrganizationCallbacks) {
            dataStoreOrganizationCallback.onOrganizationListParsed();
        }
    }

    @Override
    public void onOrganizationsFail(VolleyError volleyError) {
        // The trigger chooses between an alert and a log line. The error text is logged only when
        // the alert is skipped and a message exists.
        if (mDataStoreSyncTrigger.getShouldShowAlertDialog()) {
            Workflow.showCannotGetJobsAlert();
        } else if (volleyError != null && volleyError.getLocalizedMessage() != null) {
            Log.e(DataStore.class.getSimpleName(), volleyError.getLocalizedMessage());
        }

        for (DataStoreOrganizationCallback dataStoreOrganizationCallback : mDataStoreOrganizationCallbacks) {
            dataStoreOrganizationCallback.onOrganizationFailed();
        }

        // A job sync running meanwhile keeps its state and its network activity.
        if (!mDataStoreState.isRunningState()) {
            mDataStoreState = DataStoreState.IDLE;

            // Notify that network activity has stopped
            LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_NETWORK_ACTIVITY_STOPPED));
        }
    }

    @Override
    public void onJobsFetched(String response) {
        // Only cached here; ending the sync and notifying listeners happen on the schedules path.
        LocalCacheService.writeJsonToFile(response, Constants.getFileNameCachedJobs());
    }

    @Override
    public void onJobsFail(int errorCode) {
        // Notify job callback listeners of the error
        for (DataStoreJobCallback dataStoreJobCallback : mDataStoreJobCallbacks) {
            dataStoreJobCallback.onJobListFailed(errorCode);
        }

        // With a cached jobs file, the sync rolls back to the cached responses rather than becoming
        // IDLE at once. That also makes onSchedulesFetched drop a later schedules response.
        if (LocalCacheService.readJsonFromFile(Constants.getFileNameCachedJobs()) != null) {
            mDataStoreState = DataStoreState.ROLLBACK_IN_PROGRESS;
            fetchLocaleJobsData();
        } else {
            mDataStoreState = DataStoreState.IDLE;

            // Notify that network activity has stopped
            LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_NETWORK_ACTIVITY_STOPPED));
        }
    }

    @Override
    public void onSchedulesFetched(String response) {
        // Drops the response unless a network sync is running, for example after onJobsFail has
        // switched to ROLLBACK_IN_PROGRESS. A late schedules reply then neither overwrites the
        // cache nor gets parsed.
        if (mDataStoreState != DataStoreState.SYNC_IN_PROGRESS) {
            return;
        }

        // Cached before parsing, so an app start or a later failure can fall back to this
        // response.
        LocalCacheService.writeJsonToFile(response, Constants.getFileNameCachedSchedules());

        parseScheduleJson(response);
    }

    @Override
    public void onSchedulesFail(int errorCode) {
        if (mDataStoreSyncTrigger.getShouldShowAlertDialog()) {
            Workflow.showCannotGetJobsAlert();
        } else {
            Log.e(DataStore.class.getSimpleName(), "ERROR on fetching schedules with code: " + errorCode);
        }

        // Notify job callback listeners of the error
        for (DataStoreJobCallback dataStoreJobCallback : mDataStoreJobCallbacks) {
            dataStoreJobCallback.onJobListFailed(errorCode);
        }

        // Falls back to the last cached schedules, and parseScheduleJson then ends the sync.
        // Listeners can therefore get onJobListFailed followed by onJobListParsed.
        String schedulesCache = LocalCacheService.readJsonFromFile(Constants.getFileNameCachedSchedules());
        if (schedulesCache != null) {
            parseScheduleJson(schedulesCache);
        } else {
            mDataStoreState = DataStoreState.IDLE;

            // Notify that network activity has stopped
            LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_NETWORK_ACTIVITY_STOPPED));
        }
    }

    @Override
    public void onStatusUpdateSuccess(UIChangeSet changeSet) {

        // With three queued change sets, each success marks and pops the head and posts the next.
        // After the third, the stored list is cleared if none remain untransmitted, and the jobs
        // and schedules requests start.
        LocalCacheService.markChangeSetAsTransmitted(changeSet);

        if (mChangeSetQueue.size() > 0) {
            mChangeSetQueue.remove(0);
        }

        if (mChangeSetQueue.size() > 0) {
            sendNextChangeSet();
        } else {
            // Clear the stored change sets once all of them are transmitted
            if (!LocalCacheService.checkForNotTransmittedChangeSets()) {
                LocalCacheService.clearChangeSetList();
            }

            startRemoteRequests();
        }
    }

    @Override
    public void onStatusUpdateFail(UIChangeSet changeSet, VolleyError volleyError) {
        if (volleyError != null && volleyError.getLocalizedMessage() != null) {
            Log.e(DataStore.class.getSimpleName(), volleyError.getLocalizedMessage());
        }

        // The rest of the queue is dropped without being marked transmitted, so those change sets
        // stay unmarked in the stored list.
        mChangeSetQueue.clear();

        fetchLocaleJobsData();

        // Notify that network activity has stopped
        LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_NETWORK_ACTIVITY_STOPPED));
    }

    private void parseScheduleJson(String schedulesJson) {
        // Starts from an empty root so a JSON error yields no schedules rather than stale ones.
        // Gson returns null for empty input, hence the null check below.
        SchedulesRoot rootSchedule = new SchedulesRoot();

        try {
            Gson gson = new Gson();
            rootSchedule = gson.fromJson(schedulesJson, SchedulesRoot.class);
        } catch (JsonSyntaxException | IllegalStateException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            LogUtils.logError("Cannot parse JSON: " + e.getLocalizedMessage());
        }

        // With no parsed events the machine list becomes empty, yet listeners are still told the
        // list was parsed.
        mTmpSchedules = rootSchedule != null && rootSchedule.getScheduleEvents() != null ? rootSchedule.getScheduleEvents() : new ArrayList<Schedule>();

        mDidParseSchedules = true;

        // Filled in place, as getScheduledMachines returns the live list.
        mScheduledMachines.clear();
        for (Schedule schedule : mTmpSchedules) {
            // One entry per schedule in schedule order, so a machine with two schedules appears
            // twice.
            mScheduledMachines.add(schedule.getMachine());
        }

        // IDLE is set before listeners are notified, so a listener calling fetchRemoteJobsData
        // from onJobListParsed can start a new sync.
        mDataStoreState = DataStoreState.IDLE;

        for (DataStoreJobCallback dataStoreJobCallback : mDataStoreJobCallbacks) {
            dataStoreJobCallback.onJobListParsed();
        }

        // Notify that network activity has stopped
        LocalBroadcastManager.getInstance(PowerAssistApplication.getContext()).sendBroadcast(new Intent(Constants.LOCAL_BROADCAST_NETWORK_ACTIVITY_STOPPED));
    }

    /**
     * Replaces rather than clears the lists and callback sets. All listeners are dropped, and
     * earlier list references keep their old contents. The change set queue and the sync trigger
     * are left as they are.
     */
    public void clear() {
        mDataStoreJobCallbacks = new HashSet<>();
        mDataStoreOrganizationCallbacks = new HashSet<>();
        mDataStoreState = DataStoreState.IDLE;

        mTmpSchedules = new ArrayList<>();
        mScheduledMachines = new ArrayList<>();
        mOrganizations = new ArrayList<>();
    }
}
