/*
 * Checks the content provider factory singleton: the type and state of the default instance, init
 * from a Properties object or from a config resource named by a string, and the error for a config
 * that cannot be found. Each test starts with the initialized flag cleared.
 */
package com.telrinia.content;

import static com.telrinia.content.ContentTestData.*;
import static org.junit.Assert.*;

import com.telrinia.content.factory.FileProviderFactoryImpl;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ContentProviderFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void newFactory() {
        // The factory is static and shared by all tests, so the flag is cleared before each one so
        // that no test sees a value set by an earlier test.
        ContentProviderFactory.initialized = false;
    }

    @Test
    public void defaultInstanceIsTheConfiguredFactoryAndInitialized() throws Exception {
        ContentProviderFactory factory = ContentProviderFactory.getDefaultInitializedInstance();
        assertTrue(factory instanceof FileProviderFactoryImpl);
        assertTrue(ContentProviderFactory.initialized);
        assertSame(factory, ContentProviderFactory.getInstance());
    }

    @Test
    public void initReadsGivenPropertiesOrAnotherClassPathConfig() throws Exception {
        File src = tmp.newFolder("src");
        advertiser(src, "FACA");
        ContentProviderFactory factory = ContentProviderFactory.getInstance();
        // Given Properties, init takes the source folder straight from them, so the FACA
        // advertiser written into src must show up among the products.
        factory.init(config(src));
        assertTrue(factory.getContentProvider().getContent().getProducts().containsKey("FACA"));

        // This test expects other-content.cfg to point at target/other-content-source, a path
        // relative to the working directory, so CFGA is written there rather than into the
        // temporary folder.
        advertiser(new File("target/other-content-source"), "CFGA");
        // Cleared again so that the second init on the same singleton is not skipped.
        ContentProviderFactory.initialized = false;
        factory = ContentProviderFactory.getInstance();
        factory.init("other-content.cfg");
        assertTrue(factory.getContentProvider().getContent().getProducts().containsKey("CFGA"));
    }

    @Test
    public void aMissingConfigIsReported() throws Exception {
        try {
            ContentProviderFactory.getInstance().init("missing.cfg");
            fail("missing config should fail");
        } catch (InvalidConfigException expected) {
            assertEquals("Configuration file missing.cfg not found.", expected.getMessage());
        }
        // After the failed init, the default initialized instance still yields content.
        assertNotNull(ContentProviderFactory.getDefaultInitializedInstance().getContentProvider().getContent());
    }
}
