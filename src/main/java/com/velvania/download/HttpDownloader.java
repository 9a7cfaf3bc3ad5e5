/*
 * Fetches a URL over HTTP and saves the response body into external storage through FileUtils,
 * skipping the fetch when the target file is already there.
 */
package com.velvania.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader
{
	private URL url = null;
	/**
	 * Returns 1 when the file already exists, -1 when the copy produced no file, and 0 otherwise,
	 * including when opening the connection throws.
	 */
	public int downloadFile(String urlStr, String path, String fileName)
	{
		InputStream input = null;
		try
		{
			FileUtils fileUtils = new FileUtils();
			if (fileUtils.isFileExist(path + fileName))
			{
				
				return 1;
			} else
			{
				// HttpURLConnection.getInputStream throws IOException when the connection or
				// request fails; the catch below turns that into 0.
				input = getInputStream(urlStr);
				File file = fileUtils.write2SDFromInput(path, fileName, input);
				if (file ==null)
				{
					return -1;
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}finally{
			if (input!=null)
			{
				try {
					input.close();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
			}
		}
		return 0;
	}
	private InputStream getInputStream(String urlStr)  throws MalformedURLException, IOException
	{
		url = new URL(urlStr);
		HttpURLConnection urlConn = (HttpURLConnection)url.openConnection();
		return urlConn.getInputStream();
	}
}
