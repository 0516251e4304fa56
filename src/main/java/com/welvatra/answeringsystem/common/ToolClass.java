/*
 * Static UI and device helpers shared across activities: one reused toast, one tracked progress
 * dialog, external-storage paths and a formatted Wi-Fi MAC. showToast dismisses the tracked dialog
 * before showing, so a result message replaces a loading spinner.
 */
package com.welvatra.answeringsystem.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class ToolClass {
	private static Toast toast;
	private static Activity activity;
	private static ProgressDialog progressDialog;

	public static void showToast(Activity activity, String text, int duration) {
		dismissDialog(activity);
		// The toast is created once and then re-texted, so rapid calls update one toast instead of
		// queuing several.
		if (toast == null) {
			toast = Toast.makeText(activity, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();

	}

	public static void showDialog(Activity activity) {
		// Each call replaces the tracked dialog with a new one, so dismissDialog only reaches the
		// most recent.
		progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Loading...");
		progressDialog.setCancelable(true);
		if (progressDialog != null && progressDialog.isShowing() == false) {
			progressDialog.show();
		}
	}

	public static void dismissDialog(Activity activity) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public static String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		// Null when the card state is anything other than mounted.
		return sdDir == null ? null : sdDir.toString();

	}

	public static String getDBPath() {
		// Example: an SD root of "/mnt/sdcard" gives "/mnt/sdcard/StudentAnsweringSystem/DB";
		// null when no card is mounted.
		return getSDPath() == null ? null : getSDPath() + "/StudentAnsweringSystem/DB";
		
	}

	public static String getDevMac(Activity activity) {
		String m_strMac ="";		
		try {
			if (m_strMac.equals("")) {
				WifiManager wifi = (WifiManager) activity
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				String strMac = info.getMacAddress();
				char[] sMac = strMac.toCharArray();
				// Upper-case ASCII letters become lower case by adding 32, e.g. 'A' (65) becomes
				// 'a' (97).
				for (int i = 0; i < sMac.length; i++) {
					if (sMac[i] >= 'A' && sMac[i] <= 'Z') {
						sMac[i] += 32;
					}
				}
				strMac = String.valueOf(sMac);
				Log.e("LoginActivity", "将字母转换后的Mac地址为：" + strMac);
				// Colon-separated groups are rejoined with underscores, so "AA:BB:0C" ends as
				// "aa_bb_0c".
				String[] strMacs = strMac.split(":");
				for (int i = 0; i < strMacs.length; i++) {
					if (i == strMacs.length - 1) {
						m_strMac += strMacs[i];
					} else {
						m_strMac += strMacs[i] + "_";
					}
				}
				System.out.println("MAC地址为：" + m_strMac);
			   return m_strMac;
			}
		} catch (Exception e) {
			// Any failure, such as a missing Wi-Fi service or a null address, yields "".
			m_strMac ="";
			System.out.println("获取MAC地址失败，请检查网络状态。");
		}
		return m_strMac;
	}
}
