/*
 * Checks the per-attribute dictionaries reached through DictionaryManager: one stable id per
 * distinct value, the reverse lookup, the same dictionary reached through the factory, and the
 * fallbacks for null keys, unknown values, attributes without a dictionary and ids never handed
 * out.
 */
package com.telrinia.content.data.dictionary;

import static org.junit.Assert.*;

import com.telrinia.content.ContentProviderFactory;
import com.telrinia.content.data.Product;

import org.junit.Test;

public class DictionaryManagerTest {

    @Test
    public void givesOneIdPerDistinctValue() {
        // The kCatalog dictionary is static and is shared with every other test that loads
        // products, so the values carry a "dict-" prefix and the ids are only compared with each
        // other, never with fixed numbers.
        Integer lager = DictionaryManager.getId(Product.Attribute.kCatalog, "dict-lager");
        Integer stout = DictionaryManager.getId(Product.Attribute.kCatalog, "dict-stout");
        assertNotEquals(lager, stout);
        assertEquals(lager, DictionaryManager.getId(Product.Attribute.kCatalog, "dict-lager"));
        assertEquals(lager, DictionaryManager.lookupId(Product.Attribute.kCatalog, "dict-lager"));
        assertEquals("dict-stout", DictionaryManager.getValue(Product.Attribute.kCatalog, stout));
        assertEquals(stout, ContentProviderFactory.getDictionary(Product.Attribute.kCatalog).getId("dict-stout"));
    }

    @Test
    public void answersMinusOneForNullKeysAndMissingDictionariesAndNullForUnknownIds() {
        assertEquals(Integer.valueOf(-1), DictionaryManager.getId(Product.Attribute.kCatalog, null));
        assertEquals(Integer.valueOf(-1), DictionaryManager.lookupId(Product.Attribute.kCatalog, null));
        assertEquals(Integer.valueOf(-1), DictionaryManager.lookupId(Product.Attribute.kCatalog, "dict-never-added"));
        // kKeywords has no dictionary, so lookups give -1 and getDictionary gives null.
        assertEquals(Integer.valueOf(-1), DictionaryManager.lookupId(Product.Attribute.kKeywords, "x"));
        assertNull(DictionaryManager.getDictionary(Product.Attribute.kKeywords));
        assertNull(DictionaryManager.getValue(Product.Attribute.kCatalog, null));
        // 1 << 30 is 1073741824, far beyond any id a test run hands out, and the answer is null
        // rather than an exception.
        assertNull(DictionaryManager.getValue(Product.Attribute.kCatalog, 1 << 30));
    }
}
