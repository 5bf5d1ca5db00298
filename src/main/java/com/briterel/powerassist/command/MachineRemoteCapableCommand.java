/*
 * Fetches machine remote-capability data for a product off the main thread and reports it to a
 * listener. execute starts a MachineRemoteCapableTask: its doInBackground calls the injected API,
 * and its onPostExecute hands the listener either the stored exception or the result. The task
 * keeps its outcome in the mResult and mException fields it inherits from
 * ServiceExceptionHandlerAsyncTask, and onRetry reuses those same fields for a second fetch.
 */
package com.briterel.powerassist.command;

import com.google.inject.Inject;
import com.briterel.powerassist.listener.OnMachineRemoteCapableSuccessListener;
import com.briterel.powerassist.service.MachineRemoteCapableApi;
import com.briterel.powerassist.vo.MachineRemoteAccessibleVO;

public class MachineRemoteCapableCommand {
    /**
     * Set by Guice injection, and it must be in place before execute because doInBackground calls
     * it directly.
     */
    @Inject
    MachineRemoteCapableApi mApi;

    /**
     * Each call builds a new task, since an AsyncTask instance can be executed only once.
     */
    public void execute(OnMachineRemoteCapableSuccessListener listener, String product) {
        new MachineRemoteCapableTask(listener, product).execute();
    }

    private class MachineRemoteCapableTask extends ServiceExceptionHandlerAsyncTask<MachineRemoteAccessibleVO> {
        private final OnMachineRemoteCapableSuccessListener mListener;
        private final String mProduct;

        public MachineRemoteCapableTask(OnMachineRemoteCapableSuccessListener listener, String product) {
            mListener = listener;
            mProduct = product;
        }

        @Override
        protected void onRetry() {
            // Copies the retry's outcome into this task's fields and calls
            // onServiceExceptionHandled to wake any thread blocked in pause(). A success also
            // clears the earlier exception, so a later onPostExecute reports success.
            OnMachineRemoteCapableSuccessListener listener = new OnMachineRemoteCapableSuccessListener() {
                @Override
                public void handleError(Exception exception) {
                    mException = exception;
                    onServiceExceptionHandled();
                }

                @Override
                public void onMachineRemoteCapableSuccess(MachineRemoteAccessibleVO object) {
                    mResult = object;
                    mException = null;
                    onServiceExceptionHandled();
                }
            };

            // Runs the outer execute on a new thread, which starts a second, independent task for
            // the same product.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("ControllerSoftwareUpdateTaskRetry");
                    MachineRemoteCapableCommand.this.execute(listener, mProduct);
                }
            }).start();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Thread.currentThread().setName("ControllerSoftwareUpdateTask");

            try {
                mResult = mApi.getMachineRemoteCapableData(mProduct);
            }
            catch (Exception exception) {
                handleException(exception);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The exception takes priority: if one was recorded the listener gets handleError,
            // otherwise it gets the success callback with mResult.
            if (mException != null) {
                mListener.handleError(mException);
            }
            else {
                mListener.onMachineRemoteCapableSuccess(mResult);
            }
        }
    }
}
