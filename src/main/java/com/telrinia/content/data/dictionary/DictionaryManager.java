/*
 * Keeps one string dictionary per product attribute in a static concurrent map, and translates
 * attribute values to integer ids and back. getId and getValue go through getOrCreateDictionary,
 * so they register an empty dictionary the first time an attribute is used. lookupId only reads a
 * dictionary that already exists and returns -1 when there is none. All state is static, so the
 * singleton instance holds nothing of its own.
 */
package com.telrinia.content.data.dictionary;

import com.telrinia.content.data.Product;
import com.telrinia.utils.dictionary.Dictionary;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DictionaryManager {
    
    private static volatile DictionaryManager g_Instance = null;
    public static final DictionaryManager getInstance() {
        if (null == g_Instance) {
            synchronized (DictionaryManager.class) {
                if (null == g_Instance) {
                    g_Instance = new DictionaryManager();
                }
            }
        }
        return g_Instance;
    }

    /**
     * Public and static, so every caller shares this one map and can also write to it directly.
     */
    public static Map<Product.Attribute, Dictionary<String>> dictionaries = new ConcurrentHashMap<Product.Attribute, Dictionary<String>>();

    public static Dictionary<String> getDictionary(Product.Attribute a) {
        return dictionaries.get(a);
    }
    public static void addDictionary(Product.Attribute a, Dictionary<String> d) {
        dictionaries.put(a, d);
    }

    /**
     * Returns the attribute's dictionary, registering an empty one first when it has none; threads
     * that race here all get the one that was registered.
     */
    public static Dictionary<String> getOrCreateDictionary(Product.Attribute a) {
        Dictionary<String> d = getDictionary(a);
        if (null == d) {
            dictionaries.putIfAbsent(a, new Dictionary<String>());
            d = getDictionary(a);
        }
        return d;
    }

    public static Integer getId(Product.Attribute a, String key) {
        // A null key returns -1 without creating a dictionary for the attribute.
        if (null != key) {
            return getOrCreateDictionary(a).getId(key);
        }
        else {
            return -1;
        }
    }

    public static final Integer lookupId(Product.Attribute a, String key) {
        Dictionary<String> d = getDictionary(a);
        // Unlike getId, this never registers a dictionary, so an attribute that has not been used
        // yet yields -1.
        if (null != d && null != key) {
            return d.lookupId(key);
        }
        else {
            return -1;
        }
    }

    public static String getValue(Product.Attribute a, Integer id) {
        // A null id returns null before any dictionary is touched; any other id creates the
        // attribute's dictionary if it is missing.
        if (null == id) {
            return null;
        }

        return getOrCreateDictionary(a).getValue(id);
    }

}
