package com.telrinia.caa.samples;

import com.telrinia.content.ContentProvider;
import com.telrinia.content.ContentProviderFactory;
import com.telrinia.content.InvalidConfigException;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Provides a sample program that attempts to find if memory is not being freed up as provider refreshes
 */
public class MemoryStats {
	
	public static ContentProvider p = null;
	
	public static void printMemInfo() {
		// Forces a collection before sampling so that the in-use figure reflects live objects
		// rather than garbage still awaiting collection.
		Runtime.getRuntime().gc(); //This is not really a good way to cause GC, but works for us now.
		long free = Runtime.getRuntime().freeMemory();
		long total = Runtime.getRuntime().totalMemory();
		long max = Runtime.getRuntime().maxMemory();
	    NumberFormat n = NumberFormat.getNumberInstance();
		// In-use memory is total minus free; for example, 64,000,000 total with 40,000,000 free
		// prints 24,000,000.
		System.out.println("Memory in use: " + n.format(total - free));    
		System.out.println("Total memory: " + n.format(total));		
		System.out.println("Free memory: " + n.format(free));		
		System.out.println("Max memory: " + n.format(max));		
		    
	}
	public static void main(String[] args) {
		try {
			long s = Calendar.getInstance().getTimeInMillis();
			// Initialized once, so each later getInstance returns this factory and its provider.
			ContentProviderFactory.getInstance().init();
			p = ContentProviderFactory.getInstance().getContentProvider();
			long e = Calendar.getInstance().getTimeInMillis();
			// The millisecond difference is divided by 1000.0, so 2500 ms prints as 2.5 seconds.
			System.out.println("Initial load time (secs): " + (e - s) / 1000.0);
			printMemInfo();
			TimerTask t = new TimerTask() {
				int i = 0;
				public void run() {
					try {
						System.out.println("Run " + ++i);
						// Keeps the previous provider so that a reference comparison can show
						// whether the factory handed back a new instance.
						ContentProvider p1 = p;
						p = ContentProviderFactory.getInstance().getContentProvider();
						if(p1 != p) {
							System.out.println("Found new Content");
						}
						printMemInfo();
					} catch (InvalidConfigException e) {
						System.out.println("Error while fetch Provider");
					}					
				}
			};
			Timer tm = new Timer();
			// The first run starts after 1 second and then repeats every 30 seconds; the Timer
			// thread is not a daemon, so the program keeps running.
			tm.scheduleAtFixedRate(t, 1000, 30000);
		} catch (InvalidConfigException e1) {
			e1.printStackTrace();
		}
	}
}
