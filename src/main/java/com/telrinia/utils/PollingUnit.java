package com.telrinia.utils;

/**
 * A unit of work that Polling runs at a fixed interval.
 */
public interface PollingUnit {
    /**
     * Runs on the shared polling thread; a long run delays the other units.
     */
    public void performTask();
}
