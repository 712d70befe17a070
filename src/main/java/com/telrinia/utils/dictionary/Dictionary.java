package com.telrinia.utils.dictionary;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps each distinct key to a numeric id, handed out in the order the keys are first seen, and
 * maps the id back to its key. Loaders may share one dictionary across threads, so every method
 * is synchronized.
 */
public class Dictionary<T> {
    private HashMap<T, Integer> ids = new HashMap<T, Integer>();
    private ArrayList<T> values = new ArrayList<T>();

    /**
     * Returns the id of the key, giving a key not seen before the next free id.
     */
    public synchronized Integer getId(T key) {
        Integer id = ids.get(key);
        if (id == null) {
            // Ids run 0, 1, 2 in first-seen order, and each equals its key's index in values,
            // which getValue relies on.
            id = values.size();
            ids.put(key, id);
            values.add(key);
        }
        return id;
    }

    /**
     * Returns the id of the key without adding it, or -1 when the key is not in the dictionary.
     */
    public synchronized Integer lookupId(T key) {
        Integer id = ids.get(key);
        // -1 can never clash with a real id, since ids start at 0.
        return id == null ? -1 : id;
    }

    /**
     * Returns the key of the id, or null for a null id or one the dictionary never handed out.
     */
    public synchronized T getValue(Integer id) {
        // The null test has to come first, as the range checks unbox id.
        if (id == null || id < 0 || id >= values.size()) {
            return null;
        }
        return values.get(id);
    }
}
