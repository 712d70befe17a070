/*
 * A lazily created singleton that holds a list of ProductImpl objects. getInstance uses
 * double-checked locking on a volatile field, and the protected constructor limits creation to the
 * package and subclasses.
 */
package com.telrinia.content.data.impl;

import java.util.ArrayList;

public class ProductDataPool {
    protected static volatile ProductDataPool _instance = null;

    public static ProductDataPool getInstance() {
        if (_instance == null) {
            synchronized (ProductDataPool.class) {
                if (_instance == null) {
                    _instance = new ProductDataPool();
                }
            }
        }
        return _instance;
    }

    protected ProductDataPool() {
    }

    /**
     * A plain ArrayList with no synchronization, reachable from anywhere in the package.
     */
    ArrayList<ProductImpl> freeProductData = new ArrayList<ProductImpl>();
}
