/*
 * A product that keeps its attribute values as strings in TreeMaps, except for a fixed set of
 * attributes whose values are replaced by integer ids from static per-attribute dictionaries. set
 * sends each value either to props or, as a dictionary id, to dictionaryProps, and get reverses
 * that, turning ids back into strings through the same dictionary. The typed getters parse the
 * stored text, so numbers and booleans round-trip through their toString forms. The dictionaries
 * are shared by all instances and are created on first use while holding a lock on the map. Many
 * interface getters return null outright.
 */
package com.telrinia.content.data.impl;

import com.telrinia.content.data.Product;
import com.telrinia.utils.dictionary.Dictionary;

import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

public class HashmapBasedProductImpl implements Product{
    // static dictionary data structures
    public static HashSet<Product.Attribute> dictionaryAttributes  = new HashSet<Product.Attribute>();
    /**
     * These dictionaries are separate from DictionaryManager's. They are keyed by attribute and
     * created lazily by getId and getValue.
     */
    public static HashMap<Product.Attribute, Dictionary> dictionaries = new HashMap<Product.Attribute, Dictionary>();
    public static Dictionary getDictionary(Product.Attribute a) {
        return dictionaries.get(a);
    }
    public static void addDictionary(Product.Attribute a, Dictionary d) {
        dictionaries.put(a, d);
    }

    public static Integer getId(Product.Attribute a, Object key) {
        Dictionary d = null;
        // Holding the lock makes the check and the insert atomic, so two threads cannot install
        // different dictionaries for the same attribute.
        synchronized (dictionaries) {
            d = getDictionary(a);
            if (null == d) {
                d = new Dictionary();
                dictionaries.put(a, d);
            }
        }
        // The id lookup itself runs after the lock has been released.
        return d.getId(key);
    }

    public static Object getValue(Product.Attribute a, Integer id) {

        Dictionary d=null;
        // Same check-and-create as in getId, so reading from an attribute that has no dictionary
        // still registers an empty one.
        synchronized (dictionaries) {
            d = getDictionary(a);
            if (null == d) {
                d = new Dictionary();
                dictionaries.put(a, d);
            }
        }
        return d.getValue(id);
    }

    // instance members
    protected long id = -1;
    /**
     * Holds raw text for attributes that are not in dictionaryAttributes, ordered by the
     * attribute's natural ordering.
     */
    protected TreeMap<Product.Attribute, String> props = new TreeMap<Product.Attribute, String>();
    /**
     * Holds dictionary ids, and only for attributes in dictionaryAttributes.
     */
    protected TreeMap<Product.Attribute, Integer> dictionaryProps = new TreeMap<Product.Attribute, Integer>();
    // attributes whose values are stored as dictionary ids
    static {
        // set, get and getInteger all consult this set to pick a map, so an attribute must be
        // listed here before any product stores a value for it. Otherwise get would look in a
        // different map than set wrote to.
        dictionaryAttributes.add(Attribute.kCatalog);
        dictionaryAttributes.add(Attribute.kProvider);
        dictionaryAttributes.add(Attribute.kSupplier);
        dictionaryAttributes.add(Attribute.kBrand);
        dictionaryAttributes.add(Attribute.kCategory);
        dictionaryAttributes.add(Attribute.kCurrency);
        dictionaryAttributes.add(Attribute.kDiscountPriceCurrency);
        dictionaryAttributes.add(Attribute.kProductType);
    }

    // instance members
    public void set(Attribute attribute, String value) {
        // A dictionary attribute stores only the id returned by getId; the string itself stays in
        // the shared dictionary.
        if (dictionaryAttributes.contains(attribute)) {
            Integer id = getId(attribute, value);
            dictionaryProps.put(attribute, id);
        } else {
            props.put(attribute, value);
        }
    }
    protected String get(Attribute attribute) {
        if (dictionaryAttributes.contains(attribute)) {
            // Turns the stored id back into its string through the same attribute's dictionary.
            return (String) getValue(attribute, dictionaryProps.get(attribute));
        } else {
            return props.get(attribute);
        }
    }
    /**
     * Stores the decimal text, for example 640 becomes "640", which getInteger parses back.
     */
    protected void setInteger(Product.Attribute attribute, int value) {
        set(attribute, Integer.toString(value));
    }
    protected Integer getInteger(Product.Attribute attribute) {
        // For dictionary attributes this returns the dictionary id, not a parsed number. For
        // example, after set(kCategory, "7"), getCategory returns whatever id the dictionary gave
        // "7", while getCategoryStr returns "7".
        if (dictionaryAttributes.contains(attribute)) {
            return dictionaryProps.get(attribute);
        } else {
            try {
                String text = get(attribute);
                if (text == null){
                    return null;
                }
                // Text that is not an integer, such as "12.5", throws NumberFormatException, and
                // the catch turns that into null.
                return Integer.parseInt(text);
            } catch (NumberFormatException ex) {
                return null;
            }
        }
    }
    /**
     * Double.toString writes 5.0 as "5.0", which getDouble parses back to 5.0.
     */
    protected void setDouble(Product.Attribute attribute, double value) {
        set(attribute, Double.toString(value));
    }
    protected Double getDouble(Product.Attribute attribute) {
        try {
            String text = get(attribute);
            if (text == null){
                return null;
            }
            // Text that cannot be parsed, such as "abc", ends in the catch and returns null.
            return Double.parseDouble(text);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    protected void setBoolean(Product.Attribute attribute, boolean value) {
        set(attribute, Boolean.toString(value));
    }

    protected Boolean getBoolean(Product.Attribute attribute) {
        try {
            String text = get(attribute);
            if (text == null) {
                return null;
            }
            // Boolean.parseBoolean returns true only for "true", ignoring case; any other text
            // gives false.
            return Boolean.parseBoolean(text);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /**
     * Returns the numeric id field, while getIdSymbol reads the kId attribute text.
     */
    public long getId() {
        return id;
    }
    public String getIdSymbol() {
        return get(Attribute.kId);
    }
    public String getProductName() {
        return get(Attribute.kProductName);
    }
    public String getDescription() {
        return get(Attribute.kDescription);
    }
    public String getGId() {
        return get(Attribute.kGId);
    }
    /**
     * kCatalog is a dictionary attribute, so this returns its dictionary id and getCatalogStr
     * returns the original text.
     */
    public Integer getCatalog() {
        return getInteger(Attribute.kCatalog);
    }
    public String getCatalogStr() {
        return get(Attribute.kCatalog);
    }
    public String getBaseProductNumber() {
        return get(Attribute.kBaseProductNumber);
    }
    /**
     * Returns null for every attribute and does not read either map.
     */
    public Object getValue(Attribute attribute) {
        return null;
    }
    /**
     * The geo, provider-category, global-id, category-field, pass-through and external-filter
     * accessors from here on return null; this class stores no values for them.
     */
    public Integer getCountry() {
        return null;
    }
    public String getCountryStr() {
        return null;
    }
    public Integer getState() {
        return null;
    }
    public String getStateStr() {
        return null;
    }
    public Integer getCity() {
        return null;
    }
    public String getCityStr() {
        return null;
    }
    public Integer getZip() {
        return null;
    }
    public String getZipStr() {
        return null;
    }
    public Integer getDmaCode() {
        return null;
    }
    public String getDmaCodeStr() {
        return null;
    }
    public Integer getAreaCode() {
        return null;
    }
    public Integer getGeoEnabled(){
        return null;
    }
    
    public String getGeoEnabledStr(){
        return null;
    }

    public String getAreaCodeStr() {
        return null;
    }
    public Integer getProviderCategory() {
        return null;
    }
    public String getProviderCategoryStr() {
        return null;
    }
    public Integer getGlobalId() {
        return null;
    }
    public String getGlobalIdStr() {
        return null;
    }
    public Integer getCategoryField1() {
        return null;
    }
    public String getCategoryField1Str() {
        return null;
    }
    public Integer getCategoryField2() {
        return null;
    }
    public String getCategoryField2Str() {
        return null;
    }
    public Integer getCategoryField3() {
        return null;
    }
    public String getCategoryField3Str() {
        return null;
    }
    public Integer getCategoryField4() {
        return null;
    }
    public String getCategoryField4Str() {
        return null;
    }
    public Integer getCategoryField5() {
        return null;
    }
    public String getCategoryField5Str() {
        return null;
    }
    public Integer getPassThrough1() {
        return null;
    }
    public String getPassThrough1Str() {
        return null;
    }
    public Integer getPassThrough2() {
        return null;
    }
    public String getPassThrough2Str() {
        return null;
    }
    public Integer getPassThrough3() {
        return null;
    }
    public String getPassThrough3Str() {
        return null;
    }
    public Integer getPassThrough4() {
        return null;
    }
    public String getPassThrough4Str() {
        return null;
    }
    public Integer getPassThrough5() {
        return null;
    }
    public String getPassThrough5Str() {
        return null;
    }
    public Integer getExternalFilterField1() {
        return null;
    }
    public String getExternalFilterField1Str() {
        return null;
    }
    public Integer getExternalFilterField2() {
        return null;
    }
    public String getExternalFilterField2Str() {
        return null;
    }
    public Integer getExternalFilterField3() {
        return null;
    }
    public String getExternalFilterField3Str() {
        return null;
    }
    public Integer getExternalFilterField4() {
        return null;
    }
    public String getExternalFilterField4Str() {
        return null;
    }
    public Integer getExternalFilterField5() {
        return null;
    }
    public String getExternalFilterField5Str() {
        return null;
    }
    /**
     * kProductType is in dictionaryAttributes, so this is a dictionary id rather than a parsed
     * number.
     */
    public Integer getProductType() {
        return getInteger(Attribute.kProductType);
    }
    public String getProductTypeStr() {
        return get(Attribute.kProductType);
    }
    public Integer getCategory() {
        return getInteger(Attribute.kCategory);
    }
    public String getCategoryStr() {
        return get(Attribute.kCategory);
    }
    public Integer getProvider() {
        return getInteger(Attribute.kProvider);
    }
    public String getProviderStr() {
        return get(Attribute.kProvider);
    }
    public Integer getSupplier() {
        return getInteger(Attribute.kSupplier);
    }
    public String getSupplierStr() {
        return get(Attribute.kSupplier);
    }
    public Integer getBrand() {
        return getInteger(Attribute.kBrand);
    }
    public String getBrandStr() {
        return get(Attribute.kBrand);
    }
    /**
     * kPrice is not a dictionary attribute, so its stored text is parsed; a missing or unparseable
     * price gives null.
     */
    public Double getPrice() {
        return getDouble(Attribute.kPrice);
    }
    public Integer getCurrency() {
        return getInteger(Attribute.kCurrency);
    }
    public String getCurrencyStr() {
        return get(Attribute.kCurrency);
    }
    public Double getDiscountPrice() {
        return getDouble(Attribute.kDiscountPrice);
    }
    public Integer getDiscountPriceCurrency() {
        return getInteger(Attribute.kDiscountPriceCurrency);
    }
    public String getDiscountPriceCurrencyStr() {
        return get(Attribute.kDiscountPriceCurrency);
    }
    public Double getCPC() {
        return getDouble(Attribute.kCPC);
    }
    public Double getCPO() {
        return getDouble(Attribute.kCPO);
    }
    public String getPurchaseUrl() {
        return get(Attribute.kPurchaseUrl);
    }
    public String getThumbnail() {
        return get(Attribute.kThumbnail);
    }
    public String getImageUrl() {
        return get(Attribute.kImageUrl);
    }
    /**
     * Image sizes are kept as plain text and parsed on every read.
     */
    public Integer getImageHeight() {
        return getInteger(Attribute.kImageHeight);
    }
    public Integer getImageWidth() {
        return getInteger(Attribute.kImageWidth);
    }
    
    /**
     * kRank is not in dictionaryAttributes, so its text is parsed as an integer.
     */
    public Integer getRank(){
    	return getInteger(Attribute.kRank);
    }
    
    public Integer getBlackWhiteListStatus(){
    	return getInteger(Attribute.kBlackWhiteListStatus);
    }
    /**
     * The demographic and UT accessors from here to the end return null.
     */
    public Integer getAge() {
        return null;
    }
    public String getAgeStr() {
        return null;
    }
    public Integer getGender() {
        return null;
    }
    public String getGenderStr() {
        return null;
    }
    public Integer getHHI() {
        return null;
    }
    public String getHHIStr() {
        return null;
    }
    public Integer getBT() {
        return null;
    }
    public String getBTStr() {
        return null;
    }
    public Integer getCC() {
        return null;
    }
    public String getCCStr() {
        return null;
    }
    public Integer getUT1() {
        return null;
    }
    public String getUT1Str() {
        return null;
    }
    public Integer getUT2() {
        return null;
    }
    public String getUT2Str() {
        return null;
    }
    public Integer getUT3() {
        return null;
    }
    public String getUT3Str() {
        return null;
    }
    public Integer getUT4() {
        return null;
    }
    public String getUT4Str() {
        return null;
    }
    public Integer getUT5() {
        return null;
    }
    public String getUT5Str() {
        return null;
    }
	@Override
	public Integer getDiscount() {
		return null;
	}
}
