package com.telrinia.content.data;

import com.telrinia.content.InvalidConfigException;
import com.telrinia.content.ProductProvider;

import java.util.Map;

/**
 * This is the interface under which the product information is held. Note that
 * the use of the interface would ensure that only the methods defined in
 * this interface cannot be invoked to alter the information held in
 * the catalog.
 *
 * @see Product
 */
public interface Content {
	/**
	 * Enumerates content attributes.
	 */
	public enum ContentAttribute {
	};
	
    /**
    * Gets the map of products keyed by provider
     * @return the products
    */
	public Map<String, ProductProvider> getProducts();

    /**
     * Gets the taxonomy by advertiser
     * @return the taxonomy for each advertiser
     */
	public AdvertiserTaxonomyMapper getTaxonomy();

    /**
     * Gets the merchant meta data by advertiser
     * @return the merchant meta data for each advertiser
     */
	public AdvertiserMerchantDataMapper getMerchantData();

    /**
     * Initialize the content model.
     * 
	 * @param baseDir the base directory containing the content.
	 * @param cacheDir the cache directory for the files or null if cache files are not to be used.
	 * @param mupFile the name of the merchandising product universe XML file in baseDir or null if it is not to be loaded.
	 * @param taxonomyFile the name of the category taxonomy properties file (zip file) in baseDir or null if it is not to be loaded.
	 * @param merchantDataFile the name of the merchant meta data properties file (zip file) in baseDir or null if it is not to be loaded.
	 * @param mupDisabled set to true if products are not to be loaded into local memory.
	 * @param taxonomyDisabled set to true if taxonomy is not to be loaded into local memory.
	 * @param merchantDataDisabled set to true if merchant metadata is not to be loaded into local memory.
	 * @param refreshInterval - in minutes, 0 in case no refresh required
	 * @param minThreadsNeeded, for concurrency
     */
	public void load(String baseDir,String cacheDir,String mupFile,
			String taxonomyFile,String merchantDataFile,boolean mupDisabled, boolean taxonomyDisabled,
			boolean merchantDataDisabled,int refreshInterval,int minThreadsNeeded) throws InvalidConfigException;
}
