package com.telrinia.content.impl.file;

import com.telrinia.content.ProductProvider;
import com.telrinia.content.data.Product;
import com.telrinia.content.data.ProductConstraints;
import com.telrinia.content.data.ProductProviderStatus;
import com.telrinia.content.data.dictionary.DictionaryManager;
import com.telrinia.content.data.impl.ProductImpl;
import com.telrinia.utils.strings.StringTokenizer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/** File based <code> ProductProvider </code> implementation. 
 */
public class FileProductProvider implements ProductProvider {
    
    protected static Logger log = Logger.getLogger(FileProductProvider.class);

    /**
     * Any .utf8 name containing MUP matches; when a name matches both patterns, the old format
     * wins for name parsing in loadFromFile.
     */
    protected static final String OLD_MUP_FILE_FORMAT = ".*MUP.*.utf8";
    protected static final String MUP_FILE_FORMAT = ".*_provider-content_.*.utf8";

    protected ArrayList<String> currentPubNum  = new ArrayList<String>();
    protected ArrayList<String> currentFilePaths  = new ArrayList<String>();
    protected ArrayList<String> currentFilename  = new ArrayList<String>();
    protected ArrayList<Long> currentFileLastModifiedTime  = new ArrayList<Long>();
    protected ArrayList<String> currentPipeline  = new ArrayList<String>();
    protected ArrayList<String> currentProvider  = new ArrayList<String>();
    protected ArrayList<String> currentSerialNum  = new ArrayList<String>();
    protected ArrayList<String> currentMupDefinition  = new ArrayList<String>();
    protected ArrayList<String> currentVersionNum  = new ArrayList<String>();
    
    protected ArrayList<Product> data = new ArrayList<Product>();
    /**
     * Each product is indexed under its provider, supplier, brand and category dictionary ids; a
     * product with a duplicate id replaces the earlier one in idMap but stays twice in data.
     */
    protected HashMap<Long,Product> idMap = new HashMap<Long,Product>();
    protected HashMap<Integer,List<Product>> providerMap = new HashMap<Integer,List<Product>>();
    protected HashMap<Integer,List<Product>> supplierMap = new HashMap<Integer,List<Product>>();
    protected HashMap<Integer,List<Product>> brandMap = new HashMap<Integer,List<Product>>();
    protected HashMap<Integer,List<Product>> categoryMap = new HashMap<Integer,List<Product>>();
    
    /** Loads a directory of product feed (MUP) files.
     * @param dirName  The directory containing the MUP file(s).
     * @param batchSize
     *   Number of records to read before sleeping for interval seconds. 
     * @param interval
     *   Number of seconds to sleep between reading batchSize records
     *   until all records have been read.
     */
    public static FileProductProvider load(String dirName,int batchSize,int interval) 
		throws IOException 
	{
		FileProductProvider provider = new FileProductProvider();
		File dir = new File(dirName);
		// A missing directory is only logged; listFiles then returns null and the provider loads
		// with no products.
		if(!dir.exists() || !dir.isDirectory()) {
			log.error("Directory " + dirName + "/data/ doesn't exist or is not a directory"); 
		}
		File[] files = dir.listFiles();
		List<File> mupFiles = new ArrayList<File>();
		if(files != null) {
			for(File f : files) {
				if (f.getName().matches(MUP_FILE_FORMAT) || f.getName().matches(OLD_MUP_FILE_FORMAT)) {
					mupFiles.add(f);
				}
			}
		}
		if (mupFiles.size() == 0 ) {
			log.error("No provider content data found in directory: " + dirName);
		}
		File[] sortedFiles = mupFiles.toArray(new File[0]);
		// Files are loaded in sorted path order, so for duplicate ids the product from the later
		// file ends up in idMap.
		Arrays.sort(sortedFiles);
		for(File f : sortedFiles) {
			provider.loadFromFile(f,batchSize,interval);
		}
        return provider;
    }
    
    /** Return all <code> Product </code> values contained within our
     * data.
     * @return
     *   <code> List</code> of all product <code> Product </code>
     *   entries for the site.
     */
    @Override
    public List<Product> getAll() {
        return data;
    }

    /** Get all <code> Product </code> for a specific brand. 
     * @param brand 
     *   The brand code (e.g. "michelob").
     * @return
     *   The list of corresponding <code> Product </code> values.
     */
    @Override
    public List<Product> getBrandProducts(String brand) {
        // Returns null, not an empty list, when no product has this brand.
        return brandMap.get(DictionaryManager.getId(Product.Attribute.kBrand,brand));
    }

    /** Get all <code> Product </code> for a specific category. 
     * @param categoryId 
     *   The category code (e.g. "beer").
     * @return
     *   The list of corresponding <code> Product </code> values.
     */
    @Override
    public List<Product> getCategoryProducts(String categoryId) {
        return categoryMap.get(DictionaryManager.getId(Product.Attribute.kCategory, categoryId));
    }

    /** Get all <code> Product </code> for a specific supplier. 
     * @param supplier The supplier name.
     * @return
     *   The list of corresponding <code> Product </code> values.
     */
    @Override
    public List<Product> getMerchantProducts(String supplier) {
        return supplierMap.get(DictionaryManager.getId(Product.Attribute.kSupplier, supplier));
    }

    /** Get all <code> Product </code> for a specific provider. 
     * @param provider The provider code.
     * @return
     *   The list of corresponding <code> Product </code> values.
     */
    @Override
    public List<Product> getProviderProducts(String provider) {
        return providerMap.get(DictionaryManager.getId(Product.Attribute.kProvider, provider));
    }

    /** Get a <code> Product </code> for a specific product id. 
     * @param id
     *   The product id code (e.g. "0001").
     * @return
     *   The corresponding product <code> Product </code> value.
     */
    @Override
    public Product getProductData(Integer id) {
        // Keys of idMap are Long values
        return idMap.get(id == null ? null : Long.valueOf(id.longValue()));
    }

	/**
	 * Returns the products, in load order, that match every constraint.
	 */
	@Override
	public List<Product> getProducts(ProductConstraints constraints) {
		List<Product> found = new ArrayList<Product>();
		for (Product p : data) {
			if (constraints.matches((ProductImpl) p)) {
				found.add(p);
			}
		}
		return found;
	}

    protected void addProduct(ProductImpl p) {
        data.add(p);
        idMap.put(p.getId(),p);
        addToIndex(p);
    }
    
    protected void addToIndex(ProductImpl p) {
        addToIndex(providerMap,p.getProvider(),p);
        addToIndex(supplierMap,p.getSupplier(),p);
        addToIndex(brandMap,p.getBrand(),p);
        addToIndex(categoryMap,p.getCategory(),p);
    }
    
    protected void addToIndex(HashMap<Integer,List<Product>> map,
    					      Integer key,
    					      Product p)
    {
		// A null key is accepted by HashMap, so products without the attribute are grouped under
		// null.
		List<Product> list = map.get(key);
		if(list==null) {
			list = new ArrayList<Product>();
			map.put(key,list);
		}
		list.add(p);
    }
    
    protected void loadFromFile(File f,int batchSize,int interval) 
		throws IOException 
	{
		log.info("Going to load the product info from file : " + f.getName());
		FileInputStream fileInput = new FileInputStream(f);
		InputStreamReader inputReader = new InputStreamReader(fileInput,"utf8");
		
		BufferedReader reader = new BufferedReader(inputReader);
		boolean	eof = false;
		String line = null;
		ProductImpl product = null;
		// Unlike the merchant loader there is no header skip; every non-blank line must be a valid
		// record or loading stops with an exception.
		int count = 0;
		
		try {
			while(!eof) {
				line = reader.readLine();
				if(line==null)
					eof=true;
				else {
					product = convertLine(line);
					if(product!=null) {
						addProduct(product);
						count++;
						if(batchSize>0 && interval>0) {
							if(count % batchSize == 0) {
								try {
									// With batchSize 1000 and interval 5, the reader pauses 5 seconds
									// after every 1000 products.
									Thread.sleep(interval * 1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
									Thread.currentThread().interrupt();
								}
							}
						}
					}
				}
			}
		} finally {
			reader.close();
			inputReader.close();
			fileInput.close();
		}
		
		// Record file name details for status reporting
		String filename = f.getName();
		// Old-format names are expected to have 4 underscore parts: publication number, an unused
		// part, serial number and a last part. New-format names are expected to have 7 parts:
		// pipeline, provider, serial, MUP definition, an unused part, version and a last part; any
		// other count records UNKNOWN.
		String[] filenameParts = filename.split("_");

		currentFilePaths.add(f.getCanonicalPath());
		currentFilename.add(f.getName());
		currentFileLastModifiedTime.add(f.lastModified());
		
		if (filename.matches(OLD_MUP_FILE_FORMAT)){
			
			if (filenameParts.length == 4){
				currentPubNum.add(filenameParts[0]);
				currentSerialNum.add(filenameParts[2]);
			} else {
				currentPubNum.add("UNKNOWN");
				currentSerialNum.add("UNKNOWN");
			}
			currentPipeline.add(null);
			currentProvider.add(null);
			currentMupDefinition.add(null);
			currentVersionNum.add(null);

		} else {
			if (filenameParts.length == 7){
				currentPipeline.add(filenameParts[0]);
				currentProvider.add(filenameParts[1]);
				currentSerialNum.add(filenameParts[2]);
				currentMupDefinition.add(filenameParts[3]);
				currentVersionNum.add(filenameParts[5]);
			} else {
				currentPipeline.add("UNKNOWN");
				currentProvider.add("UNKNOWN");
				currentSerialNum.add("UNKNOWN");
				currentMupDefinition.add("UNKNOWN");
				currentVersionNum.add("UNKNOWN");
			}
			currentPubNum.add(null);
		}
    }
    
    protected static ProductImpl convertLine(String line) {
    	
    	ProductImpl retVal = null;
    	
    	if(line != null && !"".equals(line.trim())) {
    		boolean bNewMup = false;
    		// This tokenizer comes from the project's own string utilities, not java.util; the
    		// column-count check below relies on its token list.
    		StringTokenizer str = new StringTokenizer(line,'\t');
    		ArrayList<String> strings = str.getTokens();
    		//If Local columns are not present, then there will be 24 fields
    		//If Local columns are present, then 42 fields
	    	if (strings.size() == 24 || strings.size() == 42) {
	    		if (strings.size() == 42) {
	    			bNewMup = true;
	    		}
	    	} else {
	    		throw new RuntimeException("Invalid Entry found(Size=" + strings.size() + "): " + line);
	    	}
	    	
	    	retVal = new ProductImpl();
	    	
	    	retVal.setGId(strings.get(0));
			retVal.setCatalogStr(strings.get(1));
			retVal.setIdSymbol(strings.get(2));
			retVal.setCategoryStr(strings.get(3));
			retVal.setPriceStr(strings.get(4));
			retVal.setDiscountPriceStr(strings.get(5));
			retVal.setBrandStr(strings.get(6));
			retVal.setSupplierStr(strings.get(7));
			retVal.setProviderStr(strings.get(8));
			retVal.setProductName(strings.get(9));
			retVal.setDescription(strings.get(10));
			retVal.setRankStr(strings.get(11));
			retVal.setThumbnail(strings.get(12));
			retVal.setPurchaseUrl(strings.get(13));
			retVal.setImageUrl(strings.get(14));
			retVal.setImageWidthStr(strings.get(15));
			retVal.setImageHeightStr(strings.get(16));
			retVal.setCPCStr(strings.get(17));
			retVal.setCurrencyStr(strings.get(18));
			retVal.setDiscountPriceCurrencyStr(strings.get(19));
			retVal.setBlackWhiteListStatusStr(strings.get(20));
			retVal.setProductTypeStr(strings.get(21));
			retVal.setCPOStr(strings.get(22));
			retVal.setBaseProductNumber(strings.get(23));
			// Columns 24 to 41 exist only in the 42-column layout; for 24-column lines these
			// fields are left unset.
			if (bNewMup) {
				retVal.setCountryStr(strings.get(24));
				retVal.setStateStr(strings.get(25));
				retVal.setCityStr(strings.get(26));
				retVal.setZipStr(strings.get(27));
				retVal.setDmaCodeStr(strings.get(28));
				retVal.setAreaCodeStr(strings.get(29));
				retVal.setProviderCategoryStr(strings.get(30));
				retVal.setGlobalIdStr(strings.get(31));
				retVal.setAgeStr(strings.get(32));
				retVal.setGenderStr(strings.get(33));
				retVal.setHHIStr(strings.get(34));
				retVal.setCcStr(strings.get(35));
				retVal.setBtStr(strings.get(36));
				retVal.setPassThroughField1Str(strings.get(37));
				retVal.setPassThroughField2Str(strings.get(38));
				retVal.setPassThroughField3Str(strings.get(39));
				retVal.setPassThroughField4Str(strings.get(40));
				retVal.setPassThroughField5Str(strings.get(41));
			}
    	}

        return retVal;

    }
    

	@Override
	public ProductProviderStatus getStatus() {
    	ProductProviderStatus status = new ProductProviderStatus();
    	status.mupPubNum =  this.getCurrentPubNum();
    	status.mupFilename =  this.getCurrentFilename();
    	status.mupPipeline =  this.getCurrentPipeline();
    	status.mupProvider =  this.getCurrentProvider();
    	status.mupSerialNum =  this.getCurrentSerialNum();
    	status.mupVersionNum =  this.getCurrentVersionNum();
    	status.mupDefinition =  this.getCurrentDefinitions();
    	status.mupLastModifiedTime = this.getCurrentFileLastModifiedTime();
		return status;
	}

	public ArrayList<String> getCurrentFilePaths() {
		return currentFilePaths;
	}

	public ArrayList<String> getCurrentFilename() {
		return currentFilename;
	}
	
	public ArrayList<String> getCurrentPubNum() {
		return currentPubNum;
	}
	
	public ArrayList<Long> getCurrentFileLastModifiedTime() {
		return currentFileLastModifiedTime;
	}
	
	public ArrayList<String> getCurrentSerialNum() {
		return currentSerialNum;
	}
	public ArrayList<String> getCurrentVersionNum() {
		return currentVersionNum;
	}
	
	public ArrayList<String> getCurrentPipeline() {
		return currentPipeline;
	}
	
	public ArrayList<String> getCurrentProvider() {
		return currentProvider;
	}
	
	public ArrayList<String> getCurrentDefinitions() {
		return currentMupDefinition;
	}
}
