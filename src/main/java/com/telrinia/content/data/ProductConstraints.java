package com.telrinia.content.data;

import com.telrinia.content.data.impl.ProductImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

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
	
	/**
	 * Try to match a product with the current set of constraints: every constraint must equal the
	 * product's text for it. SUPPLIER and MERCHANT both read the supplier column.
	 */
	public boolean matches(ProductImpl pd){
		for (Map.Entry<ProductConstraintNames, String> constraint : constraints.entrySet()) {
			String value = null;
			switch (constraint.getKey()) {
				case ID: value = pd.getIdStr(); break;
				case CATEGORY_ID: value = pd.getCategoryStr(); break;
				case PROVIDER: value = pd.getProviderStr(); break;
				case SUPPLIER:
				case MERCHANT: value = pd.getSupplierStr(); break;
				case CATALOG: value = pd.getCatalogStr(); break;
				case BRAND: value = pd.getBrandStr(); break;
			}
			if (!Objects.equals(constraint.getValue(), value)) {
				return false;
			}
		}
		return true;
	}
}
