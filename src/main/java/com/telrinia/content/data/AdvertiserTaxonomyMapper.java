package com.telrinia.content.data;

import com.telrinia.content.TaxonomyProvider;

import java.util.Collection;

/**
 * This interface models a class which sets and stores a mapping from advertiser names to the corresponding {@link TaxonomyProvider}s.
 */
public interface AdvertiserTaxonomyMapper {
    /**
     * Set the taxonomy provider for the given advertiser
     * @param advertiser the name of the advertiser
     * @param es the associated taxonomy provider
     */
    public void setTaxonomy(String advertiser, TaxonomyProvider es);

    /**
     * Get the taxonomy provider for the given advertiser
     * @param advertiser the name of the advertiser
     */
    public TaxonomyProvider getTaxonomyProvider(String advertiser);    
    
    /**
     * Return all taxonomy providers that have been set
     */
    public Collection<TaxonomyProvider> getAllTaxonomyProviders(); 
}
