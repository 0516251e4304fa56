package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush push client, which this machine can't reach. It only logs the calls the
 * app makes.
 */
public class JPushInterface {
	private static final String TAG = "JPush";

	public static void init(Context context) {
		// This only logs the call, whereas the JPush SDK's own init starts its push service.
		Log.i(TAG, "init");
	}

	public static void setAlias(Context context, String alias) {
		Log.i(TAG, "alias registered: " + alias);
	}
}
