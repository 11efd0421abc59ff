/*
 * Runs a caller's loading callback on a background thread with Android's AsyncTask, then passes
 * the result it filled to a result callback on the main thread. Each addAsyncTask call builds a
 * new task, stores both callbacks in it and starts it on the shared thread-pool executor, so
 * requests may overlap. The two callbacks share only one AsyncRequestResult, whose arg field takes
 * the first string argument.
 */
package com.taldarel.frame.controller;

import android.os.AsyncTask;

import org.json.JSONObject;

public class AsyncRequsetFactory {


    /**
     * Mutable holder filled by the loading callback; errorMsg and errorId start as empty strings,
     * so callers that test them with TextUtils.isEmpty treat an untouched result as success.
     */
    public static class AsyncRequestResult {
        public Object obj;
        public JSONObject json;
        public Object error;
        public String errorMsg = "";
        public String errorId = "";
        public String arg;
    }

    public interface ILoadingCallback {
        void load(AsyncRequestResult result);
    }

    public interface IResultCallback {
        void resultCallback(AsyncRequestResult result);
    }

    private AsyncRequsetFactory() {
    }

    public static final AsyncRequsetFactory getNewInstance() {
        return new AsyncRequsetFactory();
    }

    public final void addAsyncTask(ILoadingCallback loadCallback,
                                   IResultCallback resCallback, String... params) {
        new AsyncRequestTask().execute(loadCallback, resCallback, params);
    }

    public final void addAsyncTask(ILoadingCallback proCallback,
                                   IResultCallback resCallback) {
        // Resolves to the two-argument execute, which passes a single empty string, so result.arg
        // becomes "" rather than null.
        new AsyncRequestTask().execute(proCallback, resCallback);
    }

    private class AsyncRequestTask extends
            AsyncTask<String, Integer, AsyncRequestResult> {

        private ILoadingCallback onLoadingCallback;
        private IResultCallback resultCallback;

        protected AsyncRequestResult doInBackground(String... params) {
            AsyncRequestResult result = new AsyncRequestResult();
            if (params != null) {
                // Reads only the first element, so a non-null params array must not be empty.
                result.arg = params[0];
            }
            if (onLoadingCallback != null) {
                onLoadingCallback.load(result);
            }
            return result;
        }

        protected void onPostExecute(AsyncRequestResult result) {
            if (resultCallback != null) {
                resultCallback.resultCallback(result);
            }
        }

        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
        }

        public final void execute(ILoadingCallback onLoadingCallback,
                                  IResultCallback callback, String... params) {
            this.onLoadingCallback = onLoadingCallback;
            this.resultCallback = callback;
            // The callbacks must be assigned before this call, because doInBackground and
            // onPostExecute read them once the task starts.
            this.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        }

        public final void execute(ILoadingCallback onLoadingCallback,
                                  IResultCallback callback) {
            this.onLoadingCallback = onLoadingCallback;
            this.resultCallback = callback;
            this.executeOnExecutor(THREAD_POOL_EXECUTOR, "");
        }

    }

}
