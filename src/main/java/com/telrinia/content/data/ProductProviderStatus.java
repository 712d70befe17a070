/*
 * Adds per-file MUP details to ProviderStatus as parallel public lists, where index i in every
 * list describes the file named at mupFilename index i. toString first takes the parent's
 * key:value lines. It then writes one line per non-null filename, holding in parentheses whichever
 * companion values exist at that index, separated by commas. A list that is null, too short or
 * holds null at i just drops that item. When mupFilename is null the text says No Data available
 * instead.
 */
package com.telrinia.content.data;

import java.util.ArrayList;

/**
 * Provider specific status information for products
 * Captures the information related to the MUP file
 */
public class ProductProviderStatus extends ProviderStatus {

    public ArrayList<String> mupFilename = null;
    public ArrayList<String> mupPubNum = null;
    public ArrayList<String> mupPipeline = null;
    public ArrayList<String> mupProvider = null;
    public ArrayList<String> mupSerialNum = null;
    public ArrayList<String> mupVersionNum = null;
    public ArrayList<String> mupDefinition = null;
    /**
     * These values go through DateFormat.format(Object), which reads a Number as milliseconds
     * since the epoch, so 0 prints the epoch start in the formatter's default time zone.
     */
    public ArrayList<Long>   mupLastModifiedTime = null;

    @Override
    public String toString() {
        String s = super.toString();
        StringBuilder sb = new StringBuilder(s);
        if (mupFilename != null) {
            int count  = mupFilename.size();
            for (int i = 0; i < count; i++) {
                // A null filename skips index i entirely, so the values at that index in the other
                // lists are never printed.
                if (mupFilename.get(i) == null)
                    continue;

                sb.append("MUP file: " + mupFilename.get(i) + "(");
                // first suppresses the leading comma: with only Pipeline p1 and Version 3 at i,
                // the line reads MUP file: f(Pipeline: p1, Version: 3).
                boolean first = true;
                if (mupPubNum != null && i < mupPubNum.size() && mupPubNum.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Publication Number: " + mupPubNum.get(i));
                    first = false;
                }
                if (mupPipeline != null && i < mupPipeline.size()  && mupPipeline.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Pipeline: " + mupPipeline.get(i));
                    first = false;
                }
                if (mupProvider != null && i < mupProvider.size()  && mupProvider.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Provider: " + mupProvider.get(i));
                    first = false;
                }
                if (mupSerialNum != null  && i < mupSerialNum.size() && mupSerialNum.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Serial number: " + mupSerialNum.get(i));
                    first = false;
                }
                if (mupVersionNum != null  && i < mupVersionNum.size() && mupVersionNum.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Version: " + mupVersionNum.get(i));
                    first = false;
                }
                if (mupDefinition != null  && i < mupDefinition.size() && mupDefinition.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Definition: " + mupDefinition.get(i));
                    first = false;
                }
                if (mupLastModifiedTime != null  && i < mupLastModifiedTime.size() && mupLastModifiedTime.get(i)!=null) {
                    sb.append((first ? "" :", ") + "Last Modified Time: " + dateFormat.format(mupLastModifiedTime.get(i)));
                    first = false;
                }
                sb.append(")");
                sb.append("\n");
            }
        } else {
            sb.append("No Data available");
        }
        sb.append("\n");
        return sb.toString();
    }

}
