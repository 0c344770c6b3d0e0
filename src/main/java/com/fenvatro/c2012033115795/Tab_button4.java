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

/**
 * Screen that loads one list in a background thread and shows it with FenvatroListAdapter; all inputs
 * come from the launching Intent.
 */
public class Tab_button4 extends Activity {
	private int XML_Num;
	private int topviewid;
	private String url, start, end;
	private String zhenze;
	private ListView myListView;
	private int xml_sign;
	private FenvatroListAdapter myAdapter;
	final int COMMON_DIALOG = 1;
	private int startNUM, endNUM;
	private String afterencode;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_button2);
		Intent intent = this.getIntent();
		url = intent.getStringExtra("url");
		zhenze = intent.getStringExtra("zhenze");
		start =intent.getStringExtra("start");
		end = intent.getStringExtra("end");
		xml_sign = intent.getIntExtra("xml_sign", 1);
		startNUM=intent.getIntExtra("s", 0);
		endNUM=intent.getIntExtra("d", 0);
		XML_Num = intent.getIntExtra("XML_NUM", 1);
		topviewid = intent.getIntExtra("textviewId", 0);
		System.out.println("url" + url + "zhenze" + zhenze + "start" + start
				+ "end" + end+startNUM+endNUM+afterencode);
		final ProgressDialog myProgressDialog = ProgressDialog.show(this,
				getString(R.string.fenvatro_dialog_title),
				getString(R.string.fenvatro_loadWeb), false);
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
		// The fetch runs on its own thread so the network call stays off the UI thread; the
		// ListView is only touched through handler.post.
		new Thread() {
			public void run() {
				try {
					// The list is fetched only for layout list_item3 with xml_sign 1; otherwise items
					// keeps its initial empty list, is not null, and an empty list is shown.
					if (XML_Num == R.layout.list_item3 && xml_sign == 1)
						items = creatlist
								.creatlistforfive(
										url,zhenze);
					// A null result means the fetch failed, so the error dialog is shown, and its
					// button ends the activity.
					if (items == null) {
						handler.post(showError);
					} else {
						handler.post(updateList);

					}
				} catch (Exception e) {
					System.out.println("List");
					handler.post(showError);
				}
				// The progress dialog is dismissed on both the success and the failure path,
				// and the thread then ends.
				myProgressDialog.dismiss();
			}

		}.start();
	}

	/**
	 * Starts out empty, not null, so the null check above only fires when creatlistforfive returns
	 * null.
	 */
	ArrayList<String[]> items = new ArrayList<String[]>();
	/**
	 * Created on the main thread during construction, so posted Runnables run on the UI thread.
	 */
	private Handler handler = new Handler();

	final Runnable showError = new Runnable() {
		public void run() {
			showDialog(COMMON_DIALOG);
		}
	};

	final Runnable updateList = new Runnable() {
		public void run() {
			myListView = (ListView) findViewById(R.id._list_1);
			myListView.setVerticalScrollBarEnabled(false);

			// The three view ids pair by index with textPosition; both arrays must keep the same
			// length and order.
			final int[] textViewsID = new int[] { R.id.title3, R.id.price3,
					R.id.Introduction3 };
			final int[] textPosition = new int[] {2,3,4};

			myAdapter = new FenvatroListAdapter(Tab_button4.this, XML_Num, items,
					textViewsID,textPosition);
			myListView.setAdapter(myAdapter);
			myListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Only entries opened with textviewId 6 open a detail page; the item's
						// field at index 1 is encoded and appended to the end of the query.
						if (topviewid == 6){
							Intent intent = new Intent();
							intent.setClass(Tab_button4.this, Content_web.class);
							intent.putExtra(
										"url",
										"http://areasource.example/html/GetAreaSource?id="
										+ "H2_0_DIV_0_DIV_0_DIV_11_BODY,P_0_DIV_1_DIV_0_DIV_11_BODY,DIV_1_DIV_14_BODY&removehref=true&removecsstohtml=piclist,section-modt,map smallmap&RemoveScript=true&url="
										+ Uri.encode(items.get(position)[1]));
							intent.putExtra("textviewId", 6);
							startActivity(intent);
						}
					}
				});
		}
	};

	/**
	 * Builds the single error dialog; any other id gives null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case COMMON_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(
					Tab_button4.this);
			builder.setIcon(android.R.drawable.ic_dialog_info);
			builder.setTitle(R.string.fenvatro_dialog_title);
			builder.setMessage(R.string.fenvatro_loadContent_error);
			builder.setPositiveButton(R.string.fenvatro_yes,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					});
			dialog = builder.create();
		}
		return dialog;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

		}
	}
	/**
	 * Back and Menu return true, so Back never finishes the activity directly; it only leaves
	 * through the confirm dialog or System.exit. Other keys go on to default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this).setMessage("您确定退出?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						System.exit(0);	}}
				).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();}}
				).show();}
		if (keyCode == KeyEvent.KEYCODE_MENU){
			openOptionsMenu();}
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}
	
}
