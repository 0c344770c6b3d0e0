/*
 * Checks the tab host's options menu, the back and menu keys, and the update check. The update
 * test serves its own version file from a temporary folder through a second helper. It switches
 * the proxy port to that helper and back, and stops the helper to produce a network failure.
 */
package com.fenvatro.c2012033115795;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;

import helper.HelperServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.fenvatro.c2012033115795.HomeTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Rule
	public TemporaryFolder sites = new TemporaryFolder();
	private TabHostActivity launcher;

	@Before
	public void launch() throws Exception {
		Host.startHelper();
		launcher = Robolectric.buildActivity(TabHostActivity.class).setup().get();
	}

	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void menusShowPointsOffersExitAndBack() {
		RoboMenu menu = new RoboMenu(launcher);
		// Fills a fake menu directly, so the titles can be read without showing a panel.
		launcher.onCreateOptionsMenu(menu);
		assertEquals("查看积分 赚取积分 检查更新 退出", menu.getItem(0).getTitle() + " " + menu.getItem(1).getTitle() + " "
				+ menu.getItem(2).getTitle() + " " + menu.getItem(3).getTitle());
		// Menu.FIRST to Menu.FIRST + 3 are points, offers, update check and exit, in that order.
		shadowOf((Activity) launcher).clickMenuItem(Menu.FIRST);
		assertEquals("您的积分是:0", message());
		shadowOf((Activity) launcher).clickMenuItem(Menu.FIRST + 1);
		assertEquals("暂无积分任务", ShadowToast.getTextOfLatestToast());
		shadowOf((Activity) launcher).clickMenuItem(Menu.FIRST + 3);
		assertEquals("您确定退出?", message());
		Content_web web = Robolectric.buildActivity(Content_web.class).get();
		// Content_web's exit item finishes that screen at once.
		shadowOf(web).clickMenuItem(Menu.FIRST + 3);
		assertTrue(web.isFinishing());
	}

	private int windows() {
		// Counts the views the window manager holds, so a newly shown panel appears as one more.
		return ((ShadowWindowManagerImpl) Shadow.extract(launcher.getWindowManager())).getViews().size();
	}

	@Test
	public void backAsksBeforeExitingAndMenuOpensTheMenu() {
		launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定退出?", message());
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the looper lets the dismiss take effect before isShowing is checked.
		shadowOf(launcher.getMainLooper()).idle();
		assertFalse(confirm.isShowing());
		int before = windows();
		launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals("the options menu panel", before + 1, windows());
	}

	private void checkForUpdate() throws Exception {
		// Clearing toasts first keeps an earlier toast from ending the wait at once.
		ShadowToast.reset();
		shadowOf((Activity) launcher).clickMenuItem(Menu.FIRST + 2);
		Host.waitFor(() -> ShadowToast.getLatestToast() != null
				|| ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void updateCheckSaysNewestOffersANewerVersionOrReportsTheNetworkError() throws Exception {
		checkForUpdate();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		// Remembered so that finally can point the proxy back at the shared helper for later
		// tests.
		String port = System.getProperty("http.proxyPort");
		File update = new File(sites.getRoot(), "helper.example/update/c2012033115795.txt");
		update.getParentFile().mkdirs();
		// Version code 2 goes on the first line and the download address on the second.
		Files.write(update.toPath(), "2\nhttp://helper.example/download/c2012033115795.apk\n".getBytes());
		// Started on port 0; useHelper reads its actual port back.
		HelperServer newer = new HelperServer(0, sites.getRoot());
		try {
			Host.useHelper(newer);
			checkForUpdate();
			assertNull(ShadowToast.getLatestToast());
			assertEquals("发现新版本,是否下载?", message());
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(launcher.getMainLooper()).idle();
			Intent download = nextStarted();
			assertEquals(Intent.ACTION_VIEW, download.getAction());
			assertEquals("http://helper.example/download/c2012033115795.apk", download.getDataString());
			// With the server stopped, the fetch fails and the network-error toast appears.
			newer.stop();
			checkForUpdate();
			assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
