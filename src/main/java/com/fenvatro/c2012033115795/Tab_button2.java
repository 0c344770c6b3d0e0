/*
 * Shows a list scraped from a web page. onCreate reads the request from Intent extras, shows a
 * progress dialog, and on a worker thread asks creatlist for rows, choosing the builder by XML_NUM
 * and xml_sign. On success, showListRunnable is posted through handler to bind the String[] rows
 * to an FenvatroListAdapter. A null result or an exception raises COMMON_DIALOG, whose OK button
 * finishes the activity. Row clicks open Content_web with an extraction request built from the
 * row's element 0, with textviewId choosing the request.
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

public class Tab_button2 extends Activity {
	private FenvatroListAdapter myAdapter;
	private ListView myListView;
	private String url;
	private String zhenze;
	private String start;
	private String end;
	private String afterencode;
	private int xml_sign;
	private int startNUM;
	private int endNUM;
	private int XML_Num;
	private String url2;
	private String pianma;
	private int topviewid;
	/**
	 * Id shared by showDialog calls and onCreateDialog.
	 */
	final int COMMON_DIALOG = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_button2);
		AdManager.init(Tab_button2.this, "YOUR_APP_ID",
				"YOUR_APP_SECRET", 31, false);

		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		url2 = intent.getStringExtra("url2");
		zhenze = intent.getStringExtra("zhenze");
		start = intent.getStringExtra("start");
		end = intent.getStringExtra("end");
		pianma = intent.getStringExtra("pianma");
		xml_sign = intent.getIntExtra("xml_sign", 1);
		startNUM = intent.getIntExtra("s", 0);
		endNUM = intent.getIntExtra("d", 0);
		XML_Num = intent.getIntExtra("XML_NUM",1);
		// Defaults to 0 when absent, which matches neither click branch, so rows then do nothing
		// when clicked.
		topviewid=intent.getIntExtra("textviewId", 0);
		System.out.println("url" + url + "zhenze" + zhenze + "start" + start
				+ "end" + end + startNUM + endNUM + afterencode);
		// Shown before the worker starts and dismissed by it once rows are built or the error
		// dialog is requested. Back dismisses it early, and returning false leaves the key to
		// normal processing.
		final ProgressDialog myProgressDialog = ProgressDialog.show(
				Tab_button2.this, getString(R.string.fenvatro_dialog_title),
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
					// Only list_item1 with xml_sign 1, 2 or 3 selects a builder. Any other pair
					// leaves items as the initial empty list, which is not null, so an empty list
					// is shown rather than the error. For example, tab 4 sends list_item1 and 3,
					// so the two-address builder runs.
					if (XML_Num == R.layout.list_item1 && xml_sign == 1) {
						items = creatlist.creatnewlistitem(url, zhenze);
						}
					else if (XML_Num == R.layout.list_item1 && xml_sign == 2) {
						items = creatlist.creatnewlistitem_sign_2(url,zhenze);
					} 
					else if (	XML_Num == R.layout.list_item1	&& xml_sign == 3)
					{
					 items = creatlist.creatnewlistitemfortwo(url, url2,											zhenze, pianma);
					}

					// A null builder result is treated as a load failure.
					if (items == null) {
						handler.post(showError);
					} else {
						// The views are built on the main thread through handler, since list views
						// must be touched there.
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

	/**
	 * Starts empty and is replaced by the builder result. Clicks index it by row position, so it
	 * must stay the list the adapter shows.
	 */
	ArrayList<String[]> items = new ArrayList<String[]>();

	final Runnable showError = new Runnable() {
		public void run() {
			showDialog(COMMON_DIALOG);
		}
	};

	final Runnable showListRunnable = new Runnable() {
		public void run() {
			myListView = (ListView) Tab_button2.this.findViewById(R.id._list_1);
			myListView.setVerticalScrollBarEnabled(false);

			// Only element 1 of each row shows, in R.id.title; element 0 is kept as the click
			// target. A row {a, b} shows b, and clicking it requests a.
			int[] textViewsID = { R.id.title };
			int[] textPosition = { 1 };

			myAdapter = new FenvatroListAdapter(Tab_button2.this, XML_Num,
					items, textViewsID, textPosition);
			myListView.setAdapter(myAdapter);
			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Value 5 (tab 2) and value 7 (tab 4) choose which page areas to extract for
					// the detail view. The row's element 0 is encoded and appended as the url
					// parameter.
					if (topviewid==5) {
					Intent intent = new Intent();
					intent.setClass(Tab_button2.this,Content_web.class);
					intent.putExtra("url","http://helper.example/html/GetAreaSource?id=artical_topic,P_0_artical_sth,artical_real&removecsstohtml=ifengLogo&removehref=true&RemoveScript=true&url="+Uri.encode(items.get(position)[0]));
					intent.putExtra("textviewId", 5);
					startActivity(intent);
					}
					if (topviewid==7) {
						Intent intent = new Intent();
						intent.setClass(Tab_button2.this,Content_web.class);
						intent.putExtra("url","http://helper.example/html/GetAreaSource?id=STRONG_0_DIV_2_DIV_1_DIV_2_DIV_1_DIV_0_BODY,DIV_4_DIV_1_DIV_2_DIV_1_DIV_0_BODY&removehref=true&RemoveScript=true&url="+Uri.encode(items.get(position)[0]));
						intent.putExtra("textviewId", 7);
						startActivity(intent);
						}
				}
			});
		}
	};

	/**
	 * Created during construction on the main thread, so runnables posted to it run there.
	 */
	private Handler handler = new Handler();

	/**
	 * Builds the error alert for COMMON_DIALOG, whose OK button finishes the activity; any other
	 * id yields null.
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
		// Back and Menu are consumed, so they are handled only by the branches above.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}
}
