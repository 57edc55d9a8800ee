/*
 * Checks that ThreadHelper finds a thread by name only while it is alive. A thread parked on a
 * latch is found, and once released and joined it is not.
 */
package com.draradex.core.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class ThreadHelperTest {

    @Test
    public void findsOnlyLiveThreads() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        Thread backup = new Thread(() -> {
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
        }, "backup-job-1");
        backup.start();
        assertTrue(ThreadHelper.isThreadRunning("backup-job-1"));
        release.countDown();
        // join ensures the thread has ended before the check; without it the thread could still be
        // alive.
        backup.join();
        assertFalse(ThreadHelper.isThreadRunning("backup-job-1"));
        assertFalse(ThreadHelper.isThreadRunning("no-such-thread"));
    }
}
