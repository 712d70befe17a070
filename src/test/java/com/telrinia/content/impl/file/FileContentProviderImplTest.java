/*
 * Runs FileContentProviderImpl end to end on folders written by ContentTestData: loading several
 * advertisers, the disable and data-folder properties, the status text and manifest, refresh of
 * one advertiser or of all of them, reload by polling, listener calls, and a failed load. Each
 * test builds its own temporary source folder. The Polling timer is process-wide and keeps running
 * after a test ends.
 */
package com.telrinia.content.impl.file;

import static com.telrinia.content.ContentTestData.*;
import static org.junit.Assert.*;

import com.telrinia.content.ContentListener;
import com.telrinia.content.InvalidConfigException;
import com.telrinia.content.data.Content;
import com.telrinia.content.data.ContentProviderStatus;
import com.telrinia.utils.Polling;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileContentProviderImplTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void loadsEachAdvertiserFolder() throws Exception {
        File src = tmp.newFolder("src");
        advertiser(src, "LOADA");
        advertiser(src, "LOADB");
        // manifest.txt sits at the top level beside the advertiser folders, and the product keys
        // below show that it is not taken for an advertiser.
        write(src, "manifest.txt", "MANIFESTNUM\t1");
        Content content = load(src).getContent();

        assertEquals(new HashSet<String>(Arrays.asList("LOADA", "LOADB")), content.getProducts().keySet());
        assertEquals(2, content.getProducts().get("LOADB").getAll().size());
        assertNotNull(content.getTaxonomy().getTaxonomyProvider("LOADA").getTaxonomy().getCategory("GLASSVIEW.beer"));
        // A "Telrinia" taxonomy provider is expected even though no folder for it was written.
        assertNotNull(content.getTaxonomy().getTaxonomyProvider("Telrinia"));
        // The file spells the merchant "Tide", so looking up "TIDE" shows that merchant lookup
        // ignores case.
        assertEquals("Tide Inc", content.getMerchantData().getMerchantDataProvider("LOADA").getMerchant("TIDE").getMerchantName());
    }

    @Test
    public void disableKeysSkipTheirPartAndDataDirKeysPointElsewhere() throws Exception {
        File src = tmp.newFolder("src");
        advertiser(src, "DISA");
        File other = tmp.newFolder("other");
        // The product in other/x names DISA in its provider column, so it loads under DISA.
        productFile(other, "x", productLine("P-9", "beer", "coors", "Tide", "DISA"));

        Properties p = config(src);
        p.setProperty("com.telrinia.content.file.disableTaxonomy", "true");
        p.setProperty("com.telrinia.content.file.disableMerchantData", "true");
        // This key points product loading at other/x, so DISA's products come from there (coors)
        // instead of from src/DISA (michelob and gallo).
        p.setProperty("com.telrinia.contnet.file.mup.dataDir", new File(other, "x").getPath());
        FileContentProviderImpl provider = new FileContentProviderImpl();
        provider.init(p);

        assertEquals("coors", provider.getContent().getProducts().get("DISA").getAll().get(0).getBrandStr());
        assertNull(provider.getContent().getTaxonomy().getTaxonomyProvider("DISA"));
        assertNull(provider.getContent().getMerchantData().getMerchantDataProvider("DISA"));
        // The status text marks a disabled part as Disabled.
        assertTrue(provider.getStatus().toString().contains("Taxonomy Load:Disabled"));

        // New Properties start from the base config, so only products are disabled this time, and
        // the product map comes back empty.
        p = config(src);
        p.setProperty("com.telrinia.content.file.disableMup", "true");
        provider = new FileContentProviderImpl();
        provider.init(p);
        assertTrue(provider.getContent().getProducts().isEmpty());
    }

    @Test
    public void statusAndManifestDescribeTheLoad() throws Exception {
        File src = tmp.newFolder("src");
        advertiser(src, "STAT");
        // Manifest rows are a key, a tab and a value. MANIFESTNUM supplies the publication number
        // checked below.
        write(src, "manifest.txt", "MANIFESTNUM\tPUB42", "TAXONOMY\ttax_v1", "LISTING\tX_stat_co_42");
        FileContentProviderImpl provider = load(src);
        ContentProviderStatus status = provider.getStatus();

        assertEquals("PUB42", status.publicationNumber);
        assertTrue(status.lastRunStatus);
        String text = status.toString();
        assertTrue(text, text.contains("Products Load:Enabled"));
        // The status names each file it loaded, along with the pipeline and provider taken from
        // the parts of the file name.
        assertTrue(text, text.contains("MUP file: pipe_STAT_001_def_provider-content_1_a.utf8(Pipeline: pipe, Provider: STAT"));
        assertTrue(text, text.contains("Taxonomy file: pipe_STAT_001_Taxonomy_1_a.utf8"));
        assertTrue(text, text.contains("Merchant meta data file: pipe_STAT_001_merchant-data_1_a.utf8"));
        assertTrue(text, text.contains("Details:Refresh successful."));
        String manifest = status.getManifestInfo();
        // The manifest info adds an ADVERTISER row built from the LISTING entry, plus rows naming
        // the taxonomy and merchant files that were loaded.
        assertTrue(manifest, manifest.contains("ADVERTISER\tstatco\tX_stat_co_42\n"));
        assertTrue(manifest, manifest.contains("TAXONOMY\tpipe_STAT_001_Taxonomy_1_a.utf8\n"));
        assertTrue(manifest, manifest.contains("MERCHANT\tpipe_STAT_001_merchant-data_1_a.utf8\n"));
    }

    @Test
    public void refreshReloadsOneAdvertiserAndRecordsAMissingFolder() throws Exception {
        File src = tmp.newFolder("src");
        advertiser(src, "REFA");
        FileContentProviderImpl provider = load(src);
        // Overwrites REFA's product file with the single product P-7, after the first load.
        productFile(src, "REFA", productLine("P-7", "beer", "coors", "Tide", "REFA"));

        provider.refresh("REFA");
        // Products are looked up by the number in their gId, so P-7 is found as 7.
        assertEquals("coors", provider.getContent().getProducts().get("REFA").getProductData(7).getBrandStr());

        // Deletes the whole temporary folder, so the full refresh below finds no source and fails.
        tmp.delete();
        provider.refresh(null);
        assertFalse(provider.getStatus().lastRunStatus);
        assertTrue(provider.getStatus().toString().contains("Refresh failed."));
    }

    @Test
    public void pollingReloadsWhenTheSourceFolderChanges() throws Exception {
        File src = tmp.newFolder("src");
        advertiser(src, "POLA");
        FileContentProviderImpl provider = load(src);

        advertiser(src, "POLB");
        // Moves the folder's time 10 seconds ahead so it clearly differs from its time at load,
        // even on file systems that keep times in whole seconds.
        src.setLastModified(System.currentTimeMillis() + 10000);
        Polling.getInstance().addPolling(provider, 20);
        // Waits at most 250 × 20 ms, or 5 seconds, and stops early once POLB appears.
        for (int i = 0; i < 250 && !provider.getContent().getProducts().containsKey("POLB"); i++) {
            Thread.sleep(20);
        }
        assertTrue(provider.getContent().getProducts().containsKey("POLB"));
    }

    @Test
    public void listenersHearEachLoadedAdvertiserUntilRemoved() throws Exception {
        File src = tmp.newFolder("src");
        advertiser(src, "LISA");
        final List<String> heard = new ArrayList<String>();
        ContentListener listener = new ContentListener() {
            public void contentUpdated(String advertiser) {
                heard.add(advertiser);
            }
        };
        FileContentProviderImpl provider = new FileContentProviderImpl();
        // The listener is added before init so that it hears the first load.
        provider.addContentListener(listener);
        provider.init(config(src));
        assertTrue(heard.contains("LISA"));

        provider.removeContentListener(listener);
        heard.clear();
        // Once the listener is removed, a refresh adds nothing to heard.
        provider.refresh("LISA");
        assertTrue(heard.isEmpty());
    }

    @Test
    public void aLineOfAnotherColumnCountFailsTheLoad() throws Exception {
        File src = tmp.newFolder("src");
        // A five-field line, where the loader accepts the 24- and 42-column lines that productLine
        // builds.
        productFile(src, "BADA", "P-1\tonly\tfive\tcolumns\there");
        FileContentProviderImpl provider = new FileContentProviderImpl();
        try {
            provider.init(config(src));
            fail("load should fail");
        } catch (InvalidConfigException expected) {
            // The InvalidConfigException wraps a cause whose message reports the field count.
            assertTrue(expected.getCause().getMessage().startsWith("Invalid Entry found(Size=5)"));
        }
        assertFalse(provider.getStatus().lastRunStatus);
        String text = provider.getStatus().toString();
        assertTrue(text, text.contains("Last Error: ") && text.contains("Invalid Entry found(Size=5)"));
        try {
            // After a failed first load there is no content, and getContent throws instead of
            // returning null.
            provider.getContent();
            fail("no content after a failed load");
        } catch (InvalidConfigException expected) {
            assertEquals("No Content Available", expected.getMessage());
        }
    }
}
