/*
 * Holds one lazily built pool that both download managers share. execute builds a new pool when
 * there is none or the old one is shut down. cancel can only take a task out of the queue, and
 * stop drops the pool so the next execute starts fresh.
 */
package com.lorvavo.commonui.download.executors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池
 * A small pool shared by both download managers. A task still waiting in the queue
 * can be cancelled; one already running stops by its own state check.
 */
public class DownLoadExecutor {
    /**
     * At most three tasks run at once; the unbounded queue makes any further tasks wait rather
     * than be rejected.
     */
    private static final int POOL_SIZE = 3;
    private static ThreadPoolExecutor executor;

    private static synchronized ThreadPoolExecutor getExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // Lets even core threads end after 60 idle seconds, so an idle pool holds no threads.
            executor.allowCoreThreadTimeOut(true);
        }
        return executor;
    }

    public static void execute(Runnable task) {
        getExecutor().execute(task);
    }

    /**
     * Removes the task from the queue: true when it had not started yet.
     */
    public static synchronized boolean cancel(Runnable task) {
        // Must be given the same Runnable object passed to execute. Returns false when no pool has
        // been built.
        return executor != null && executor.remove(task);
    }

    /**
     * Drops the waiting tasks and interrupts the running ones; the next execute starts a new pool.
     */
    public static synchronized void stop() {
        if (executor != null) {
            ExecutorService old = executor;
            executor = null;
            old.shutdownNow();
        }
    }
}
