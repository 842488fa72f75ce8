/*
 * Saves bitmaps and resolves file names inside the folder mcskinmaker3d at the root of external
 * storage; each path is that root, the folder and the name joined with slashes.
 */
package com.evrevia.skinmaker3dminecraft.android.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SkinStorage {
	private static String folderName = "mcskinmaker3d";
	
	private static void ensureDirectory() {
		String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName;
		
		File rootDir = new File(rootPath);
		
		// mkdir creates only this last directory level.
		if (!rootDir.exists()) {
			rootDir.mkdir();
		}
	}
	
	public static String getPath(String name) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/" + name;
	}
	
	public static boolean fileExists(String name) {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/" + name;
		File file = new File(path);
		return file.exists();
	}
	
	public static void saveBitmap(String name, Bitmap bitmap) {
		// The folder must exist before FileOutputStream opens the file, or opening fails with
		// FileNotFoundException.
		ensureDirectory();
		String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + folderName + "/" + name;
		
	    try {
	    	OutputStream fOut = new FileOutputStream(filePath);
	        // PNG is lossless, so the quality value 100 has no effect. Errors are only printed and
	        // the method returns normally either way, so callers cannot tell whether the file was
	        // written.
	        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
	        fOut.flush();
	        fOut.close();
	        
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
}
