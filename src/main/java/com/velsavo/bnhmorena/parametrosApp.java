/*
 * Holds app-wide mutable static state shared by the screens and the upload task: request codes,
 * the pending file Uris and names that the upload task resets after sending, and the service base
 * address. Its helper methods check whether an intent can be handled, whether any network or Wi-Fi
 * is available, and turn a content Uri into a file path.
 */
package com.velsavo.bnhmorena;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.MediaStore;

import java.util.List;

public final class parametrosApp {

	/**
	 * The upload task resets this to 0 together with the file fields.
	 */
	public static int LAST_REQUEST = 0;
	public static int TAKE_PICTURE = 1;
	public static int TAKE_VIDEO = 2;
	public static int TAKE_GAL = 3;
	public static int arquivoContext = 0;
	public static String fileNameFoto = "";
	public static Uri arquivo1, arquivo2, arquivo3, arquivoGal, arquivoShare;
	public static String fileNameVideo = "";
	/**
	 * Callers append operation names such as "UploadFotoAndroid" directly, so the address must end
	 * with a slash.
	 */
	public static String enderecoWcf = "http://upload.example/wcf/UploadService.svc/REST/";

	/**
	 * True when at least one activity matches the action with the default category.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
		return list.size() > 0;
	}

	public static Boolean retornaStatusInternet(Context ctx) {
		Boolean status = false;
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only checks that an active network exists; its connection state isn't read.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null) {
			status = true;
		}
		return status;

	}

	public static Boolean retornaStatusWifi(Context ctx) {
		Boolean status = false;

		WifiManager wifiMgr = (WifiManager) ctx
				.getSystemService(Context.WIFI_SERVICE);

		// Checks only that the radio is on, not that it is connected to a network.
		if (wifiMgr.isWifiEnabled()) {
			status = true;
		}

		// Em builds de depuração considera o Wi-Fi sempre disponível
		if (0 != (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
			status = true;
		}
		return status;

	}

	/**
	 * Returns the DATA column of the first row; when there is no cursor, it returns the Uri's own
	 * string instead of a path.
	 */
	public static String getRealPathFromURI(Uri contentUri, Context context) {
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(contentUri, proj,
				null, null, null);
		if (cursor != null) {
			try {
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// Sem linha (o item não existe mais): fica o próprio endereço, como sem cursor
				if (cursor.moveToFirst()) {
					res = cursor.getString(column_index);
				} else {
					res = contentUri.toString();
				}
			} finally {
				cursor.close();
			}
		} else {
			res = contentUri.toString();
		}
		return res;
	}

}
