package com.telrinia.content.data.impl;

import com.telrinia.content.data.Product;
import com.telrinia.content.data.dictionary.DictionaryManager;

import java.util.HashSet;

/**
 * Stores the default attributes for a Product and provides methods
 * for setting/getting values for each attribute.
 */
public class ProductImpl implements Product, Comparable<Product> {
    /**
     * Attributes whose values are held as integer ids and converted to and from text through
     * DictionaryManager. The set is public, static and mutable, so every instance and any caller
     * share it and can change it. The static block below fills it once, when the class loads.
     */
    public static HashSet<Attribute> dictionaryAttributes = new HashSet<Attribute>();

    static {
        // Each add puts one attribute into the set, and a HashSet ignores a repeated add of the
        // same attribute, so neither order nor repeats affect membership.
        dictionaryAttributes.add(Attribute.kCatalog);
        dictionaryAttributes.add(Attribute.kProvider);
        dictionaryAttributes.add(Attribute.kSupplier);
        dictionaryAttributes.add(Attribute.kBrand);
        dictionaryAttributes.add(Attribute.kCategory);
        dictionaryAttributes.add(Attribute.kCurrency);
        dictionaryAttributes.add(Attribute.kDiscountPriceCurrency);
        dictionaryAttributes.add(Attribute.kProductType);
        dictionaryAttributes.add(Attribute.kCountry);
        dictionaryAttributes.add(Attribute.kState);
        dictionaryAttributes.add(Attribute.kCity);
        dictionaryAttributes.add(Attribute.kZip);
        dictionaryAttributes.add(Attribute.kDMA);
        dictionaryAttributes.add(Attribute.kArea);
        dictionaryAttributes.add(Attribute.kProviderCategory);
        dictionaryAttributes.add(Attribute.kGlobalId);
        dictionaryAttributes.add(Attribute.kAge);
        dictionaryAttributes.add(Attribute.kGender);
        dictionaryAttributes.add(Attribute.kHHI);
        dictionaryAttributes.add(Attribute.kCC);
        dictionaryAttributes.add(Attribute.kBT);
        dictionaryAttributes.add(Attribute.kUT1);
        dictionaryAttributes.add(Attribute.kUT2);
        dictionaryAttributes.add(Attribute.kUT3);
        dictionaryAttributes.add(Attribute.kUT4);
        dictionaryAttributes.add(Attribute.kUT5);
    }

    /**
     * Numeric product id. It stays at -1 until setGId parses a value from the text id. getId,
     * getIdStr and compareTo all read it, so before that call every product reports -1 and any two
     * such products compare as equal.
     */
    protected long id = -1;


    /**
     * Text id exactly as passed to setGId, non-digit characters included. equals and hashCode use
     * only this field and never the numeric id.
     */
    protected String gId = null;

    protected String idSymbol = null;

    /**
     * Dictionary-coded fields like this one hold the integer id that DictionaryManager.getId
     * returns, not the text. The matching Str getter maps the id back to text on each call.
     */
    protected Integer catalog = null;

    protected Integer category = null;

    /**
     * Numeric fields start as null. The Str setters also leave them null when the text cannot be
     * parsed, so callers must treat null as "no value" rather than as zero.
     */
    protected Double price = null;

    protected Double discountPrice = null;

    protected Integer brand = null;

    protected Integer supplier = null;

    protected Integer provider = null;

    protected String productName = null;

    protected String description = null;

    protected Integer rank = null;

    protected String thumbnail = null;

    protected String purchaseUrl = null;

    protected String imageUrl = null;

    protected Integer imageHeight = null;

    protected Integer imageWidth = null;

    protected Double cpc = null;

    protected Double cpo = null;

    protected Integer currency = null;

    protected Integer discountPriceCurrency = null;

    /**
     * Plain number rather than a dictionary id. Its Str setter parses the text directly with
     * getIntegerFromString instead of looking it up.
     */
    protected Integer blackWhiteListStatus = null;

    protected Integer productType = null;

    protected String baseProductNumber = null;

    protected Integer country = null;

    protected Integer state = null;

    protected Integer city = null;

    protected Integer zip = null;

    protected Integer dmaCode = null;

    protected Integer areaCode = null;

    protected Integer geoEnabled = null;

    protected Integer providerCategory = null;

    protected Integer globalId = null;

    protected Integer passThroughField1 = null;

    protected Integer passThroughField2 = null;

    protected Integer passThroughField3 = null;

    protected Integer passThroughField4 = null;

    protected Integer passThroughField5 = null;

    /**
     * External filter fields hold dictionary ids and are read back as text under the
     * kExternalFilterField1 to kExternalFilterField5 keys.
     */
    protected Integer externalFilterField1 = null;

    protected Integer externalFilterField2 = null;

    protected Integer externalFilterField3 = null;

    protected Integer externalFilterField4 = null;

    protected Integer externalFilterField5 = null;

    protected Integer age = null;

    protected Integer gender = null;

    protected Integer hhi = null;

    protected Integer cc = null;

    protected Integer bt = null;

    protected Integer ut1 = null;

    protected Integer ut2 = null;

    protected Integer ut3 = null;

    protected Integer ut4 = null;

    protected Integer ut5 = null;

    /**
     * Parses decimal integer text and returns null for null input or for any text that
     * Integer.parseInt rejects, so a bad value is dropped instead of thrown. For example, "42"
     * gives 42, while "42.0", " 42" (parseInt does not trim) and "3000000000" (beyond int range)
     * all give null.
     */
    protected static Integer getIntegerFromString(String value){
        if(value != null){
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Same contract as getIntegerFromString, but through Double.parseDouble, which trims
     * surrounding whitespace and accepts exponent forms. So " 19.99 " gives 19.99 and "1e3" gives
     * 1000.0, while "abc" or null give null.
     */
    protected static Double getDoubleFromString(String value){
        if(value != null){
            try {
                return Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public String getBaseProductNumber() {
        return baseProductNumber;
    }

    @Override
    public Integer getBlackWhiteListStatus() {
        return blackWhiteListStatus;
    }

    @Override
    public Integer getBrand() {
        return brand;
    }

    @Override
    public String getBrandStr() {
        // Looks up the stored brand id in the dictionary on every call. Nothing is cached here, so
        // the text reflects whatever DictionaryManager holds at call time.
        return DictionaryManager.getValue(Attribute.kBrand, getBrand());
    }

    @Override
    public Double getCPC() {
        return cpc;
    }

    @Override
    public Double getCPO() {
        return cpo;
    }

    @Override
    public Integer getCatalog() {
        return catalog;
    }

    @Override
    public String getCatalogStr() {
        return DictionaryManager.getValue(Attribute.kCatalog, getCatalog());
    }

    @Override
    public Integer getCategory() {
        return category;
    }

    @Override
    public String getCategoryStr() {
        return DictionaryManager.getValue(Attribute.kCategory, getCategory());
    }

    @Override
    public Integer getCurrency() {
        return currency;
    }

    @Override
    public String getCurrencyStr() {
        return DictionaryManager.getValue(Attribute.kCurrency, getCurrency());
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Double getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public Integer getDiscountPriceCurrency() {
        return discountPriceCurrency;
    }

    @Override
    public String getDiscountPriceCurrencyStr() {
        return DictionaryManager.getValue(Attribute.kDiscountPriceCurrency, getDiscountPriceCurrency());
    }

    @Override
    public String getGId() {
        return gId;
    }

    /**
     * Primitive long, so this never returns null; -1 means setGId has not yet produced an id.
     */
    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getIdSymbol() {
       return idSymbol;
    }

    /**
     * Decimal text of the numeric id, so 123 gives "123". Before setGId has run, this is "-1".
     */
    public String getIdStr() {
        return new Long(id).toString();
    }

    @Override
    public Integer getImageHeight() {
        return imageHeight;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public Integer getImageWidth() {
        return imageWidth;
    }

    @Override
    public Double getPrice() {
        return price;
    }

    @Override
    public String getProductName() {
        return productName;
    }

    @Override
    public Integer getProductType() {
        return productType;
    }

    @Override
    public String getProductTypeStr() {
        return DictionaryManager.getValue(Attribute.kProductType, getProductType());
    }

    @Override
    public Integer getProvider() {
        return provider;
    }

    @Override
    public String getProviderStr() {
        return DictionaryManager.getValue(Attribute.kProvider, getProvider());
    }

    @Override
    public String getPurchaseUrl() {
        return purchaseUrl;
    }

    @Override
    public Integer getRank() {
        return rank;
    }

    @Override
    public Integer getSupplier() {
        return supplier;
    }

    @Override
    public String getSupplierStr() {
        return DictionaryManager.getValue(Attribute.kSupplier, getSupplier());
    }

    @Override
    public String getThumbnail() {
        return thumbnail;
    }

    public void setBaseProductNumber(String baseProductNumber) {
        this.baseProductNumber = baseProductNumber;
    }

    public void setBlackWhiteListStatus(Integer blackWhiteListStatus) {
        this.blackWhiteListStatus = blackWhiteListStatus;
    }

    /**
     * Str setters overwrite the field even when parsing fails, so a bad string clears an earlier
     * value to null. Here "1" gives 1 and "x" gives null.
     */
    public void setBlackWhiteListStatusStr(String blackWhiteListStatus) {
        this.blackWhiteListStatus = getIntegerFromString(blackWhiteListStatus);
    }

    public void setBrandStr(String brand) {
        // Converts the brand text to its dictionary id. That id is what getBrand and
        // getValue(kBrand) return, and getBrandStr maps it back to text.
        this.brand = DictionaryManager.getId(Attribute.kBrand, brand);
    }

    public void setCPC(Double cpc) {
        this.cpc = cpc;
    }

    /**
     * Parsed through getDoubleFromString, so "0.25" sets 0.25 and an unparsable string sets null.
     */
    public void setCPCStr(String cpc) {
        this.cpc = getDoubleFromString(cpc);
    }

    public void setCPO(Double cpo) {
        this.cpo = cpo;
    }

    public void setCPOStr(String cpo) {
        this.cpo = getDoubleFromString(cpo);
    }

    public void setCatalogStr(String catalog) {
        // Catalog, category, currency, product type, provider and supplier setters each look up
        // the text under the same key that their Str getter uses. That shared key is what lets the
        // text round-trip.
        this.catalog = DictionaryManager.getId(Attribute.kCatalog, catalog);
    }

    public void setCategoryStr(String category) {
        this.category = DictionaryManager.getId(Attribute.kCategory, category);
    }

    public void setCurrencyStr(String currency) {
        this.currency = DictionaryManager.getId(Attribute.kCurrency, currency);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountPrice(Double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDiscountPriceStr(String discountPrice) {
        this.discountPrice = getDoubleFromString(discountPrice);
    }

    /**
     * Uses kDiscountPriceCurrency rather than kCurrency, so the two currency fields are looked up
     * independently.
     */
    public void setDiscountPriceCurrencyStr(String discountPriceCurrency) {
        this.discountPriceCurrency = DictionaryManager.getId(Attribute.kDiscountPriceCurrency, discountPriceCurrency);
    }

    /**
     * Stores the text id first, then derives the numeric id from its digits alone. For example,
     * "SKU-00123" keeps the digits "00123", which Long parses as 123. Because gId is assigned
     * before parsing, a failure still leaves the new gId in place while id keeps its earlier
     * value.
     */
    public void setGId(String id) {
        this.gId = id;
        try{
            // Get the id and remove all non-numerics
            char[] pidCharArr = id.toCharArray();
            // Collects the digit characters in input order and skips letters, dashes and spaces,
            // so "A1-B2" becomes "12". Character.isDigit also accepts non-ASCII Unicode digits,
            // and Long parsing accepts those too.
            StringBuffer spid = new StringBuffer();
            for(char ch : pidCharArr){
                if(Character.isDigit(ch))
                    spid.append(ch);
            }
            // Throws NumberFormatException when no digits were found (empty text) or when the
            // digits exceed Long.MAX_VALUE, such as a 20-digit id. Both cases become the
            // RuntimeException below. A null argument fails earlier, at toCharArray, with a
            // NullPointerException that this block does not catch.
            this.id = new Long(spid.toString());
        }catch(NumberFormatException e){
            // Turns the parse failure into an unchecked exception whose message carries the text
            // id, so callers need no throws clause.
            throw new RuntimeException("Invalid Product Id: "+gId+"found.");
        }
    }

    public void setIdSymbol(String idSymbol) {
        this.idSymbol = idSymbol;

    }

    public void setIdStr(String id) {
    }

    /**
     * Plain setters like this one store the boxed value as given, including null.
     */
    public void setImageHeight(Integer imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageHeightStr(String imageHeight) {
        this.imageHeight = getIntegerFromString(imageHeight);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageWidth(Integer imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageWidthStr(String imageWidth) {
        this.imageWidth = getIntegerFromString(imageWidth);
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setPriceStr(String price) {
        this.price = getDoubleFromString(price);
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTypeStr(String productType) {
        this.productType = DictionaryManager.getId(Attribute.kProductType, productType);
    }

    public void setProviderStr(String provider) {
        this.provider = DictionaryManager.getId(Attribute.kProvider, provider);
    }

    public void setPurchaseUrl(String purchaseUrl) {
        this.purchaseUrl = purchaseUrl;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setRankStr(String rank) {
        this.rank = getIntegerFromString(rank);
    }

    public void setSupplierStr(String supplier) {
        this.supplier = DictionaryManager.getId(Attribute.kSupplier, supplier);
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Each geographic setter from here looks up the text under its own attribute key. The key must
     * match the one in the paired Str getter, or the round trip resolves against a different
     * dictionary entry.
     */
    public void setCountryStr(String country){
        this.country = DictionaryManager.getId(Attribute.kCountry, country);
    }

    public void setStateStr(String state){
        this.state = DictionaryManager.getId(Attribute.kState, state);
    }

    public void setCityStr(String city){
        this.city = DictionaryManager.getId(Attribute.kCity, city);
    }

    public void setZipStr(String zip){
        this.zip = DictionaryManager.getId(Attribute.kZip, zip);
    }

    /**
     * The DMA and area setters use the keys kDMA and kArea, whose names differ from the field
     * names. getDmaCodeStr and getAreaCodeStr read back under the same keys.
     */
    public void setDmaCodeStr(String dmaCode){
        this.dmaCode = DictionaryManager.getId(Attribute.kDMA, dmaCode);
    }

    public void setAreaCodeStr(String areaCode){
        this.areaCode = DictionaryManager.getId(Attribute.kArea, areaCode);
    }

    public void setProviderCategoryStr(String providerCategory){
        this.providerCategory = DictionaryManager.getId(Attribute.kProviderCategory, providerCategory);
    }

    public void setGlobalIdStr(String globalId){
        this.globalId = DictionaryManager.getId(Attribute.kGlobalId, globalId);
    }

    /**
     * Pass-through values are also stored as dictionary ids, under kPassThru1 to kPassThru5, and
     * read back as text through getPassThrough1Str to getPassThrough5Str.
     */
    public void setPassThroughField1Str(String passThroughField1){
        this.passThroughField1 = DictionaryManager.getId(Attribute.kPassThru1, passThroughField1);
    }

    public void setPassThroughField2Str(String passThroughField2){
        this.passThroughField2 = DictionaryManager.getId(Attribute.kPassThru2, passThroughField2);
    }

    public void setPassThroughField3Str(String passThroughField3){
        this.passThroughField3 = DictionaryManager.getId(Attribute.kPassThru3, passThroughField3);
    }

    public void setPassThroughField4Str(String passThroughField4){
        this.passThroughField4 = DictionaryManager.getId(Attribute.kPassThru4, passThroughField4);
    }

    public void setPassThroughField5Str(String passThroughField5){
        this.passThroughField5 = DictionaryManager.getId(Attribute.kPassThru5, passThroughField5);
    }

    @Override
    public int compareTo(Product o) {
        // Orders products by numeric id, ascending, using explicit comparisons, which cannot
        // overflow the way subtracting two longs can. For example, ids 5 and 9 give -1, 9 and 5
        // give 1, and equal ids give 0. Text ids that share the same digits, such as "A12" and
        // "B12", also give 0.
        return getId() < o.getId() ? -1 : (getId() == o.getId() ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a ProductImpl
        // with the same text id. It also means the cast below cannot fail.
        if (o == null || getClass() != o.getClass()) return false;

        Product lProduct = (Product) o;

        // Equality rests only on the text id. Two null ids are equal, a null and a non-null id are
        // not, and every other attribute, including the numeric id, is ignored.
        if (getGId() != null ? !getGId().equals(lProduct.getGId()) : lProduct.getGId() != null)
             return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal products share a hash code.
        // A null text id hashes to 0.
        return getGId() != null ? getGId().hashCode() : 0;
    }

    @Override
    public Object getValue(Attribute type){
       // Returns the raw stored value, boxed as Object, for the given attribute, so
       // dictionary-coded attributes come back as Integer ids rather than text. The chain compares
       // by reference and stops at the first match. An attribute with no branch, or a null
       // argument, leaves the result null.
       Object retVal = null;
       // Price, discount price, CPC and CPO come back as Double. Name, description, thumbnail,
       // URLs and base product number come back as String. The other listed attributes come back
       // as Integer, so callers must cast per attribute.
       if(type == Attribute.kPrice) { retVal = getPrice(); }
       else if(type == Attribute.kDiscountPrice){ retVal = getDiscountPrice(); }
       else if(type == Attribute.kBrand){ retVal = getBrand(); }
       else if(type == Attribute.kSupplier){ retVal = getSupplier(); }
       else if(type == Attribute.kProductName) { retVal = getProductName(); }
       else if(type == Attribute.kDescription) { retVal = getDescription(); }
       else if(type == Attribute.kRank)    { retVal = getRank();    }
       else if(type == Attribute.kThumbnail) { retVal = getThumbnail(); }
       else if(type == Attribute.kPurchaseUrl){ retVal = getPurchaseUrl(); }
       else if(type == Attribute.kImageUrl) { retVal = getImageUrl(); }
       else if(type == Attribute.kImageWidth) { retVal = getImageWidth(); }
       else if(type == Attribute.kImageHeight) { retVal = getImageHeight(); }
       else if(type == Attribute.kCPC) { retVal = getCPC(); }
       else if(type == Attribute.kCPO) { retVal = getCPO(); }
       else if(type == Attribute.kCurrency) { retVal = getCurrency(); }
       else if(type == Attribute.kDiscountPriceCurrency) { retVal = getDiscountPriceCurrency(); }
       else if(type == Attribute.kBlackWhiteListStatus) { retVal = getBlackWhiteListStatus(); }
       else if(type == Attribute.kProductType) { retVal = getProductType(); }
       else if(type == Attribute.kBaseProductNumber) { retVal = getBaseProductNumber(); }
       else if(type == Attribute.kCountry) { retVal = getCountry();}
       else if(type == Attribute.kState) { retVal = getState();}
       else if(type == Attribute.kCity) { retVal = getCity();}
       else if(type == Attribute.kZip) { retVal = getZip();}
       else if(type == Attribute.kDMA) { retVal = getDmaCode();}
       else if(type == Attribute.kArea) { retVal = getAreaCode();}
       else if(type == Attribute.kProviderCategory) { retVal = getProviderCategory();}
       else if(type == Attribute.kGlobalId) { retVal = getGlobalId();}
       else if(type == Attribute.kPassThru1) { retVal = getPassThrough1();}
       else if(type == Attribute.kPassThru2) { retVal = getPassThrough2();}
       else if(type == Attribute.kPassThru3) { retVal = getPassThrough3();}
       else if(type == Attribute.kPassThru4) { retVal = getPassThrough4();}
       else if(type == Attribute.kPassThru5) { retVal = getPassThrough5();}
       else if(type == Attribute.kAge){  retVal = getAge(); }
       else if(type == Attribute.kGender){  retVal = getGender(); }
       else if(type == Attribute.kBT){  retVal = getBT(); }
       else if(type == Attribute.kCC){  retVal = getCC(); }
       else if(type == Attribute.kHHI){  retVal = getHHI(); }
       else if(type == Attribute.kUT1){  retVal = getUT1(); }
       else if(type == Attribute.kUT2){  retVal = getUT2(); }
       else if(type == Attribute.kUT3){  retVal = getUT3(); }
       else if(type == Attribute.kUT4){  retVal = getUT4(); }
       else if(type == Attribute.kUT5){  retVal = getUT5(); }
       // A null result cannot tell an unset field apart from an attribute with no branch above.
       return retVal;
    }

    @Override
    public Integer getCountry() {
        return country;
    }

    @Override
    public String getCountryStr(){
        // Geographic Str getters resolve the stored id under the same attribute key that the
        // matching setter used to produce it.
        return DictionaryManager.getValue(Attribute.kCountry, getCountry());
    }

    @Override
    public Integer getState() {
        return state;
    }

    @Override
    public String getStateStr(){
        return DictionaryManager.getValue(Attribute.kState, getState());
    }

    @Override
    public Integer getCity() {
        return city;
    }

    @Override
    public String getCityStr(){
        return DictionaryManager.getValue(Attribute.kCity, getCity());
    }

    @Override
    public Integer getZip() {
        return zip;
    }

    @Override
    public String getZipStr(){
        return DictionaryManager.getValue(Attribute.kZip, getZip());
    }

    @Override
    public Integer getDmaCode() {
        return dmaCode;
    }

    @Override
    public String getDmaCodeStr(){
        return DictionaryManager.getValue(Attribute.kDMA, getDmaCode());
    }

    @Override
    public Integer getAreaCode() {
        return areaCode;
    }

    @Override
    public String getAreaCodeStr(){
        return DictionaryManager.getValue(Attribute.kArea, getAreaCode());
    }

    @Override
    public Integer getGeoEnabled() {
        return geoEnabled;
    }

    @Override
    public String getGeoEnabledStr(){
        // Reads the dictionary under kGeoEnabledFlag, a key whose name differs from the field
        // name.
        return DictionaryManager.getValue(Attribute.kGeoEnabledFlag, getGeoEnabled());
    }

    @Override
    public Integer getProviderCategory() {
        return providerCategory;
    }

    @Override
    public String getProviderCategoryStr(){
        return DictionaryManager.getValue(Attribute.kProviderCategory, getProviderCategory());
    }

    @Override
    public Integer getGlobalId() {
        return globalId;
    }

    @Override
    public String getGlobalIdStr(){
        return DictionaryManager.getValue(Attribute.kGlobalId, getGlobalId());
    }

    @Override
    public Integer getPassThrough1() {
        return passThroughField1;
    }

    @Override
    public String getPassThrough1Str(){
        // Each pass-through Str getter resolves its id under the key of the same number, so field
        // 3 is always read with kPassThru3.
        return DictionaryManager.getValue(Attribute.kPassThru1, getPassThrough1());
    }

    @Override
    public Integer getPassThrough2() {
        return passThroughField2;
    }

    @Override
    public String getPassThrough2Str(){
        return DictionaryManager.getValue(Attribute.kPassThru2, getPassThrough2());
    }

    @Override
    public Integer getPassThrough3() {
        return passThroughField3;
    }

    @Override
    public String getPassThrough3Str(){
        return DictionaryManager.getValue(Attribute.kPassThru3, getPassThrough3());
    }

    @Override
    public Integer getPassThrough4() {
        return passThroughField4;
    }

    @Override
    public String getPassThrough4Str(){
        return DictionaryManager.getValue(Attribute.kPassThru4, getPassThrough4());
    }

    @Override
    public Integer getPassThrough5() {
        return passThroughField5;
    }

    @Override
    public String getPassThrough5Str(){
        return DictionaryManager.getValue(Attribute.kPassThru5, getPassThrough5());
    }

    @Override
    public Integer getExternalFilterField1() {
        return externalFilterField1;
    }

    @Override
    public String getExternalFilterField1Str() {
        // Each external filter field resolves under its own numbered key, matching the field
        // number.
        return DictionaryManager.getValue(Attribute.kExternalFilterField1, getExternalFilterField1());
    }

    @Override
    public Integer getExternalFilterField2() {
        return externalFilterField2;
    }

    @Override
    public String getExternalFilterField2Str() {
        return DictionaryManager.getValue(Attribute.kExternalFilterField2, getExternalFilterField2());
    }

    @Override
    public Integer getExternalFilterField3() {
        return externalFilterField3;
    }

    @Override
    public String getExternalFilterField3Str() {
        return DictionaryManager.getValue(Attribute.kExternalFilterField3, getExternalFilterField3());
    }

    @Override
    public Integer getExternalFilterField4() {
        return externalFilterField4;
    }

    @Override
    public String getExternalFilterField4Str() {
        return DictionaryManager.getValue(Attribute.kExternalFilterField4, getExternalFilterField4());
    }

    @Override
    public Integer getExternalFilterField5() {
        return externalFilterField5;
    }

    @Override
    public String getExternalFilterField5Str() {
        return DictionaryManager.getValue(Attribute.kExternalFilterField5, getExternalFilterField5());
    }

    @Override
    public Integer getAge() {
        return age;
    }

    @Override
    public String getAgeStr() {
        // The demographic getters from here follow one pattern. The Integer getter returns the
        // stored id, and the Str getter resolves it under kAge, kGender, kHHI, kBT, kCC or kUT1 to
        // kUT5.
        return DictionaryManager.getValue(Attribute.kAge, getAge());
    }

    @Override
    public Integer getGender() {
        return gender;
    }

    @Override
    public String getGenderStr() {
        return DictionaryManager.getValue(Attribute.kGender, getGender());
    }

    @Override
    public Integer getHHI() {
        return hhi;
    }

    @Override
    public String getHHIStr() {
        return DictionaryManager.getValue(Attribute.kHHI, getHHI());
    }

    @Override
    public Integer getBT() {
        return bt;
    }

    @Override
    public String getBTStr() {
        return DictionaryManager.getValue(Attribute.kBT, getBT());
    }

    @Override
    public Integer getCC() {
        return cc;
    }

    @Override
    public String getCCStr() {
        return DictionaryManager.getValue(Attribute.kCC, getCC());
    }

    @Override
    public Integer getUT1() {
        return ut1;
    }

    @Override
    public String getUT1Str() {
        return DictionaryManager.getValue(Attribute.kUT1, getUT1());
    }

    @Override
    public Integer getUT2() {
        return ut2;
    }

    @Override
    public String getUT2Str() {
        return DictionaryManager.getValue(Attribute.kUT2, getUT2());
    }

    @Override
    public Integer getUT3() {
        return ut3;
    }

    @Override
    public String getUT3Str() {
        return DictionaryManager.getValue(Attribute.kUT3, getUT3());
    }

    @Override
    public Integer getUT4() {
        return ut4;
    }

    @Override
    public String getUT4Str() {
        return DictionaryManager.getValue(Attribute.kUT4, getUT4());
    }

    @Override
    public Integer getUT5() {
        return ut5;
    }

    @Override
    public String getUT5Str() {
        return DictionaryManager.getValue(Attribute.kUT5, getUT5());
    }

    /**
     * Demographic setters convert text to ids under the same keys their Str getters read. The
     * names setCcStr and setBtStr differ in case from getCC and getBT.
     */
    public void setAgeStr(String age) {
        this.age = DictionaryManager.getId(Attribute.kAge, age);
    }
    public void setGenderStr(String gender) {
        this.gender = DictionaryManager.getId(Attribute.kGender, gender);
    }

    public void setHHIStr(String hhi) {
        this.hhi = DictionaryManager.getId(Attribute.kHHI, hhi);
    }

    public void setCcStr(String cc) {
        this.cc = DictionaryManager.getId(Attribute.kCC, cc);
    }

    public void setBtStr(String bt) {
        this.bt = DictionaryManager.getId(Attribute.kBT, bt);
    }

    @Override
    public Integer getDiscount() {
        // Returns the stored discount unchanged; it starts as null.
        return discount;
    }

    /**
     * Backing field for getDiscount. It is declared after the getter, which Java allows for
     * fields.
     */
    protected Integer discount = null;

}
