/*
 * Declares the read-only contract for one product record. Most fields come as a numeric code plus
 * a String twin, such as getCatalog and getCatalogStr or getBrand and getBrandStr. Prices, CPC and
 * CPO are Double, and the id is a primitive long. Besides the named getters, getValue takes a
 * nested Attribute constant for keyed access and returns Object. In this package,
 * ProductAttributeDetails ties an Attribute to a field name and a kText or kInteger DataType.
 * ProductConstraints.matches compares constraint strings against the *Str getters of ProductImpl,
 * for example getCategoryStr for CATEGORY_ID.
 */
package com.telrinia.content.data;

/**
 *  Product represents a minimal definition of a product offered by a single provider to
 *  allow categorizing, looking up by id, tracking performance and optimizing results.
 *  This object does not include the full provider attributes
 *  It is represented as a simple object
 */
public interface Product {

    // TODO: Add other properties here
    public enum Attribute {
        /**
         * Constant order sets each ordinal(). ProductAttributeDetails keeps an Attribute in a
         * field it calls fieldPos, so inserting or reordering constants changes the ordinal of
         * every constant after that point.
         */
        kGId,
        kId,
        kCatalog,
        kCategory,
        kPrice,
        kDiscountPrice,
        kBrand,
        kSupplier,
        kProvider,
        kProductName,
        kDescription,
        kThumbnail,
        kPurchaseUrl,
        kImageUrl,
        kImageWidth,
        kImageHeight,
        kCPC,
        kCurrency,
        kDiscountPriceCurrency,
        kBlackWhiteListStatus,
        kProductType,
        kCPO,
        kBaseProductNumber,
        kKeywords,
        kNone,
        kCountry,
        kState,
        kCity,
        kZip,
        kRadius,
        kLatitude,
        kLongitude,
        /**
         * The getters for these constants use other spellings: getDmaCode, getAreaCode and
         * getGeoEnabled, and the kPassThru constants below go with getPassThrough1 to
         * getPassThrough5.
         */
        kDMA,
        kArea,
        kGeoEnabledFlag,
        kProviderCategory,
        kGlobalId,
        kAge,
        kGender,
        kHHI,
        kCC,
        kBT,
        kCategoryTextField,
        kCategoryNumericField,
        kPassThru1,
        kPassThru2,
        kPassThru3,
        kPassThru4,
        kPassThru5,
        kExternalFilterField1,
        kExternalFilterField2,
        kExternalFilterField3,
        kExternalFilterField4,
        kExternalFilterField5,
        kMultiValueTextField,
        kUT1,
        kUT2,
        kUT3,
        kUT4,
        kUT5,
        kRank,
        kDiscount,
        /**
         * kKeywords, kRadius, kLatitude, kLongitude, kCategoryTextField, kCategoryNumericField,
         * kMultiValueTextField and kCategoryField1 to 5 have no dedicated getter in this
         * interface, so getValue is the only method here that takes them.
         */
        kCategoryField1,
        kCategoryField2,
        kCategoryField3,
        kCategoryField4,
        kCategoryField5
    }

    /**
     * This is the only primitive return among the getters, so unlike the boxed Integer and Double
     * getters its type cannot carry null.
     */
    public long getId() ;

    public String getGId() ;

    public String getIdSymbol() ;

    public Integer getCatalog() ;

    public String getCatalogStr() ;

    public Integer getCategory() ;

    public String getCategoryStr() ;

    public Double getPrice() ;

    public Double getDiscountPrice() ;

    public Integer getBrand();

    public String getBrandStr();

    public Integer getSupplier();

    public String getSupplierStr();

    public Integer getProvider();

    public String getProviderStr();

    public String getProductName() ;

    public String getDescription() ;

    public Integer getRank() ;

    public String getThumbnail() ;

    public String getPurchaseUrl() ;

    public String getImageUrl() ;

    public Integer getImageWidth() ;

    public Integer getImageHeight() ;

    public Double getCPC() ;

    public Integer getCurrency() ;

    public String getCurrencyStr() ;

    public Integer getDiscountPriceCurrency() ;

    public String getDiscountPriceCurrencyStr() ;

    public Integer getBlackWhiteListStatus();

    public Integer getProductType();

    public String getProductTypeStr();

    public Double getCPO() ;

    public String getBaseProductNumber();

    /**
     * Returns Object, so callers must cast, and the declared type does not say which class each
     * Attribute yields.
     */
    public Object getValue(Attribute p);

    public Integer getCountry();

    public String getCountryStr();

    public Integer getState() ;

    public String getStateStr() ;

    public Integer getCity() ;

    public String getCityStr() ;

    public Integer getZip() ;

    public String getZipStr() ;

    public Integer getDmaCode();

    public String getDmaCodeStr();

    public Integer getAreaCode();

    public String getAreaCodeStr();

    public Integer getGeoEnabled();

    public String getGeoEnabledStr();

    public Integer getProviderCategory() ;

    public String getProviderCategoryStr() ;

    public Integer getGlobalId() ;

    public String getGlobalIdStr() ;

    public Integer getPassThrough1();

    public String getPassThrough1Str();

    public Integer getPassThrough2() ;

    public String getPassThrough2Str() ;

    public Integer getPassThrough3();

    public String getPassThrough3Str();

    public Integer getPassThrough4();

    public String getPassThrough4Str();

    public Integer getPassThrough5();

    public String getPassThrough5Str();

    public Integer getExternalFilterField1();

    public String getExternalFilterField1Str();

    public Integer getExternalFilterField2();

    public String getExternalFilterField2Str();

    public Integer getExternalFilterField3();

    public String getExternalFilterField3Str();

    public Integer getExternalFilterField4();

    public String getExternalFilterField4Str();

    public Integer getExternalFilterField5();

    public String getExternalFilterField5Str();

    public Integer getAge();

    public String getAgeStr() ;

    public Integer getGender();

    public String getGenderStr();

    public Integer getHHI() ;

    public String getHHIStr() ;

    public Integer getCC() ;

    public String getCCStr() ;

    public Integer getBT() ;

    public String getBTStr() ;

    public Integer getUT1();

    public String getUT1Str();

    public Integer getUT2();

    public String getUT2Str();

    public Integer getUT3();

    public String getUT3Str();

    public Integer getUT4();

    public String getUT4Str();

    public Integer getUT5();

    public String getUT5Str();

    /**
     * The discount is an Integer, whereas getDiscountPrice returns a Double.
     */
    public Integer getDiscount() ;

}
