/*
 * Stores a category spec's attribute details under two keys at once: the Product.Attribute and the
 * details' field name. This lets callers look details up either by attribute or by column name.
 */
package com.telrinia.content.data.impl;

import com.telrinia.content.data.CategorySpec;
import com.telrinia.content.data.Product;
import com.telrinia.content.data.ProductAttributeDetails;

import java.util.HashMap;

public class CategorySpecImpl implements CategorySpec {
    private String id = null;
    private HashMap<Product.Attribute, ProductAttributeDetails> attribsHash = new HashMap<Product.Attribute, ProductAttributeDetails>();
    private HashMap<String, ProductAttributeDetails> attribsFieldNameHash = new HashMap<String, ProductAttributeDetails>();

    protected CategorySpecImpl(String id){
        this.id = id;
    }
    public ProductAttributeDetails getAttributeDetails(Product.Attribute field) {
        return this.attribsHash.get(field);
    }
    public String getIdStr() {
        return id;
    }
    /**
     * Both maps are updated together, so a repeated attribute or field name replaces the earlier
     * entry. ad must be non-null, because getFieldName is called on it.
     */
    public void addAttribDetails(Product.Attribute field, ProductAttributeDetails ad){
        this.attribsHash.put(field, ad);
        this.attribsFieldNameHash.put(ad.getFieldName(), ad);
    }
    /**
     * The column name must match the field name given by the details passed to addAttribDetails.
     */
    public ProductAttributeDetails getAttributeForColumnName(String columnName){
        return this.attribsFieldNameHash.get(columnName);
    }
}
