/*
 * The host's part under Robolectric, which stands in for the phone: its own TabHost, TabSpec,
 * TabActivity and ActivityGroup shadows only record tabs and start no activity, so these
 * pass-through shadows let the real classes run the tabs. On SDK 35 ActivityThread.startActivityNow
 * asks the SDK sandbox whether an intent is a sandbox activity's, which Robolectric can't answer:
 * none is. Also starts the helper stand-in (stubs/) once per JVM and points the proxy at it.
 */
package com.fenvatro.c2012033115795;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import helper.HelperServer;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Host {
	@Implements(TabHost.class)
	public static class PassThroughTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PassThroughTabSpec {
	}

	@Implements(TabActivity.class)
	public static class PassThroughTabActivity extends PassThroughActivityGroup {
	}

	@Implements(ActivityGroup.class)
	public static class PassThroughActivityGroup extends ShadowActivity {
	}

	@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
	public static class NoSdkSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Starts the helper stand-in over stubs/sites, once per JVM, and sends all HTTP through it. */
	public static void startHelper() throws Exception {
		if (System.getProperty("http.proxyPort") == null) {
			useHelper(new HelperServer(0, new File("stubs/sites")));
		}
	}

	public static void useHelper(HelperServer server) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Runs the main looper until the condition holds, while background threads fetch pages. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			Thread.sleep(25);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Waits until no thread that the screen's own code started is left running. */
	public static void workerEnds(Class<?> screen) throws InterruptedException {
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getEnclosingClass() == screen));
	}
}
