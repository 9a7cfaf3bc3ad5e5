/*
 * Resolves file names against the external storage root and copies streams into files there;
 * HttpDownloader uses it to test for an existing file and to save a download. Every method
 * prefixes its argument with SD_PATH, which already ends in '/'. Callers therefore pass names such
 * as '/工商登记注册', and the resulting double slash is normalized by java.io.File.
 */
package com.velvania.download;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	private String SD_PATH;
	
	//取得SD卡路径
	public FileUtils(){
		SD_PATH = Environment.getExternalStorageDirectory()+"/";
	}
	
	public String getSD_PATH() {
		return SD_PATH;
	}

	//在SD上创建目录
	public File createSDDir(String dirName){
		File dir = new File(SD_PATH + dirName);
		// mkdir creates only one level and its result is ignored: an existing folder passes
		// silently, and a missing parent makes the later createNewFile throw.
		dir.mkdir();
		return dir;
	}
	
	public File createSDfile(String fileName) throws IOException{
		File file = new File(SD_PATH + fileName);
		// If the file already exists, createNewFile leaves it alone and the FileOutputStream
		// opened afterwards truncates it.
		file.createNewFile();
		System.out.println(fileName);
		return file;
	}

	public boolean isFileExist(String fileName)
	{
		File file = new File(SD_PATH + fileName);
		return file.exists();
	}
	
	public File write2SDFromInput(String path, String fileName, InputStream in)
	{
		File file = null;
		OutputStream out = null;
		try
		{
			createSDDir(path);
			file = createSDfile(path + fileName);
			out = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int len = 0;
			// read returns -1 only at end of stream; a 0-byte read writes nothing and the loop
			// continues.
			while ((len = in.read(buf)) >= 0)
			{
				out.write(buf, 0, len);
			}
			out.close();
			in.close();
		} catch (Exception e)
		{
			e.printStackTrace();
			// A failed copy closes its stream and leaves no partial file, so the caller gets null
			// and a later download starts over.
			try {
				if (out != null)
				{
					out.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			if (file != null)
			{
				file.delete();
			}
			file = null;
		}
		return file;
	}
	public File open2SD(String filename){
		File file = new File(SD_PATH + filename);
		file.exists();
		return null;
	}
}
