package com.tridium.rapidEye;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;

/**
 * Extracts native libraries from the rapidEye module's nativeLib folder into the baja bin
 * directory and loads them through JNI. findNreBin must run first, because every target path is
 * built from bajaBinDir.
 */
public class NativeLibraryLoader
{
	
	
	  protected static Log log = Log.getLog("rapidEye.NativeLoader.Log");
	  public static String bajaBinDirStr;
	    
	  protected static File bajaBinDir; /* see comments in findNreBin */
		
	  protected static File bajaTempDir; /* optional sub folder of bajaBinDir */
	  
	  
	  /**  Loads a single client native library from the rapidEye
	   *   module using theNativeLib identifier.
	   */
	  protected static void loadLibraryFromThisModule(String theNativeLib,String folderName) throws Exception
	  {
	 
	  // Copy the native library out of the rapidEye module
	  // nativeLib folder into the bin directory (or a sub folder of it).
	  
		  if (log.isTraceOn()) { log.trace("Extracting:> "+theNativeLib); }
		    // System.load only accepts a file on disk, so the library is copied out of the module
		    // before it is loaded.
		    String theFullPath = extractLibraryFromThisModule(theNativeLib,folderName);
		    
		  // Attempt to load the native library using a JNI call
		  if (log.isTraceOn()) { log.trace("JNI Loading:> "+theNativeLib); }
		  try 
		  {
	        // The path comes from getAbsolutePath, as System.load requires an absolute path.
	        System.load(theFullPath);
		  } 
		  catch (UnsatisfiedLinkError e) 
		  {
		   // Link errors and other exceptions reach the caller unchanged.
		   throw e;
		  } 
		  catch( Exception e ) 
		  {
		   throw e;
		  }
		  if (log.isTraceOn()) { log.trace("JNI Loaded  "+theNativeLib); }
	  }
	  
	  
	  /**  Extracts a single client native library from the rapidEye
	   *   module using 'theNativeLib' identifier. If the native library
	   *   already exists it is overwritten; if it cannot be deleted the
	   *   existing file is used. The library is extracted into the bin
	   *   directory, or into 'folderName' below it when one is given.
	   *   
	   *   @return returns the fully-qualified filepath as a String.
	   */
	  protected static String extractLibraryFromThisModule(String theNativeLib,String folderName) throws Exception
	  {
	    BIFile ordFile = (BIFile)BOrd.make("module://rapidEye/nativeLib/"+theNativeLib).get();
	    File fileHandle; 
	   
	    
		// An empty folderName targets bin itself; a null one throws here.
		if(folderName.equals("")){
			
			fileHandle = new File(bajaBinDir, theNativeLib);

		}else{
			
			 bajaTempDir = new File(bajaBinDir, folderName);
			 // mkdir creates only this one level and does nothing if the folder already exists;
			 // its result is not checked.
			 bajaTempDir.mkdir();
			  // Create a new local file handle.
		     fileHandle = new File(bajaTempDir, theNativeLib);
		
		}

	    
	    // Delete the file if it exists; if it can't be deleted,
	    // keep using the existing file.
		
	    try {
	    	// If the old copy cannot be deleted, its path is returned without copying, so an older
	    	// library on disk may be the one loaded.
	    	if (fileHandle.exists()) { if (!fileHandle.delete()) { return fileHandle.getAbsolutePath();  } } 
	    }
	    catch( Exception e ) {
	    	return fileHandle.getAbsolutePath();
	    }
	    
	    // Copy the file from the module to the local location. Both streams are closed even when
	    // opening the target, the copy or a close fails, which can leave a partly written file
	    // behind.
	    try (InputStream is = ordFile.getInputStream();
	         FileOutputStream fileOut = new FileOutputStream(fileHandle))
	    {
	        // The copy runs in 40 KB chunks, with one trace line per chunk.
	        byte buffer[] = new byte [1024 * 40];
	          int size = is.read(buffer);
	          if (log.isTraceOn()) { log.trace("40K."); }
	          while (size != -1)
	          {
	            fileOut.write(buffer, 0, size);
	           size = is.read(buffer);
	           if (log.isTraceOn()) { log.trace("40K."); }
	          }
	          fileOut.flush();
	    }
	    // Log the failure, then rethrow it with the original message.
	    catch( IOException e)
	    {
	    	log.error("IO exception occurred while transferring " + theNativeLib +
	        " to client.", e);
	      throw new IOException("IO exception occurred while transferring " + theNativeLib +
	        " to client." + e.getMessage());
	    }
	    
	    return fileHandle.getAbsolutePath();
	  }

	  
	  
	  /**  Extracts every file of the given module directory that doesn't
	   *   exist locally yet.
	   *
	   *   @return the index of the last extracted file.
	   */
	  protected static int extractAllFilesFromThisModule(String theNativeLib,String folderName) throws Exception
	  {
	    // Here theNativeLib names a folder inside the module; a plain file is not extracted and 0
	    // is returned.
	    BIFile ordFile = (BIFile)BOrd.make("module://rapidEye/nativeLib/"+theNativeLib).get();
	    int lastExtracted = 0;
		    // Only directories are extracted
		   if(ordFile.isDirectory())
	      {
			   // Only the direct children of the folder are visited.
			   BIFile[] children = ordFile.getFileSpace().getChildren(ordFile);
		    	
		      for (int i = 0; i<children.length;i++)
		      {
		    	  BIFile child = children[i];
		       	  String fileName = child.getFileName();
		    	  	
		    	if (log.isTraceOn()) { log.trace("Extracting "+fileName); }
		   	  
				File fileHandle; 
		   
		    
				if(folderName.equals("")){
					
					 fileHandle = new File(bajaBinDir, fileName);

				}else{
					
					 bajaTempDir = new File(bajaBinDir, folderName);
					 bajaTempDir.mkdir();
					  // Create a new local file handle.
				     fileHandle = new File(bajaTempDir, fileName);
				
				}
		    	  // Skip files that already exist.
		    	  try {
		    		 // Files already on disk are never refreshed, so an older copy stays in place.
		    		 if (fileHandle.exists()) { 
		    				 continue;
		    	  } }
		    	  catch( Exception e ) {
		    	    continue;
		    	  }
		    	
    		  // A return of 0 means either that nothing was copied or that only the first child
    		  // was copied.
    		  lastExtracted = i;
    	
		    	   // Both streams are closed even when opening the target, the copy or a close fails.
		    	   try (InputStream is = child.getInputStream();
		    	        FileOutputStream fileOut = new FileOutputStream(fileHandle)) {
			    	        
			    	        byte buffer[] = new byte [1024 * 40];
			    	        
					          int size = is.read(buffer);
					          
					          if (log.isTraceOn()) { log.trace("40K."); }
					          while (size != -1)
					          {
					            fileOut.write(buffer, 0, size);
					            
					           size = is.read(buffer);
					           if (log.isTraceOn()) { log.trace("40K."); }
					          }
					          fileOut.flush();
			    
	    	  }catch( IOException e)
			    {
			    	log.error("IO exception occurred while transferring " + theNativeLib +
			        " to client.", e);
			      throw new IOException("IO exception occurred while transferring " + theNativeLib +
			        " to client." + e.getMessage());
			    }
    	}
      }
	  
	  return lastExtracted;
	    
		  
	  }
	  
	  
		  
	  
	  /**  Finds the 'bin' directory below the baja home, used as the
	   *   deployment target for the native video library, and creates it
	   *   if needed.
	   */
		protected static void findNreBin()
	  {
	    File bajaHome = Sys.getBajaHome();
	    bajaBinDir = new File(bajaHome, "bin");
			// bin is created under the baja home when it is missing, so later extractions have a
			// target.
			bajaBinDir.mkdir();
	    bajaBinDirStr = bajaBinDir.getAbsolutePath();
	  }

}
