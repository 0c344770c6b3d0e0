/*
 * Starts the launcher, prints a summary of the first screen and checks the five tabs and the home
 * screen's button labels. It also checks that the gallery timer thread ends when the activity is
 * destroyed.
 */
package com.fenvatro.c2012033115795;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TabWidget;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The start: also the README's start command, which prints what the first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsFiveTabsAndTheHomeScreen() throws Exception {
		Host.startHelper();
		// Threads alive before launch, so the gallery's Timer thread can be told apart afterwards.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<TabHostActivity> started = Robolectric.buildActivity(TabHostActivity.class).setup();
		TabHostActivity launcher = started.get();
		TabWidget tabs = launcher.getTabHost().getTabWidget();
		Activity home = launcher.getCurrentActivity();
		EditText search = (EditText) home.findViewById(R.id.et_search);
		StringBuilder buttons = new StringBuilder();
		for (int id : new int[] { R.id.btn_search, R.id.btn_11, R.id.btn_22, R.id.btn_33, R.id.btn_44, R.id.btn_55 }) {
			buttons.append(" [").append(((Button) home.findViewById(id)).getText()).append(']');
		}
		Gallery gallery = (Gallery) home.findViewById(R.id.gallery01);
		// Waits until the gallery has moved on by itself to position 2.
		Host.waitFor(() -> gallery.getSelectedItemPosition() == 2);
		// Printed before the asserts, so the summary appears even when a check fails.
		System.out.println(launcher.getTitle() + ": " + tabs.getTabCount() + " tabs, showing "
				+ launcher.getTabHost().getCurrentTabTag() + " (" + home.getClass().getSimpleName() + ")\n"
				+ "search box: \"" + search.getHint() + "\"\nbuttons:" + buttons + "\n"
				+ "gallery: pictures of the home screen, advanced by itself to position " + gallery.getSelectedItemPosition());
		assertEquals(5, tabs.getTabCount());
		assertTrue(tabs.getChildTabViewAt(0).isSelected());
		assertTrue(home instanceof YnjpActivity);
		assertEquals(" [搜索] [国内机票] [国际机票] [昆明特价机票] [国内特价机票] [国际特价机票]", buttons.toString());
		Thread galleryTimer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer")).findFirst().get();
		started.destroy();
		// Waits up to two seconds for the timer thread to end after destroy.
		galleryTimer.join(2000);
		assertFalse("leaving the screen stops the gallery's timer", galleryTimer.isAlive());
	}
}
