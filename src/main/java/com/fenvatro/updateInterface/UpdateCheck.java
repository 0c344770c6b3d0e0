/*
 * Checks for a newer build. inMenu reads the version file on a background thread, then posts the
 * parsed tokens back to the thread that called it. There showResult compares the first token with
 * the installed versionCode, then either offers the download or says the app is current.
 */
package com.fenvatro.updateInterface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.fenvatro.c2012033115795.R;

import es.alletro.DateSource;

/** 检查更新:读取辅助服务上的版本文件,与已安装的versionCode比较 */
public class UpdateCheck {
	/** 版本文件:最新的versionCode,其后是下载地址 */
	private static final String UPDATE_URL = "http://helper.example/update/c2012033115795.txt";

	private Context context;

	/** 作为字段在onCreate之前创建,只保存context */
	public UpdateCheck(Context context) {
		this.context = context;
	}

	/** 在后台读取版本文件,结果在主线程提示 */
	public void inMenu() {
		final Handler handler = new Handler();
		new Thread() {
			public void run() {
				DateSource ds = new DateSource();
				// A body of 2, a newline and a download address splits into two tokens. An empty
				// body splits into a single empty token.
				final String[] version = ds.webPageContent(ds.httpRequest(UPDATE_URL)).trim().split("\\s+");
				handler.post(new Runnable() {
					public void run() {
						showResult(version);
					}
				});
			}
		}.start();
	}

	private void showResult(final String[] version) {
		int newest;
		int current;
		try {
			newest = Integer.parseInt(version[0]);
			current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NumberFormatException e) {
			Toast.makeText(context, R.string.fenvatro_net_error, Toast.LENGTH_LONG).show();
			return;
		} catch (PackageManager.NameNotFoundException e) {
			return;
		}
		if (newest > current) {
			new AlertDialog.Builder(context).setTitle(R.string.fenvatro_menu_item3)
					.setMessage("发现新版本,是否下载?")
					.setPositiveButton(R.string.fenvatro_yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// version[1] is only read once the newer-version dialog is confirmed.
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version[1])));
						}
					}).setNegativeButton(R.string.fenvatro_cancel, null).show();
		} else {
			Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_LONG).show();
		}
	}
}
