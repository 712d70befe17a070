/*
 * A category node with a string id, a name and an integer id taken from the shared kCategory
 * dictionary in DictionaryManager. The constructor ensures the id carries the GLASSVIEW prefix and
 * registers that prefixed form, so the integer id, equals and hashCode all key on the same string.
 * Children, parent and siblings are delegated to the Taxonomy passed in.
 */
package com.telrinia.content.data.impl;

import com.telrinia.content.data.Category;
import com.telrinia.content.data.Product;
import com.telrinia.content.data.Taxonomy;
import com.telrinia.content.data.dictionary.DictionaryManager;
import com.telrinia.utils.dictionary.Dictionary;

import java.util.Set;

public class CategoryImpl implements Category{
    private Taxonomy tax = null;
    private String idStr = null;
    private String glassIdStr = null;
    private String name = null;
    private Integer id = null;
    private String providerId = null;
    
    protected CategoryImpl(String catId, String name, Taxonomy tax, String providerId){
        // The null check has to come first, because the id is dereferenced by startsWith just
        // below.
        if (catId == null){
            throw new IllegalArgumentException("Invalid id");
        }
        this.idStr = catId;
        this.name = name;
 
        // For example, id "42" becomes GLASSVIEW + "42", while an id that already starts with
        // GLASSVIEW is kept as it is, so the prefix is never doubled.
        this.glassIdStr = this.idStr.startsWith(GLASSVIEW) ? this.idStr : GLASSVIEW + this.idStr;
        // getOrCreateDictionary guarantees the kCategory dictionary exists before the id is
        // requested.
        this.id = getDictionary().getId(this.glassIdStr);

        this.tax = tax;
        this.providerId = providerId;
    }
    public Category[] getChildren(){
        if (tax == null){
            return null;
        }
        Set<Category> children = tax.getChildren(this);
        if (children == null){
            return null;
        }
        // Copies the taxonomy's set into a new array, so changes to the array do not affect the
        // set.
        return children.toArray(new Category[0]);
    }
    public Integer getGlassId() {
        return this.id;
    }
    public String getGlassIdStr() {
        return this.glassIdStr;
    }
    public String getIdStr() {
        return this.idStr;
    }
    public String getName() {
        return this.name;
    }
    public Category getParent() {
        return tax.getParent(this);
    }
    public String getProviderId(){
        return this.providerId;
    }
    public void setProviderId(String providerId){
        this.providerId = providerId;
    }
    public Category[] getSiblings() {
        Category parent = this.getParent();
        if (parent != null){
            return parent.getChildren();
        }
        return null;
     }
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass is never equal to a CategoryImpl.
        if (o == null || getClass() != o.getClass()) return false;

        Category that = (Category) o;

        // Only the prefixed id matters: "42" and GLASSVIEW + "42" are equal even if their names or
        // providers differ.
        if (!getGlassIdStr().equals(that.getGlassIdStr())) return false;

        return true;
    }
    @Override
    public int hashCode() {
        // Hashes the same string that equals compares, so equal categories land in the same hash
        // bucket.
        return getGlassIdStr().hashCode();
    }
    @Override
    public String toString(){
        return this.getName();
    }
    private Dictionary<String> getDictionary(){
        return DictionaryManager.getOrCreateDictionary(Product.Attribute.kCategory);
    }
}
