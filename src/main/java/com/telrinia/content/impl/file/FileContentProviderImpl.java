/*
 * Loads advertiser content from a source directory into a FileContentImpl and keeps the shared
 * ContentProviderStatus singleton up to date. Settings come from a classpath properties resource
 * or a Properties object and are read by internalInit(Properties), which then loads every
 * advertiser folder and, when a refresh interval in minutes is set, registers this object with
 * Polling. On each poll, performTask calls checkNeedRefreshData, which reloads when the
 * directory's canonical path or modification time changes. Every load or refresh ends in
 * setStatus, which reads manifest.txt and copies timings, flags, errors and product provider
 * statuses into the singleton.
 */
package com.telrinia.content.impl.file;

import com.telrinia.content.InvalidConfigException;
import com.telrinia.content.ProductProvider;
import com.telrinia.content.data.Content;
import com.telrinia.content.data.ContentProviderStatus;
import com.telrinia.content.data.ProductProviderStatus;
import com.telrinia.content.factory.FileProviderFactoryImpl;
import com.telrinia.content.impl.AbstractContentProvider;
import com.telrinia.utils.Polling;
import com.telrinia.utils.PollingUnit;
import com.telrinia.utils.strings.StringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.log4j.Logger;

/**
 * Implementation of the ContentProvider that wraps the Content data loaded from file.
 *
 */
public class FileContentProviderImpl extends AbstractContentProvider implements PollingUnit
{

	protected static Logger log = Logger.getLogger(FileContentProviderImpl.class);
	/**
	 * Set only after internalInit returns without throwing, so a failed init can be attempted
	 * again by a later init call.
	 */
	private boolean initialized = false;
	private String initFilename = null;
	private Properties initProperties = null;

	protected Timer timer = null;
	protected TimerTask refreshTask = null;
	/**
	 * Minutes between polls; -1 when the property is missing or unparsable, and any value of zero
	 * or less disables polling.
	 */
	protected long refreshInterval = -1;
	protected boolean cacheEnabled = false;
	protected String cacheFilename = null;
	protected String srcDirName = null;
	/**
	 * Null until getCanonicalPath first succeeds; checkNeedRefreshData compares the current
	 * canonical path against it to detect a moved source directory.
	 */
	protected String srcDirCannonicalPath = null;
	/**
	 * Modification time of the source directory recorded after a load, used as the baseline that
	 * later polls compare against.
	 */
	protected long srcDirLastModifiedTime = -1;
	protected String dataSubDirName = null;
    protected String mupDirName = null;
    protected String taxonomyDirName = null;
    protected String merchantDataDirName = null;
	private boolean disableLoadMup = false;
	private boolean disableLoadTaxonomy = false;
    private boolean disableLoadMerchantData = false;

	/**
	 * Refresh bookkeeping that setStatus copies into ContentProviderStatus after every load
	 * attempt.
	 */
	private long lastSucessfulRefreshTime = -1;
	private long lastRefreshTime = -1;
	private boolean lastRefreshSuccess = false;
	private Throwable lastError = null;
	private long lastErrorTime = -1;

	/**
	 * Filled from manifest.txt by getManifestInfo, or set to UNKNOWN when the manifest is missing
	 * or cannot be read.
	 */
	private String publicationNumber = "";
	private String telriniaTaxonomy = "";
	private ArrayList<String> advDetails = new ArrayList<String>();
	/**
	 * Both stay -1 when unset or unparsable; they are passed to contentImpl.load only on
	 * refreshes, while the initial load always passes -1, -1.
	 */
	private int fileBatchReadSize = -1;
	private int fileBatchReadInterval = -1;

	/**
	 * Created lazily by loadContent and reused across loads; set to null when the initial load
	 * fails, which makes getContent throw.
	 */
	FileContentImpl contentImpl = null;

 /**
     * Initializes the content provider.
     */
    public void init() throws InvalidConfigException
    {
    	init(FileContentConfigValues.DEFAULT_CONFIG_FILENAME);
    }

    /**
     * Initializes the content provider. Gets a resource stream refrencing the argument name and
     * uses the properties defined there.
     *
     * @param filename
     * @throws InvalidConfigException
     */
    public void init(String filename) throws InvalidConfigException
    {
    	if (initialized) return;

    	initFilename = filename;
		Properties props = new Properties();
		try
		{
			// The name is resolved as a classpath resource through the factory's class loader, not
			// as a filesystem path, so a missing resource yields null rather than an exception.
			InputStream is = FileProviderFactoryImpl.class.getClassLoader().getResourceAsStream(initFilename);
			if (is == null) {
				log.error("Configuration file " + initFilename + " not found.");
				throw new InvalidConfigException("Configuration file " + initFilename + " not found.");
			}
			// The finally block closes the stream even when parsing fails; the IOException is then
			// mapped to InvalidConfigException below.
			try { props.load(is); } finally { is.close(); }
		}
		catch (FileNotFoundException e)
		{
			log.error("Configuration file " + initFilename + " not found.", e);
			throw new InvalidConfigException("Configuration file " + initFilename + " not found.", e);
		}
		catch (IOException e)
		{
			log.error("Error reading configuration file: " + initFilename, e);
			throw new InvalidConfigException("Error reading configuration file: " + initFilename, e);
		}

		init(props);
    }

    public void init(Properties properties) throws InvalidConfigException
    {
    	if (initialized) return;

    	initProperties = properties;
    	// If internalInit throws, initialized stays false, but initProperties already holds the
    	// new properties.
    	internalInit(initProperties);
		initialized = true;
    }
    /**
     * Internal initialization for all referenced implementations. This initalization does not
     * close or unlaod the any previously loaded data
     *
     * @param props
     * @throws InvalidConfigException
     */
    public void internalInit(Properties props) throws InvalidConfigException 
    {
	    //anything that is specific to the implemenation will be in the implementation class
        if (props.getProperty(FileContentConfigValues.CONFIG_SOURCE_DIR) != null)
		{
			srcDirName = props.getProperty(FileContentConfigValues.CONFIG_SOURCE_DIR);
		}
		else
		{
			// Without a configured source directory, the process working directory is used.
			srcDirName = ".";
		}

        if (props.getProperty(FileContentConfigValues.CONFIG_DATA_DIR) != null)
		{
			dataSubDirName = props.getProperty(FileContentConfigValues.CONFIG_DATA_DIR);
		}

        if (props.getProperty(FileContentConfigValues.CONFIG_REFRESH_INTERVAL) != null)
		{
			try
			{
				// For example, "15" gives polls every 900000 ms, while "abc" falls back to -1 and
				// turns polling off.
				refreshInterval = Long.parseLong(props.getProperty(FileContentConfigValues.CONFIG_REFRESH_INTERVAL));
			}
			catch (NumberFormatException e)
			{
				refreshInterval = -1;
			}
		}
		else
		{
			refreshInterval = -1;
		}

        if (props.getProperty(FileContentConfigValues.CONFIG_CACHE_ENABLED) != null)
		{
			cacheEnabled = Boolean.parseBoolean(props.getProperty(FileContentConfigValues.CONFIG_CACHE_ENABLED));
			// Caching needs both the enabled flag and a filename; "true" without
			// CONFIG_CACHE_FILENAME leaves caching disabled.
			if (cacheEnabled)
			{
				if (props.getProperty(FileContentConfigValues.CONFIG_CACHE_FILENAME) != null)
				{
					cacheFilename = props.getProperty(FileContentConfigValues.CONFIG_CACHE_FILENAME);
				}
				else
				{
					cacheEnabled = false;
				}
			}
		}
		else
		{
			cacheEnabled = false;
		}

        // The disable flags keep their current value (false initially) when their keys are absent.
        if (props.getProperty(FileContentConfigValues.CONFIG_DISABLE_MUP) != null)
		disableLoadMup = Boolean.parseBoolean(props.getProperty(FileContentConfigValues.CONFIG_DISABLE_MUP));

        if (props.getProperty(FileContentConfigValues.CONFIG_DISABLE_TAXONOMY) != null)
		disableLoadTaxonomy = Boolean.parseBoolean(props.getProperty(FileContentConfigValues.CONFIG_DISABLE_TAXONOMY));

        if (props.getProperty(FileContentConfigValues.CONFIG_DISABLE_MERCHANT_DATA) != null)
        disableLoadMerchantData = Boolean.parseBoolean(props.getProperty(FileContentConfigValues.CONFIG_DISABLE_MERCHANT_DATA));

	    if (props.getProperty(FileContentConfigValues.REFRESH_FILE_READ_BATCH_SIZE) != null)
		{
			try
			{
                fileBatchReadSize = Integer.parseInt(props.getProperty(FileContentConfigValues.REFRESH_FILE_READ_BATCH_SIZE));
			}
			catch (NumberFormatException e)
			{
				fileBatchReadSize = -1;
			}
		}

	    if (props.getProperty(FileContentConfigValues.REFRESH_FILE_BATCH_READ_INTERVAL) != null)
		{
			try
			{
                fileBatchReadInterval = Integer.parseInt(props.getProperty(FileContentConfigValues.REFRESH_FILE_BATCH_READ_INTERVAL));
			}
			catch (NumberFormatException e)
			{
				fileBatchReadInterval = -1;
			}
		}


        if (props.getProperty(FileContentConfigValues.CONFIG_PRODUCTS_DIR) != null) {
			mupDirName = props.getProperty(FileContentConfigValues.CONFIG_PRODUCTS_DIR);
		}

        if (props.getProperty(FileContentConfigValues.CONFIG_TAXONOMY_DIR) != null) {
			taxonomyDirName = props.getProperty(FileContentConfigValues.CONFIG_TAXONOMY_DIR);
		}

        if (props.getProperty(FileContentConfigValues.CONFIG_MERCHANT_DATA_DIR) != null) {
            merchantDataDirName = props.getProperty(FileContentConfigValues.CONFIG_MERCHANT_DATA_DIR);
        }

		// Runs the load using the fields set above, so every property must be read before this
		// call.
		internalInit();
    }

    protected void internalInit() throws InvalidConfigException
    {
		File f = new File(srcDirName);
	    try
		{
			// On failure the path keeps its previous value, which is null on first init, and only
			// an error is logged.
			srcDirCannonicalPath = f.getCanonicalPath();
		}
		catch (IOException e2)
		{
			log.error("Cannot find the directory. Will try later");
		}

        // The exception is held rather than thrown at once, so the status update and the polling
        // registration still happen after a failed initial load, and later polls can recover.
        InvalidConfigException rethrow = null;
        try
		{
			// load the reference data and the merchants if necessary
			loadContent(null,-1,-1);
			// Runs only after loadContent returned; if canonicalisation failed above,
			// srcDirCannonicalPath is still null and loadContent fails first, so
			// srcDirLastModifiedTime is not recorded; the catch below records the error time.
			File srcDirFile = new File (srcDirCannonicalPath);
			srcDirLastModifiedTime = srcDirFile.lastModified();
			lastRefreshSuccess = true;
			lastRefreshTime = lastSucessfulRefreshTime = System.currentTimeMillis();
		}
		catch (InvalidConfigException e)
		{
			//mark content implementation null if there is an exception
			contentImpl = null;
			lastError = e;
			lastErrorTime = lastRefreshTime = System.currentTimeMillis();
            rethrow = e;
        }
		catch (Throwable t)
		{
			//mark content implementation null if there is an exception
			log.error("Fatal error caught on loading content", t);
			contentImpl = null;
			lastError = t;
			lastErrorTime = lastRefreshTime = System.currentTimeMillis();
            // Non-configuration failures are wrapped so callers of init only ever see
            // InvalidConfigException.
            rethrow = new InvalidConfigException("Error while loading content", t);
        }
        finally
		{
			// With a null advertiser, setStatus reads the manifest in the root of the source
			// directory.
			setStatus(null);
		}

		if (refreshInterval > 0)
		{
			// refresh interval is configured in minutes
			Polling.getInstance().addPolling(this, refreshInterval*60*1000);
		}

        if (rethrow != null)
        {
            throw rethrow;
        }

    }

 	/**
 	 * Called by Polling; every Throwable is caught here so that a failing refresh never propagates
 	 * into the poller.
 	 */
 	public void performTask()
	{
		try
		{
			checkNeedRefreshData();
		}
		catch(Throwable t)
		{
			log.error("Error while refreshing content.", t);
		}
    }

	protected void checkNeedRefreshData()
	{
		File f = new File(srcDirName);
		try
		{
		    // getCanonicalPath resolves symbolic links, so repointing a link in srcDirName to
		    // another folder shows up as a path change and forces a reload.
		    String cannonicalPath = f.getCanonicalPath();
			File cannonicalFile = new File(cannonicalPath);
			if (cannonicalPath != null && (srcDirCannonicalPath == null || !cannonicalPath.equals(srcDirCannonicalPath)))
			{
				//refresh
				srcDirCannonicalPath = cannonicalPath;
				log.info("Found cannonical path: " + srcDirCannonicalPath);
				refreshInternal(null);
				
				
			}
			else
			{
				long lastModifiedTime = cannonicalFile.lastModified();
				// A reload happens only when the directory itself has a newer timestamp than the
				// last recorded one.
				if (lastModifiedTime > srcDirLastModifiedTime)
				{
					refreshInternal(null);
				}
			}
			// Skipped when refreshInternal throws, so the old baseline stays and the next poll
			// tries again.
			srcDirLastModifiedTime = cannonicalFile.lastModified();
		}
		catch (IOException ex)
		{
			log.error("Cannot find the directory. Will try later.",  ex);
		}
		catch (Throwable t)
		{
			log.error("Error while refreshing data. Will try later.",  t);
		}

    }

	@Override
	public void refresh(String advertiser) {
		File f = new File(srcDirName);
		try
		{
		    String cannonicalPath = f.getCanonicalPath();
			File cannonicalFile = new File(cannonicalPath);
			if (cannonicalPath != null)
			{
				//refresh
				srcDirCannonicalPath = cannonicalPath;
				log.info("Found cannonical path: " + srcDirCannonicalPath);
				refreshInternal(advertiser);
			}
		}
		catch (IOException ex)
		{
			log.error("Error during refresh: Cannot find the directory.",  ex);
		}
		catch (Throwable t)
		{
			log.error("Error during refresh: Error while refreshing data.",  t);
		}
	}

	protected void refreshInternal(String advertiser) throws InvalidConfigException
	{
			// One timestamp serves both as the success time and as the error time of this attempt.
			lastRefreshTime = Calendar.getInstance().getTimeInMillis();
			// load the reference data and the merchants
			File f = new File(srcDirCannonicalPath);
			try {
				// Only the root directory is checked; a missing advertiser subfolder is left to
				// contentImpl.load.
				if (f.exists() && f.isDirectory()) {
					// everything fine
				} else {
					lastRefreshSuccess = false;
					InvalidConfigException e = new InvalidConfigException("Invalid directory or the directory doesn't exist");
					lastError = e;
					lastErrorTime = lastRefreshTime;
					throw e;
				}
				// Unlike the initial load, refreshes pass the configured batch size and interval.
				loadContent(advertiser,fileBatchReadSize,fileBatchReadInterval);
				lastSucessfulRefreshTime = lastRefreshTime;
				lastRefreshSuccess = true;
			}
			catch (InvalidConfigException e)
			{
				lastRefreshSuccess = false;
				lastError = e;
				lastErrorTime = lastRefreshTime;
				throw e;
			}
			catch (Throwable t)
			{
				lastRefreshSuccess = false;
				lastError = t;
				lastErrorTime = lastRefreshTime;
				throw new InvalidConfigException("Unknown Error", t);
			}
			finally
			{
				// Runs whether or not the load succeeded, so the status always reflects this
				// attempt.
				setStatus(advertiser);
			}

	}

    /**
     * reads the manifest for the content.
     */
    private void getManifestInfo(String advertiser) {
    	String maniFestFile = null;
    	if (advertiser != null) {
    		// The advertiser name is uppercased for the manifest path only; for example, "acme"
    		// reads <src>/ACME/manifest.txt, while loadContent uses the name as given.
    		maniFestFile = srcDirCannonicalPath + File.separator + advertiser.toUpperCase() + File.separator + "manifest.txt";
    	}
    	else {
        	maniFestFile = srcDirCannonicalPath + File.separator + "manifest.txt";    		    		
    	}
    	File maniFile = new File(maniFestFile);
    	// Replaced on every call, so the status lists only the entries of the latest manifest
    	// read.
    	advDetails = new ArrayList<String>();
    	if(maniFile.exists())
    	{
        	BufferedReader reader = null;
        	try
        	{
           		reader = new BufferedReader(new FileReader(maniFile));
           		String line = null;
           		while((line=reader.readLine())!=null)
           		{
                    StringTokenizer st = new StringTokenizer(line,'\t');
                    ArrayList<String> toks = st.getTokens();
                    if(toks!=null)
                    {
                        // MANIFESTNUM needs exactly two tab-separated tokens; TAXONOMY and LISTING
                        // take the second token directly.
                        if(toks.size()==2 && toks.get(0).equals("MANIFESTNUM"))
                        {
                        	publicationNumber = toks.get(1);
                        }
                        else if(toks.get(0).equals("TAXONOMY"))
                        {
                        	telriniaTaxonomy = toks.get(1);
                        }
                        else if(toks.get(0).equals("LISTING"))
                        {
                            String advDet = toks.get(1);
                            // For example, "X_ACME_CORP_7" splits into four parts, and parts 1 to
                            // 2 are joined into "ACMECORP"; values with fewer than three parts
                            // give an empty name.
                            String[] advDetArr = advDet.split("_");
                            String advName="";
                            for(int i = 1;i<=advDetArr.length-2;i++)
                            {
                                advName+=advDetArr[i];
                            }
                            if(!advName.equals(""))
                                ContentProviderStatus.getInstance().advertiserDetails.put(advName, advDet);
                            advDetails.add(advDet);
                        }
                    }
              	}
        	}
        	catch (Exception e) {
        		// Any exception while reading or parsing ends the read and marks the publication
        		// number UNKNOWN, while values already read from earlier lines stay as they are.
        		publicationNumber = "UNKNOWN";
        		log.error("Exception caught during read of manifest file",e);
			}
			finally {
				try
				{
					if (reader != null)
					{
						reader.close();
					}
				}
				catch (IOException ioEx)
				{
					log.error("IOException caught during close of agents.txt file",ioEx);
				}
			}
    	}
    	else {
    		if (advertiser != null) {
    			log.error("Manifest file is not available for this advertiser : " + maniFile.getAbsolutePath());
    			// Without a manifest, only a named advertiser is recorded; for a null advertiser,
    			// advDetails stays empty.
    			advDetails.add(advertiser);
    		}
    		publicationNumber = "UNKNOWN";
    		telriniaTaxonomy = "UNKNOWN";
    	}

    }


	/**
	 * Returns the content that was loaded by the provider.
	 *
	 * @return Instance of {@link Content}.
	 * @throws InvalidConfigException if no content is available.
	 */
	@Override
	public Content getContent() throws InvalidConfigException
	{
		if (contentImpl == null) throw new InvalidConfigException("No Content Available");
		return contentImpl;
	}

	/**
	 * With a null advertiser every folder in the source directory is loaded as an advertiser;
	 * files such as manifest.txt are not. An unreadable directory loads nothing. The content
	 * object is reused, not replaced, between loads.
	 */
	public void loadContent(String advertiser, int batchSize, int interval) throws InvalidConfigException
	{
		// Reusing the instance lets a single-advertiser refresh update one advertiser without
		// discarding the others already loaded.
		if(contentImpl == null)
			contentImpl = new FileContentImpl();

        if (advertiser == null) {
            File f = new File(srcDirCannonicalPath);
            File[] fileAdvertisers = f.listFiles();
            if (fileAdvertisers != null) {
            	for (File fileAdvertiser : fileAdvertisers) {
            		// Plain files in the source root, such as manifest.txt, are skipped.
            		if (!fileAdvertiser.isDirectory()) continue;
            		String adv = fileAdvertiser.getName();
            		StringBuilder sb = new StringBuilder();
            		sb.append(this.srcDirCannonicalPath);
            		sb.append("/");
            		sb.append(adv);
            		String dataDir = sb.toString();
                    contentImpl.load(dataDir, adv, mupDirName, taxonomyDirName, merchantDataDirName, disableLoadMup, disableLoadTaxonomy, disableLoadMerchantData,batchSize, interval);
                    // Listeners are notified after each advertiser finishes loading, not once at
                    // the end of the whole pass.
                    contentUpdated(adv);
            	}
            }            		
        }
        else {
    		StringBuilder sb = new StringBuilder();
    		sb.append(this.srcDirCannonicalPath);
    		sb.append("/");
    		sb.append(advertiser);
    		String dataDir = sb.toString();
        	// A failure here propagates to the caller before contentUpdated runs, so listeners are
        	// not told about a failed load.
        	contentImpl.load(dataDir, advertiser, mupDirName, taxonomyDirName, merchantDataDirName, disableLoadMup, disableLoadTaxonomy, disableLoadMerchantData,batchSize, interval);
            contentUpdated(advertiser);
        }
	}

	@Override
	public ContentProviderStatus getStatus()
	{
		// Returns the same singleton that setStatus fills in, so callers see the state of the most
		// recent load attempt.
		return ContentProviderStatus.getInstance();
	}

	private void setStatus(String advertiser)
	{
		ContentProviderStatus cp = null; 
		try {
			cp = ContentProviderStatus.getInstance();
		}
		catch (Exception e) {
			log.error("Exception caught in getting the status", e);
		}
		// The manifest is read first so that the publication, taxonomy and listing fields copied
		// below are current.
		getManifestInfo(advertiser);
		cp.cacheEnabled = cacheEnabled;
		cp.cacheFilename = cacheFilename;
		cp.refreshInterval = refreshInterval;
		cp.autoRefreshEnabled = refreshInterval > 0;
		cp.mupDisabled = disableLoadMup;
		cp.taxonomyDisabled = disableLoadTaxonomy;
        cp.merchantDataDisabled = disableLoadMerchantData;
		cp.lastRefreshTime = lastRefreshTime;
		cp.lastSuccessfulRefreshTime = lastSucessfulRefreshTime;
		cp.lastRunStatus = lastRefreshSuccess;
		cp.lastError = lastError;
		cp.lastErrorRunTime=lastErrorTime;
		cp.publicationNumber = this.publicationNumber;
		cp.telriniaTaxonomyVersion = this.telriniaTaxonomy;
		cp.lastAdvertiserDetails = advDetails;

		FileContentImpl impl = this.contentImpl;

		if (impl != null)
		{
			Map<String, ProductProvider> productProviderMap = impl.getProducts();
			// The product status map is replaced only when product loading is enabled and products
			// exist; otherwise the previous map stays in place.
			if (!disableLoadMup && productProviderMap != null)
			{
				Map<String, ProductProviderStatus> productProviderStatusMap = new HashMap<String, ProductProviderStatus>();
				for (String adv : productProviderMap.keySet()) {
					ProductProvider productProvider = productProviderMap.get(adv);
					if (productProvider != null) {
						productProviderStatusMap.put(adv, productProvider.getStatus());
					}
				}
				cp.productProviderStatusMap = productProviderStatusMap;
			}
		}


		String runDetails = "";
		// Each attempt appends one history entry: a fixed success message, or "Refresh failed."
		// followed by the stack trace of lastError.
		if(cp.lastRunStatus)
		{
			runDetails = "Refresh successful.";
		}
		else
		{
			StringWriter sw = new StringWriter();
			if (cp.lastError != null)
				cp.lastError.printStackTrace(new PrintWriter(sw));
			runDetails= "Refresh failed. Details :" + sw.toString();
		}

		cp.addRunHistory(runDetails);
	}
}
