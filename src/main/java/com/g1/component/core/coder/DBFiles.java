package com.g1.component.core.coder;

import com.g1.cdq.util.StringUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class contains all information for processing db files holding files used by the
 * Coder. This is designed
 * to maintain a list of one or more files with possible dependency on a root
 * directory in which the Coder data files are held.
 */
public class DBFiles implements Serializable
{
  //----------------------------------------------------------------------------
  //* Data *--------------------------------------------------------------------
  //----------------------------------------------------------------------------

  private final static Log log = LogFactory.getLog(DBFiles.class);
  private String rootPath;
  private File[] files;
  private String dbName;
  /**
   * Fixed when the object is built; files created or deleted later do not change
   * isFileListPresent.
   */
  private boolean listPresent; // whether all files existed at construction


  //----------------------------------------------------------------------------
  //* Constructors *------------------------------------------------------------
  //----------------------------------------------------------------------------

  /**
   * Creates a new DBFiles instance.
   *
   * @param baseFilenames the names of the base files
   */
	public DBFiles(String[] baseFilenames)
	{
		// The root comes from a system property; if it is unset, the null root resolves files
		// against the current directory.
		this(System.getProperty("g1.dcg.db.dir"), baseFilenames);	  
	}
	
	public DBFiles(String rootPath, String[] baseFileNames)
	{
		this(null, rootPath, baseFileNames);	
	}
	
  /**
   * Creates a new DBFiles instance.
   *
   * @param dbName the database name used in log messages
   * @param rootPath the root path for the base files
   * @param baseFileNames the names of the base files
   */
	public DBFiles(String dbName, String rootPath, String[] baseFileNames)
	{
		super();
		
		this.rootPath = rootPath;
		this.dbName = dbName;

		File[] localFiles = new File[baseFileNames.length];
		
		// A null rootPath is kept as null in the field but resolved against "." for the File
		// objects.
		String root = rootPath != null ? rootPath : ".";
		
		for (int i = 0; i < localFiles.length; i++)
		{
			localFiles[i] = new File(root, baseFileNames[i]);
		}

		this.files = localFiles;
		// This must run after files is assigned, because checkFileListPresent reads it.
		this.listPresent = checkFileListPresent();
	}
  
  	public String getRootPath()
  	{
  		return rootPath;
  	}
  
  /**
   * Gets the full files list.
   * @return the full files.
   */
  	public File[] getFullFiles()
  	{
  		int size = this.files.length;
  		File[] returnFiles = new File[size];
  		
  		// Returns a copy of the array, so callers cannot replace entries; the File objects
  		// themselves are shared.
  		System.arraycopy(this.files, 0, returnFiles, 0, size);
                return returnFiles;
  	}
  		
  	public boolean isFileListPresent()
  	{
  	    return this.listPresent;
  	}

  /**
   * Gets whether all the files exist.
   *
   * @return true if exists
   */
  	private boolean checkFileListPresent()
  	{
		
  		boolean returnValue = true;
  	
  		// Stops at the first missing file; checkMissingFiles rechecks the disk on each call
  		// instead of using this result.
  		for (int i = 0; returnValue && i < this.files.length; i++)
  		{
  			if (!this.files[i].exists())
  			{
  				returnValue = false;
  			}
  		}
  		return returnValue;
  	}
  	
	/**
	 * Returns a File array containing references to the files missing from
	 * the file list check.  If all file are present the returned array is 
	 * empty but never null.
	 * @return File[] of missing files. This is empty if no files are missing.
	 */
	private File[] checkMissingFiles()
	{
		int size = this.files.length;
		
		List fileList = new ArrayList(size);
		
		for (int i = 0; i < size; i++)
		{
			File file = this.files[i];
			if (!file.exists())
			{
				fileList.add(file);
			}
		}
		File[] returnFiles = new File[fileList.size()];
		// The array is presized exactly, so toArray fills it and returns it; it is empty, not
		// null, when nothing is missing.
		return (File[])fileList.toArray(returnFiles);
	}
	
	/**
	 * This calls logs a debug message listing any missing files.
	 */
	public void logDebugMissingFiles()
	{
		logDebugMissingFiles(null);
	}
	
	/**
	 * This calls logs a debug message listing any missing files.
	 * @param inputPrefix Prefix of debug message.
	 */	
	public void logDebugMissingFiles(String inputPrefix)
	{
		// With no prefix given, the dbName is joined before the default text; dbName is null when
		// the two-argument constructors are used.
		String prefix = inputPrefix == null ? StringUtil.concatinate(this.dbName, "DB File Missing: ") 
		        : inputPrefix;
				
		// The file system is scanned only when debug logging is on.
		if (log.isDebugEnabled())
		{
			File[] files = this.checkMissingFiles();
			for (int i=0; i < files.length; i++)
			{
				log.debug(prefix + files[i].getAbsolutePath());
			}
		}
		
	}
	
	/**
	 * This calls logs a warning message listing any missing files.
	 */
	public void logWarnMissingFiles()
	{
		logWarnMissingFiles(null);
	}
	
	/**
	 * This calls logs a warning message listing any missing files.
	 * @param inputPrefix Prefix of warning message.
	 */	
	public void logWarnMissingFiles(String inputPrefix)
	{
		String prefix = inputPrefix == null ? StringUtil.concatinate(this.dbName, "DB File Missing: ") 
				        : inputPrefix;
		
		// As with debug, missing files are looked up on disk only if warn logging is enabled.
		if (log.isWarnEnabled())
		{
			File[] files = this.checkMissingFiles();
			for (int i=0; i < files.length; i++)
			{
				log.warn(prefix + files[i].getAbsolutePath());
			}
		}
		
	}
	
}
