package com.telrinia.content;

import com.telrinia.content.data.Product;
import com.telrinia.content.data.dictionary.DictionaryManager;
import com.telrinia.utils.dictionary.Dictionary;

import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;

/**
 * This class acts as an interface to initialize the catalog related classes
 * All application writers who need to access catalog information
 * must initialize the API's using the init method
 * in this abstract factory class.
 *
 */
public abstract class ContentProviderFactory {

    /**
     * This is the singleton factory for the Product Provider.
     */
    private static ContentProviderFactory factory = null;

    /**
     * Internal resource bundle holding the factory configuration.
     */
    private static ResourceBundle internalResourceBundle = null;

    /**
     * Base name of the resource bundle that holds the factory configuration, looked up on the
     * classpath.
     */
    private static final String RESOURCE_FILE = "com.telrinia.content.content";

    /**
     * Product Provider Implementation Class Name key in com/telrinia/content/content.properties
    */
    private static final String FACTORY_CLASS_NAME = "content.factory.impl";

    /**
     * Public and volatile, as it is read outside the lock in the double-checked getters below.
     */
    public static volatile boolean initialized = false;

	/**
	 * Allows the application to access the base resource bundle file.
	 */
	protected static ResourceBundle getInternalResourceBundle() {
		// Lazily loaded and not synchronized, so concurrent first calls may each load the bundle.
		if(internalResourceBundle == null) {
			internalResourceBundle = ResourceBundle.getBundle(RESOURCE_FILE);
		}
		return internalResourceBundle;
	}

	/**
	 * Allows the application to access the base resource bundle file.
	 */
	public static ResourceBundle getResourceBundle(String folder) {
		// The folder argument is not used; this always returns the same bundle as the internal
		// one.
		return ResourceBundle.getBundle(RESOURCE_FILE);
	}

    /**
     * Convenience method to return a usable instance of the Product Provider
     *
     * This method also auto initializes the content provider factory using the default internal resource bundle.
     *
     */
    public static ContentProviderFactory getDefaultInitializedInstance() throws InvalidConfigException {
        // Double-checked on initialized, so each call after successful initialization skips the
        // lock.
        if(!initialized) {
            synchronized(ContentProviderFactory.class) {
                if(!initialized) {
                    instantiateFactory();
                    // Init sets initialized only when internalInit succeeds, so a failed init is
                    // retried on the next call.
                    factory.init();
                }
            }
        }
        return factory;
    }

    /**
     * Method to obtain an instance of the product provider. The Init methods have not been called on this, and so
     * it needs to be initialized before any other action.
     */
    public static ContentProviderFactory getInstance() throws InvalidConfigException{
        // Only the factory is created here, not init, so initialized stays false and every call
        // re-enters the lock and builds a new factory until init runs.
        if(!initialized) {
            synchronized(ContentProviderFactory.class) {
                if(!initialized) {
                    instantiateFactory();
                }
            }
        }
        return factory;
    }
    
    private static void instantiateFactory() throws InvalidConfigException {
        ResourceBundle resourceBundle = null;
        String factoryClassName = null;

		try {
            // A missing bundle or factory class key is turned into InvalidConfigException so that
            // callers only handle one checked type.
            resourceBundle = getInternalResourceBundle();
            factoryClassName = resourceBundle.getString(FACTORY_CLASS_NAME);
		} catch (MissingResourceException ex) {
            throw new InvalidConfigException("Resource Bundle not found. Cannot proceed.",ex);
        }

		try {
			// Use the ContextClassLoader of this Thread to load the specified class.
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			Class factoryClass = null;
			// Prefers the thread context loader so the implementation class can be found in
			// container environments; it falls back to Class.forName when that loader is null.
			if (loader != null) {
				factoryClass = loader.loadClass(factoryClassName);
			} else {
				factoryClass = Class.forName(factoryClassName);
			}

			// The implementation needs an accessible no-argument constructor; a class that is not
			// a ContentProviderFactory fails with ClassCastException.
			factory = (ContentProviderFactory) factoryClass.newInstance();
		} catch (ClassNotFoundException e) {
            throw new InvalidConfigException("Unable to load the ProductProviderFactory Implementation class. Check com/telrinia/content/content.properties for right class name",e);
		} catch (IllegalAccessException e) {
            throw new InvalidConfigException("Unable to access the ProductProviderFactory Implementation class",e);
		} catch (InstantiationException e) {
            throw new InvalidConfigException("Unable to instantiate the ProductProviderFactory Implementation class. Check com/telrinia/content/content.properties for right class name",e);
		}
    }

    /**
     * This protected constructor is called only by the implementation class
     */
    protected ContentProviderFactory() {}

    /**
     * Each implementation of the factory has its own logger.
     */
    public abstract Logger getLogger();

    /**
     * This method is a convenience initialization method which works just like
     * calling one of the init methods with the default configuration.
     */
    public final void init() throws InvalidConfigException {
        // The factory is marked initialized only when internalInit succeeds.
        internalInit();
        initialized = true;
    }

    /**
     * Call this method to initialize the Content API
     * @param contentPropertyFile the name of the property file
     * @throws InvalidConfigException
     */
    public final void init(String contentPropertyFile) throws InvalidConfigException {
        // As with init(), initialized becomes true only if loading from the property file succeeds.
        internalInit(contentPropertyFile);
        initialized = true;
    }

    /**
     * Call this method to initialize the Content API
     * @param contentProperties the property object
     * @throws InvalidConfigException
     */
    public final void init(Properties contentProperties) throws InvalidConfigException {
        // As with init(), initialized becomes true only if loading from the properties succeeds.
        internalInit(contentProperties);
        initialized = true;
    }

    /**
    * Initialization with the default configuration, called by the init() method.
    */
    protected abstract void internalInit() throws InvalidConfigException;

    /**
    * Initialize the Product Provider and setup the Catalog. Don't call this method directly
    * but use the init(String) method.
    * @param filename The resource file which specifies which product provider implementation class to load
    */
    protected abstract void internalInit(String filename) throws InvalidConfigException;

    /**
     * Initialize the Product Provider from the given properties.
     * @param properties
     * @throws InvalidConfigException
     */
    protected abstract void internalInit(Properties properties) throws InvalidConfigException;

    /**
     * Method to obtain a product provider. The product provider must have
     * been initialized previously by calling init
     *
     * @return the product provider instance
     */
    public abstract ContentProvider getContentProvider() throws InvalidConfigException;

    /**
     * Get the dictionary for this attribute
     * @return the dictionary
     */
    public static Dictionary<String> getDictionary(Product.Attribute attr) {
    	// Delegates to DictionaryManager; it does not depend on the factory being instantiated or
    	// initialized.
    	return DictionaryManager.getDictionary(attr);
    }
}
