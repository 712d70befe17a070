package com.telrinia.content.data;

import java.util.Map;
import java.util.Set;

/**
 * Interface to the taxonomy tree
 */
public interface Taxonomy {

	/** The base instance representing the whole tree */
	public Category getRootCategory();

	/** get a reference to the category with the given name */
	public Category getCategory(String name);

	/**
	 * Takes a Category instance rather than an id; look it up first with getCategory.
	 */
	public Set<Category> getChildren(Category cat);

	/**
	 * The root category sits at the top of the tree, so it is the natural case where no parent
	 * exists.
	 */
	public Category getParent(Category cat);

	/** gets the category for the passed in categoryID */
	public Category getCategory(Integer categoryID);


    /** gets the categoryspec for the passed in categoryID */
   	public CategorySpec getCategorySpec(Integer categoryID) ;

  	/** adds the child category to the passed in parent category */
  	public void addCategory(Category childCategory, Category parentCategory) ;

  	/** creates a new category */
  	public Category createCategory(String idStr,
  			                       String name,
  			                       String providerName) ;
  	/** creates and returns a CategorySpec object */
  	public CategorySpec createCategorySpec(String idStr);


  	/** adds the categoryspec if it is currently not there, else updates it a new object */
  	public void addCategorySpec(CategorySpec cs);

    /**
     * A map from String to String; the shown interface gives no meaning for its keys or values.
     */
    public Map<String, String> getProviderRootCategories();
}
