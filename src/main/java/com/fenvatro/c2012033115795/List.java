/*
 * Shows a titled list whose rows are fetched on a background thread, and opens a detail screen
 * when a row is tapped. onCreate reads the source settings from the launching Intent, shows a
 * progress dialog and starts a worker that picks one creatlist builder from the layout id and
 * xml_sign pair. When rows arrive, updateRunnable is posted through handler and binds an
 * FenvatroListAdapter to them. A failed load shows COMMON_DIALOG, whose button closes the activity.
 * The worker writes the shared items list before the post, and the adapter and click listener read
 * it afterwards.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatro.adapter.FenvatroListAdapter;
import com.fenvatro.creatlist.creatlist;
import com.fenvatro.updateInterface.UpdateCheck;

import java.util.ArrayList;

import net.youmi.android.AdManager;
import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class List extends Activity {
	private ListView myListView;
	private String url;
	private String start;
	private String end;
	private String zhenze;
	private String afterencode;
	private int startNUM;
	private int endNUM;
	private int xml_sign;
	private int XML_Num;
	private int topviewid;
	private TextView textView;// title

	private FenvatroListAdapter myAdapter;



	final int COMMON_DIALOG = 1;
	ArrayList<String[]> items = new ArrayList<String[]>();
	private Handler handler=new Handler();
	/**
	 * Indexed by topviewid, so textviewId must be 0 to 4 or setting the title throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private int[] toptextIds=new int[]{R.string.gnjp,R.string.gjjp,R.string.kmtjjp,R.string.gntjjp,R.string.gjtjjp};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);		
		
		//有米广告
		AdManager.init(this, "YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", 31, false);

		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		zhenze = intent.getStringExtra("zhenze");
		start = intent.getStringExtra("start");
		end = intent.getStringExtra("end");
		xml_sign = intent.getIntExtra("xml_sign", 1);
		startNUM = intent.getIntExtra("s", 0);
		endNUM = intent.getIntExtra("d", 0);
		// The default of 1 never equals a layout resource id such as list_item1 (0x7f030004), so a
		// missing extra matches no builder and the list shows empty.
		XML_Num = intent.getIntExtra("XML_NUM", 1);
		topviewid = intent.getIntExtra("textviewId", 0);
		
		textView = (TextView) findViewById(R.id.list_title);		
		textView.setText(toptextIds[topviewid]);
		
		
		
		System.out.println("url"+url+"zhenze"+zhenze+"start"+start+"end"+end+startNUM+endNUM+afterencode);
	
		final ProgressDialog myProgressDialog = ProgressDialog.show(List.this, getString(R.string.fenvatro_dialog_title), getString(R.string.fenvatro_loadWeb), false);
		
	    //返回键关闭对话框   
	    myProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override

			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Returning false lets the back key go on to its default handling after the dialog
				// is dismissed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					myProgressDialog.dismiss();

				}

				return false;

			}

		}); 
 		
		new Thread() {// 新建一个线程

			public void run() {
				try {   											

					// Only three pairs load data: list_item1 with sign 1 or 2, and list_item3 with
					// sign 1. Any other pair leaves items as the empty list from field
					// initialisation.
					if(XML_Num==R.layout.list_item1&&xml_sign==1){
						items = creatlist.creatnewlistitem(url, zhenze);
					} else if(XML_Num==R.layout.list_item1&&xml_sign==2) {
						items = creatlist.creatnewlistitem_sign_2(url, zhenze);
					} else if(XML_Num==R.layout.list_item3&&xml_sign==1) {
						items = creatlist.creatlistforfour(url, zhenze);
					}

					// A null result is handled like a thrown exception, but an empty list still
					// goes to updateRunnable and shows no rows.
					if(items==null){
						handler.post(showError);
					} else {
						// handler was created with the activity, so updateRunnable runs on that
						// thread, and all list view work happens there.
						handler.post(updateRunnable);
					}
					

				} catch (Exception e) {
					System.out.println("List");
					handler.post(showError);
				}
				// Reached on both the success and failure paths, after the result or error dialog
				// has been handed off; the thread then ends.
				myProgressDialog.dismiss();
			}

		}.start();

	}
	
	
	final Runnable showError = new Runnable() {
		public void run() {
			showDialog(COMMON_DIALOG);
		}
	};

	final Runnable updateRunnable = new Runnable(){//加载完成后更新列表

		@Override
		public void run() {
			
			myListView = (ListView) findViewById(R.id._list_1);
			myListView.setVerticalScrollBarEnabled(false);					

			// For list_item3, three view ids are passed with row indices 1 to 3; other layouts get
			// only R.id.title with index 1. Index 0 holds the address used on click.
			if (XML_Num==R.layout.list_item3&&xml_sign==1) {

				int[] textViewsID = new int[] { R.id.title3, R.id.price3,R.id.Introduction3 };
				int[] textPosition = new int[] { 1, 2, 3 };
				myAdapter = new FenvatroListAdapter(List.this, XML_Num, items,textViewsID, textPosition);

			} else {
				int[] textViewsID = new int[] { R.id.title };
				int[] textPosition = new int[] { 1 };
				myAdapter = new FenvatroListAdapter(List.this, XML_Num, items,textViewsID, textPosition);
			}

			myListView.setAdapter(myAdapter);

			myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Each kind sends the row's element 0 to Content_web, encoded and appended to a
					// helper URL whose query picks a different page region per kind. Only kinds 1
					// and 3 pass the row's element 1 as title, kind 0 passes a string resource id
					// instead, and a topviewid outside 0 to 4 opens nothing.
					if(topviewid==0){
						String ctype = "";
						Intent intent = new Intent();

						intent
								.setClass(List.this,
										Content_web.class);

						intent
								.putExtra("url",
										"http://helper.content.example/html/GetAreaSource?id=P_0_DIV_0_DIV_0_pagebody,P_1_DIV_0_DIV_0_pagebody&removehref=true&RemoveScript=true&url="
												+ Uri.encode(items.get(position)[0]));
						intent.putExtra("zhenze", ctype);
						intent.putExtra("title", R.string.gnjp);
						intent.putExtra("textviewId",0);

						startActivity(intent);
					}
					if(topviewid==1){
						Intent intent = new Intent();

						intent
								.setClass(List.this,
										Content_web.class);

						intent
								.putExtra("url",
										"http://helper.content.example/html/GetAreaSource?id=DIV_1_DIV_1_DIV_6_BODY,DIV_4_DIV_1_DIV_6_BODY&removehref=true&RemoveScript=true&url="
												+ Uri.encode(items.get(position)[0]));
						intent.putExtra("title", items.get(position)[1]);
						intent.putExtra("textviewId",1);

						startActivity(intent);
					}
					if(topviewid==2){
						Intent intent = new Intent();

						intent
								.setClass(List.this,
										Content_web.class);

						intent
								.putExtra("url",
										"http://helper.content.example/html/GetAreaSource?id=DIV_1_DIV_0_pagebody&removehref=true&RemoveScript=true&url="
												+ Uri.encode(items.get(position)[0]));
						intent.putExtra("textviewId",2);

						startActivity(intent);
					}
					if(topviewid==3){
						Intent intent = new Intent();

						intent
								.setClass(List.this,
										Content_web.class);

						intent
								.putExtra("url",
										"http://helper.content.example/html/GetAreaSource?id=TD_0_TR_0_TBODY_0_TABLE_0_TD_0_TR_1_TBODY_0_TABLE_0_TD_0_TR_0_TBODY_0_TABLE_10_BODY&removehtml=DIV_0_TD_0_TR_0_TBODY_0_TABLE_1_TD_0_TR_0_TBODY_0_TABLE_0_TD_0_TR_1_TBODY_0_TABLE_0_TD_0_TR_0_TBODY_0_TABLE_10_BODY&removehref=true&RemoveScript=true&url="
												+ Uri.encode(items.get(position)[0]));
						intent.putExtra("title", items.get(position)[1]);
						intent.putExtra("textviewId",3);
						startActivity(intent);
					}
					
					if(topviewid==4){
						Intent intent = new Intent();

						intent
								.setClass(List.this,
										Content_web.class);

						intent
								.putExtra("url",
										"http://helper.content.example/html/GetAreaSource?id=UL_0_DIV_0_DIV_5_BODY&removehref=true&removecsstohtml=vclt-menu,zan,cai&RemoveScript=true&url="
												+ Uri.encode(items.get(position)[0]));
						intent.putExtra("textviewId",4);

						startActivity(intent);
					}

				
		}
	});}};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case COMMON_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(List.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.fenvatro_dialog_title);
			builder.setMessage(R.string.fenvatro_loadContent_error);
			// caozuo is a field initialised at construction, so it is set before any dialog can be
			// created.
			builder.setPositiveButton(R.string.fenvatro_yes,caozuo);
			dialog = builder.create();
			break;

		default:
			break;
		}
		return dialog;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		}
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		}
	}

	// 按钮响应事件
	private DialogInterface.OnClickListener caozuo = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			List.this.finish();
		}
	};
	
	//自动更新
	private UpdateCheck updateCheck = new UpdateCheck(this);

	/**
	 * The item ids Menu.FIRST to Menu.FIRST + 3 given here are the ones onOptionsItemSelected tests.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.fenvatro_menu_item1);
		menu.add(Menu.NONE, Menu.FIRST + 1, 2, R.string.fenvatro_menu_item2);
		menu.add(Menu.NONE, Menu.FIRST + 2, 3, R.string.fenvatro_menu_item3);
		menu.add(Menu.NONE, Menu.FIRST + 3, 4, R.string.fenvatro_back);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Menu.FIRST shows the points balance, + 1 opens the offers screen, + 2 runs the update check
	 * and + 3 finishes the activity; every case still passes the item on to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			int point = YoumiPointsManager.queryPoints(this);
			showMessageBox("查看积分","您的积分是:"+point);
		} else if (item.getItemId() == Menu.FIRST + 1) {
			YoumiOffersManager.showOffers(this, 0);		
			} else if (item.getItemId() == Menu.FIRST + 2){ 
				updateCheck.inMenu();
			} else if (item.getItemId() == Menu.FIRST + 3) {
			List.this.finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Any exception while building or showing the box is caught and dropped, so a failure shows
	 * nothing.
	 */
	private void showMessageBox(String title,String msg){
		try
		{
			new AlertDialog.Builder(this) 
					.setTitle(title) 
					.setMessage(msg) 
					.create() 
					.show(); 
		}
		catch(Exception ex){}
	}

}
