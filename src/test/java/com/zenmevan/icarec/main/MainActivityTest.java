/*
 * Robolectric tests that drive MainActivity against a local CentreServer, started on the port of
 * the app's server_url before each test and stopped after it. open and click wait with
 * Start.settle so that enqueued requests, main-looper callbacks and image loads finish before
 * anything is asserted. click reports the screen started, the link handed out or else the latest
 * toast. The tests cover the cached title, device registration, notification grouping and caching,
 * child switching, dialing, the sponsor ad count, the menu buttons and the update popup.
 */
package com.zenmevan.icarec.main;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import centre.CentreServer;
import centre.Start;

import com.zenmevan.icarec.CareApplication;
import com.zenmevan.icarec.R;
import com.zenmevan.icarec.menu.MenuActivity;
import com.zenmevan.icarec.sponsor.SponsorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The same CareApplication that the activities see, so its settings and cache carry over
	 * between activities within one test.
	 */
	private final CareApplication app = (CareApplication) RuntimeEnvironment.getApplication();

	@Before
	public void startServer() throws Exception {
		CentreServer.start(app.getString(R.string.server_url));
	}

	@After
	public void stopServer() {
		CentreServer.stop();
	}

	private static MainActivity open() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Network answers are posted to the main looper, which must be idled before any view is
		// read.
		Start.settle();
		return main;
	}

	private static String click(MainActivity main, int id) throws Exception {
		main.findViewById(id).performClick();
		Start.settle();
		Intent next = shadowOf(main).getNextStartedActivity();
		// Gives the screen's short class name for explicit intents, the data URI for implicit ones
		// such as dial or browse, and otherwise the latest toast text.
		return next == null ? ShadowToast.getTextOfLatestToast()
				: next.getComponent() == null ? next.getDataString() : next.getComponent().getShortClassName();
	}

	/** Each row's date where its heading shows, then its title. */
	private static String rows(MainActivity main) {
		String rows = "";
		for (int i = 0; i < main.rvNotifications.getChildCount(); i++) {
			TextView date = main.rvNotifications.getChildAt(i).findViewById(R.id.tvDate);
			TextView title = main.rvNotifications.getChildAt(i).findViewById(R.id.tvTitle);
			// isShown is false for a GONE date view, so only rows with a heading print their date.
			rows += (date.isShown() ? date.getText() + " " : "") + title.getText() + "; ";
		}
		return rows;
	}

	@Test
	public void titleIsFetchedAndCachedWhenNoneIsCachedThenComesFromTheCache() throws Exception {
		TextView fetched = open().findViewById(R.id.tvCustomTitle);
		// With the server down, the second activity can only take its title from the cache written
		// by the first.
		CentreServer.stop();
		TextView cached = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.tvCustomTitle);
		// Restarted so that the @After stop has a running server to stop.
		startServer();
		assertEquals("Sunny Hill Care Centre", fetched.getText().toString());
		assertEquals("Sunny Hill Care Centre", cached.getText().toString());
	}

	@Test
	public void startRegistersTheDevice() throws Exception {
		// Robolectric lets the test set ANDROID_ID, which RegisterDevice reads.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		open();
		// Each record is the query followed by the JSON body; provider 7 is the resource default,
		// since no provider is stored.
		assertTrue(CentreServer.registrations.contains("provider=7 {\"deviceType\":\"android\",\"device_reg_id\":\"a1b2\"}"));
	}

	@Test
	public void notificationsAreCachedAndShownWithAHeadingWhereTheDateChanges() throws Exception {
		// Two dates give two headings; Nap shares Lunch's date, so it shows none.
		assertEquals("2026-12-15 Play; 2026-12-14 Lunch; Nap; ", rows(open()));
		// An unsuccessful answer toasts and shows the cached list.
		app.getSharedPreferences("settings", 0).edit().putString("providerId", "99").commit();
		MainActivity main = open();
		assertEquals(app.getString(R.string.servererror), ShadowToast.getTextOfLatestToast());
		assertEquals("2026-12-15 Play; 2026-12-14 Lunch; Nap; ", rows(main));
	}

	@Test
	public void pickingAnotherChildShowsItsNotifications() throws Exception {
		MainActivity main = open();
		((Spinner) main.findViewById(R.id.spChild)).setSelection(1);
		Start.settle();
		assertEquals("2026-12-15 Outing; ", rows(main));
	}

	@Test
	public void callButtonDialsTheFetchedLandline() throws Exception {
		// The landline comes from the phone call, and ACTION_DIAL carries it as a tel: URI.
		assertEquals("tel:+15550100", click(open(), R.id.btnCall));
	}

	@Test
	public void sponsorAdOpensAtTheCountAndComingBackIsNotCounted() throws Exception {
		// The server's count is 3; the counter starts at 1 and the start counts once.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		// The first two checks see no ad; after the second extra resume the count is reached and
		// the ad opens.
		for (int resume = 0; resume < 2; resume++) {
			Start.settle();
			assertEquals(null, shadowOf(home.get()).getNextStartedActivity());
			home.pause().resume();
		}
		Start.settle();
		assertEquals(".sponsor.SponsorActivity", shadowOf(home.get()).getNextStartedActivity().getComponent().getShortClassName());
		home.pause();
		// Opening SponsorActivity sets sponsorOnTop, so the resume that follows is not counted and
		// the counter stays at 1.
		Robolectric.setupActivity(SponsorActivity.class);
		home.resume();
		Start.settle();
		assertEquals(1, app.preferenceAccess.getAdCounter());
	}

	@Test
	public void menuButtonsOpenTheirScreensLinksAndToasts() throws Exception {
		// Child 12 has no shared link, so the button shows the nofiles toast; child 11's link is
		// handed out as a URL.
		app.preferenceAccess.setCurrentChildID("12");
		MainActivity main = open();
		assertEquals(app.getString(R.string.nofiles), click(main, R.id.btnmenushared));
		app.preferenceAccess.setCurrentChildID("11");
		assertEquals("https://example.org/centre/mia", click(main, R.id.btnmenushared));
		assertEquals(".schedule.ScheduleActivity", click(main, R.id.btnmenuschedule));
		assertEquals(".menu.MenuActivity", click(main, R.id.btnmenumenu));
		// The image is loaded through Picasso, so the test waits before reading its width of 160.
		ImageView menuImage = Robolectric.setupActivity(MenuActivity.class).findViewById(R.id.ivImage);
		Start.settle();
		assertEquals(160, menuImage.getDrawable().getIntrinsicWidth());
		assertEquals(".bus.BusActivity", click(main, R.id.btnmenubus));
		// With no active network, the bus button toasts instead of opening its screen.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		assertEquals(app.getString(R.string.error_inactiveoffline), click(main, R.id.btnmenubus));
	}

	@Test
	public void updateExtraShowsThePopup() {
		// The INTENT_UPDATE extra makes MainActivity show the update dialog when it starts.
		Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("INTENT_UPDATE", true)).setup();
		assertEquals(app.getString(R.string.update_message), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
