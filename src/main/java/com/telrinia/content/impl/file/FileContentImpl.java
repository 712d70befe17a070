/*
 * Holds the loaded file content for all advertisers as one process-wide instance. Each load call
 * builds providers from directories for one advertiser and registers them: products in a map owned
 * by this object, taxonomy and merchant data in mapper singletons shared beyond it. The getters
 * hand out those live holders, so content registered by later loads is seen through them.
 */
package com.telrinia.content.impl.file;

import com.telrinia.content.InvalidConfigException;
import com.telrinia.content.ProductProvider;
import com.telrinia.content.data.AdvertiserMerchantDataMapper;
import com.telrinia.content.data.AdvertiserTaxonomyMapper;
import com.telrinia.content.data.Content;
import com.telrinia.content.data.impl.AdvertiserMerchantDataMapperImpl;
import com.telrinia.content.data.impl.AdvertiserTaxonomyMapperImpl;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileContentImpl implements Content
{
    private static volatile Content g_content= null;

    public static Content getInstance()
    {
        if(g_content==null)
        {
            // The lock is taken only on first use, and the second null check stops two threads
            // from both creating an instance. The field is volatile, so no thread sees it half built.
            synchronized (Content.class)
            {
                if(g_content==null)
                {
                    g_content=new FileContentImpl();
                }
            }
        }
        return g_content;
    }

    public void load( String dirCannonicalPath,
                        String advertiser,
                        String mupDirectory,
                        String taxonomyDirectory,
                        String merchantDataDirectory,
                        boolean disableLoadMup,
                        boolean disableLoadTaxonomy,
                        boolean disableLoadMerchantData,
                        int batchSize,
                        int interval) throws InvalidConfigException {
        // Directory fallback: products default to the base path, and taxonomy and merchant data
        // default to the products directory; with only the base path "/data/a" given, all three
        // read from "/data/a".
        if( mupDirectory == null)
        {
            mupDirectory = dirCannonicalPath;
        }
        if( taxonomyDirectory == null )
        {
            taxonomyDirectory = mupDirectory;
        }
        if( merchantDataDirectory == null )
        {
            merchantDataDirectory = mupDirectory;
        }
        try
        {

            // Each kind is loaded and registered in turn, so an IOException in a later step leaves
            // the earlier ones registered.
            if(!disableLoadMup)
            {
                FileProductProvider prod = FileProductProvider.load(mupDirectory, batchSize, interval);
                // A later load for the same advertiser replaces its product provider.
                advToProdProvider.put(advertiser, prod);
            }

            if(!disableLoadTaxonomy)
            {
                FileTaxonomyProvider tax = new FileTaxonomyProvider(taxonomyDirectory, advertiser, batchSize, interval);
                advTaxMapper.setTaxonomy(advertiser, tax);

                // The shared "Telrinia" taxonomy is reloaded from this advertiser's taxonomy
                // directory on every load. The last load wins.
                FileTaxonomyProvider telrinia_tax = new FileTaxonomyProvider(taxonomyDirectory, "Telrinia", batchSize, interval);
                advTaxMapper.setTaxonomy("Telrinia", telrinia_tax);
            }

            if(!disableLoadMerchantData)
            {
                FileMerchantDataProvider mmd = new FileMerchantDataProvider(merchantDataDirectory, advertiser, batchSize, interval);
                advMerchDataMapper.setMerchantDataProvider(advertiser, mmd);
            }
        }
        catch (IOException ex)
        {
            // The IOException is kept as the cause.
            throw new InvalidConfigException("IOException while loading content: " + ex.getMessage(), ex);
        }
    }

    /**
     * ConcurrentHashMap lets getProducts callers read while a load adds providers.
     */
    Map<String, ProductProvider> advToProdProvider = new ConcurrentHashMap<String, ProductProvider>();
    AdvertiserTaxonomyMapper advTaxMapper = AdvertiserTaxonomyMapperImpl.getInstance();
    AdvertiserMerchantDataMapper advMerchDataMapper = AdvertiserMerchantDataMapperImpl.getInstance();

    public Map<String, ProductProvider> getProducts() {
        // The map itself is returned, not a copy, so changes by the caller reach this instance.
        return advToProdProvider;
    }

    public AdvertiserTaxonomyMapper getTaxonomy() {
        return advTaxMapper;
    }

    public AdvertiserMerchantDataMapper getMerchantData() {
        return advMerchDataMapper;
    }
}
