package com.telrinia.content.data;

/**
 *  Product Attribute details
 *
 */
public class ProductAttributeDetails {

    /* Private fields */
    private DataType fieldtype = null;
    private String   fieldName = null;
    /**
     * Despite the "position" name this holds an Attribute constant, not a numeric index.
     */
    private Product.Attribute fieldPos = null;

    /**
     * Returns the type of the attribute
     */
    public DataType getFieldtype() {
        return fieldtype;
    }

    public void setFieldtype(DataType fieldtype) {
        this.fieldtype = fieldtype;
    }

    /**
     * Returns the name of this field
     */
    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Returns the field position
     */
    public Product.Attribute getFieldPos() {
        return fieldPos;
    }

    public void setFieldPos(Product.Attribute fieldPos) {
        this.fieldPos = fieldPos;
    }

    /**
     * The data type encoding. Currently we have numbers and strings
     */
    public static enum DataType {
        /**
         * Only text and integer fields are described; decimal attributes such as price have no
         * DataType of their own.
         */
        kText,
        kInteger
    }
}
