/*
 * Lazily creates one shared pair of executors: a background pool, handed out by getExecutor and
 * used for scan results, and an executor that posts work to the main looper.
 */
package com.valnora.esl.tagble_v3.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 提供一个线程池和主线程的执行器
 */
public class TaskExecutor {

    private static TaskExecutor instance;
    private final ExecutorService executor;
    private final Executor mainExecutor;

    private TaskExecutor(ExecutorService executor, Executor mainExecutor) {
        this.executor = executor;
        this.mainExecutor = mainExecutor;
    }

    public static TaskExecutor getInstance() {

        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private TaskExecutor() {
        // Because the queue is unbounded, the pool never grows past its one core thread, so tasks
        // run one at a time in submission order and the 80 ms keep-alive never applies.
        this(new ThreadPoolExecutor(1, 2, 80, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()), new MainThreadExecutor());
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Runs each command later on the main thread through a Handler post.
     */
    private static class MainThreadExecutor implements Executor {

        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

}
