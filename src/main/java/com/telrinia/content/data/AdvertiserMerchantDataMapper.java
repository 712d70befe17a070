package com.telrinia.content.data;

import com.telrinia.content.MerchantDataProvider;

import java.util.Collection;

/**
 * This interface models a class which sets and stores a mapping from advertiser names to the corresponding {@link MerchantDataProvider}.
 * 
 */
public interface AdvertiserMerchantDataMapper {
    /**
     * Set the merchant data provider for the given advertiser
     * @param advertiser the name of the advertiser
     * @param mdp the associated merchant data provider
     */
    public void setMerchantDataProvider(String advertiser, MerchantDataProvider mdp);

    /**
     * Get the merchant data provider for the given advertiser
     * @param advertiser the name of the advertiser
     */
    public MerchantDataProvider getMerchantDataProvider(String advertiser);    
    
    /**
     * Return all merchant data providers
     */
    public Collection<MerchantDataProvider> getAllMerchantDataProviders(); 
}
