/*
 * All the work runs in the constructor, and init is called before setAlias so the client is
 * started when the alias is set; constructing the object again repeats both calls.
 */
package com.welvatra.answeringsystem.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the push client and registers this device under the given alias, so the server can push
 * to it by that alias.
 */
public class JPushServerInit {

	public JPushServerInit(Context context, String alias) {
		JPushInterface.init(context);
		JPushInterface.setAlias(context, alias);
	}
}
