/*
 * Writes tab-separated product, taxonomy and merchant files into per-advertiser folders under a
 * source folder, and builds the Properties that point a FileContentProviderImpl at that folder.
 * advertiser writes one complete small set, and load initializes a fresh provider over it.
 */
package com.telrinia.content;

import com.telrinia.content.impl.file.FileContentProviderImpl;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Properties;

/**
 * Writes small source folders for the tests, in the layout that FileContentProviderImpl reads.
 */
public class ContentTestData {

    /** A 24-column product line; the other columns are left empty. */
    public static String productLine(String gId, String category, String brand, String supplier, String provider) {
        // Delegates with a column count of 24.
        return productLine(24, gId, category, brand, supplier, provider);
    }

    /**
     * Sets columns by fixed position: 0 id, 1 catalog, 3 category, 4 price, 6 brand, 7 supplier, 8
     * provider, 9 name. Every other cell stays "". The count must be at least 10, or these
     * assignments throw ArrayIndexOutOfBoundsException.
     */
    public static String productLine(int columns, String gId, String category, String brand, String supplier, String provider) {
        String[] cols = new String[columns];
        Arrays.fill(cols, "");
        cols[0] = gId;
        cols[1] = "catalog";
        cols[3] = category;
        cols[4] = "9.99";
        cols[6] = brand;
        cols[7] = supplier;
        cols[8] = provider;
        cols[9] = "Name " + gId;
        // Empty cells still produce their tabs, so a 24-column line always has 23 tabs and splits
        // back into 24 fields.
        return String.join("\t", cols);
    }

    public static File write(File dir, String name, String... lines) throws IOException {
        // Creates the advertiser folder and any missing parents. Its result is ignored, so a
        // folder that already exists is fine.
        dir.mkdirs();
        File f = new File(dir, name);
        // Written as UTF-8, and every line ends in "\n", the last one included.
        Writer w = new OutputStreamWriter(new java.io.FileOutputStream(f), "utf8");
        try {
            for (String line : lines) {
                w.write(line + "\n");
            }
        } finally {
            w.close();
        }
        return f;
    }

    public static File productFile(File src, String adv, String... lines) throws IOException {
        // For example, adv "REFA" gives src/REFA/pipe_REFA_001_def_provider-content_1_a.utf8.
        // Calling it again overwrites that file, which is how the refresh test swaps in new
        // products.
        return write(new File(src, adv), "pipe_" + adv + "_001_def_provider-content_1_a.utf8", lines);
    }

    public static File taxonomyFile(File src, String adv, String provider, String... lines) throws IOException {
        // The file is named after the provider, not the folder, so the two can differ.
        // TaxonomyImplTest relies on this by using a folder named "sub".
        return write(new File(src, adv), "pipe_" + provider + "_001_Taxonomy_1_a.utf8", lines);
    }

    public static File merchantFile(File src, String adv, String... lines) throws IOException {
        return write(new File(src, adv), "pipe_" + adv + "_001_merchant-data_1_a.utf8", lines);
    }

    /** An advertiser folder with two products, a two-level taxonomy and one merchant. */
    public static void advertiser(File src, String adv) throws IOException {
        productFile(src, adv,
                productLine("P-001", "beer", "michelob", "Tide", adv),
                productLine("P-002", "wine", "gallo", "Shop", adv));
        // Each row holds a category id, its name, the parent id and the parent name.
        taxonomyFile(src, adv, adv, "beer\tBeer\tdrinks\tDrinks", "wine\tWine\tdrinks\tDrinks");
        // The first line is a heading row. Tide is the supplier named on P-001.
        merchantFile(src, adv, "header", "Tide\tm1\tTide Inc");
    }

    public static Properties config(File src) {
        Properties p = new Properties();
        // The source folder is the only key set. The file tests add the disable and data-folder
        // keys on top of it.
        p.setProperty("com.telrinia.content.file.sourceDir", src.getPath());
        return p;
    }

    public static FileContentProviderImpl load(File src) throws InvalidConfigException {
        FileContentProviderImpl provider = new FileContentProviderImpl();
        provider.init(config(src));
        return provider;
    }
}
