/*
 * Writes a category spec file beside a taxonomy and checks that each name and type pair maps, in
 * order, to kCategoryField1 onward, looked up by field or by column name, and that an unknown type
 * letter fails the load.
 */
package com.telrinia.content.impl.file;

import static com.telrinia.content.ContentTestData.*;
import static org.junit.Assert.*;

import com.telrinia.content.InvalidConfigException;
import com.telrinia.content.data.CategorySpec;
import com.telrinia.content.data.Product;
import com.telrinia.content.data.ProductAttributeDetails;
import com.telrinia.content.data.Taxonomy;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTaxonomyCategorySpecProviderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void specsBesideTheTaxonomyDescribeTheCategoryFields() throws Exception {
        File src = tmp.newFolder("src");
        taxonomyFile(src, "SPECA", "SPECA", "beer\tBeer\tdrinks\tDrinks");
        // The spec file sits in the advertiser folder with the taxonomy. The "#" line loads
        // without error, and each data row is a category id followed by five name and type pairs.
        write(new File(src, "SPECA"), "SPECA-CategorySpec_1.utf8",
                "# id, then name and type of five fields",
                "beer\tAlcohol\tN\tStyle\tS\tf3\tS\tf4\tS\tf5\tS");
        Taxonomy tax = load(src).getContent().getTaxonomy().getTaxonomyProvider("SPECA").getTaxonomy();

        // Specs are looked up by the category's glass id, not by its plain id.
        CategorySpec spec = tax.getCategorySpec(tax.getCategory("beer").getGlassId());
        // The first pair, Alcohol with type N, becomes kCategoryField1, and N reads back as
        // kInteger.
        ProductAttributeDetails alcohol = spec.getAttributeDetails(Product.Attribute.kCategoryField1);
        assertEquals("Alcohol", alcohol.getFieldName());
        assertEquals(ProductAttributeDetails.DataType.kInteger, alcohol.getFieldtype());
        // The second pair, Style with type S, maps to kCategoryField2 as kText.
        ProductAttributeDetails style = spec.getAttributeForColumnName("Style");
        assertEquals(Product.Attribute.kCategoryField2, style.getFieldPos());
        assertEquals(ProductAttributeDetails.DataType.kText, style.getFieldtype());
    }

    @Test(expected = InvalidConfigException.class)
    public void aSpecWithAnotherTypeLetterFailsTheLoad() throws Exception {
        File src = tmp.newFolder("src");
        taxonomyFile(src, "SPECB", "SPECB", "beer\tBeer\tdrinks\tDrinks");
        // X is neither N nor S, so the load throws InvalidConfigException.
        write(new File(src, "SPECB"), "SPECB-CategorySpec_1.utf8", "beer\tAlcohol\tX\tStyle\tS\tf3\tS\tf4\tS\tf5\tS");
        load(src);
    }
}
