/*
 * Drives the home screen inside the tab host: search, the five buttons and a list page with no
 * rows. The helpers start Content_web or read a list, then run the main looper until the
 * background fetch has produced a page or an adapter. They also wait until threads declared inside
 * that screen's class have ended, so later steps see settled state.
 */
package com.fenvatro.c2012033115795;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private Activity home;

	@Before
	public void launch() throws Exception {
		Host.startHelper();
		// The home screen is the tab host's current activity after full setup.
		home = Robolectric.buildActivity(TabHostActivity.class).setup().get().getCurrentActivity();
	}

	static Intent nextStarted() {
		// Pops the next started intent, so each call consumes one.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts Content_web as the intent asks and waits for the page it shows. */
	static String page(Intent intent) throws Exception {
		Activity web = Robolectric.buildActivity(Content_web.class, intent).setup().get();
		ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webview));
		// Content_web shows fetched pages through loadDataWithBaseURL, and the data of that call
		// is returned.
		Host.waitFor(() -> view.getLastLoadDataWithBaseURL() != null);
		// Waiting for its threads means no fetch from this screen is still running when the caller
		// moves on.
		Host.workerEnds(Content_web.class);
		return view.getLastLoadDataWithBaseURL().data;
	}

	static ListView rows(Activity list) throws Exception {
		ListView rows = (ListView) list.findViewById(R.id._list_1);
		Host.waitFor(() -> rows.getAdapter() != null);
		Host.workerEnds(list.getClass());
		return rows;
	}

	static String text(AbsListView rows, int position, int id) {
		// Builds a fresh row view with no view to reuse, then reads one text view from it.
		return ((TextView) rows.getAdapter().getView(position, null, rows).findViewById(id)).getText().toString();
	}

	@Test
	public void searchOpensTheSitesPageOfTheTypedText() throws Exception {
		((EditText) home.findViewById(R.id.et_search)).setText(" 翠湖 ");
		home.findViewById(R.id.btn_search).performClick();
		Intent intent = nextStarted();
		assertEquals(Content_web.class.getName(), intent.getComponent().getClassName());
		// The spaces around the typed text are gone, and the two characters appear as
		// percent-encoded UTF-8 bytes.
		assertEquals("http://jump.sitesearch.example/%E7%BF%A0%E6%B9%96", intent.getStringExtra("url"));
		String page = page(intent);
		assertTrue(page, page.contains("http://i.lotour.com/hotel/1.html"));
		assertFalse(page, page.contains("hotel/2.html"));
	}

	@Test
	public void buttonsOneToFourListRowsThatOpenTheirPages() throws Exception {
		int[] buttons = { R.id.btn_11, R.id.btn_22, R.id.btn_33, R.id.btn_44 };
		String[] titles = { "国内机票", "国际机票", "昆明特价机票", "国内特价机票" };
		String[] firstRows = { "昆明-北京", "昆明-曼谷", "昆明-广州特价", "昆明-西安" };
		String[] pages = { "昆明-北京机票,每日多个航班。", "昆明-曼谷往返含税价请来电咨询。", "昆明-广州特价:四折起,限时预订。", "昆明-西安特价,数量有限,售完即止。" };
		for (int i = 0; i < 4; i++) {
			home.findViewById(buttons[i]).performClick();
			Activity list = Robolectric.buildActivity(List.class, nextStarted()).setup().get();
			assertEquals(titles[i], ((TextView) list.findViewById(R.id.list_title)).getText().toString());
			ListView rows = rows(list);
			assertEquals(2, rows.getAdapter().getCount());
			// The fourth list uses a different row layout, so its title lives in title3.
			assertEquals(firstRows[i], text(rows, 0, i == 3 ? R.id.title3 : R.id.title));
			rows.performItemClick(null, 0, 0);
			String page = page(nextStarted());
			assertTrue(page, page.contains(pages[i]));
		}
	}

	@Test
	public void buttonFiveShowsTheSpecialFaresPage() throws Exception {
		home.findViewById(R.id.btn_55).performClick();
		String page = page(nextStarted());
		assertTrue(page, page.contains("昆明-东京</A>"));
		// The special-fares page must keep its link text but lose every href and SCRIPT.
		assertFalse(page, page.contains("href") || page.contains("SCRIPT"));
	}

	@Test
	public void aPageWithoutRowsShowsTheErrorDialogWhoseButtonClosesTheList() throws Exception {
		home.findViewById(R.id.btn_11).performClick();
		// The url extra is replaced with an address whose page has no rows.
		Intent intent = nextStarted().putExtra("url", "http://areasource.example/html/GetAreaSource?id=DIV_0_DIV_5_BODY&url=http%3a%2f%2fwww.newynair.cn%2fnone%2f");
		Activity list = Robolectric.buildActivity(List.class, intent).setup().get();
		// ProgressDialog is itself an AlertDialog, so it is excluded to skip the loading dialog
		// and wait for the error dialog.
		Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("内容加载失败", shadowOf(error).getMessage().toString());
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The error button finishes the list activity.
		Host.waitFor(list::isFinishing);
	}
}
