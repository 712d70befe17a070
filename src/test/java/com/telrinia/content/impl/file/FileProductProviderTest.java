/*
 * Loads product files for one advertiser and checks lookup by gId number and by each indexed
 * column, search with combined constraints, and the extra local columns of a 42-column line.
 */
package com.telrinia.content.impl.file;

import static com.telrinia.content.ContentTestData.*;
import static org.junit.Assert.*;

import com.telrinia.content.ProductProvider;
import com.telrinia.content.data.Product;
import com.telrinia.content.data.ProductConstraints;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileProductProviderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * TemporaryFolder.newFolder throws when the folder already exists, so each test may call this
     * only once.
     */
    private ProductProvider loadProducts(String adv, String... lines) throws Exception {
        File src = tmp.newFolder("src");
        productFile(src, adv, lines);
        return load(src).getContent().getProducts().get(adv);
    }

    @Test
    public void looksProductsUpByIdAndByEachIndexedColumn() throws Exception {
        ProductProvider products = loadProducts("PRODA",
                productLine("SKU-0012", "beer", "michelob", "Tide", "PRODA"),
                productLine("SKU-0013", "beer", "coors", "Shop", "PRODA"),
                productLine("SKU-0014", "wine", "michelob", "Tide", "PRODA"));

        assertEquals(3, products.getAll().size());
        // The number in "SKU-0012" is the lookup key, 12.
        Product p = products.getProductData(12);
        assertEquals("SKU-0012", p.getGId());
        assertEquals("beer", p.getCategoryStr());
        assertEquals("michelob", p.getBrandStr());
        // 9.99 is the price that productLine always writes in column 4.
        assertEquals(Double.valueOf(9.99), p.getPrice());
        assertEquals(2, products.getCategoryProducts("beer").size());
        assertEquals(2, products.getBrandProducts("michelob").size());
        assertEquals(2, products.getMerchantProducts("Tide").size());
        assertEquals(3, products.getProviderProducts("PRODA").size());
        // A brand that no product has gives null rather than an empty collection.
        assertNull(products.getBrandProducts("nobrand"));
    }

    @Test
    public void searchReturnsTheProductsThatMeetEveryConstraint() throws Exception {
        ProductProvider products = loadProducts("PRODS",
                productLine("S-21", "beer", "michelob", "Tide", "PRODS"),
                productLine("S-22", "beer", "michelob", "Shop", "PRODS"),
                productLine("S-23", "wine", "michelob", "Tide", "PRODS"),
                productLine("S-24", "beer", "michelob", "Tide", "PRODS"));

        ProductConstraints c = new ProductConstraints();
        c.addConstraint(ProductConstraints.ProductConstraintNames.BRAND, "michelob");
        c.addConstraint(ProductConstraints.ProductConstraintNames.MERCHANT, "Tide");
        c.addConstraint(ProductConstraints.ProductConstraintNames.CATEGORY_ID, "beer");
        // Only S-21 and S-24 meet all three constraints: S-22 has supplier Shop and S-23 has
        // category wine. The list keeps file order.
        assertEquals(Arrays.asList(products.getProductData(21), products.getProductData(24)), products.getProducts(c));

        c = new ProductConstraints();
        // The ID constraint is given as the number's text, "22".
        c.addConstraint(ProductConstraints.ProductConstraintNames.ID, "22");
        assertEquals(Arrays.asList(products.getProductData(22)), products.getProducts(c));
    }

    @Test
    public void readsTheLocalColumnsOfA42ColumnLine() throws Exception {
        // The limit -1 keeps the trailing empty fields, so the array has all 42 cells. Without it,
        // split would drop them and cols[41] would be out of range.
        String[] cols = productLine(42, "G-5", "beer", "michelob", "Tide", "PRODB").split("\t", -1);
        cols[24] = "US";
        cols[26] = "Boston";
        cols[41] = "pass5";
        // A 42-column line and a 24-column line load together from one file.
        ProductProvider products = loadProducts("PRODB", String.join("\t", cols),
                productLine("G-6", "beer", "coors", "Tide", "PRODB"));

        Product p = products.getProductData(5);
        assertEquals("US", p.getCountryStr());
        assertEquals("Boston", p.getCityStr());
        assertEquals("pass5", p.getPassThrough5Str());
        // The 24-column line has none of the local columns, so its country is null.
        assertNull(products.getProductData(6).getCountryStr());
    }
}
