/*
 * Loads merchant records from tab-separated UTF-8 files in one directory when constructed, and
 * serves them as a list or by merchant name. The constructor sorts the matching files and reads
 * each in turn: loadFromFile skips a header line, turns each later line into a record with
 * convertLine, and hands it to addToMerchantData. addToMerchantData merges records that share a
 * name, ignoring case, and keeps the record list, name index and id index in step. After each
 * file, details parsed from its name go into parallel lists that getStatus reports.
 */
package com.telrinia.content.impl.file;

import com.telrinia.content.MerchantDataProvider;
import com.telrinia.content.data.ContentProviderStatus;
import com.telrinia.content.data.MerchantData;
import com.telrinia.content.data.MerchantDataProviderStatus;
import com.telrinia.content.data.impl.MerchantDataImpl;
import com.telrinia.utils.FSUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/** File based <code> MerchantDataProvider </code> implementation. 
 */
public class FileMerchantDataProvider implements MerchantDataProvider {
	
	protected static Logger log = Logger.getLogger(FileMerchantDataProvider.class);
	protected static final String OLD_MERCHANT_DATA_FILE_FORMAT = ".*merchant-data.txt";
	protected static final String MERCHANT_DATA_FILE_FORMAT = ".*_merchant-data_.*.utf8";
	
	/**
	 * Each of these eight lists gets exactly one entry per loaded file, in load order, so index i
	 * in every list describes the same file.
	 */
	protected ArrayList<String> currentFilePaths  = new ArrayList<String>();
	protected ArrayList<String> currentFilename  = new ArrayList<String>();
	protected ArrayList<Long> currentFileLastModifiedTime  = new ArrayList<Long>();
	protected ArrayList<String> currentPipeline  = new ArrayList<String>();
	protected ArrayList<String> currentProvider  = new ArrayList<String>();
	protected ArrayList<String> currentSerialNum  = new ArrayList<String>();
	protected ArrayList<String> currentPackageNum  = new ArrayList<String>();
	protected ArrayList<String> currentVersionNum  = new ArrayList<String>();

	/**
	 * Holds one merged record per distinct upper-cased merchant name, in the order each name was
	 * first seen.
	 */
	protected List<MerchantData> data = new ArrayList<MerchantData>();
	
	/**
	 * Keyed by the upper-cased merchant name so lookups ignore case.
	 */
	protected HashMap<String,MerchantDataImpl> merchantIndex = new HashMap<String,MerchantDataImpl>();
	protected HashMap<String,MerchantDataImpl> merchantNameIndex = new HashMap<String,MerchantDataImpl>();
	/**
	 * Keyed by merchant id and always pointing at the surviving merged record.
	 */
	protected HashMap<String,MerchantDataImpl> merchantIdIndex = new HashMap<String,MerchantDataImpl>();
	
	/**
	 * A missing directory or an empty match only logs an error, leaving an empty provider; an
	 * IOException from any file stops the remaining files from loading.
	 */
	public FileMerchantDataProvider(String dirName,String advertiserName,int batchSize,int interval) throws IOException {
		File dir = new File(dirName);
		if(!dir.exists() || !dir.isDirectory()) {
			log.error("Directory " + dirName + "/data/ doesn't exist or is not a directory"); 
		}
		List<File> merchantDataFiles = new ArrayList<File>();
		FSUtils.findFiles(merchantDataFiles,dir,MERCHANT_DATA_FILE_FORMAT);
		if (merchantDataFiles.size() == 0 ) {
			log.error("No merchant data found in directory: " + dirName);
		}
		File[] sortedFiles = merchantDataFiles.toArray(new File[0]);
		// Files sort by pathname, and earlier files win when records are merged, so this order
		// decides which non-blank values stay.
		Arrays.sort(sortedFiles);
		for(File file : sortedFiles) {
			this.loadFromFile(file,batchSize,interval);
		}
	}


	private void loadFromFile(File f,int batchSize,int interval) 
		throws IOException 
	{
		log.info("Going to load the merchant data info from file : " + f.getName());
		FileInputStream fileInput = new FileInputStream(f);
		InputStreamReader inputReader = new InputStreamReader(fileInput,"utf8");
		
		BufferedReader reader = new BufferedReader(inputReader);
		boolean	eof = false;
		String line = null;
		MerchantDataImpl merchantData = null;
		// Starting at -1 makes the first line a header, even if blank; after that count counts
		// only converted records, e.g. batchSize 500 and interval 2 sleep 2000 ms after records
		// 500, 1000 and so on.
		long count = -1;
		
		try {
			while(!eof) {
				line = reader.readLine();
				if(line==null)
					eof=true;
				else {
					// Skip first line of header info
					if(count == -1) {
						count++;
						continue;
					}
					merchantData = convertLine(line);
					if(merchantData!=null) {
						count++;
						addToMerchantData(merchantData);
						if(batchSize>0 && interval>0) {
							if(count % batchSize == 0) {
								try {
									Thread.sleep(interval * 1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
									// With the interrupt flag restored, any later sleep throws at
									// once, so the remaining batches load without pausing.
									Thread.currentThread().interrupt();
								}
							}
						}
					}
				}
			}
		} finally {
			// Closing in finally releases the file even when convertLine throws on a malformed
			// line.
			reader.close();
			inputReader.close();
			fileInput.close();
		}
		
		// Record file name details for status reporting
		String filename = f.getName();
		// A new-style name such as pipe_prov_007_merchant-data_v3_x.utf8 splits into six parts:
		// pipeline pipe, provider prov, serial 007, version v3.
		String[] filenameParts = filename.split("_");

		currentFilePaths.add(f.getCanonicalPath());
		currentFilename.add(f.getName());
		currentFileLastModifiedTime.add(f.lastModified());
		
		// Stays empty unless the name has the six-part layout, so such files are recorded under an
		// empty-string provider key below.
		String currProvider = "";
		// Old-style names fill only the package number, and new-style names fill the other four;
		// the unused slots get null, and names with an unexpected part count get UNKNOWN.
		if (filename.matches(OLD_MERCHANT_DATA_FILE_FORMAT)){		
			if (filenameParts.length == 2){
				currentPackageNum.add(filenameParts[0]);
			} else {
				currentPackageNum.add("UNKNOWN");
			}			
			currentPipeline.add(null);
			currentProvider.add(null);
			currentSerialNum.add(null);
			currentVersionNum.add(null);
		} else {
			if (filenameParts.length == 6){
				currentPipeline.add(filenameParts[0]);
				currentProvider.add(filenameParts[1]);
				currProvider = filenameParts[1];
				currentSerialNum.add(filenameParts[2]);
				currentVersionNum.add(filenameParts[4]);
			} else {
				currentPipeline.add("UNKNOWN");
				currentProvider.add("UNKNOWN");
				currentSerialNum.add("UNKNOWN");
				currentVersionNum.add("UNKNOWN");
			}
			currentPackageNum.add(null);
			
		}

		ContentProviderStatus.getInstance().merchantFiles.put(currProvider, f.getName());

	}


	/** Add the supplied <code>MerchantData</code> to the internal data 
	 * store and then update our indices. Here we try to merge the data 
	 * for the same merchant name (e.g. Tide) in the event that the previous 
	 * data for the merchant contained null values for attributes with non-null
	 * values for the new input. 
	 */
	protected void addToMerchantData(MerchantDataImpl md) {
		// Records without a merchant name are dropped. For example, Tide with a blank field
		// followed by TIDE with that field set gives one record named Tide that holds the value.
		String merchant = md.getMerchant();
		if(merchant == null) {
			return;
		}
		merchant = merchant.toUpperCase();
		if (merchantIndex.get(merchant) != null) {
			MerchantDataImpl prevValue = merchantIndex.get(merchant);
			mergeData(prevValue,md);
			// The old id is removed and the merged record is then indexed under its current id,
			// which changes only if the old id was blank.
			if (prevValue.getMerchantId() != null) {
				// Remove the existing merchant id from the index
				merchantIdIndex.remove(prevValue.getMerchantId());
			}
			// Swapping in the surviving record makes the id step below index it rather than the
			// discarded new one.
			md = prevValue;
		} else {
			data.add(md);
			merchantIndex.put(md.getMerchant().toUpperCase(),md);
		}
		if (md.getMerchantId() != null)
			merchantIdIndex.put(md.getMerchantId(), md);
	}

	/** Copy attribute values from md into orig where orig has none.
	 * @param orig The original <code>MerchantData</code> value.
	 * @param md The new <code>MerchantData</code> value.
	 */
	protected void mergeData(MerchantDataImpl orig, MerchantDataImpl md) {
		// Names are compared upper-cased, as the merchant index keys them.
		if (!orig.getMerchant().toUpperCase().equals(md.getMerchant().toUpperCase()))
			// Sanity checking
			return;

		// Every attribute except the name is taken from md only where orig holds null or
		// whitespace, so the first non-blank value seen is kept.
		MerchantData.Attribute[] values = MerchantData.Attribute.values();
		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(MerchantData.Attribute.kMerchant))
				// Don't alter the merchant name 
				continue;
			if (orig.get(values[i]) == null || "".equals(orig.get(values[i]).trim())) {
				// Only copy the new attribute data if the old attribute data is null or blank.
				orig.set(values[i],md.get(values[i]));
			}
		}
	}


	/** Convert line into a <code> MerchantData </code> instance. 
	 * @param line
	 * 	Text line containing merchant data.
	 * @return The parsed and converted value, or null for a blank line.
	 */
	public MerchantDataImpl convertLine(String line) {
		if(line != null && !"".equals(line.trim())) {
			// Returning the tabs as tokens lets a tab where a value is expected stand for an empty
			// field: a, tab, tab, b gives [a, null, b], and a trailing tab adds nothing.
			StringTokenizer tokenizer = new StringTokenizer(line,"\t",true);
			ArrayList<String> strings = new ArrayList<String>();
			String token = null;
			String separator = null;
			while(tokenizer.hasMoreTokens()) {
				token = tokenizer.nextToken();
				if (token.equals("\t")) {
					// Workaround to deal with empty tokens
					strings.add(null);
					continue;
				}
				token = new String(token.toCharArray());
				strings.add(token);
				if (tokenizer.hasMoreTokens()) {
					separator = tokenizer.nextToken();
					if (!separator.equals("\t"))
						throw new RuntimeException("Error during parsing.");
				}
			}
			MerchantData.Attribute[] values = MerchantData.Attribute.values();
	    	// Fields map to attributes by position in declaration order; extra fields throw and
	    	// abort the load, and missing ones leave the attribute unset.
	    	if(strings.size()>values.length) {
	    		throw new RuntimeException("Invalid Entry found(Size=" + strings.size() + "): " + line);
	    	}
	    	MerchantDataImpl retVal = new MerchantDataImpl();
	    	for(int i=0;i<strings.size();i++) {
	    		// Empty fields are skipped, leaving that attribute as a new record has it.
	    		if (strings.get(i) != null)
	    			retVal.set(values[i],strings.get(i));
	    	}
	    	return retVal;
	    }
	    else {
	    	// loadFromFile ignores this null without counting it towards a batch.
	    	return null;
	    }
    }

	@Override
	public List<MerchantData> getAll() {
		// Returns the internal list itself, so callers see and share the same records.
		return data;
	}

	@Override
	public MerchantData getMerchant(String id) {
		// Upper-casing matches how merchantIndex is keyed.
		if(id == null)
			return null;
		// Keys are upper-cased merchant names, so the name is found in any case.
		return merchantIndex.get(id.toUpperCase());
	}


	@Override
	public MerchantDataProviderStatus getStatus() {
		// Hands out the internal per-file lists, still index-aligned; the canonical paths are not
		// part of the status.
		MerchantDataProviderStatus status = new MerchantDataProviderStatus();
    	status.merchantMetadataFilenames =  this.getCurrentFilename();
    	status.merchantMetadataPubNum =  this.getCurrentPackageNum();
    	status.merchantMetadataPipeline =  this.getCurrentPipeline();
    	status.merchantMetadataProvider =  this.getCurrentProvider();
    	status.merchantMetadataSerialNum =  this.getCurrentSerialNum();
    	status.merchantMetadataVersionNum =  this.getCurrentVersionNum();
    	status.lastModifiedTime = this.getCurrentFileLastModifiedTime();
		return status;
	}

	public ArrayList<String> getCurrentFilePaths() {
		return currentFilePaths;
	}
	
	public ArrayList<String> getCurrentFilename() {
		return currentFilename;
	}
	
	public ArrayList<String> getCurrentPipeline() {
		return currentPipeline;
	}
	
	public ArrayList<String> getCurrentProvider() {
		return currentProvider;
	}

	public ArrayList<Long> getCurrentFileLastModifiedTime() {
		return currentFileLastModifiedTime;
	}
	
	public ArrayList<String> getCurrentSerialNum() {
		return currentSerialNum;
	}
	
	public ArrayList<String> getCurrentPackageNum() {
		return currentPackageNum;
	}
	public ArrayList<String> getCurrentVersionNum() {
		return currentVersionNum;
	}
}
