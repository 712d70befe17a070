/*
 * Holds a merchant record with every attribute stored as a string in one HashMap. set and get
 * write and read that map directly, and each named getter returns the value under one fixed key.
 * getCatalogProductCount is the only getter that converts, parsing the text as a long.
 */
package com.telrinia.content.data.impl;

import com.telrinia.content.data.MerchantData;

import java.util.HashMap;

public class MerchantDataImpl implements MerchantData {
    /**
     * Public, so code that writes here without calling set still changes what the getters return.
     */
    public HashMap<MerchantData.Attribute, String> props = new HashMap<MerchantData.Attribute, String>();

    public void set(MerchantData.Attribute attribute, String value) {
        props.put(attribute, value);
    }

    public String get(MerchantData.Attribute attribute) {
        return props.get(attribute);
    }

    public String getCatalogFilename() {
        return props.get(Attribute.kCatalogFilename);
    }

    /**
     * For example, "1500" gives 1500, while "1,500" or a missing value gives null.
     */
    public Long getCatalogProductCount() {
        String val = props.get(Attribute.kCatalogProductCount);
        if (val == null)
            return null;
        try {
            return Long.parseLong(val);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public String getCollectsTax() {
        return props.get(Attribute.kCollectsTax);
    }

    public String getContactInfo() {
        return props.get(Attribute.kContactInfo);
    }

    public String getHasCatalogName() {
        return props.get(Attribute.kHasCatalogName);
    }

    /**
     * Reads the kMerchantHomepageUrl key, whose name differs from the method's.
     */
    public String getHomePageUrl() {
        return props.get(Attribute.kMerchantHomepageUrl);
    }

    public String getLogoUrl() {
        return props.get(Attribute.kMerchantLogoUrl);
    }

    public String getMerchantId() {
        // Goes through get, which reads the same map as the other getters.
        return get(Attribute.kMerchantId);
    }

    public String getMerchantName() {
        return props.get(Attribute.kMerchantName);
    }

    public String getMerchantRating() {
        return props.get(Attribute.kMerchantRating);
    }

    public String getMerchant() {
        return props.get(Attribute.kMerchant);
    }

    public String getReturnPolicyText() {
        return props.get(Attribute.kReturnPolicyText);
    }

    public String getReviewInfo() {
        return props.get(Attribute.kReviewInfo);
    }

    public String getShippingPromotionText() {
        return props.get(Attribute.kShippingPromotionText);
    }

    public String getSuppliesCategory() {
        return props.get(Attribute.kSuppliesCategory);
    }
}
