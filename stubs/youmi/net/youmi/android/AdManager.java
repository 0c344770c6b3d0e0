/*
 * Stand-in for the Youmi ad SDK, which can't be had here: init only records nothing and shows no
 * ads. Only the member that the app calls is present.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {
	public static void init(Context context, String appId, String appSecret,
			int requestInterval, boolean isTestMode) {
	}
}
