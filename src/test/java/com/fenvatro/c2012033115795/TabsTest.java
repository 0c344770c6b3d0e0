/*
 * Checks the tab host's other tabs: news, hotels with pictures, the two-page guide list and the
 * about dialog. It also checks the Tab_button4 list and FenvatroGridAdapter. Each list is read
 * through HomeTest's helpers, which wait for the background fetch, and a row click is followed
 * into the Content_web page or its loaded address.
 */
package com.fenvatro.c2012033115795;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvatro.adapter.FenvatroGridAdapter;
import com.fenvatro.creatlist.creatlist;
import com.fenvatro.function.AboutDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.fenvatro.c2012033115795.HomeTest.nextStarted;
import static com.fenvatro.c2012033115795.HomeTest.page;
import static com.fenvatro.c2012033115795.HomeTest.rows;
import static com.fenvatro.c2012033115795.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
	private TabHostActivity launcher;

	@Before
	public void launch() throws Exception {
		Host.startHelper();
		launcher = Robolectric.buildActivity(TabHostActivity.class).setup().get();
	}

	private Activity tab(String tag) {
		// Returns the activity the tab host shows after switching to the tag.
		launcher.getTabHost().setCurrentTabByTag(tag);
		return launcher.getCurrentActivity();
	}

	/** Waits until the picture of each shown row has arrived, and gives the first one's. */
	private static Bitmap picture(android.view.ViewGroup rows, int count) throws Exception {
		// Only rows laid out as children can be checked, so the wait first needs count children.
		Host.waitFor(() -> rows.getChildCount() == count);
		for (int i = 0; i < count; i++) {
			ImageView picture = (ImageView) rows.getChildAt(i).findViewById(R.id.tubiao);
			// Pictures arrive asynchronously, so each row is awaited separately.
			Host.waitFor(() -> picture.getDrawable() != null);
		}
		return ((BitmapDrawable) ((ImageView) rows.getChildAt(0).findViewById(R.id.tubiao)).getDrawable()).getBitmap();
	}

	@Test
	public void tabTwoListsNewsWhoseRowOpensTheArticle() throws Exception {
		ListView rows = rows(tab("tab2"));
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("昆明长水机场正式通航", text(rows, 0, R.id.title));
		rows.performItemClick(null, 0, 0);
		String page = page(nextStarted());
		// The article keeps its heading and date.
		assertTrue(page, page.contains("<H3 id=artical_topic>昆明长水机场正式通航</H3>") && page.contains("2012年03月30日"));
		// Share links, the site name, scripts and every href must be stripped from the article.
		assertFalse(page, page.contains("分享到微博") || page.contains("新闻网") || page.contains("SCRIPT") || page.contains("href"));
	}

	@Test
	public void tabThreeListsHotelsWithPicturesAndARowOpensItsPage() throws Exception {
		ListView rows = rows(tab("tab3"));
		assertEquals("大理古城客栈", text(rows, 1, R.id.title));
		assertEquals("￥198起", text(rows, 1, R.id.price));
		assertEquals("古城中心,推窗可见苍山洱海。", text(rows, 1, R.id.Introduction));
		Bitmap picture = picture(rows, 2);
		assertEquals(132, picture.getWidth());
		assertEquals(92, picture.getHeight());
		rows.performItemClick(null, 1, 1);
		Intent intent = nextStarted();
		// The hotel address travels as the url query parameter of the intent's address.
		assertEquals("http://i.lotour.com/hotel/2.html", Uri.parse(intent.getStringExtra("url")).getQueryParameter("url"));
		Activity web = Robolectric.buildActivity(Content_web.class, intent).setup().get();
		// Idling runs the load; this page is loaded by address rather than through
		// loadDataWithBaseURL.
		shadowOf(web.getMainLooper()).idle();
		assertEquals(intent.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void tabFourListsBothGuidePagesAndARowOpensItsPage() throws Exception {
		ListView rows = rows(tab("tab4"));
		// Both guide pages together give four rows.
		assertEquals(4, rows.getAdapter().getCount());
		assertEquals("乘机流程", text(rows, 0, R.id.title));
		assertEquals("特殊旅客服务", text(rows, 2, R.id.title));
		rows.performItemClick(null, 2, 2);
		String page = page(nextStarted());
		assertTrue(page, page.contains("<STRONG>特殊旅客服务</STRONG>") && page.contains("特殊旅客服务:请提前两小时到达机场"));
		assertFalse(page, page.contains("SCRIPT"));
	}

	@Test
	public void tabFiveShowsTheAboutDialogThatItsButtonCloses() {
		tab("tab5");
		// Selecting tab five shows AboutDialog, found as the latest dialog.
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof AboutDialog && about.isShowing());
		about.findViewById(R.id.about_close).performClick();
		assertFalse(about.isShowing());
	}

	@Test
	public void tabButtonFourListsListItemThreeRowsThatOpenTheHotelPage() throws Exception {
		// Copies tab three's intent, extras included, but targets Tab_button4 and asks for the
		// list_item3 row layout.
		Intent intent = new Intent(tab("tab3").getIntent()).setClass(launcher, Tab_button4.class)
				.putExtra("XML_NUM", R.layout.list_item3);
		ListView rows = rows(Robolectric.buildActivity(Tab_button4.class, intent).setup().get());
		assertEquals("昆明翠湖宾馆", text(rows, 0, R.id.title3));
		assertEquals("￥368起", text(rows, 0, R.id.price3));
		assertEquals("位于翠湖之滨,步行可到云南大学。", text(rows, 0, R.id.Introduction3));
		rows.performItemClick(null, 0, 0);
		Intent hotel = nextStarted();
		assertEquals(Content_web.class.getName(), hotel.getComponent().getClassName());
		// The hotel address is wrapped in the area-source address, with an element path as the id.
		assertTrue(hotel.getStringExtra("url").startsWith("http://areasource.example/html/GetAreaSource?id=H2_0_DIV_0_DIV_0_DIV_11_BODY"));
		// Its ? and & must be percent-encoded in the outer address, or Uri would split them into
		// separate parameters.
		assertEquals("the link's own query stays in it", "http://i.lotour.com/hotel/1.html?from=list&id=1",
				Uri.parse(hotel.getStringExtra("url")).getQueryParameter("url"));
	}

	@Test
	public void gridAdapterBindsTextsAndPictures() throws Exception {
		Intent hotels = tab("tab3").getIntent();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		GridView grid = new GridView(screen);
		// Rows come from creatlistforfive on tab three's address and pattern extras. The title and
		// price views and the tubiao picture are bound per row.
		grid.setAdapter(new FenvatroGridAdapter(screen, R.layout.list_item2,
				creatlist.creatlistforfive(hotels.getStringExtra("url"), hotels.getStringExtra("zhenze")), R.id.tubiao, 0,
				new int[] { R.id.title, R.id.price }, new int[] { 2, 3 }, grid));
		// Setting the grid as content lets it lay out children, which picture waits on.
		screen.setContentView(grid);
		assertEquals(132, picture(grid, 2).getWidth());
		assertEquals("昆明翠湖宾馆", text(grid, 0, R.id.title));
		assertEquals("￥198起", text(grid, 1, R.id.price));
	}
}
