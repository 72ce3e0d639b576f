/*
 * Runs work off the main thread: execute calls onPreExecute at once on the caller's thread, queues
 * doInBackground on one cached pool shared by every task, and posts its result to onPostExecute on
 * the main looper.
 */
package com.veldania.souyue.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background task: onPreExecute on the caller's thread, doInBackground on a pool, then
 * onPostExecute with its result on the main thread.
 */
public abstract class ZSAsyncTask {
    private static ExecutorService executor = Executors.newCachedThreadPool();

    protected abstract Object doInBackground(Object[] params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    public final ZSAsyncTask execute(final Object... params) {
        onPreExecute();
        final Handler handler = new Handler(Looper.getMainLooper());
        // Tasks run concurrently on the pool, and nothing orders one task after another. If
        // doInBackground throws, onPostExecute is never posted.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Object result = doInBackground(params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        return this;
    }
}
