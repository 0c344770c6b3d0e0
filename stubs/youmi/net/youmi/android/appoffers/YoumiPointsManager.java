/*
 * Stand-in for the Youmi points service, which can't be had here: no points are ever earned, so
 * the balance is always 0.
 */
package net.youmi.android.appoffers;

import android.content.Context;

public class YoumiPointsManager {
	public static int queryPoints(Context context) {
		return 0;
	}
}
