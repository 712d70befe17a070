/*
 * Sets text values on a HashmapBasedProductImpl and checks how each reads back: brand as a
 * dictionary id plus its text, name as text, price and image height parsed into numbers.
 */
package com.telrinia.content.data.impl;

import static org.junit.Assert.*;

import com.telrinia.content.data.Product.Attribute;

import org.junit.Test;

public class HashmapBasedProductImplTest {

    @Test
    public void keepsDictionaryAttributesAsIdsAndOthersAsText() {
        HashmapBasedProductImpl p = new HashmapBasedProductImpl();
        p.set(Attribute.kBrand, "hash-michelob");
        p.set(Attribute.kProductName, "Lager");
        p.set(Attribute.kPrice, "9.5");
        p.set(Attribute.kImageHeight, "120");
        // "wide" is not a number, so image width reads back as null instead of failing.
        p.set(Attribute.kImageWidth, "wide");

        assertEquals("hash-michelob", p.getBrandStr());
        assertEquals(HashmapBasedProductImpl.getId(Attribute.kBrand, "hash-michelob"), p.getBrand());
        assertEquals("Lager", p.getProductName());
        assertEquals(Double.valueOf(9.5), p.getPrice());
        assertEquals(Integer.valueOf(120), p.getImageHeight());
        assertNull(p.getImageWidth());
        // An attribute that was never set reads back as null.
        assertNull(p.getCategoryStr());
    }
}
