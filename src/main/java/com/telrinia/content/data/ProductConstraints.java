package com.telrinia.content.data;

import com.telrinia.content.data.impl.ProductImpl;

import java.util.HashMap;

/**
 * Stores constraints of raw product data used in product searches.
 * Constraints can include ID, category, provider, supplier, etc.,
 * [] TODO: if we have any constraints that involve string matching, we should add a flag
 * [] indicating if it should be a regex or not
 */
public class ProductConstraints {
    /** Valid constraint types */
    public static enum ProductConstraintNames {ID, CATEGORY_ID, PROVIDER, SUPPLIER, MERCHANT, CATALOG, BRAND};
    /**
     * One value per constraint name: adding the same name again replaces the earlier value.
     */
    HashMap<ProductConstraintNames, String> constraints=new HashMap<ProductConstraintNames, String>();
	
    //[] TODO: we need to ensure that this only accepts valid ProductConstraintNames
    public void addConstraint(ProductConstraintNames name, String value){
        constraints.put(name, value);
    }
	
    public HashMap<ProductConstraintNames, String> getConstraints() {
        // Returns a shallow copy so callers cannot change the stored constraints; the String
        // values themselves are shared.
        return (HashMap<ProductConstraintNames, String>) constraints.clone();
    }
	
	/** Try to match a product with the current set of constraints */
	public boolean matches(ProductImpl pd){
		//[] TODO: implement this
		return false; // to force this to compile
	}
}
