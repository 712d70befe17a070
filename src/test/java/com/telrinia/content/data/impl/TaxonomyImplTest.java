/*
 * Loads one taxonomy file and walks the resulting tree: lookup by plain id, prefixed id and glass
 * id, parent links up through the provider node to the root, children and siblings, and the
 * provider's root entry. The ids helper turns category arrays into id sets, so the order of
 * children does not matter.
 */
package com.telrinia.content.data.impl;

import static com.telrinia.content.ContentTestData.*;
import static org.junit.Assert.*;

import com.telrinia.content.data.Category;
import com.telrinia.content.data.Taxonomy;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TaxonomyImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void walksTheLoadedTree() throws Exception {
        File src = tmp.newFolder("src");
        // in a subfolder of the advertiser's folder, which the taxonomy loader searches too
        taxonomyFile(new File(src, "TAXA"), "sub", "TAXA", "drinks\tDrinks\t\t", "beer\tBeer\tdrinks\tDrinks", "wine\tWine\tdrinks\tDrinks",
                "lager\tLager\tbeer\tBeer");
        // A fresh provider loads src, and the tree is reached through the taxonomy provider for
        // TAXA.
        Taxonomy tax = load(src).getContent().getTaxonomy().getTaxonomyProvider("TAXA").getTaxonomy();

        Category beer = tax.getCategory("beer");
        // The "GLASSVIEW." prefixed id finds the same object as the plain id.
        assertSame(beer, tax.getCategory("GLASSVIEW.beer"));
        assertEquals("Beer", beer.getName());
        assertEquals("TAXA", beer.getProviderId());
        // The glass id leads back to the same object.
        assertSame(beer, tax.getCategory(beer.getGlassId()));
        Category drinks = beer.getParent();
        assertEquals("drinks", drinks.getIdStr());
        // both parent cells empty: drinks hangs under the provider node, which hangs under the root
        Category providerNode = drinks.getParent();
        assertEquals("TAXA", providerNode.getIdStr());
        assertSame(tax.getRootCategory(), providerNode.getParent());
        assertEquals(new HashSet<String>(Arrays.asList("beer", "wine")), ids(drinks.getChildren()));
        // The test expects beer's siblings to have the same id set as drinks' children, beer
        // itself included.
        assertEquals(ids(drinks.getChildren()), ids(beer.getSiblings()));
        // lager is beer's only child, so the first element is the whole answer.
        assertEquals("lager", tax.getChildren(beer).iterator().next().getIdStr());
        // The provider's root entry is the glass id string of the TAXA node.
        assertEquals(providerNode.getGlassIdStr(), tax.getProviderRootCategories().get("TAXA"));
    }

    private static HashSet<String> ids(Category[] categories) {
        HashSet<String> ids = new HashSet<String>();
        for (Category c : categories) {
            ids.add(c.getIdStr());
        }
        return ids;
    }
}
