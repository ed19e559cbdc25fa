/*
 * Tests the grid of other apps that Start_Activity fills from a catalogue served over HTTP by
 * CatalogServer, whose address the tests put in the catalog.url system property. Before each test
 * the server is started on a free loopback port and the shared AppInfo list is emptied; after each
 * test the server is stopped and the property cleared. tapFirstApp runs the main looper until the
 * grid has an adapter, then clicks the first item and returns the dialog that opens. answer
 * presses one of that dialog's buttons and returns the data of the activity it started, if any.
 */
package dorlera.simjio.activate.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import catalog.CatalogServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest {
	/**
	 * A new server is started for each test and stopped after it.
	 */
	HttpServer server;

	@Before
	public void startCatalogue() throws Exception {
		// Port 0 takes any free port, and the next line reads the real port back from the bound
		// address.
		server = CatalogServer.start(0);
		System.setProperty("catalog.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/www/app_vidmade.php");
		// The app list is set through a static setter, so it is replaced with an empty one to keep
		// apps from an earlier test out of this one.
		Start_Activity.AppInfo.setApps(new ArrayList<Start_Activity.AppInfo>());
	}

	@After
	public void stopCatalogue() {
		// A delay of 0 stops the server without waiting for open exchanges.
		server.stop(0);
		System.clearProperty("catalog.url");
	}

	/** Starts the app, waits for the grid to fill and taps its first app. */
	static AlertDialog tapFirstApp(Start_Activity start) throws InterruptedException {
		GridView grid = (GridView) start.findViewById(R.id.adGrid);
		// Waits up to 200 × 50 ms = 10 s. Each pass sleeps so the fetch can progress, then idles
		// the main looper so results posted there can reach the grid.
		for (int i = 0; i < 200 && grid.getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		grid.performItemClick(null, 0, 0);
		// The latest alert dialog is the one the item click opened.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String answer(Start_Activity start, int button) throws InterruptedException {
		tapFirstApp(start).getButton(button).performClick();
		// Runs work the click posted to the main looper before the test looks for a started
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(start).getNextStartedActivity();
		return started == null ? null : started.getDataString();
	}

	@Test
	public void gridShowsOtherAppsAndYesOpensPlayStore() throws Exception {
		Start_Activity start = StepChainTest.launch();
		AlertDialog dialog = tapFirstApp(start);
		GridView grid = (GridView) start.findViewById(R.id.adGrid);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each name is read from the appname view of the item built for that position, in
			// adapter order.
			names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.appname)).getText().toString());
		}
		assertEquals(List.of("Sky Notes", "Leaf Timer", "Sun Quiz"), names);
		assertEquals("Are you sure, you want to open Sky Notes in Play Store?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.example.skynotes", shadowOf(start).getNextStartedActivity().getDataString());
	}

	@Test
	public void yesFallsBackToTheWebPageAndNoStartsNothing() throws Exception {
		// Registers an activity that handles https VIEW intents. With checkActivities(true),
		// starting an intent no activity resolves fails, so the market: link cannot open and Yes
		// must fall back to the https store page.
		Context context = RuntimeEnvironment.getApplication();
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.View");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("https");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, filter);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertEquals("https://play.google.com/store/apps/details?id=com.example.skynotes",
				answer(StepChainTest.launch(), AlertDialog.BUTTON_POSITIVE));
		// No starts no activity, so answer returns null.
		assertNull(answer(StepChainTest.launch(), AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void anEntryLackingAFieldLeavesTheListAsItWas() throws Exception {
		// Extra endpoint whose second entry has only app_name and lacks package_name and
		// infinity_icon.
		server.createContext("/partial", exchange -> {
			byte[] body = ("{\"success\":1,\"app_list\":[{\"app_name\":\"A\",\"package_name\":\"a\",\"infinity_icon\":\"i\"},"
					+ "{\"app_name\":\"B\"}]}").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		System.setProperty("catalog.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/partial");
		// A non-empty list is put in place so that replacing it would be visible.
		ArrayList<Start_Activity.AppInfo> before = Start_Activity.AppInfo.getApps();
		Start_Activity.AppInfo old = new Start_Activity.AppInfo();
		old.setIconUrl("i");
		before.add(old);
		tapFirstApp(StepChainTest.launch());
		// The same list object must still be held, so a response with an incomplete entry did not
		// replace it.
		assertSame(before, Start_Activity.AppInfo.getApps());
	}

	@Test
	public void noConnectedNetworkLeavesTheGridEmpty() throws Exception {
		StepChainTest.disconnect();
		Start_Activity start = StepChainTest.launch();
		// Gives any background fetch 500 ms before the looper is idled; the grid must still have
		// no adapter.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(((GridView) start.findViewById(R.id.adGrid)).getAdapter());
	}
}
