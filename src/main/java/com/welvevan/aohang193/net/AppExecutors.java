/*
 * Runs network work on one shared background pool.
 */
package com.welvevan.aohang193.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {

    /**
     * Daemon threads, so pending requests never keep the process alive.
     */
    private static final ExecutorService networkIO = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "network-io");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs a blocking request off the main thread.
     */
    public static void runNetworkIO(Runnable task) {
        // The cached pool reuses idle threads and starts new ones without limit, so concurrent
        // calls never queue behind each other.
        networkIO.execute(task);
    }
}
