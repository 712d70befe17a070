/*
 * Maps advertiser ids to their TaxonomyProvider in a concurrent map, held by a lazily created
 * singleton. getInstance uses double-checked locking on a volatile field, so every caller shares
 * the same map. Calling setTaxonomy again for an id replaces its provider.
 */
package com.telrinia.content.data.impl;

import com.telrinia.content.TaxonomyProvider;
import com.telrinia.content.data.AdvertiserTaxonomyMapper;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

public class AdvertiserTaxonomyMapperImpl implements AdvertiserTaxonomyMapper {
    private static volatile AdvertiserTaxonomyMapper g_advTaxMapper = null;
    public static AdvertiserTaxonomyMapper getInstance(){
        if ( null == g_advTaxMapper ) {
            synchronized (AdvertiserTaxonomyMapper.class) {
                if ( null == g_advTaxMapper )
                    g_advTaxMapper=new AdvertiserTaxonomyMapperImpl();
            }
        }
        return g_advTaxMapper;
    }

    ConcurrentHashMap<String, TaxonomyProvider>  advTaxMap = new ConcurrentHashMap<String, TaxonomyProvider>();
    public void setTaxonomy(String pAdvertiserId, TaxonomyProvider pTax) {
        advTaxMap.put(pAdvertiserId, pTax);
    }

    public TaxonomyProvider getTaxonomyProvider(String pAdvertiserId) {
        return advTaxMap.get(pAdvertiserId);
    }

    public Collection<TaxonomyProvider> getAllTaxonomyProviders() {
        // Returns the map's live values view rather than a snapshot.
        return advTaxMap.values();    
    }
}
