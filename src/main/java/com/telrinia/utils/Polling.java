package com.telrinia.utils;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Runs each registered PollingUnit at its own interval on one background timer. The timer thread
 * is a daemon, so polling does not keep the JVM alive.
 */
public class Polling {
    private static Logger log = Logger.getLogger(Polling.class);

    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile Polling g_instance = null;

    public static Polling getInstance() {
        if (null == g_instance) {
            synchronized (Polling.class) {
                if (null == g_instance) {
                    g_instance = new Polling();
                }
            }
        }
        return g_instance;
    }

    /**
     * A Timer runs all its tasks on one thread, so a slow unit delays every other unit.
     */
    private Timer timer = new Timer("Polling", true);

    /**
     * Calls unit.performTask() every intervalMillis, the first time one interval from now. An
     * exception from the unit is logged, and the unit is still called at the next interval.
     */
    public void addPolling(final PollingUnit unit, long intervalMillis) {
        timer.schedule(new TimerTask() {
            public void run() {
                try {
                    unit.performTask();
                } catch (RuntimeException e) {
                    log.error("Error in polling task", e);
                }
            }
        }, intervalMillis, intervalMillis);
    }
}
