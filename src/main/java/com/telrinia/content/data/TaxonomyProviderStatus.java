/*
 * Adds per-file taxonomy details to ProviderStatus as parallel public lists, where index i in each
 * list describes the file named at taxFilename index i. toString starts from the parent's
 * key:value lines. It then prints one line per non-null filename, listing in parentheses whichever
 * of publication number, pipeline, provider, serial number, version and last modified time are
 * present at that index. If taxFilename is null, No Data available is printed in place of the file
 * lines.
 */
package com.telrinia.content.data;

import java.util.ArrayList;

/**
 * Provider specific status information for Taxonomy
 * Captures the information related to the Taxonomy file
 */
public class TaxonomyProviderStatus extends ProviderStatus {

    public String telriniaTaxonomyFileName = null;

    public ArrayList<String> taxFilename = null;
    public ArrayList<String> taxPubNum = null;
    public ArrayList<String> taxPipeline = null;
    public ArrayList<String> taxProvider = null;
    public ArrayList<String> taxSerialNum = null;
    public ArrayList<String> taxVersionNum = null;
    public ArrayList<Long>   lastModifiedTime = null;

    @Override
    public String toString() {
        String s = super.toString();
        StringBuilder sb = new StringBuilder(s);
        if (taxFilename != null){
            int count = taxFilename.size();
            for(int i=0;i< count;i++){
                if (taxFilename.get(i) == null){
                    continue;
                }

                sb.append("Taxonomy file: " + taxFilename.get(i) + "(");
                boolean first = true;
                // The size check lets companion lists be shorter than taxFilename: with three
                // filenames and a one-entry taxPubNum, only the first line shows a publication
                // number.
                if (taxPubNum != null  && i < taxPubNum.size() && taxPubNum.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Publication number: " + taxPubNum.get(i));
                    first = false;
                }
                if (taxPipeline != null && i < taxPipeline.size() && taxPipeline.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Pipeline: " + taxPipeline.get(i));
                    first = false;
                }
                if (taxProvider != null && i < taxProvider.size() && taxProvider.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Provider: " + taxProvider.get(i));
                    first = false;
                }
                if (taxSerialNum != null  && i < taxSerialNum.size() && taxSerialNum.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Serial number: " + taxSerialNum.get(i));
                    first = false;
                }
                if (taxVersionNum != null  && i < taxVersionNum.size() && taxVersionNum.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Version: " + taxVersionNum.get(i));
                    first = false;
                }
                if (lastModifiedTime != null && i < lastModifiedTime.size() && lastModifiedTime.get(i)!=null) {
                    // lastModifiedTime holds Long epoch milliseconds, which the static dateFormat
                    // shared from ProviderStatus formats.
                    sb.append((first ? "" :", ") + "Last Modified Time: " + dateFormat.format(lastModifiedTime.get(i)));
                    first = false;
                }
                sb.append(")");
                sb.append("\n");
            }
        } else {
            sb.append("No Data available");
        }
        // The trailing newline is added in both branches, separating this block from whatever
        // follows.
        sb.append("\n");
        return sb.toString();
    }

}
