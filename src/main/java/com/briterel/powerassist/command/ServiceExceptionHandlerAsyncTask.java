/*
 * Base class for the command tasks. During doInBackground, subclasses store a response in mResult
 * or record an exception through handleException, and onPostExecute then reads those fields. pause
 * and onServiceExceptionHandled form a wait/notify pair on the task's own monitor, so a background
 * thread can block until a retry finishes and reports back.
 */
package com.briterel.powerassist.command;

import android.os.AsyncTask;

import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.exception.PowerAssistResponseException;
import com.briterel.powerassist.listener.OnServiceExceptionHandledListener;
import com.briterel.powerassist.vo.ServiceExceptionVO;

/**
 * Extension of AsyncTask that records service exceptions if they happen and
 * provides base hooks for completing data operations for calls that could throw one.
 *
 * @param <T> The response VO type
 */
public abstract class ServiceExceptionHandlerAsyncTask<T> extends AsyncTask<Void, Integer, Void> implements
        OnServiceExceptionHandledListener {
    /**
     * Set only when the recorded exception is a PowerAssistResponseException, and never cleared
     * for other exception types.
     */
    protected ServiceExceptionVO mServiceException;
    protected Exception mException;
    protected T mResult;
    protected PowerAssistApplication mApplication;

    public ServiceExceptionHandlerAsyncTask(PowerAssistApplication application) {
        mApplication = application;
    }

    public ServiceExceptionHandlerAsyncTask() {
        // Takes the application from the static accessor when none is passed in.
        mApplication = PowerAssistApplication.getApplication();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        // Compares the first progress value with the ServiceExceptionVO action codes. ACTION_RETRY
        // calls onRetry, which runs on the main thread because AsyncTask runs onProgressUpdate
        // there.
        if (progress[0] == ServiceExceptionVO.ACTION_ALERT) {
        }
        else if (progress[0] == ServiceExceptionVO.ACTION_ALERT_AND_REDIRECT) {
        }
        else if (progress[0] == ServiceExceptionVO.ACTION_RETRY) {
            onRetry();
        }
    }

    protected abstract void onRetry();

    protected void handleException(Exception exception) {
        mException = exception;

        if (exception instanceof PowerAssistResponseException) {
            mServiceException = ((PowerAssistResponseException)exception).mServiceExceptionVO;
        }
    }

    /**
     * Blocks the calling thread until onServiceExceptionHandled notifies this task. An interrupt
     * prints the stack trace and returns early.
     */
    protected void pause() {
        try {
            synchronized (this) {
                wait();
            }
        }
        catch (InterruptedException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onServiceExceptionHandled() {
        synchronized (this) {
            notifyAll();
        }
    }
}
