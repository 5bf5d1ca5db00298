package com.briterel.powerassist.app;

import android.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;

import com.briterel.powerassist.domain.JobListType;
import com.briterel.powerassist.ui.AuthorizeActivity;
import com.briterel.powerassist.ui.LoginActivity;
import com.briterel.powerassist.ui.MainActivity;
import com.briterel.powerassist.ui.ResultsActivity;

import java.util.HashSet;
import java.util.Set;

/**
 * Singleton Logic.
 */
public class Logic {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static Logic sInstance = new Logic();
    private Fragment mCurrentDetailFragment;
    /**
     * Registering the same callback twice keeps one entry, and the order of notification is not
     * defined.
     */
    private Set<LogicCallback> mLogicCallbacks = new HashSet<LogicCallback>();
    private String mSelectedJobListItemId;
    private MainActivity mMainActivity;
    private ResultsActivity mResultsActivity;
    private LoginActivity mLoginActivity;
    private AppCompatActivity mCurrentActivity;
    private boolean mTwoPaneMode;
    private boolean mDidPerformInitialFetch;
    private JobListType mJobListType;
    private AuthorizeActivity authorizeActivity;

    public AuthorizeActivity getAuthorizeActivity() {
        return authorizeActivity;
    }

    public void setAuthorizeActivity(AuthorizeActivity authorizeActivity) {
        this.authorizeActivity = authorizeActivity;
    }

    /**
     * @return Singleton instance.
     */
    public static Logic getInstance() {
        return sInstance;
    }

    /**
     * @param currentActivity currentActivity for the application
     */
    public void setCurrentActivity(AppCompatActivity currentActivity) {
        mCurrentActivity = currentActivity;
    }

    /**
     * @return current activity
     */
    public AppCompatActivity getCurrentActivity() {
        return mCurrentActivity;
    }

    /**
     * Register callback to listen for changes.
     *
     * @param logicCallback callback
     */
    public void registerForCallbacks(LogicCallback logicCallback) {
        mLogicCallbacks.add(logicCallback);
    }


    /**
     * Unregister from callback to listen for changes.
     *
     * @param logicCallback callback
     */
    public void unregisterForCallbacks(LogicCallback logicCallback) {
        mLogicCallbacks.remove(logicCallback);
    }

    public MainActivity getMainActivity() {
        return mMainActivity;
    }

    /**
     * Sets the main activity.
     *
     * @param mainActivity main activity
     */
    public void setMainActivity(AppCompatActivity mainActivity) {
        // Throws ClassCastException unless the argument is a MainActivity or null.
        mMainActivity = (MainActivity) mainActivity;
    }

    public ResultsActivity getResultsActivity() {
        return mResultsActivity;
    }

    /**
     * sets the result activity.
     *
     * @param resultsActivity result activity
     */
    public void setResultsActivity(AppCompatActivity resultsActivity) {
        // Throws ClassCastException unless the argument is a ResultsActivity or null.
        mResultsActivity = (ResultsActivity) resultsActivity;
    }

    public LoginActivity getLoginActivity() {
        // Null until a LoginActivity has set itself, e.g. after a process restart.
        return mLoginActivity;
    }

    public void setLoginActivity(LoginActivity mLoginActivity) {
        this.mLoginActivity = mLoginActivity;
    }

    public Fragment getCurrentDetailFragment() {
        return mCurrentDetailFragment;
    }

    public void setCurrentDetailFragment(Fragment currentDetailFragment) {
        mCurrentDetailFragment = currentDetailFragment;
    }

    /**
     * @return true if the sized screen supports displaying the tablet,
     * otherwise false
     */
    public boolean isTabletMode() {
        return mTwoPaneMode;
    }

    /**
     * Sets whether the two-pane (tablet) layout is used.
     *
     * @param value value
     */
    public void setTwoPaneMode(boolean value) {
        mTwoPaneMode = value;
    }

    public String getSelectedJobId() {
        return mSelectedJobListItemId;
    }

    /**
     * Form a selected JobListItem id, with isFromUser flag.
     *
     * @param selectedJobListItemId JobListItem Id
     * @param isFromUser            flag
     */
    public void setSelectedJobListItemId(String selectedJobListItemId, boolean isFromUser) {
        mSelectedJobListItemId = selectedJobListItemId;

        // Callbacks must not register or unregister while this loop runs, because changing a
        // HashSet during iteration throws ConcurrentModificationException.
        for (LogicCallback callback : mLogicCallbacks) {
            callback.onSelectedJobListItemIdChanged(selectedJobListItemId, isFromUser);
        }
    }

    /**
     * Sets the title to the ActionBar.
     *
     * @param title title
     */
    public void setActionBarTitle(String title) {
        // Requires the main activity to be set and to have a support action bar. Unlike
        // setHomeButtonEnabled, there is no null check here.
        getMainActivity().getSupportActionBar().setTitle(title);
    }

    /**
     * Enables or disables the home/up button of the ActionBar.
     *
     * @param enable flag
     */
    public void setHomeButtonEnabled(boolean enable) {
        if (getMainActivity() != null) {
            getMainActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
            getMainActivity().getSupportActionBar().setHomeButtonEnabled(enable);
        }
    }

    /**
     * Clears the stored data on logout.
     */
    public void clear() {
        // Drops every registered callback by swapping in a new set. Activity references, two-pane
        // mode, job list type and the initial fetch flag survive logout.
        mLogicCallbacks = new HashSet<>();
        mCurrentDetailFragment = null;
        mSelectedJobListItemId = null;
    }

    public JobListType getJobListType() {
        return mJobListType;
    }

    /**
     * Set the JobListType.
     *
     * @param jobListType
     */
    public void setJobListType(JobListType jobListType) {
        mJobListType = jobListType;
    }

    public boolean didPerformInitialFetch() {
        return mDidPerformInitialFetch;
    }

    /**
     * Set the DidPerformInitialFetch.
     *
     * @param didPerformInitialFetch
     */
    public void setDidPerformInitialFetch(boolean didPerformInitialFetch) {
        mDidPerformInitialFetch = didPerformInitialFetch;
    }

}
