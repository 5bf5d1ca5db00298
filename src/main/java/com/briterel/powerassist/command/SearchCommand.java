/*
 * Fetches product data for a product and access token in the background, reports it to a listener
 * and logs an analytics event for each outcome. execute starts a SearchTask. Its doInBackground
 * calls the injected SearchApi and stores either the result or, through handleException, the
 * exception. onPostExecute then reads those shared fields on the main thread to pick the listener
 * callback. onRetry repeats the same call with the same product and token through a fresh task.
 */
package com.briterel.powerassist.command;

import com.google.inject.Inject;
import com.briterel.powerassist.listener.OnSearchSuccessListener;
import com.briterel.powerassist.model.AnalyticsEvents;
import com.briterel.powerassist.model.AnalyticsModel;
import com.briterel.powerassist.service.SearchApi;
import com.briterel.powerassist.vo.ProductDataOpVO;

public class SearchCommand {
    /**
     * Injected by Guice and used by every task's doInBackground, so it must be set before execute.
     */
    @Inject
    SearchApi mApi;

    public void execute(OnSearchSuccessListener listener, String product, String accessToken) {
        new SearchTask(listener, product, accessToken).execute();
    }

    private class SearchTask extends ServiceExceptionHandlerAsyncTask<ProductDataOpVO> {
        private final OnSearchSuccessListener mListener;
        private final String mProduct;
        private final String mAccessToken;

        private SearchTask(OnSearchSuccessListener listener, String product, String accessToken) {
            mListener = listener;
            mProduct = product;
            mAccessToken = accessToken;
        }

        @Override
        protected void onRetry() {
            // Writes the retry's result back into this task's mResult and mException and wakes any
            // thread waiting in pause(). A success clears the earlier exception.
            OnSearchSuccessListener listener = new OnSearchSuccessListener() {
                @Override
                public void handleError(Exception exception) {
                    mException = exception;
                    onServiceExceptionHandled();
                }

                @Override
                public void onSearchSuccess(ProductDataOpVO object) {
                    mResult = object;
                    mException = null;
                    onServiceExceptionHandled();
                }
            };

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Thread.currentThread().setName("SearchTaskRetry");
                    // Passes the original token again; execute builds a new SearchTask rather than
                    // rerunning this one.
                    SearchCommand.this.execute(listener, mProduct, mAccessToken);
                }
            }).start();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Thread.currentThread().setName("SearchTask");

            try {
                mResult = mApi.getProductDataNew(mProduct, mAccessToken);
            }
            catch (Exception exception) {
                // Records the exception so that onPostExecute reports failure; a
                // PowerAssistResponseException also fills mServiceException.
                handleException(exception);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The analytics event is sent before the listener runs, labelled with the product and
            // with FAIL or SUCCESS.
            if (mException != null) {
                AnalyticsModel.sendAnalyticEvent("Service Call", "Get Product Info", mProduct, AnalyticsEvents.FAIL);
                mListener.handleError(mException);
            }
            else {
                AnalyticsModel.sendAnalyticEvent("Service Call", "Get Product Info", mProduct, AnalyticsEvents.SUCCESS);
                mListener.onSearchSuccess(mResult);
            }
        }

    }
}
