/*
 * Builds one file-based content provider on demand and remembers how it is to be configured: by a
 * classpath properties file, by a Properties object, or by defaults. The init methods record the
 * source and return early once initialisation has succeeded. getContentProvider creates the
 * provider, runs its init, and records a failure so that later calls retry and raise the same
 * error.
 */
package com.telrinia.content.factory;

import com.telrinia.content.ContentProvider;
import com.telrinia.content.ContentProviderFactory;
import com.telrinia.content.InvalidConfigException;
import com.telrinia.content.impl.file.FileContentConfigValues;
import com.telrinia.content.impl.file.FileContentProviderImpl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

public class FileProviderFactoryImpl extends ContentProviderFactory
{

    public static Logger log = Logger.getLogger(FileProviderFactoryImpl.class);

    private String initFilename = null;
    private Properties initProperties = null;
    private boolean initialized = false;
    private FileContentProviderImpl contentProvider = null;
    private boolean errorCreatingProductProvider = false;

    @Override
    public Logger getLogger() {
        return log;
    }

    @Override
    public void internalInit() throws InvalidConfigException {
        internalInit(FileContentConfigValues.DEFAULT_CONFIG_FILENAME);
    }

    @Override
    public void internalInit(String filename) throws InvalidConfigException
    {
        // The guard lets a second init call through only after a recorded failure.
        if (initialized && !errorCreatingProductProvider)
            return;
        initFilename = filename;
        Properties p = new Properties();
        try {
            // The name is resolved on the classpath, not the file system; the stream is closed in
            // the finally below whether or not loading succeeds.
            InputStream is = FileProviderFactoryImpl.class.getClassLoader().getResourceAsStream(initFilename);
            if (is == null) {
            	log.error("Configuration file " + initFilename + " not found.");
            	throw new InvalidConfigException("Configuration file " + initFilename + " not found.");
            }
            try { p.load(is); } finally { is.close(); }
        } catch (FileNotFoundException e) {
            log.error("Configuration file " + initFilename + " not found.", e);
            throw new InvalidConfigException("Configuration file " + initFilename + " not found.", e);
        } catch (IOException e) {
            log.error("Error reading configuration file: " + initFilename, e);
            throw new InvalidConfigException("Error reading configuration file: " + initFilename,e);
        }
       // Because initFilename is now set, initContentProvider configures the provider from the
       // file name, which takes priority over any stored properties.
       init(p);
    }

    @Override
    public void internalInit(Properties properties) throws InvalidConfigException
    {
        if (initialized && !errorCreatingProductProvider)
            return;
        initProperties = properties;
        try {
            getContentProvider();
        } finally {
            // initialized is set even when getContentProvider throws; the error flag is what lets
            // a later init call try again.
            initialized = true;
        }
    }

     public synchronized ContentProvider getContentProvider() throws InvalidConfigException
     {
         // Synchronized, so only one thread builds the provider and no caller gets it before its
         // init has run. A recorded failure skips the block, and the check below runs init again.
         if (contentProvider == null && !errorCreatingProductProvider) {
             contentProvider = new FileContentProviderImpl();
             try {
                 initContentProvider();
             } catch (InvalidConfigException ex) {
                 errorCreatingProductProvider = true;
                 throw ex;
             }
         }
         if (errorCreatingProductProvider) {
             // Once creation has failed, every call runs init again until it succeeds, so the same
             // config error is raised to each caller instead of a half-initialised provider being
             // returned.
             initContentProvider(); // so it can throw the error again
             // Reached only when the retry did not throw, so the flag is cleared and later calls
             // return the cached provider without running init again.
             errorCreatingProductProvider = false;
         }
         return contentProvider;
     }

     protected void initContentProvider() throws InvalidConfigException {
         // Order of choice: file name, then properties, then the provider's own defaults.
         if (initFilename != null)
             contentProvider.init(initFilename);
         else if (initProperties != null)
             contentProvider.init(initProperties);
         else
             contentProvider.init();
     }
}
