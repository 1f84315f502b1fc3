/*
 * Runs a single supplied action on AsyncTask's thread pool and passes its return value to an
 * optional callback on the main thread, with an optional progress dialog shown during the wait.
 * Callers fill an AsyncJobBuilder with the background action and the finish callback, call create,
 * then start. The job keeps a reference to the builder and reads its fields only when it runs.
 */
package com.welredex.apkextractor.backthread;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.welredex.apkextractor.alerts.AlertDialogs;

/**
 * Runs an AsyncAction off the main thread and hands its result to an AsyncResultAction on the main
 * thread. When asked, a progress dialog with the message shows while the action runs.
 */
public class AsyncJob<Result, Progress> extends AsyncTask<Void, Progress, Result> {
    private final AsyncJobBuilder<Result> builder;
    private ProgressDialog progressDialog;

    private AsyncJob(AsyncJobBuilder<Result> builder) {
        this.builder = builder;
    }

    /**
     * The dialog is shown before the work is queued, so it is already up when the action returns.
     * The thread pool executor lets several jobs run at once instead of waiting in AsyncTask's
     * serial queue.
     */
    public void start() {
        if (builder.showProgress) {
            progressDialog = AlertDialogs.showProgressDialog(builder.context, "", builder.message);
        }
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Result doInBackground(Void... voids) {
        // The builder's background action is called without a null check, so doInBackground on the
        // builder must be set before start.
        return builder.asyncAction.doAsync();
    }

    @Override
    protected void onPostExecute(Result result) {
        // The dialog is null when showProgress was false, and it is dismissed only if it is still
        // showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The finish callback is optional; without it the result is dropped.
        if (builder.asyncResultAction != null) {
            builder.asyncResultAction.onResult(result);
        }
    }

    public static class AsyncJobBuilder<Result> {
        private Context context;
        private boolean showProgress;
        private String message;
        private AsyncAction<Result> asyncAction;
        private AsyncResultAction<Result> asyncResultAction;

        public AsyncJobBuilder(Context context, boolean showProgress, String message) {
            this.context = context;
            this.showProgress = showProgress;
            this.message = message;
        }

        public AsyncJobBuilder<Result> doInBackground(AsyncAction<Result> asyncAction) {
            this.asyncAction = asyncAction;
            return this;
        }

        public AsyncJobBuilder<Result> doWhenFinished(AsyncResultAction<Result> asyncResultAction) {
            this.asyncResultAction = asyncResultAction;
            return this;
        }

        public <Progress> AsyncJob<Result, Progress> create() {
            return new AsyncJob<>(this);
        }
    }

    public interface AsyncAction<Result> {
        Result doAsync();
    }

    public interface AsyncResultAction<Result> {
        void onResult(Result result);
    }
}
