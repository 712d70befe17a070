package com.telrinia.content.data;

/**
 * Holds a category in the hierarchy. Collects the category hierarchy into a tree using this class.
 *
 */
public interface Category {

	// Maps a Glassview category to Glass, if we use Joz Ids
    public static final String GLASSVIEW = "GLASSVIEW.";
    
    /**
     * Numeric category id
     * @return the numeric id of this category
     */
    public Integer getGlassId();

    /**
     * String representation of the numeric category id
     * @return the String version of the Glass id of this category
     */
    public String getGlassIdStr();

    /**
     * Original category id in the data feed.
     *
     * @return
     */
    public String getIdStr();

    /**
     * The category name
     * @return the category name
     */
    public String getName();

    /**
     * Get the parent of this category
     * @return the parent of this category
     */
    public Category getParent();


    /**
     * Get the children of this category
     * @return the children of this category
     */
    public Category[] getChildren();

    /**
     * Get the siblings of this category (does not include this category)
     * @return the siblings of this category
     */
    public Category[] getSiblings();

    /**
     * Gets the provider of this category
     * @return the provider
     */
    public String getProviderId();

}
