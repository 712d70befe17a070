package com.telrinia.content;

import com.telrinia.content.data.Taxonomy;
import com.telrinia.content.data.TaxonomyProviderStatus;

/**
 * This forms the access point for users of the Taxonomy API to access
 * category data for a single advertiser.
 *
 */
public interface TaxonomyProvider {
    /**
     * Get the related category taxonomy for the given advertiser
     * @return the related category taxonomy
     */
    public Taxonomy getTaxonomy();
    
	/**
	 * ContentProviderStatus prints this for each registered advertiser when taxonomy loading is
	 * enabled.
	 */
	public TaxonomyProviderStatus getStatus();
}
