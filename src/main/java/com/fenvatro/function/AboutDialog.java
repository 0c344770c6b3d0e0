/*
 * Builds the about dialog from its layout, writes the installed versionName after a fixed prefix
 * into the version text, and wires the close button to dismiss the dialog.
 */
package com.fenvatro.function;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.fenvatro.c2012033115795.R;

/** 关于对话框:应用名称和版本,关闭按钮关闭对话框 */
public class AboutDialog extends Dialog {

	public AboutDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.about_dialog);
		// If the package lookup fails, the version text keeps what the layout gave it.
		try {
			TextView version = (TextView) findViewById(R.id.fenvatro_text1);
			version.setText("版本 " + context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		findViewById(R.id.about_close).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
