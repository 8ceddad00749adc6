package com.weldanor.libasynctask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A request to one URL: setUiBeforeLoading prepares the screen, call() does the work on a worker
 * thread (reading getUrlString()), and setDataAfterLoading shows its result. startSync waits for
 * it, startAsync does not.
 */
public abstract class BaseTask<T> implements Callable<T> {

    private static final String TAG = "BASE_TASK";

    /**
     * Daemon threads, so a task still running cannot keep the process alive.
     */
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "base-task");
        thread.setDaemon(true);
        return thread;
    });

    private String urlString;
    private volatile boolean cancelled = false;

    /**
     * Runs on the calling thread before the work starts; the default does nothing.
     */
    public void setUiBeforeLoading() {
    }

    /**
     * The work, run on a worker thread. It should check isCancelled() while it runs.
     */
    @Override
    public abstract T call() throws Exception;

    /**
     * Gets call()'s result, or null when it threw or ran out of time.
     */
    public abstract void setDataAfterLoading(T result);

    public String getUrlString() {
        return urlString;
    }

    /**
     * True once startSync has given up waiting for the work.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Runs the task and waits for it at most timeoutMs. On timeout the task is cancelled (and its
     * thread interrupted) and its result is null. setDataAfterLoading runs on the calling thread
     * before the result is returned.
     */
    public T startSync(String url, int timeoutMs) {
        urlString = url;
        setUiBeforeLoading();

        Future<T> future = WORKERS.submit(this);
        T result = null;
        try {
            result = future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            Log.w(TAG, "timeout " + url);
            cancelled = true;
            future.cancel(true);
        } catch (InterruptedException e) {
            cancelled = true;
            future.cancel(true);
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            Log.e(TAG, "error " + url, e.getCause());
        }

        setDataAfterLoading(result);
        return result;
    }

    /**
     * Runs setUiBeforeLoading on the calling thread, the work on a worker thread, then
     * setDataAfterLoading on the main thread.
     */
    public void startAsync(String url) {
        urlString = url;
        setUiBeforeLoading();

        Handler main = new Handler(Looper.getMainLooper());
        WORKERS.execute(() -> {
            T result = null;
            try {
                result = call();
            } catch (Exception e) {
                Log.e(TAG, "error " + url, e);
            }
            final T done = result;
            main.post(() -> setDataAfterLoading(done));
        });
    }
}
