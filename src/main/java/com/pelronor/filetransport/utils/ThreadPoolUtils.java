package com.pelronor.filetransport.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A pool for background work. Type FIXED gives corePoolSize threads, so (FIXED, 1) runs the tasks
 * one after another in the order given; CACHED grows as needed.
 */
public class ThreadPoolUtils {
    public static final int FIXED = 0;
    public static final int CACHED = 1;

    private final ExecutorService exec;

    public ThreadPoolUtils(int type, int corePoolSize) {
        exec = type == FIXED ? Executors.newFixedThreadPool(Math.max(1, corePoolSize)) : Executors.newCachedThreadPool();
    }

    public void execute(Runnable command) {
        exec.execute(command);
    }
}
