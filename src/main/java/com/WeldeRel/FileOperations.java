/*
 * The app's files on external storage, all under <external storage>/Android/data/<package>/: the
 * Pdf/ folder for the floor plan and the visitor's ticket, and one folder per event (<event id>/)
 * for the company logos, in a subfolder per exhibitor type. Downloads are plain HTTP GETs.
 */
package com.WeldeRel;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileOperations {

	private static String getAppFolder(Context pContext) {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + pContext.getPackageName() + "/";
	}

	public static void DeleteEventFolder(Context pContext, int eventID) {
		DeleteFolder(new File(getAppFolder(pContext) + eventID));
	}

	public static void DeletePdfFolder(Context pContext) {
		DeleteFolder(new File(getAppFolder(pContext) + "Pdf"));
	}

	private static void DeleteFolder(File folder) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				DeleteFolder(file);
			}
		}
		folder.delete();
	}

	public static void CreateFolder(String path) {
		new File(path).mkdirs();
	}

	/* Downloads a PDF into the given folder; false when it could not be fetched */
	public static boolean DownloadPdfFromHttpToLocal(Context pContext, String directory, String url, String fileName) {
		return Download(url, new File(directory, fileName));
	}

	/**
	 * Downloads a company logo into the event's folder and returns its local path, or "" when the
	 * download fails.
	 */
	public static String DownloadFromHttpToLocal(Context pContext, String type, String url, String fileName, int eventID) {
		String directory = getAppFolder(pContext) + eventID + "/" + type + "/";
		CreateFolder(directory);
		File file = new File(directory, fileName);
		return Download(url, file) ? file.getAbsolutePath() : "";
	}

	/* A failed download leaves no file behind */
	private static boolean Download(String url, File file) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
			con.disconnect();
			return true;
		} catch (Exception ex) {
			file.delete();
			return false;
		}
	}
}
