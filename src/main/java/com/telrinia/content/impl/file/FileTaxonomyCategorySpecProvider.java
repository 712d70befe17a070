package com.telrinia.content.impl.file;

import com.telrinia.content.data.CategorySpec;
import com.telrinia.content.data.Product;
import com.telrinia.content.data.ProductAttributeDetails;
import com.telrinia.content.data.Taxonomy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This class loads the category specs from the given directory in the following manner.
 * 1. It attempts to load files in that directory sorted alphabetically
 *    It only attempts to load files that match a particular file pattern 
 */
public class FileTaxonomyCategorySpecProvider
{
	private static FileTaxonomyCategorySpecProvider _inst = null;
	/**
	 * The name must fully match this pattern. The unescaped dot before utf8 matches any character.
	 */
	private static final String TAXONOMY_CATSPEC_FILE_FORMAT = ".*-CategorySpec_.*.utf8";
	private static Logger log = Logger.getLogger(FileTaxonomyCategorySpecProvider.class);
	private Taxonomy taxonomy = null;

	private FileTaxonomyCategorySpecProvider(Taxonomy tax)
	{
		taxonomy = tax;
	}

	/**
	 * File based load routine to load the taxonomy information.
	 */
	public static FileTaxonomyCategorySpecProvider load(String dirName, Taxonomy taxonomy) throws java.io.IOException
	{
		// Create the provider instance.
		FileTaxonomyCategorySpecProvider ftp = new FileTaxonomyCategorySpecProvider(taxonomy);
	
		File dir = new File(dirName);
		// Loading continues even when the directory is missing. listFiles then returns null, so no
		// files are loaded and an empty provider is returned.
		if (!dir.exists() || !dir.isDirectory())
		{
			log.error("Directory " + dirName + "/data/ doesn't exist or is not a directory");
		}
		
		File[] files = dir.listFiles();
		List<File> taxCatSpecFiles = new ArrayList<File>();
		
		// Collect all files matching the category spec file pattern
		if (files != null)
		{
			for (File f: files)
			{
				if (f.getName().matches(TAXONOMY_CATSPEC_FILE_FORMAT))
				{
					taxCatSpecFiles.add(f);
				}
			}
		}
		// An empty directory is not an error, and the taxonomy is left unchanged.
		if (taxCatSpecFiles.size() == 0)
		{
			log.info("No taxonomy category specification data found in directory: " + dirName);
		}
		File[] sortedFiles = taxCatSpecFiles.toArray(new File[0]);
		// Files are loaded in abstract-pathname order, which is platform dependent. A spec for the
		// same category in a later file is added after the one from the earlier file.
		Arrays.sort(sortedFiles);
		
		for (File f: sortedFiles)
		{
			ftp.loadFromFile(f);
		}
		return ftp;
	}

	private void loadFromFile(File f) throws IOException
	{
		log.info("Going to load the taxonomy category spec info from file : " + f.getName());

		FileInputStream fir = new FileInputStream(f);
		InputStreamReader isr = new InputStreamReader(fir, "utf8");
        BufferedReader br = new BufferedReader(isr);
        
        boolean eof = false;
        String line = null;
        CategorySpec c = null;
        long count = 0;
        try {
            while (!eof)
            {
            	 line = br.readLine();
            	 if (line == null)
            	 {
            		 eof = true;
            		 continue;
            	 }
            	 ++count;
        	 
            	 // Blank lines and lines starting with '#' give null and are skipped. A malformed line
            	 // throws and aborts the rest of the load.
            	 c = convertLine(line);
        	 
            	 // Add the catSpec to the taxonomy structure.
            	 if (c != null)
            	 {
            		addToTaxonomy(c);
            	 }
            }
        } finally {
            br.close();
            isr.close();
            fir.close();
        }
	}



	public CategorySpec convertLine(String line)
	{
		// Return null if the line is a comment line or if it is blank line
		if (line != null && !"".equals(line.trim()) && !line.startsWith("#"))
		{
			// Split the line into tab separated fields.
			StringTokenizer tokenizer = new StringTokenizer(line, "\t", true);
			ArrayList<String> strings = new ArrayList<String>();
			String token = null;
			String delimiter = null;
			while (tokenizer.hasMoreTokens())
			{
				token = tokenizer.nextToken();
				// A tab seen here follows another tab or starts the line, so it stands for an
				// empty column.
				if (token.equals("\t"))// record an empty column.
				{
					strings.add("");
					continue;
				}
				token = new String(token.toCharArray()); // make a deep copy.
				strings.add(token);

				if (tokenizer.hasMoreTokens())
				{
					// After a value, the next token can only be a tab, because the tokenizer
					// splits on tabs alone.
					delimiter = tokenizer.nextToken();
					if (!delimiter.equals("\t"))
					{
						throw new RuntimeException("Error during parsing.");
					}
				}
			}
			
			// Exactly 11 columns are required: column 0 is the category id, then five name/type
			// pairs. The count includes empty columns, so a line with a trailing tab yields 12.
			if (strings.size() != 11)
			{
				throw new RuntimeException("Invalid Entry found(Size="+ strings.size() + "): " + line);
			}
			
			String catId = strings.get(0);
			ArrayList<String> listTypes = new ArrayList<String>(5);
			ArrayList<String> listNames = new ArrayList<String>(5);
			// The body also increments i, so each pass reads one pair: i=1,2 then 3,4 up to 9,10.
			// Field k takes its name from column 2k-1 and its type from column 2k.
			for (int i = 1; i < 10; ++i)
			{
				listNames.add(strings.get(i++));
				listTypes.add(strings.get(i));
			}
			
			// Add attributes in the category
			ProductAttributeDetails field1 = getAttrDetails(Product.Attribute.kCategoryField1, listNames.get(0), listTypes.get(0));
			ProductAttributeDetails field2 = getAttrDetails(Product.Attribute.kCategoryField2, listNames.get(1), listTypes.get(1));
			ProductAttributeDetails field3 = getAttrDetails(Product.Attribute.kCategoryField3, listNames.get(2), listTypes.get(2));
			ProductAttributeDetails field4 = getAttrDetails(Product.Attribute.kCategoryField4, listNames.get(3), listTypes.get(3));
			ProductAttributeDetails field5 = getAttrDetails(Product.Attribute.kCategoryField5, listNames.get(4), listTypes.get(4));
			
			// The spec comes from the taxonomy but is only added to it by addToTaxonomy.
			CategorySpec retVal = taxonomy.createCategorySpec(catId);
			retVal.addAttribDetails(Product.Attribute.kCategoryField1, field1);
			retVal.addAttribDetails(Product.Attribute.kCategoryField2, field2);
			retVal.addAttribDetails(Product.Attribute.kCategoryField3, field3);
			retVal.addAttribDetails(Product.Attribute.kCategoryField4, field4);
			retVal.addAttribDetails(Product.Attribute.kCategoryField5, field5);
			
			return retVal;
		}
		return null;
	}


	/*
	 * Adds the category entry to the taxonomy structure:
	 */
	protected void addToTaxonomy(CategorySpec c)
	{
		if (c == null) return;
		taxonomy.addCategorySpec(c);
	}
	
	/*
	 * Loads the category specific information into the minimalistic Product-Category 'Attribute-Details' structure
	 * Attribute details will be null if name or type is NULL.
	 */
	private ProductAttributeDetails getAttrDetails(Product.Attribute fieldPos, String name, String type)
	{
		ProductAttributeDetails details = null;
		// The parser never passes null, because empty columns become "", so a details object is
		// always built.
		if (name != null && type != null)
		{
			details = new ProductAttributeDetails();
			details.setFieldPos(fieldPos);
			details.setFieldName(name);
			
			ProductAttributeDetails.DataType dataType = null;
			// An empty type column fails here too, so every field must carry S or N even when its
			// name is blank.
			if (type.equalsIgnoreCase("S"))
			{
				dataType = ProductAttributeDetails.DataType.kText;
			}
			else if (type.equalsIgnoreCase("N"))
			{
				dataType = ProductAttributeDetails.DataType.kInteger;
			}
			else{
				throw new RuntimeException("Unsupported datatype specifier ( should be S/N ) : " + type);
			}
			details.setFieldtype(dataType);
		}
		return details;
	}
}
