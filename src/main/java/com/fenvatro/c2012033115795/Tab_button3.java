/*
 * Runs the same fetch-and-list flow as Tab_button2, but for richer rows. A worker thread calls
 * creatlist.creatlistforfive only when XML_NUM is list_item2 and xml_sign is 1. showListRunnable,
 * posted through handler, then binds one image and three text fields per row. A null result or an
 * exception shows COMMON_DIALOG, whose OK button finishes the activity. When textviewId is 6, a
 * row click opens Content_web with the row's element 1 as the target page.
 */
package com.fenvatro.c2012033115795;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvatro.adapter.FenvatroListAdapter;
import com.fenvatro.creatlist.creatlist;

import java.util.ArrayList;

import net.youmi.android.AdManager;

public class Tab_button3 extends Activity {
	private FenvatroListAdapter myAdapter;
	private ListView myListView;
	private String url;
	private String zhenze;
	private String start;
	private String end;
	private String afterencode;
	private int xml_sign_num;
	private int startNUM;
	private int endNUM;
	private int XML_Num;
	private int topviewid;
	final int COMMON_DIALOG = 1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the tab_button2 layout, so the list is again found as R.id._list_1.
		setContentView(R.layout.tab_button2);
		AdManager.init(Tab_button3.this, "YOUR_APP_ID",
				"YOUR_APP_SECRET", 31, false);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		zhenze = intent.getStringExtra("zhenze");
		start = intent.getStringExtra("start");
		end = intent.getStringExtra("end");
		xml_sign_num = intent.getIntExtra("xml_sign", 1);
		startNUM = intent.getIntExtra("s", 0);
		endNUM = intent.getIntExtra("d", 0);
		XML_Num = intent.getIntExtra("XML_NUM", 1);
		topviewid = intent.getIntExtra("textviewId", 0);
		System.out.println("url" + url + "zhenze" + zhenze + "start" + start
				+ "end" + end + startNUM + endNUM + afterencode);
		final ProgressDialog myProgressDialog = ProgressDialog.show(
				Tab_button3.this, getString(R.string.fenvatro_dialog_title),
				getString(R.string.fenvatro_loadWeb), false);
		myProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK)
					myProgressDialog.dismiss();
				return false;
			}
		});
		new Thread() {
			public void run() {
				try {

					// Any other XML_NUM or xml_sign leaves items as the initial empty list, which
					// passes the null check and shows an empty list.
					if (XML_Num == R.layout.list_item2 && xml_sign_num == 1) {
						items = creatlist.creatlistforfive(url, zhenze);
					} 
					if (items == null) {
						handler.post(showError);
					} else {
						// Posting to handler moves view work onto the main thread.
						handler.post(showListRunnable);
					}
				} catch (Exception e) {
					System.out.println("List");
					handler.post(showError);
				}
				myProgressDialog.dismiss();
			}
		}.start();
	}

	ArrayList<String[]> items = new ArrayList<String[]>();

	final Runnable showError = new Runnable() {
		public void run() {
			showDialog(COMMON_DIALOG);
		}
	};

	final Runnable showListRunnable = new Runnable() {
		public void run() {
			myListView = (ListView) Tab_button3.this.findViewById(R.id._list_1);
			myListView.setVerticalScrollBarEnabled(false);
			// Row arrays map element 0 to the tubiao image and elements 2, 3 and 4 to title, price
			// and Introduction; element 1 is the click target. A row {img, link, name, price,
			// intro} shows img, name, price and intro.
			int[] textViewsID = { R.id.title, R.id.price, R.id.Introduction };
			int[] textPosition = { 2, 3, 4 };
			int imageID = R.id.tubiao;
			int imagePosition = 0;
			myAdapter = new FenvatroListAdapter(Tab_button3.this, XML_Num, items,
					imageID, imagePosition, textViewsID, textPosition, myListView);
			myListView.setAdapter(myAdapter);
			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Only 6 (tab 3) opens a detail page. Any other textviewId, including the
					// default 0, makes clicks do nothing.
					if (topviewid == 6) {
						Intent intent = new Intent();
						intent.setClass(Tab_button3.this, Content_web.class);
						intent.putExtra("url",
								"http://helper.example/html/GetAreaSource?id=H2_0_DIV_0_DIV_0_DIV_11_BODY,P_0_DIV_1_DIV_0_DIV_11_BODY,DIV_1_DIV_14_BODY&removehref=true&removecsstohtml=piclist,section-modt,map smallmap&RemoveScript=true&url="
										+ Uri.encode(items.get(position)[1]));
						intent.putExtra("textviewId", 6);
						startActivity(intent);
					}
				}
			});
		}
	};

	/**
	 * Created during construction on the main thread, so posted runnables run there.
	 */
	private Handler handler = new Handler();

	/**
	 * Builds the error alert for COMMON_DIALOG, whose OK button finishes the activity; other ids
	 * yield null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case COMMON_DIALOG:
			dialog = null;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.fenvatro_dialog_title);
			builder.setMessage(R.string.fenvatro_loadContent_error);
			builder.setPositiveButton(R.string.fenvatro_yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			dialog = builder.create();
			break;

		default:
			dialog = null;
			break;
		}
		return dialog;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 横向
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// 竖向
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage("您确定退出?").setPositiveButton(
					"确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							System.exit(0);
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.openOptionsMenu();
		}
		// Back and Menu are consumed, so they behave only as coded above.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}


}
