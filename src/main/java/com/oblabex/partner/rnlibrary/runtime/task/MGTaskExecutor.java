package com.oblabex.partner.rnlibrary.runtime.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务执行器: runs tasks on a shared pool of background threads, never on the main thread.
 */
public class MGTaskExecutor {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "MGTaskExecutor");
        t.setDaemon(true);
        return t;
    });

    public static void executeTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
