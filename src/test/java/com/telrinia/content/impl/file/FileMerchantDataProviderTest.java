/*
 * Loads merchant files and checks two things: that rows repeating a merchant name in another case
 * merge into the first record, with lookup by name in any case, and that a row with more fields
 * than there are merchant attributes fails the load.
 */
package com.telrinia.content.impl.file;

import static com.telrinia.content.ContentTestData.*;
import static org.junit.Assert.*;

import com.telrinia.content.InvalidConfigException;
import com.telrinia.content.MerchantDataProvider;
import com.telrinia.content.data.MerchantData;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileMerchantDataProviderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mergesARepeatedMerchantIntoItsFirstRecordAndFindsItInAnyCase() throws Exception {
        File src = tmp.newFolder("src");
        // The heading row comes first. TIDE differs from Tide only in case, with another id and
        // name, two empty cells and a logo in the sixth field.
        merchantFile(src, "MERA", "merchant\tid\tname\thas\trating\tlogo",
                "Tide\tm1\tTide Inc",
                "Shop\tm2\tShop Two",
                "TIDE\tm9\tOther name\t\t\thttp://logo");
        MerchantDataProvider merchants = load(src).getContent().getMerchantData().getMerchantDataProvider("MERA");

        // The three rows give two merchants because the TIDE row merges into Tide.
        assertEquals(2, merchants.getAll().size());
        MerchantData tide = merchants.getMerchant("tide");
        assertSame(tide, merchants.getMerchant("Tide"));
        // The first record keeps its own merchant text, name and id. Its logo, empty in that row,
        // is taken from the repeated row.
        assertEquals("Tide", tide.getMerchant());
        assertEquals("Tide Inc", tide.getMerchantName());
        assertEquals("m1", tide.getMerchantId());
        assertEquals("http://logo", tide.getLogoUrl());
        assertEquals("Shop Two", merchants.getMerchant("SHOP").getMerchantName());
    }

    @Test(expected = InvalidConfigException.class)
    public void aLineWithMoreColumnsThanAttributesFailsTheLoad() throws Exception {
        File src = tmp.newFolder("src");
        // One field more than MerchantData.Attribute has values is enough to fail the load.
        String[] cols = new String[MerchantData.Attribute.values().length + 1];
        java.util.Arrays.fill(cols, "x");
        merchantFile(src, "MERB", "header", String.join("\t", cols));
        load(src);
    }
}
