package com.telrinia.content;

import com.telrinia.content.data.MerchantData;
import com.telrinia.content.data.MerchantDataProviderStatus;

import java.util.List;

/**
 * This forms the access point for users of the Merchant Data API
 * to access merchant data 
 *
 */
public interface MerchantDataProvider {  
	/**
	 * Returns every merchant record held by this provider.
	 */
	public List<MerchantData> getAll();
	/**
	 * Looks up a single merchant by its id string.
	 */
	public MerchantData getMerchant(String merchantId);  
	public MerchantDataProviderStatus getStatus();	  
}
