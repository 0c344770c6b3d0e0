/*
 * Shows one page of web content in a WebView. onCreate reads url, start, pianma and a title index
 * from the starting Intent, then shows a progress dialog. It fetches the page on a background
 * thread into sourceString and posts either showContent or showError to handler. showError opens
 * the dialog built in onCreateDialog, whose button closes the activity. For title index 6 the
 * fetch is skipped, and showContent loads url directly. An options menu offers a points query, an
 * offers wall, an update check and closing.
 */
package com.fenvatro.c2012033115795;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvatro.creatlist.creatlist;
import com.fenvatro.updateInterface.UpdateCheck;

import lst.resolution.GetSource;

import net.youmi.android.AdManager;
import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class Content_web extends Activity {

	private Handler handler = new Handler();
	private WebView webView;
	private TextView textView;
	private int topviewid;
	private String url;
	private String sourceString;
	private String start;

	private String pianma;
	final int COMMON_DIALOG = 1;
	/**
	 * Indexed by the Intent's textviewId, which defaults to 0, so the value must be 0 to 7; index
	 * 6 is the one that loads url directly.
	 */
	private int[] toptextIds = { R.string.gnjp, R.string.gjjp,
			R.string.kmtjjp, R.string.gntjjp, R.string.gjtjjp, R.string.hkxw,
			R.string.ynjd, R.string.cjzn };

	/**
	 * Created with this activity during field initialization, and called only from the options
	 * menu.
	 */
	private UpdateCheck updateCheck = new UpdateCheck(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);

		AdManager.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET", 31, false);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		start = intent.getStringExtra("start");
		pianma = intent.getStringExtra("pianma");

		topviewid = intent.getIntExtra("textviewId", 0);
		textView = (TextView) this.findViewById(R.id.top_view);
		textView.setText(toptextIds[topviewid]);
		System.out.println("url地址" + url + "开始" + start + "结束" + "painma"
				+ pianma);

		final ProgressDialog myProgressDialog = ProgressDialog.show(
				Content_web.this, getString(R.string.fenvatro_dialog_title),
				getString(R.string.fenvatro_loadWeb), false);
		// Back dismisses the progress dialog; returning false leaves the key event to default
		// handling.
		myProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					myProgressDialog.dismiss();
				}
				return false;
			}
		});
		// The network fetch runs off the UI thread; views are touched only inside the Runnables
		// posted to handler, which is built with the activity on the UI thread.
		new Thread() {
			@Override
			public void run() {
				try {
					if (topviewid != 6) {
						// Removes every occurrence of the labels 上一页 and 下一页 from the fetched HTML
						// before display.
						sourceString = creatlist.getcontentString2(url)
								.replaceAll("上一页|下一页", "");

					} else {
						// Any non-empty value sends this case to showContent, which then loads url
						// rather than this text.
						sourceString = "adfgklahsdgnjkaoshdfjoashdgfasfg";
						System.out
								.println("*****************************************************************");
					}

					if (sourceString == null | sourceString.equals("")) {// 内容为空时提示加载失败
						handler.post(showError);
					} else {
						handler.post(showContent);
					}
				} catch (Exception e) {
					// Any exception during the fetch also ends in the error dialog, including a
					// null result reaching replaceAll.
					handler.post(showError);
				}
				// Reached on both the success and the failure path, so the progress dialog is
				// closed either way.
				myProgressDialog.dismiss();
			}

		}.start();
	}

	final Runnable showError = new Runnable() {
		public void run() {
			showDialog(COMMON_DIALOG);
		}
	};

	Runnable showContent = new Runnable() {
		@Override
		public void run() {
			// A case-sensitive text replace, so H1 becomes H3 but lowercase h1 tags are left as
			// they are.
			sourceString = sourceString.replaceAll("H1", "H3");
			webView = (WebView) findViewById(R.id.webview);
			webView.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

			webView.getSettings().setJavaScriptEnabled(true);// 支持javascript
			webView.getSettings().setSupportZoom(true); // 支持缩放，
			webView.getSettings().setDefaultFontSize(14);
			webView.getSettings().setBuiltInZoomControls(true); // 启用内置缩放装置
			webView.setBackgroundColor(Color.TRANSPARENT);
			if (topviewid != 6) {
				// Renders the fetched HTML string in place, with about:blank as the base URL and
				// no history URL.
				webView.loadDataWithBaseURL("about:blank", sourceString,
						"text/html", "utf-8", null);// 加载网页内容
			} else {
				webView.loadUrl(url);
			}

		}
	};

	// 创建Dialog
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// COMMON_DIALOG is the only id handled; any other id returns null.
		case COMMON_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.fenvatro_dialog_title);
			builder.setMessage(R.string.fenvatro_loadContent_error);
			builder.setPositiveButton(R.string.fenvatro_yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Confirming the load error closes the screen, because there is no
							// content to show.
							Content_web.this.finish();
						}
					});
			dialog = builder.create();
			break;

		}
		return dialog;
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids Menu.FIRST to Menu.FIRST + 3 match the branches in onOptionsItemSelected; the
		// third argument sets display order.
		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.fenvatro_menu_item1);
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, R.string.fenvatro_menu_item2);
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, R.string.fenvatro_menu_item3);
		menu.add(Menu.NONE, Menu.FIRST + 3, 4, R.string.fenvatro_back);

		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			// The point total returned by YoumiPointsManager is shown in a simple dialog.
			int point = YoumiPointsManager.queryPoints(this);
			showMessageBox("查看积分", "您的积分是:" + point);
		} else if (item.getItemId() == Menu.FIRST + 1) {
			YoumiOffersManager.showOffers(this, 0);
		} else if (item.getItemId() == Menu.FIRST + 2) {
			updateCheck.inMenu();
		} else if (item.getItemId() == Menu.FIRST + 3) {
			this.finish();
		}

		// The superclass result is returned after any item is handled.
		return super.onOptionsItemSelected(item);
	}

	private void showMessageBox(String title, String msg) {
		// Errors while building or showing the dialog are swallowed, so the menu action that
		// called this goes on.
		try {
			new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
					.create().show();
		} catch (Exception e) {
		}
	}

	/**
	 * Closes the activity when set as a view's click listener.
	 */
	public class backbutton implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	public void onClick(View v) {
	}

	/**
	 * Fetches url through GetSource with pianma and 50 as extra arguments, and returns true if the
	 * result contains 下一页.
	 */
	public boolean isnextpage(String url) {
		GetSource gs = new GetSource();
		if (gs.getSource(url, pianma, 50).indexOf("下一页") != -1)
			return true;
		else
			return false;
	}

}
