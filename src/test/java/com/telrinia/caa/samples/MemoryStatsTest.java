/*
 * Runs the MemoryStats sample's main with standard output captured, then checks that it printed
 * its load time and memory figures and kept the factory's content provider in MemoryStats.p.
 */
package com.telrinia.caa.samples;

import static org.junit.Assert.*;

import com.telrinia.content.ContentProviderFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class MemoryStatsTest {

    @Test
    public void printsTheLoadTimeAndMemoryAndKeepsTheProvider() throws Exception {
        // Cleared so the run does not depend on factory state an earlier test left behind.
        ContentProviderFactory.initialized = false;
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            MemoryStats.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String printed = buf.toString();
        assertTrue(printed, printed.contains("Initial load time (secs): "));
        assertTrue(printed, printed.contains("Memory in use: "));
        assertTrue(printed, printed.contains("Max memory: "));
        assertNotNull(MemoryStats.p);
        assertSame(MemoryStats.p, ContentProviderFactory.getInstance().getContentProvider());
    }
}
