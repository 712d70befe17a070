/*
 * Builds one category taxonomy from tab-separated UTF-8 files in a directory. The constructor
 * collects files matching TAXONOMY_FILE_FORMAT and loads them in name order, skipping any whose
 * name lacks the advertiser name. For each loaded file, loadFromFile records name-derived metadata
 * in parallel lists and in ContentProviderStatus, then turns each line into a child/parent
 * Category pair added to the lazily created taxonomy, optionally pausing every batchSize lines.
 * Category specs for the folder are loaded into the same taxonomy last, and getStatus exposes the
 * recorded metadata.
 */
package com.telrinia.content.impl.file;

import com.telrinia.content.TaxonomyProvider;
import com.telrinia.content.data.Category;
import com.telrinia.content.data.ContentProviderStatus;
import com.telrinia.content.data.Taxonomy;
import com.telrinia.content.data.TaxonomyProviderStatus;
import com.telrinia.content.data.impl.TaxonomyImpl;
import com.telrinia.utils.FSUtils;
import com.telrinia.utils.data.SortedArraySet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class FileTaxonomyProvider implements TaxonomyProvider {
	private static Logger log = Logger.getLogger(FileTaxonomyProvider.class);
	private static final String OLD_TAXONOMY_FILE_FORMAT = ".*MUP.*.taxonomy";
	private static final String TAXONOMY_FILE_FORMAT = ".*_Taxonomy_.*.utf8";
	private static final String TELRINIA_TAXONOMY_FILE_FORMAT = "US_Telrinia-Taxonomy_.*.utf8";


	public FileTaxonomyProvider(String dirName, String advertiserName, int batchSize, int interval) throws IOException{
		File dir = new File(dirName);
		if (!dir.exists() || !dir.isDirectory()) {
			// Only logs and carries on, so a missing directory still reaches the file search and
			// the spec load below.
			log.error("Directory "+ dirName + "/ doesn't exist or is not a directory");
		}
		List<File> taxonomyFiles = new ArrayList<File>();
		FSUtils.findFiles(taxonomyFiles, dir, TAXONOMY_FILE_FORMAT);	
		if(taxonomyFiles.size() == 0){
			log.error("No taxonomy data found in directory: " + dirName);
		}
		//sort the files by name
		SortedSet<File> sortedSet = new SortedArraySet<File>(taxonomyFiles, new Comparator<File>(){
						// Orders by file name only, so load order is fixed; a later file of the
						// same provider overwrites that provider's status entry.
						public int compare(File f1, File f2) {
							return f1.getName().compareTo(f2.getName());
					}});
		//load taxonomy files
		for(File f : sortedSet){
			loadFromFile(advertiserName, f, batchSize, interval);
        }
		//load the category specs of the folder into the taxonomy
		FileTaxonomyCategorySpecProvider.load(dirName, getTaxonomy());
	}

	/**
	 * These eight lists run in parallel: each loaded file adds exactly one entry to every list, so
	 * index i in any of them describes the same file. Files skipped for lacking the advertiser
	 * name add nothing.
	 */
	private ArrayList<String> currentPackageNum = new ArrayList<String>();
	private ArrayList<String> currentFilePaths = new ArrayList<String>();
	private ArrayList<String> currentFilename = new ArrayList<String>();
	private ArrayList<String> currentPipeline = new ArrayList<String>();
	private ArrayList<String> currentProviderAL = new ArrayList<String>();
	private ArrayList<String> currentSerialNum = new ArrayList<String>();
	private ArrayList<String> currentVersionNum = new ArrayList<String>();
	private ArrayList<Long> currentFileLastModifiedTime = new ArrayList<Long>();
	/**
	 * Name of the last loaded file whose provider is TELRINIA; stays null if there is none.
	 */
	private String telriniaTaxonomyFile = null;

	
	private void loadFromFile(String advertiserName, File taxFile, int batchSize, int interval) throws IOException{
		FileInputStream fileIS = new FileInputStream(taxFile);
		InputStreamReader reader = new InputStreamReader(fileIS, "utf8");
		BufferedReader bufferedReader = new BufferedReader(reader);
		String fileName = taxFile.getName();
		// Underscore-separated name parts, e.g. "pipe_prov_7_Taxonomy_2_en.utf8" gives pipe, prov,
		// 7, Taxonomy, 2, en.utf8: pipeline pipe, provider prov, serial 7, version 2.
		String entries[] = fileName.split("_");
		
		//if the advertiser name is not specified as part of the name, dont bother looking at the file
		if (!fileName.contains(advertiserName)) {
			bufferedReader.close();
			return;
		}
		
		
		log.info("Going to load the taxonomy info from file : " + taxFile.getName());
		currentFilePaths.add(taxFile.getCanonicalPath());
		currentFilename.add(taxFile.getName());
		currentFileLastModifiedTime.add(taxFile.lastModified());
		
		String currProvider=null;

		// Old-format names carry no provider, so currProvider stays null and becomes UNKNOWN
		// below; a four-part name yields package number from part 0 and serial from part 2.
		if(fileName.matches(OLD_TAXONOMY_FILE_FORMAT)){
			if(entries.length == 4){
				currentPackageNum.add(entries[0]);
				currentSerialNum.add(entries[2]);
			}
			else{
				currentPackageNum.add("UNKNOWN");
				currentSerialNum.add("UNKNOWN");
			}
			currentPipeline.add(null);
			currentProviderAL.add(null);
			currentVersionNum.add(null);
		}
		else{
			// Any part count other than six also leaves currProvider null, giving UNKNOWN.
			if(entries.length == 6){
				currentPipeline.add(entries[0]);
				currentProviderAL.add(entries[1]);
				currProvider=entries[1];
				currentSerialNum.add(entries[2]);
				currentVersionNum.add(entries[4]);
			}
			else{
				currentPipeline.add("UNKNOWN");
				currentProviderAL.add("UNKNOWN");
				currentSerialNum.add("UNKNOWN");
				currentVersionNum.add("UNKNOWN");
				
			}
			currentPackageNum.add(null);
		}
		// Provider names are compared and stored upper-cased, so "telrinia" and "Telrinia" both count as
		// TELRINIA and a second file of the same provider replaces the earlier map entry.
		if (currProvider==null) currProvider = "UNKNOWN";
		currProvider = currProvider.toUpperCase();
		// The TELRINIA file is tracked in its own status field rather than in the per-provider
		// map.
		if (currProvider.equals("TELRINIA")) {
			telriniaTaxonomyFile = taxFile.getName();
			ContentProviderStatus.getInstance().telriniaTaxonomyVersion=taxFile.getName();
		}
		else {
			ContentProviderStatus.getInstance().taxonomyFiles.put(currProvider,taxFile.getName());
		}


		boolean eof = false;
		String bufferedString = null;
		Category[] fc = null;
		long count=0;
		try {
			while(!eof){
				bufferedString = bufferedReader.readLine();
				if(bufferedString == null) {
					eof = true;
					continue;
				}
				count++;
				fc = convertLine(bufferedString, currProvider);
				if (fc!=null) {
					addToTaxonomy(fc);
					if (batchSize > 0 && interval > 0) {
						if (count % batchSize == 0) {
							try {
								Thread.sleep(interval*1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
								Thread.currentThread().interrupt();
							}
						}
					}
				}
			}
		} finally {
			bufferedReader.close();
			reader.close();
			fileIS.close();
		}
	}


	private void addToTaxonomy(Category[] fc) {
		if (fc == null) return;
		// Expects the {child, parent} pair built by convertLine.
		if (fc.length != 2) throw new RuntimeException("Invalid Data to be added to Taxonomy");
		getTaxonomy().addCategory(fc[0], fc[1]);
	}
	
	private Category[] convertLine(String bufferedString, String currProvider) {
		if (bufferedString==null || "".equals(bufferedString.trim())) return null;
		// With delimiters returned, a tab that arrives where a cell was expected is an empty cell:
		// "a\tb\t\tc" yields a, b, "", c.
		StringTokenizer strTok = new StringTokenizer(bufferedString, "\t",true);
		ArrayList<String> tokens = new ArrayList<String>();
		
		String nextToken = null;
		String nextToken2 = null;

		while(strTok.hasMoreTokens()){
			nextToken = strTok.nextToken();
			if(nextToken.equals("\t")){
				tokens.add(""); //empty cell
				continue;
			}
			
			nextToken = new String(nextToken.toCharArray());
			tokens.add(nextToken);
			if(strTok.hasMoreTokens()){
				nextToken2 = strTok.nextToken();
				if(!nextToken2.equals("\t")){
					throw new RuntimeException("Error during parsing.");
				}
			}
		}
		// The loop consumes a line's last tab as a separator, so the empty cell after it is added here.
		if (bufferedString.endsWith("\t")) tokens.add("");

		// Requires exactly child name, child display, parent name, parent display; otherwise the
		// exception escapes loadFromFile (after its streams close) and the constructor.
		if (tokens.size() != 4) {
			throw new RuntimeException("Invalid Entry found(Size=" + tokens.size() + "): " + bufferedString);
		}

		String child_name     = tokens.get(0);
		String child_display  = tokens.get(1);
		String parent_name    = tokens.get(2);
		String parent_display = tokens.get(3);

		// Empty parent fields fall back to the upper-cased provider name, so top-level rows hang
		// under a provider-named parent.
		if (parent_name.isEmpty()) parent_name = currProvider;
		if (parent_display.isEmpty()) parent_display = currProvider;
		
		Category child = getTaxonomy().createCategory(child_name, child_display, currProvider);
		Category parent = getTaxonomy().createCategory(parent_name, parent_display, currProvider);
		Category[] ret = new Category[2];
		ret[0] = child;
		ret[1] = parent;
		return ret;
	}


	
	/**
	 * Created on first getTaxonomy call, which the constructor reaches through convertLine or the
	 * spec load.
	 */
	Taxonomy taxonomy = null;
	public Taxonomy getTaxonomy() {
		if (taxonomy == null) {
			taxonomy = new TaxonomyImpl();
		}
		return taxonomy;
	}

	public TaxonomyProviderStatus getStatus() {
		// Hands over the same list objects, not copies, so the status reflects this provider's
		// current lists.
		TaxonomyProviderStatus t = new TaxonomyProviderStatus();
		t.telriniaTaxonomyFileName = telriniaTaxonomyFile;
		t.taxFilename = getCurrentFilename();
		t.taxPubNum = getCurrentPackageNum();
		t.taxPipeline = getCurrentPipeline();
		t.taxProvider = getCurrentProvider();
		t.taxSerialNum = getCurrentSerialNum();
		t.taxVersionNum = getCurrentVersionNum();
		t.lastModifiedTime = getCurrentFileLastModifiedTime();
		return t;
	}

	/**
	 * Each getter returns the internal list itself; changes made by callers alter this provider's
	 * records.
	 */
	public ArrayList<String> getCurrentFilePaths() {
		return currentFilePaths;
	}
	
	public ArrayList<String> getCurrentPackageNum() {
		return currentPackageNum;
	}

	public ArrayList<String> getCurrentFilename() {
		return currentFilename;
	}

	public ArrayList<String> getCurrentPipeline() {
		return currentPipeline;
	}

	public ArrayList<String> getCurrentProvider() {
		return currentProviderAL;
	}

	public ArrayList<String> getCurrentSerialNum() {
		return currentSerialNum;
	}

	public ArrayList<String> getCurrentVersionNum() {
		return currentVersionNum;
	}

	public ArrayList<Long> getCurrentFileLastModifiedTime() {
		return currentFileLastModifiedTime;
	}
	
	

}
