/*
 * Lists product property names as a plain enum with no fields or methods. Names such as RETAILER,
 * CPA and LIST_STATUS have no same-named Product.Attribute constant.
 */
package com.telrinia.content.data;

/**
 * Simple enum for product properties.
 */
public enum ProductProperties {
        ID,
        MERCHANT_ID,
        CATALOG,
        CATEGORY_ID,
		PRICE,
        DISCOUNT_PRICE,
        BRAND,
        RETAILER,
        MERCHANT,
        PRODUCT_NAME,
        DESCRIPTION,
        RANK,
        THUMBNAIL,
        PURCHASE_URL,
        IMAGE_URL,
        IMAGE_WIDTH,
        IMAGE_HEIGHT,
        CPC,
        CURRENCY,
        DISCOUNT_PRICE_CURRENCY,
        LIST_STATUS, 
        PRODUCT_TYPE,
        CPA,
        BASE_PRODUCT_NUMBER
    }
