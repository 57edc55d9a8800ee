/*
 * Looks up live JVM threads by name: isThreadRunning scans a snapshot of the getAllStackTraces
 * keys and returns true on the first exact name match still alive.
 */
package com.draradex.core.helpers;

import java.util.Set;

import play.Logger;

public class ThreadHelper {
    private static final Logger.ALogger logger = Logger.of(ThreadHelper.class);

    /**
     * Returns all live threads
     * @return Thread list
     */
    public static Set<Thread> getThreadsList() {
        return Thread.getAllStackTraces().keySet();
    }

    public static boolean isThreadRunning(String threadName) {
        Set<Thread> threads = getThreadsList();
        for (Thread t : threads) {
            // Matching is case-sensitive; a matching thread that has ended is logged and skipped,
            // so the scan continues.
            if (t.getName().equals(threadName)) {
                logger.debug("Backup found another thread (" + threadName + "): " + t.getState() + ", Alive: " + t.isAlive());
                if (t.isAlive()) {
                    return true;
                }
            }
        }
        return false;
    }
}
