/*
 * Keeps a tree of categories keyed by integer glass ids from the shared category dictionary.
 * glassIdMap finds a category by id, parentNodes maps a child id to its parent id, and childNodes
 * maps a parent id to its children; addChild and removeChild keep the last two in step. The
 * constructor builds and registers the root, addCategory hangs a parent that is new to the tree
 * under the root, and specs are kept only for registered categories.
 */
package com.telrinia.content.data.impl;

import com.telrinia.content.data.Category;
import com.telrinia.content.data.CategorySpec;
import com.telrinia.content.data.Product;
import com.telrinia.content.data.Taxonomy;
import com.telrinia.content.data.dictionary.DictionaryManager;
import com.telrinia.utils.dictionary.Dictionary;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class TaxonomyImpl implements Taxonomy {
    private static final String TELRINIA_ROOTID = "TELRINIA_00000";
    private static final String ROOT = "/";

    /**
     * Child glass id to parent glass id; the root has no entry, so getParent(root) returns null.
     */
    private Map<Integer, Integer> parentNodes = new TreeMap<Integer, Integer>();
    /**
     * Parent glass id to its children; a category with no children has no entry rather than an
     * empty set.
     */
    private Map<Integer, HashSet<Category>> childNodes = new TreeMap<Integer, HashSet<Category>>();

    // glassId => category
    private Map<Integer, Category> glassIdMap = new HashMap<Integer, Category>();
    private Map<Integer, CategorySpec> glassIdSpecMap = new HashMap<Integer, CategorySpec>();
    private Category root = null;
    private Dictionary<String> dictionary;

    public TaxonomyImpl() {
        this.dictionary = DictionaryManager.getOrCreateDictionary(Product.Attribute.kCategory);
        this.root = createCategory(TELRINIA_ROOTID, ROOT, null);
        this.glassIdMap.put(root.getGlassId(), root);
    }

    public Category getRootCategory() {
        return root;
    }

    public Category getCategory(Integer id) {
        if(id == null)
            return null;
        return glassIdMap.get(id);
    }

    public Category getCategory(String id)
    {
        return glassIdMap.get(convertToId(id));
    }

    private Integer convertToId(String id)
    {
        // Categories are registered under their glass id, so the prefix is added when it is
        // missing, as CategoryImpl does: "42" and "GLASSVIEW.42" find the same category.
        return this.dictionary.getId(id.startsWith(Category.GLASSVIEW) ? id : Category.GLASSVIEW + id);
    }

    public CategorySpec getCategorySpec(Integer id)
    {
        if(id == null)
            return null;
        return glassIdSpecMap.get(id);
    }

    public Category getParent(Category cat) {
        if (cat == null || cat.getGlassId() == null) {
            return null;
        }
        Integer id = parentNodes.get(cat.getGlassId());
        if (id != null) {
            return glassIdMap.get(id);
        }
        return null;
    }

    public Set<Category> getChildren(Category cat) {
        if (cat == null || cat.getGlassId() == null) {
            return null;
        }
        // Returns the stored set itself, so changes by the caller change the tree; null when the
        // category has no children.
        return childNodes.get(cat.getGlassId());
    }

    //
    // API to add/create categories and category spec
    //
    public void addCategory(Category childCat, Category parentCat) {
        Integer parentCatId = parentCat.getGlassId();
        Integer childCatId = childCat.getGlassId();

        // 1. Make sure we remove in case it was a default childCat of root?
        removeChild(root, childCat);

        // 2. Add the parent
        if (!glassIdMap.containsKey(parentCatId)) {
            glassIdMap.put(parentCatId, parentCat);
            addChild(root, parentCat);
        }

        // 3. Add the new child cateogry
        glassIdMap.put(childCatId, childCat);
        // addChild overwrites the child's parent entry, so re-adding a child under another parent
        // moves its parent link but leaves it in the old parent's child set unless that parent is
        // the root.
        addChild(parentCat, childCat);
    }

    public Category createCategory(String idStr, String name, String providerName) {
        return new CategoryImpl(idStr, name, this, providerName);
    }

    public void addCategorySpec(CategorySpec spec) {
        Integer catGlassIdNum = convertToId(spec.getIdStr());
        // Specs for unregistered categories are dropped without notice, so categories must be
        // added before their specs.
        if (!glassIdMap.containsKey(catGlassIdNum)) {
            return;
        }
        glassIdSpecMap.put(catGlassIdNum, spec);
    }

    public CategorySpec createCategorySpec(String idStr) {
        return new CategorySpecImpl(idStr);
    }

    /* Private implementation methods */
    private void addChild(Category parent, Category child) {
        Integer pid = parent.getGlassId();
        Integer cid = child.getGlassId();
        HashSet<Category> children = childNodes.get(pid);
        if (children == null) {
            children = new HashSet<Category>();
            childNodes.put(pid, children);
        }
        children.add(child);
        parentNodes.put(cid, pid);
    }

    private void removeChild(Category parent, Category child) {
        Integer pid = parent.getGlassId();
        Integer cid = child.getGlassId();
        HashSet<Category> children = childNodes.get(pid);
        if (children != null) {
            children.remove(child);
        }
        // The parent link is removed only when it points at this parent, so a child linked
        // elsewhere keeps its real parent.
        if (pid.equals(parentNodes.get(cid))) {
            parentNodes.remove(cid);
        }
    }

    public Map<String, String> getProviderRootCategories() {
        Map<String, String> providerRootNodes = new HashMap<String, String>();
        Category [] provRoots = root.getChildren();
        for (Category pr : provRoots) {
            // Keyed by provider id; if two root children share a provider id, the later one in the
            // array wins.
            providerRootNodes.put(pr.getProviderId(), pr.getGlassIdStr());
        }
        return providerRootNodes;
    }

}
