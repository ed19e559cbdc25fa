/*
 * Walks the app's chain of step screens and checks Next navigation, input validation messages,
 * Back handling, the exit dialog and ad views. launch starts the screen named by the package's
 * launcher intent, which must be Start_Activity. open builds and sets up any step screen. next
 * types input when given, finds the button labelled Next anywhere in the view tree, clicks it and
 * returns the class name of the screen it started, or null. CatalogTest reuses launch and
 * disconnect.
 */
package dorlera.simjio.activate.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StepChainTest {
	/**
	 * Listed in chain order: each screen's Next starts the one after it, and the last screen has
	 * no Next.
	 */
	static final Class<?>[] STEPS = { MainActivity.class, SecondActivity.class, ThirdActivity.class,
			FourthActivity.class, FifthActivity.class, SixthActivity.class, SeventhActivity.class };

	/** Start_Activity fetches its catalogue only when connected; these tests don't need it. */
	@Before
	public void noNetwork() {
		disconnect();
	}

	/**
	 * A null active network makes the app see no connection. CatalogTest calls this too.
	 */
	static void disconnect() {
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * The unchecked cast lets callers pass the Class<?> entries of STEPS. setup() carries the
	 * activity through create, start, resume and visible.
	 */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Class<?> type) {
		return Robolectric.buildActivity((Class<T>) type).setup().get();
	}

	static Start_Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		// The intent comes from the manifest's launcher entry, so the assertion fails if the
		// launcher points at another screen.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(Start_Activity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Start_Activity.class, intent).setup().get();
	}

	/**
	 * Depth-first search that returns the first Button whose text equals "Next", or null if the
	 * tree has none. contentEquals compares the characters whatever CharSequence type the text is.
	 */
	static Button nextButton(View view) {
		if (view instanceof Button && "Next".contentEquals(((Button) view).getText())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = nextButton(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Types the input, if any, presses Next and returns the screen it started, or null. */
	static String next(Activity activity, String input) {
		if (input != null) {
			((EditText) activity.findViewById(R.id.editText)).setText(input);
		}
		Button next = nextButton(activity.getWindow().getDecorView());
		// The button must be shown and laid out with a height, not merely present in the tree.
		assertTrue(next.isShown() && next.getHeight() > 0);
		next.performClick();
		// getNextStartedActivity consumes the intent; it is null when validation rejected the
		// input.
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void launcherStartsStartScreenWhoseNextOpensMain() {
		assertEquals(MainActivity.class.getName(), next(launch(), null));
	}

	@Test
	public void nextWalksTheChainToTheLastScreen() {
		// inputs[i] goes to STEPS[i]: the first two screens take no input, the third and fourth
		// take a birth year, and the fifth and sixth take a phone number.
		String[] inputs = { null, null, "1990", "1990", "9876543210", "9876543210" };
		for (int i = 0; i < inputs.length; i++) {
			assertEquals(STEPS[i + 1].getName(), next(open(STEPS[i]), inputs[i]));
		}
		assertNull(nextButton(open(SeventhActivity.class).getWindow().getDecorView()));
	}

	@Test
	public void birthYearMustBeFourCharacters() {
		for (Class<?> step : new Class<?>[] { ThirdActivity.class, FourthActivity.class }) {
			// Years of 3 and 5 characters are rejected; "1990", with 4, is accepted.
			for (String year : new String[] { "199", "19901" }) {
				// Clears earlier toasts so the latest one comes from this attempt.
				ShadowToast.reset();
				assertNull(next(open(step), year));
				assertEquals("Please enter valid birth year.", ShadowToast.getTextOfLatestToast());
			}
			assertNotNull(next(open(step), "1990"));
		}
	}

	@Test
	public void numberMustNotStartWithOneToSixAndHaveTenCharacters() {
		for (Class<?> step : new Class<?>[] { FifthActivity.class, SixthActivity.class }) {
			// Rejected: a first digit of 1 or 6, 9 or 11 digits, and empty input. Accepted below:
			// 10 digits starting with 0 or 7.
			for (String number : new String[] { "1876543210", "6876543210", "987654321", "98765432100", "" }) {
				ShadowToast.reset();
				// The number is the assertion message, so a failure names the case.
				assertNull(number, next(open(step), number));
				assertEquals("Please enter valid number.", ShadowToast.getTextOfLatestToast());
			}
			assertNotNull(next(open(step), "0876543210"));
			assertNotNull(next(open(step), "7876543210"));
		}
	}

	@Test
	public void backLeavesEachStepWithOrWithoutAnAd() {
		for (Class<?> step : STEPS) {
			Activity shown = open(step);
			shown.onBackPressed();
			assertTrue(shown.isFinishing());
			assertNull(shadowOf(shown).getNextStartedActivity());
			// A second instance is only created, not started or resumed; Back must still finish
			// it.
			Activity notLoaded = Robolectric.buildActivity(step.asSubclass(Activity.class)).create().get();
			notLoaded.onBackPressed();
			assertTrue(notLoaded.isFinishing());
		}
	}

	@Test
	public void backOnStartScreenAsksBeforeExiting() {
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			Start_Activity start = launch();
			start.onBackPressed();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals("Do you want to exit ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
			dialog.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Only Yes finishes the activity; neither button starts another screen.
			assertEquals(button == AlertDialog.BUTTON_POSITIVE, start.isFinishing());
			assertNull(shadowOf(start).getNextStartedActivity());
		}
	}

	@Test
	public void adsLoadAndInterstitialIsReloadedAfterClosing() throws Exception {
		// The start screen's adView is a native slot, while each step screen has a banner as
		// adView and a native slot as adView1.
		assertTrue(launch().findViewById(R.id.adView) instanceof NativeExpressAdView);
		for (Class<?> step : STEPS) {
			Activity activity = open(step);
			assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
			assertTrue(activity.findViewById(R.id.adView1) instanceof NativeExpressAdView);
			// Reads each step's interstitialAd field by reflection; a step without that field
			// throws NoSuchFieldException.
			Field field = step.getDeclaredField("interstitialAd");
			field.setAccessible(true);
			InterstitialAd ad = (InterstitialAd) field.get(activity);
			assertTrue(ad.isLoaded());
			activity.onBackPressed();
			// The stub's show() clears the loaded flag and calls onAdClosed. So the ad is loaded
			// after Back only if it was not shown or was loaded again when closed.
			assertTrue(ad.isLoaded());
		}
	}
}
