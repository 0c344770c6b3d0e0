/*
 * Stand-in for the Youmi offers SDK, which can't be had here: there are no offers to show, and
 * the user is told so.
 */
package net.youmi.android.appoffers;

import android.content.Context;
import android.widget.Toast;

public class YoumiOffersManager {
	public static void showOffers(Context context, int type) {
		Toast.makeText(context, "暂无积分任务", Toast.LENGTH_LONG).show();
	}
}
