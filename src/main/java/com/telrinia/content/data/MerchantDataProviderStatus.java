/*
 * Holds metadata for merchant data files as parallel lists, where index i in every list describes
 * the same file, and renders it as a status report or as manifest lines. Only
 * merchantMetadataFilenames decides which indexes are shown. Each other list adds its value for an
 * index only when the list is non-null, long enough and holds a non-null element there.
 */
package com.telrinia.content.data;

import java.util.ArrayList;

public class MerchantDataProviderStatus extends ProviderStatus {

    /**
     * Null means no files are known, and toString and getManifestInfo then emit No Data available
     * instead of per-file lines.
     */
    public ArrayList<String> merchantMetadataFilenames = null ;
    public ArrayList<String> merchantMetadataPubNum = null;
    public ArrayList<String> merchantMetadataSerialNum = null;
    public ArrayList<String> merchantMetadataVersionNum = null;
    public ArrayList<String> merchantMetadataPipeline = null;
    public ArrayList<String> merchantMetadataProvider = null;
    // The last modified time of each file
    public ArrayList<Long> lastModifiedTime = null;

    @Override
    public String toString() {
        String s = super.toString();
        StringBuilder sb = new StringBuilder(s);
        if (merchantMetadataFilenames != null) {
            sb.append("\n");
            // Looping to the filename count, with a size check on every companion list, lets
            // shorter lists simply omit their fields. For example, filename m.zip with publication
            // number 7, a null pipeline and provider p gives Merchant meta data file:
            // m.zip(Publication number: 7, Provider: p).
            int count = merchantMetadataFilenames.size();
            for( int i = 0; i < count; i++)
            {
                if (merchantMetadataFilenames.get(i) != null) {
                    sb.append("Merchant meta data file: " + merchantMetadataFilenames.get(i) + "(");
                    // first stays true until some field is written, so the first field written has
                    // no leading comma.
                    boolean first = true;
                    if (merchantMetadataPubNum != null && i < merchantMetadataPubNum.size() && merchantMetadataPubNum.get(i) != null) {
                        sb.append((((first)?"":", ") + "Publication number: " + merchantMetadataPubNum.get(i)));
                        first = false;
                    }
                    if (merchantMetadataPipeline != null && i < merchantMetadataPipeline.size() && merchantMetadataPipeline.get(i) != null) {
                        sb.append(((first)?"":", ") + "Pipeline: " + merchantMetadataPipeline.get(i));
                        first = false;
                    }
                    if (merchantMetadataProvider != null && i < merchantMetadataProvider.size() && merchantMetadataProvider.get(i) != null){
                        sb.append(((first)?"":", ") + "Provider: " + merchantMetadataProvider.get(i));
                        first = false;
                    }
                    if (merchantMetadataSerialNum != null && i < merchantMetadataSerialNum.size() && merchantMetadataSerialNum.get(i) != null){
                        sb.append(((first)?"":", ") + "Serial number: " + merchantMetadataSerialNum.get(i));
                        first = false;
                    }
                    if (merchantMetadataVersionNum != null && i < merchantMetadataVersionNum.size() && merchantMetadataVersionNum.get(i) != null) {
                        sb.append(((first)?"":", ") + "Version: " + merchantMetadataVersionNum.get(i));
                        first = false;
                    }
                    if (lastModifiedTime != null && i < lastModifiedTime.size() && lastModifiedTime.get(i) != null) {
                        // dateFormat is not declared in this class and comes from the superclass.
                        sb.append(((first)?"":", ") + "Last Modified Time: " + dateFormat.format(lastModifiedTime.get(i)));
                        first = false;
                    }
                    sb.append(")");
                    sb.append("\n");
                }
            }
        }
        else {
            sb.append("No Data available");
        }
        sb.append("\n");
        return sb.toString();
    }

    public String getManifestInfo() {
        StringBuilder sb = new StringBuilder();
        if (merchantMetadataFilenames != null) {
            int count = merchantMetadataFilenames.size();
            for( int i = 0; i < count; i++)
            {
                // Null filename entries are skipped here as in toString, so the manifest has one
                // MERCHANTDATA line per non-null filename.
                if( merchantMetadataFilenames.get(i) != null)
                    sb.append("MERCHANTDATA\t"+merchantMetadataFilenames.get(i)+"\n");
            }
        }
        else {
            sb.append("No Data available");
        }
        sb.append("\n");
        return sb.toString();

    }

}
