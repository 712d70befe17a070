package com.telrinia.content.data;

/**
 * Holds specs in the hierarchy. Collects the specs into a tree using this class.
 *
 */
public interface CategorySpec {
    /**
     * Gets the product attribute details
     * @param p the product attribute to get the details for
     * @return the product attribute details - null if not found
     */
	public ProductAttributeDetails getAttributeDetails(Product.Attribute p);
	/**
	 * Identifier of this spec.
	 */
	public String getIdStr();

	/**
	 * Registers the details for an attribute, which getAttributeDetails can later return.
	 */
	public void addAttribDetails(Product.Attribute p, ProductAttributeDetails details);

	/**
	 * Looks up the attribute details by their column name instead of by the attribute enum.
	 */
	public ProductAttributeDetails getAttributeForColumnName(String columnName);

}
