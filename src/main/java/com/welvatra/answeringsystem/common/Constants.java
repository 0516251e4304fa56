/*
 * Shared settings for the network layer: the request type strings that AsyncRequestTask matches
 * against httpType, the HTTP status treated as success, and mutable device and server fields.
 * SERVER_IP is overwritten by the login screen and read whenever a request task builds its URL.
 */
package com.welvatra.answeringsystem.common;

import android.os.Environment;

import java.io.File;

/** 常量设置 */
public class Constants {
	/** 数据 */
	public static final String HTTP_POST = "post";

	public static final String HTTP_GET = "get";

	public static final String HTTP_DOWNLOAD = "download";

	/** 网络请求端参数传送类型 "app"--更新应用 "plugin"--更新SDK "web"--更新首页 */
	public static final String APP = "app";

	public static final String PLUGIN = "plugin";

	public static final String WEB = "web";
	
	/**
	 * Compared with the HTTP status line; a match only means the transport worked, while the
	 * application code comes from the response itself.
	 */
	public static final int HTTP_RSP_CODE_SUCCESS=200;

	/** 服务端IP */
	public static String SERVER_IP = "203.0.113.10:8080/scis";

	/** 设备IMEI和IMSI */
	public static String DEVICE_IMEI = "";

	public static String DEVICE_IMSI = "";

	/** 下载路径 */
	public static String DOWNLOAD_PATH =Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar+ "market/download/";
}
