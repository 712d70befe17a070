/*
 * Maps advertiser ids to their MerchantDataProvider in a concurrent map, behind a lazily created
 * singleton. getInstance uses double-checked locking on a volatile field, so all callers share one
 * map. Setting a provider for an id that is already present replaces the earlier one.
 */
package com.telrinia.content.data.impl;

import com.telrinia.content.MerchantDataProvider;
import com.telrinia.content.data.AdvertiserMerchantDataMapper;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class AdvertiserMerchantDataMapperImpl implements AdvertiserMerchantDataMapper {
    private static volatile AdvertiserMerchantDataMapper g_advMerchDataMapper = null;
    public static AdvertiserMerchantDataMapper getInstance(){
        if ( null == g_advMerchDataMapper ) {
            // The lock is taken on the interface's class object, not on the implementation class.
            synchronized (AdvertiserMerchantDataMapper.class) {
                if ( null == g_advMerchDataMapper ) {
                    g_advMerchDataMapper=new AdvertiserMerchantDataMapperImpl();
                }
            }
        }
        return g_advMerchDataMapper;
    }

    ConcurrentHashMap<String, MerchantDataProvider>  advMerchMap = new ConcurrentHashMap<String, MerchantDataProvider>();
    public void setMerchantDataProvider(String pAdvertiserId, MerchantDataProvider pProvider) {
            advMerchMap.put(pAdvertiserId, pProvider);
    }

    public MerchantDataProvider getMerchantDataProvider(String pAdvertiserId) {
        return advMerchMap.get(pAdvertiserId);
    }

    public Collection<MerchantDataProvider> getAllMerchantDataProviders() {
        // ConcurrentHashMap.values() is a live view, so providers added or replaced later show up
        // in the returned collection.
        return advMerchMap.values();    
    }
}
