package com.telrinia.content.data;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Provider specific status information for a content object
 * Every provider will extend this information with provider specific information.
 */
public class ProviderStatus {

    /* Date format for "last modified"/ "last loaded" time in the provider status */
    protected static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS z");
    /* properties to be used to store the fields */
    protected Properties p = new Properties();

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // propertyNames also includes keys from any defaults, and the Hashtable order is
        // unspecified, so the line order is not stable.
        Enumeration<?> n = p.propertyNames();
        while (n.hasMoreElements()) {
            Object key = n.nextElement();
            // Uses get, which ignores defaults, so a key that exists only in the defaults would
            // print as null here.
            sb.append(key + ":" + p.get(key) + "\n");
        }
        return sb.toString();
    }

    /**
     * Sets the property
     * @param key   - The key of the property
     * @param value - the value of the property
     */
    public void setProperty(String key, String value) {
        p.setProperty(key, value);
    }

    /**
     * Gets the property
     */
    public String getProperty(String key) {
        return p.getProperty(key);
    }

    /**
     * Gets the properties
     */
    public Enumeration<?> getProperties() {
        // Returns only the names; read values through getProperty.
        return p.propertyNames();
    }
}
