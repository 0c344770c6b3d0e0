/*
 * Builds the main screen: a five-tab host whose tabs each launch an activity from an Intent, plus
 * an options menu and Back-key handling. Tabs 2 and 4 run Tab_button2 and tab 3 runs Tab_button3.
 * Each of these tabs passes extras (url, zhenze, XML_NUM, xml_sign, textviewId) that the receiving
 * activity reads to pick its list builder and what a row click opens. Tab 5 hosts the same
 * activity as tab 1, and selecting it also opens an AboutDialog through the tab change listener.
 * The menu's exit item and the Back key both lead to a confirmation that ends the whole process.
 */
package com.fenvatro.c2012033115795;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TabHost;

import com.fenvatro.function.AboutDialog;
import com.fenvatro.updateInterface.UpdateCheck;
import com.seltavio.buttonstyle.TabButton;

import net.youmi.android.AdManager;
import net.youmi.android.appoffers.YoumiOffersManager;
import net.youmi.android.appoffers.YoumiPointsManager;

public class TabHostActivity extends TabActivity {
	private TabHost tabHost;
	/**
	 * Created during construction with this activity as context, before onCreate runs; only the
	 * menu's third item uses it.
	 */
	private UpdateCheck updateCheck = new UpdateCheck(TabHostActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ynjp);
		// Runs before any tab is added; each tab activity repeats the same call in its own
		// onCreate.
		AdManager.init(TabHostActivity.this,
				"YOUR_APP_ID", "YOUR_APP_SECRET",
				31, false);
		this.tabHost = this.getTabHost();

		/* Intent 1 */
		Intent intent1 = new Intent();
		intent1.setClass(TabHostActivity.this, YnjpActivity.class);
		TabHost.TabSpec spec = this.tabHost.newTabSpec("tab1");
		spec.setIndicator(new TabButton(TabHostActivity.this,
				R.drawable.bottom_btn1));
		spec.setContent(intent1);
		this.tabHost.addTab(spec);
		// Tab1 is made current as soon as it exists, so it is the first tab shown.
		this.tabHost.setCurrentTabByTag("tab1");

		/* Intent 2 */
		Intent intent2 = new Intent();
		// Tab_button2 gets XML_NUM list_item1 with xml_sign 1, so it builds rows with
		// creatlist.creatnewlistitem(url, zhenze). textviewId 5 makes a row click open
		// Content_web, targeting element 0 of that row's array.
		String url = "http://helper.example/html/GetAreaSource?id=DIV_0_DIV_0_DIV_6_BODY&removehref=false&removescript=true&url=http%3a%2f%2fnews.ifeng.com%2fmil%2fair%2fhkxw%2flist_0%2f0.shtml";
		String zhenze = "<DIV.*?>.*?<H2.*?>.*?<A.*? href=\"&need;\".*?>&need;</A>.*?</H2>.*?<P.*?>.*?</P>.*?</DIV>";
		intent2.putExtra("url", url);
		intent2.putExtra("XML_NUM", R.layout.list_item1);
		intent2.putExtra("xml_sign", 1);
		intent2.putExtra("zhenze", zhenze);
		intent2.putExtra("textviewId", 5);
		intent2.setClass(TabHostActivity.this, Tab_button2.class);
		spec = this.tabHost.newTabSpec("tab2");
		spec.setIndicator(new TabButton(TabHostActivity.this,
				R.drawable.bottom_btn2));
		spec.setContent(intent2);
		this.tabHost.addTab(spec);

		/* Intent 3 */
		Intent intent3 = new Intent();
		// Tab_button3 builds rows only for XML_NUM list_item2 with xml_sign 1, which these extras
		// meet, so creatlistforfive runs. textviewId 6 selects its click branch.
		url = "http://helper.example/html/GetAreaSource?id=DIV_1_DIV_8_BODY&removehref=false&removescript=true&url=http%3a%2f%2fi.lotour.com%2fyunnan-hotel";
		zhenze = "<IMG.*? src=\"&need;\".*?>.*?</A></DIV>.*?<DIV.*?>.*?<DIV.*?>.*?<A.*? href=\"&need;\".*?>&need;</A>.*?<DIV class=irightcon3lbtrdiv.*?>.*?<DIV class=irightcon3lbtrdiv.*?>&need;</DIV>.*?<DIV class=irightcon3lbcb.*?>.*?<DIV class=divl.*?>&need;</DIV>|&amp;";
		intent3.putExtra("url", url);
		intent3.putExtra("XML_NUM", R.layout.list_item2);
		intent3.putExtra("xml_sign", 1);
		intent3.putExtra("zhenze", zhenze);
		intent3.putExtra("textviewId", 6);
		intent3.setClass(TabHostActivity.this, Tab_button3.class);
		spec = this.tabHost.newTabSpec("tab3");
		spec.setIndicator(new TabButton(TabHostActivity.this,
				R.drawable.bottom_btn3));
		spec.setContent(intent3);
		this.tabHost.addTab(spec);

		/* Intent 4 */
		Intent intent4 = new Intent();
		url = "http://helper.example/html/GetAreaSource?id=DIV_3_DIV_1_DIV_2_DIV_1_DIV_0_BODY&removehref=false&removescript=true&url=http%3a%2f%2fwww.guide-site.example%2fhtml%2fzhinan%2f";
		// Tab 4 sends a second address in url2 with xml_sign 3, so Tab_button2 calls
		// creatnewlistitemfortwo(url, url2, zhenze, pianma). No pianma extra is put, so that
		// argument arrives as null.
		String url2 = "http://helper.example/html/GetAreaSource?id=DIV_3_DIV_1_DIV_2_DIV_1_DIV_0_BODY&removehref=false&removescript=true&url=http%3a%2f%2fwww.guide-site.example%2fhtml%2fzhinan%2flist_4_2.html";
		zhenze = "<DL.*?>.*?<DT.*?>.*?<A.*? href=\"&need;\".*?>&need;</A>.*?</DT>.*?<DD.*?>.*?</DD>.*?</DL>";
		intent4.putExtra("url", url);
		intent4.putExtra("url2", url2);
		intent4.putExtra("XML_NUM", R.layout.list_item1);
		intent4.putExtra("xml_sign", 3);
		intent4.putExtra("zhenze", zhenze);
		// 7 picks Tab_button2's second click branch, which extracts different page areas than tab
		// 2's value 5.
		intent4.putExtra("textviewId", 7);
		intent4.setClass(TabHostActivity.this, Tab_button2.class);
		spec = this.tabHost.newTabSpec("tab4");
		spec.setIndicator(new TabButton(TabHostActivity.this,
				R.drawable.bottom_btn4));
		spec.setContent(intent4);
		this.tabHost.addTab(spec);

		/* Intent 5 */
		Intent intent5 = new Intent();
		intent5.setClass(TabHostActivity.this, YnjpActivity.class);
		spec = this.tabHost.newTabSpec("tab5");
		spec.setIndicator(new TabButton(TabHostActivity.this,
				R.drawable.bottom_btn5));
		spec.setContent(intent5);
		this.tabHost.addTab(spec);
		// Fires on every tab change, but only a switch to tab5 shows the about dialog. The dialog
		// appears over the YnjpActivity content that tab5 also hosts.
		this.tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabid) {
				if (tabid.equals("tab5")) {
					Dialog dialog = new AboutDialog(TabHostActivity.this,
							R.style.Dialog);
					dialog.show();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Ids run from Menu.FIRST to Menu.FIRST+3 in display order 1 to 4. onOptionsItemSelected
		// dispatches on these same ids, so the two must change together.
		menu.add(Menu.NONE, Menu.FIRST, 1, R.string.fenvatro_menu_item1);
		menu.add(Menu.NONE, Menu.FIRST+1, 2, R.string.fenvatro_menu_item2);
		menu.add(Menu.NONE, Menu.FIRST+2, 3, R.string.fenvatro_menu_item3);
		menu.add(Menu.NONE, Menu.FIRST+3, 4, R.string.fenvatro_exit);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == Menu.FIRST) {
			// The points balance comes from the offers SDK and is shown in a plain alert through
			// showMessageBox.
			int point = YoumiPointsManager.queryPoints(this);
			showMessageBox("查看积分", "您的积分是:" + point);
		} else if (item.getItemId() == Menu.FIRST + 1) {
			YoumiOffersManager.showOffers(this, 0);
		} else if (item.getItemId() == Menu.FIRST + 2) {
			updateCheck.inMenu();
		} else if (item.getItemId() == Menu.FIRST + 3) {
			new AlertDialog.Builder(this).setMessage("您确定退出?").setPositiveButton(
					"确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// Confirming ends the whole process, not just this activity.
							System.exit(0);
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					}).show();
		}
		return super.onOptionsItemSelected(item);
	}

	private void showMessageBox(String title, String msg) {
		// Any exception while building or showing the alert is swallowed, so a failure shows
		// nothing.
		try {
			new AlertDialog.Builder(TabHostActivity.this).setTitle(title)
					.setMessage(msg).create().show();
		} catch (Exception e) {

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
		// Menu has to be opened explicitly because the return below consumes the key.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.openOptionsMenu();
		}
		// Back and Menu are consumed, which is why Back needs its own confirmation dialog and Menu
		// its own call; other keys, such as volume, go on to default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event);
	}

}
