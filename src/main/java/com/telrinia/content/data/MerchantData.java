package com.telrinia.content.data;

public interface MerchantData {
    /**
     * Define all attributes
     */
    public enum Attribute {kMerchant,
    					   kMerchantId,
         				   kMerchantName,
         				   kHasCatalogName,
    					   kMerchantRating,
    					   kMerchantLogoUrl,
    					   kMerchantHomepageUrl,
    					   kSuppliesCategory,
    					   kCollectsTax,
    					   kCatalogFilename,
    					   kCatalogProductCount,
    					   kReviewInfo,
    					   kContactInfo,
    					   kShippingPromotionText,
    					   kReturnPolicyText
    };

    /**
     * @return the merchant id.
     */
    public String getMerchant();   
    
    
    /**
     * @return the merchant id.
     */
    public String getMerchantId();

    /**
     * @return the merchant name.
     */
    public String getMerchantName();
    
    /**
     * @return the merchant has catalog (name or null)
     */
    public String getHasCatalogName();
    
    /**
     * @return the merchant rating
     */
    public String getMerchantRating();
    
    /**
     * @return the merchant logo URL.
     */
    public String getLogoUrl();

    /**
     * @return the merchant home page url.
     */
    public String getHomePageUrl();

    /**
     * @return the category to which this merchant supplies.
     */
    public String getSuppliesCategory();

    /**
     * @return the boolean value for is tax collected
     */
    public String getCollectsTax();

    /**
     * @return the merchant catalog filename.
     */
    public String getCatalogFilename();

    /**
     * @return the merchant catalog product count.
     */
    public Long getCatalogProductCount();
    
    /**
     * @return the merchant review info.
     */
    public String getReviewInfo();
    
    /**
     * @return the merchant contact info.
     */
    public String getContactInfo();
    
    /**
     * @return the merchant getShippingPromotionText.
     */
    public String getShippingPromotionText();
    
    /**
     * @return the merchant getReturnPolicy.
     */
    public String getReturnPolicyText(); 
}
