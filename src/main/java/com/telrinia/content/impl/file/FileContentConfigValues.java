/*
 * Names the property keys read from the file content provider's configuration, plus the default
 * resource name that FileProviderFactoryImpl loads when no file is given.
 */
package com.telrinia.content.impl.file;

public class FileContentConfigValues {

    /**
     * Resolved through the class loader, so the file must sit at a classpath root.
     */
    public static final String DEFAULT_CONFIG_FILENAME = "FileContentProvider.cfg";

    /**
     * content config properties
     */
    public static final String CONFIG_CACHE_ENABLED = "com.telrinia.content.file.cacheEnabled";
    /**
     * The keys in this group share the prefix com.telrinia.content.file.
     */
    public static final String CONFIG_REFRESH_INTERVAL = "com.telrinia.content.file.refreshInterval";
    public static final String CONFIG_SOURCE_DIR = "com.telrinia.content.file.sourceDir";
    public static final String CONFIG_DATA_DIR = "com.telrinia.content.file.dataDir";
    public static final String CONFIG_CACHE_FILENAME = "com.telrinia.content.file.cacheFilename";
    public static final String CONFIG_DISABLE_MUP = "com.telrinia.content.file.disableMup";
    public static final String CONFIG_DISABLE_TAXONOMY = "com.telrinia.content.file.disableTaxonomy";
    public static final String CONFIG_DISABLE_MERCHANT_DATA = "com.telrinia.content.file.disableMerchantData";
    public static final String REFRESH_FILE_BATCH_READ_INTERVAL="com.telrinia.content.file.batchReadInterval";
    public static final String REFRESH_FILE_READ_BATCH_SIZE="com.telrinia.content.file.batchReadSize";

    /**
     * These three keys start with com.telrinia.contnet.file, not the prefix of the group above,
     * and a properties file must use that exact text to set them.
     */
    public static final String CONFIG_PRODUCTS_DIR = "com.telrinia.contnet.file.mup.dataDir";
    public static final String CONFIG_TAXONOMY_DIR = "com.telrinia.contnet.file.taxonomy.dataDir";
    public static final String CONFIG_MERCHANT_DATA_DIR = "com.telrinia.contnet.file.merchant_data.dataDir";
}
