/*
 * Collects the state of the content load and refresh cycle in public mutable fields and turns it
 * into two text reports. A shared instance comes from getInstance. Loading code sets fields such
 * as lastRefreshTime, lastRunStatus and publicationNumber, then calls addRunHistory to snapshot
 * them into a bounded history. toString renders a status report that also includes each product,
 * taxonomy and merchant data provider's own status. getManifestInfo renders tab-separated lines
 * built from the file-name maps. Timestamps are millisecond values where -1 means not yet set, and
 * the report skips them in that case.
 */
package com.telrinia.content.data;

import com.telrinia.content.MerchantDataProvider;
import com.telrinia.content.TaxonomyProvider;
import com.telrinia.content.data.impl.AdvertiserMerchantDataMapperImpl;
import com.telrinia.content.data.impl.AdvertiserTaxonomyMapperImpl;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class ContentProviderStatus extends ProviderStatus {

    protected final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-d");
    /**
     * Renders each long timestamp as date, time and milliseconds in toString, in the history
     * entries and in the manifest DATE line.
     */
    protected final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");

    // last refresh time in millisec
    public long lastRefreshTime = -1;

    // last refresh succeeded or not
    public boolean lastRunStatus = false;

    /**
     * Like lastRefreshTime, -1 means no successful refresh yet, and toString then omits this line.
     */
    public long lastSuccessfulRefreshTime = -1;

    // Is caching enabled ?
    public boolean cacheEnabled = false;
    
    // cache File name if passed to the CMA.
    public String cacheFilename = null;

    // Is refresh enabled ?
    public boolean autoRefreshEnabled = false;

    // refresh interval in minutes
    public long refreshInterval = -1;

    /**
     * When true, toString prints Disabled for products and skips the product provider statuses;
     * taxonomyDisabled and merchantDataDisabled below do the same for their own sections.
     */
    public boolean mupDisabled = false;

    public boolean taxonomyDisabled = false;

    public boolean merchantDataDisabled = false;

    /**
     * Only adds a single line to toString; the manifest's JOZINDEX lines do not depend on it.
     */
    public boolean jozIndexDataEnabled = false;

    //<branch_name>_<version>_<serial>_<revision>
    public String publicationNumber = "";

    //<pipeline_name>_<vendor>_<source>_<version>_<serial>_<revision>
    public String telriniaTaxonomyVersion = "";

    // Advertisers, last run
    // <advertiser_name>_<branch_name>_<version>_<serial>_<revision>
    public ArrayList<String> lastAdvertiserDetails = null;

    /**
     * Printed with its full stack trace by toString, but only when lastErrorRunTime is also set.
     */
    public Throwable lastError = null;

    // last error time in millisec
    public long lastErrorRunTime = -1;

    /**
     * Keys are not printed; toString appends each value's own toString in the map's iteration
     * order, and a null map adds nothing.
     */
    public Map<String,ProductProviderStatus> productProviderStatusMap = null;

    /**
     * These four file-name maps feed the manifest helpers, which print only the values, one
     * tab-prefixed line each, in HashMap order, so the line order is not fixed.
     */
    public HashMap<String, String> jozIndexFileNames = new HashMap<String, String>();

    public HashMap<String, String> taxonomyFiles = new HashMap<String, String>();

    public HashMap<String, String> merchantFiles = new HashMap<String, String>();

    public HashMap<String, String> luceneFileNames = new HashMap<String, String>();

    /**
     * Unlike the file-name maps, both key and value are printed here, as an ADVERTISER line with
     * tab-separated key and value.
     */
    public HashMap<String, String> advertiserDetails = new HashMap<String, String>();

    /**
     * Non-static inner class holding a snapshot of one refresh run, built by addRunHistory from
     * the outer fields as they stand at that moment.
     */
    public class ContentProviderStatusHistory {

        public long refreshTime = -1;
        public String contentPubNumber = "";
        public ArrayList<String> advertisers = new ArrayList<String>();
        public String telriniaTaxonomyVersion = "";
        public boolean runStatus = false;
        public String runDetailMessage = "";

        @Override
        public String toString() {
            StringWriter sb = new StringWriter();
            // Starts with Object's default class-name-and-hash text, since this nested class
            // extends no other type.
            sb.append(super.toString());

            // -1 is the unset marker copied from lastRefreshTime, so a run without a refresh time
            // prints no time line.
            if (refreshTime != -1) {
                sb.append("Refresh Time:" + TIME_FORMAT.format(refreshTime) + "\n");
            }

            sb.append("Run Succeeded: " + ((runStatus) ? "Yes" : "No") + "\n");
            // A null or empty message adds no Details line.
            if ((runDetailMessage != null) && (!"".equals(runDetailMessage))) {
                sb.append("Details:" + runDetailMessage + "\n");
            }

            return sb.toString();
        }

        // Comma separated list of the advertisers of this run
        public String getAdvDetails() {
            StringBuffer sb = new StringBuffer();
            for (String advertiser : advertisers) {
                // A comma goes before every element except the first, so [a, b] gives a,b and an
                // empty list gives an empty string.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(advertiser);
            }

            return sb.toString();
        }

        public String getTelriniaTaxVersion() {
            String version = "";
            // Returns the third underscore-separated part only when there are exactly six parts:
            // a_b_c_d_e_f gives c, while five or seven parts give an empty result.
            String[] det = telriniaTaxonomyVersion.split("_");
            if (det.length == 6) {
                version = det[2];
            }
            return version;
        }
    }
    /**
     * Holds the oldest run first; addRunHistory drops entries from the front and appends at the
     * back.
     */
    public LinkedList<ContentProviderStatusHistory> runHistory = new LinkedList<ContentProviderStatusHistory>();

    // max hostory size
    private static int MAX_HISTORY = 24;
    
    // hold on to the instance
    private static ContentProviderStatus g_instance = null;

    // static method to get the instance
    public static ContentProviderStatus getInstance() {
        // Created on the first call; later calls return that same instance.
        if (g_instance == null) {
            g_instance = new ContentProviderStatus();
        }
        return g_instance;
    }

    // add this run to the run history log
    public void addRunHistory(String runDetail) {
        // Strings, times and flags are copied, so later changes to the outer fields don't alter
        // this entry; advertisers refers to the same list object as lastAdvertiserDetails.
        ContentProviderStatusHistory hist = new ContentProviderStatusHistory();
        hist.contentPubNumber = publicationNumber;
        hist.refreshTime = lastRefreshTime;
        hist.runStatus = lastRunStatus;
        hist.runDetailMessage = runDetail;
        hist.advertisers = lastAdvertiserDetails;
        hist.telriniaTaxonomyVersion = telriniaTaxonomyVersion;

        // Removing the oldest entry when the size equals MAX_HISTORY keeps the list at 24: with 24
        // stored, the 25th call drops the first and the size stays 24.
        if (runHistory.size() == MAX_HISTORY) {
            runHistory.removeFirst();
        }
        runHistory.add(hist);
    }

    @Override
    public String toString() {
        StringWriter sb = new StringWriter();
        sb.append(super.toString());

        sb.append("Products Load:" + ((mupDisabled) ? "Disabled" : "Enabled") + "\n");
        sb.append("Taxonomy Load:" + ((taxonomyDisabled)?"Disabled":"Enabled") + "\n");
        sb.append("Merchant Data Load:" + ((merchantDataDisabled)?"Disabled":"Enabled") + "\n");
        sb.append("Auto Refresh Enabled: " + ((autoRefreshEnabled) ? "Yes" : "No") + "\n");
        // The interval and last run status appear only when auto refresh is on.
        if (autoRefreshEnabled) {
            sb.append("RefreshInterval(minutes): " + refreshInterval + "\n");
            sb.append("Last Run Succeeded: " + ((lastRunStatus) ? "Yes" : "No") + "\n");
        }

        if (lastRefreshTime != -1) {
            sb.append("Last Refresh Time:" + TIME_FORMAT.format(lastRefreshTime) + "\n");
        }

        if (lastSuccessfulRefreshTime != -1) {
            sb.append("Last Successful Refresh Time:" + TIME_FORMAT.format(lastSuccessfulRefreshTime) + "\n");
        }

        if (lastErrorRunTime != -1) {
            sb.append("Last Error Time: " + TIME_FORMAT.format(lastErrorRunTime) + "\n");
            // The stack trace is written through a PrintWriter into a StringWriter so it can be
            // embedded in the report text.
            if (lastError != null) {                
                StringWriter sw = new StringWriter(); 
                lastError.printStackTrace(new PrintWriter(sw)); 
                sb.append("Last Error: " + sw.toString() + "\n");
            }
        }

        sb.append("Cache Enabled: " + ((cacheEnabled) ? "Yes" : "No") +"\n");
        if (cacheEnabled) {
            sb.append("Cache Filename: "+cacheFilename+"\n");
        }


        sb.append("\n");
        if (!mupDisabled) {
            if (productProviderStatusMap != null) {
                for (ProductProviderStatus productProviderStatus : productProviderStatusMap.values()) {
                    sb.append(productProviderStatus.toString());
                }
            }
        }
              
        if (!taxonomyDisabled) {
            // Taxonomy and merchant statuses come from the mapper singletons, not from fields of
            // this class, with one status block per registered provider.
            AdvertiserTaxonomyMapper map = AdvertiserTaxonomyMapperImpl.getInstance();
        	Collection<TaxonomyProvider> tps = map.getAllTaxonomyProviders();
        	for (TaxonomyProvider tp: tps) {
        		sb.append(tp.getStatus().toString());
        	}
        }
        
        if (!merchantDataDisabled) {
            AdvertiserMerchantDataMapper map = AdvertiserMerchantDataMapperImpl.getInstance();
        	Collection<MerchantDataProvider> mps = map.getAllMerchantDataProviders();
        	for (MerchantDataProvider mp: mps) {
        		sb.append(mp.getStatus().toString());
        	}
        }

        if (jozIndexDataEnabled) {
            sb.append("Joz index reading enabled \n");
        }

        // History entries print oldest first, followed by one blank line.
        if (runHistory != null && runHistory.size() > 0) {
            for (ContentProviderStatusHistory hist : runHistory) {
                sb.append(hist.toString());
            }
            sb.append("\n");
        }

        return sb.toString();
    }

    public String getManifestInfo() {
        StringBuilder sout = new StringBuilder();
        // DATE is the time of this call, not of any refresh; each section header that follows is
        // followed by its own lines.
        sout.append("DATE\t"+TIME_FORMAT.format(new Date())+"\n");
        sout.append("ADVERTISERS\n");

        // HashMap key order is unspecified, so advertiser lines come out in no fixed order.
        for (String adv : advertiserDetails.keySet()) {
            sout.append("ADVERTISER\t"+adv+"\t"+advertiserDetails.get(adv)+"\n");
        }

        sout.append("LUCENE\n");
        sout.append(getLuceneManifestInfo());
        sout.append("JOZINDEX\n");
        sout.append(getJozIndexManifestInfo());
        sout.append("TAXONOMY\n");
        sout.append("TAXONOMY\tNorthwind\t"+telriniaTaxonomyVersion+"\n");
        sout.append(getTaxonomyManifestInfo());
        sout.append("MERCHANT\n");
        sout.append(getMerchantManifestInfo());

        return sout.toString();
    }

    public String getJozIndexManifestInfo()  {
        StringBuilder sb = new StringBuilder();
        // Prints one JOZINDEX line per map value; a null map gives No Data available instead, and
        // like the other helpers the output ends with a blank line.
        if (jozIndexFileNames != null) {
            for (String adv : jozIndexFileNames.keySet()) {
                sb.append("JOZINDEX\t"+jozIndexFileNames.get(adv)+"\n");
            }
        }
        else {
            sb.append("No Data available");
        }
        sb.append("\n");
        return sb.toString();
    }

    public String getTaxonomyManifestInfo()  {
        StringBuilder sb = new StringBuilder();
        if (taxonomyFiles != null) {
            for (String adv : taxonomyFiles.keySet()) {
                sb.append("TAXONOMY\t"+taxonomyFiles.get(adv)+"\n");
            }
        }
        else {
            sb.append("No Data available");
        }
        sb.append("\n");
        return sb.toString();
    }

    public String getLuceneManifestInfo()  {
        StringBuilder sb = new StringBuilder();
        if (luceneFileNames != null) {
            for (String adv : luceneFileNames.keySet()) {
                sb.append("LUCENE\t"+luceneFileNames.get(adv)+"\n");
            }
        }
        else {
            sb.append("No Data available");
        }
        sb.append("\n");
        return sb.toString();
    }

    public String getMerchantManifestInfo()  {
        StringBuilder sb = new StringBuilder();
        if (merchantFiles != null) {
            for (String adv: merchantFiles.keySet()) {
                sb.append("MERCHANT\t"+merchantFiles.get(adv)+"\n");
            }
        }
        else {
            sb.append("No Data available");
        }
        sb.append("\n");
        return sb.toString();
    }

}
