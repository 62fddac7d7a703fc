/*
 * Tests MainActivity against a local HTTP server on port 80 that serves body with the status code
 * in status. Tests change these fields before each launch. launch() builds the activity, waits for
 * every queued serial AsyncTask, then idles the main looper so fetch results and dialogs appear.
 * Preferences and the cache directory last across launches within one test, which is what the
 * "first launch only" and "listed once" checks rely on. Helpers turn clicks and menu picks into
 * the next Intent started, or null.
 */
package ir.telvovio.besharatnia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import ir.aminb.wallpaper.R;

import java.io.File;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	HttpServer feed;
	/**
	 * Defaults give a successful, empty feed, so tests that do not set a body see no messages
	 * dialog.
	 */
	int status = 200;
	String body = "{\"kabar\":[]}";

	@Before
	public void serveFeed() throws Exception {
		// stubs/hosts maps MainActivity's feed host here.
		feed = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		// The handler reads body and status on each request, so a change made before launch()
		// applies to that launch. The length sent is the UTF-8 byte count, not the character
		// count.
		feed.createContext("/json/playstore.json", exchange -> {
			byte[] bytes = body.getBytes("UTF-8");
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		feed.start();
	}

	@After
	public void stopFeed() {
		// A zero delay frees port 80 at once, so the next test's @Before can bind it again.
		feed.stop(0);
	}

	/** Launches MainActivity and lets its message fetch finish. */
	MainActivity launch() throws Exception {
		ShadowDialog.reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		FutureTask<Void> done = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		// The no-op runs only after every earlier serial task, including the fetch, and the wait
		// gives up after thirty seconds.
		done.get(30, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The welcome (AlertDialog) or the messages (Dialog) shown at the last launch. */
	Dialog shown(Class<? extends Dialog> kind) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Compares the exact class, so shown(Dialog.class) matches neither an AlertDialog nor
			// a DialogAbout. The first match wins, and null means none was shown.
			if (dialog.getClass() == kind) {
				return dialog;
			}
		}
		return null;
	}

	/**
	 * Values are pasted into the JSON unescaped, so name and dob must contain no quotes or
	 * backslashes.
	 */
	static String entry(String name, String dob) {
		return "{\"name\":\"" + name + "\",\"description\":\"d\",\"titel\":\"t\",\"vizhe\":\"v\","
				+ "\"dob\":\"" + dob + "\",\"image\":\"http://wallpaper-feed.example/i.png\"}";
	}

	@Test
	public void mainScreenOpensAndWelcomesOnlyAtTheFirstLaunch() throws Exception {
		MainActivity main = launch();
		assertNotNull(main.findViewById(R.id.pager));
		assertNotNull(main.findViewById(R.id.notifi));
		assertTrue(shown(AlertDialog.class).isShowing());
		launch();
		// The second launch in the same test keeps the first launch's state and shows no welcome.
		assertNull(shown(AlertDialog.class));
	}

	@Test
	public void promoTitleOpensTheAboutDialogOfItsEntry() throws Exception {
		MainActivity main = launch();
		// newrnd is the index the activity picked into R.array.titles for the promo line.
		String title = main.getResources().getStringArray(R.array.titles)[main.newrnd];
		TextView promo = (TextView) main.findViewById(R.id.animm);
		assertEquals(title, promo.getText().toString());
		promo.performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about instanceof DialogAbout);
		assertEquals(title, ((TextView) about.findViewById(R.id.about_title)).getText().toString());
	}

	@Test
	public void newMessagesAreListedOnceAndATapOpensTheirLink() throws Exception {
		// The second entry's name tries to reach outside the cache directory.
		body = "{\"kabar\":[" + entry("a", "http://x/a") + "," + entry("../escaped", "http://x/e")
				+ "]}";
		// A screen destroyed (as on rotation) before its fetch ends shows nothing and marks nothing.
		CountDownLatch gate = new CountDownLatch(1);
		// This blocker holds the serial executor, so the first screen's fetch cannot run until the
		// gate opens, after that screen is destroyed.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				gate.await();
			} catch (InterruptedException e) {
			}
		});
		ShadowDialog.reset();
		Robolectric.buildActivity(MainActivity.class).setup().destroy();
		gate.countDown();
		MainActivity main = launch();
		assertTrue(main.messagesDialog.isShowing());
		ListView list = (ListView) main.messagesDialog.findViewById(R.id.list2);
		// Only entry "a" is listed; the "../escaped" entry gets no row.
		assertEquals(1, list.getAdapter().getCount());
		// A shown entry is marked by a file named after it plus ".txt" in the cache directory, and
		// nothing is written one level up.
		assertTrue(new File(main.getCacheDir(), "a.txt").exists());
		assertFalse(new File(main.getCacheDir().getParentFile(), "escaped.txt").exists());

		// Tapping row 0 views that entry's dob link.
		list.performItemClick(null, 0, 0);
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://x/a", link.getDataString());

		// The same feed again: the entry already marked is not listed, so no messages dialog
		// opens.
		launch();
		assertNull(shown(Dialog.class));
	}

	@Test
	public void aFailedFetchOpensNoDialog() throws Exception {
		body = "{\"kabar\":[" + entry("b", "http://x/b") + "]}";
		// A 404 response opens no dialog.
		status = 404;
		launch();
		assertNull(shown(Dialog.class));
		status = 200;
		// The closing "]}" is missing, so the feed cannot be parsed and again no dialog opens.
		body = "{\"kabar\":[" + entry("c", "http://x/c");
		launch();
		assertNull(shown(Dialog.class));
	}

	@Test
	public void tabsAndPagerStayInStep() throws Exception {
		MainActivity main = launch();
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Tab to pager here, then pager to tab below.
		main.getSupportActionBar().setSelectedNavigationItem(2);
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, main.getSupportActionBar().getSelectedNavigationIndex());
	}

	Intent click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	Intent menu(MainActivity main, int id) {
		// Fails the test if the activity reports the menu item as unhandled.
		assertTrue(shadowOf(main).clickMenuItem(id));
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void drawerAndMenuReachTheirScreensAndLinks() throws Exception {
		MainActivity main = launch();
		Intent browse = click(main, R.id.RateThisApp);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://cafebazaar.ir/app/ir.aminb.wallpaper", browse.getDataString());
		assertEquals(AboutMa.class.getName(), click(main, R.id.GoHelp).getComponent().getClassName());
		assertEquals(AboutMa.class.getName(), menu(main, R.id.menu_about).getComponent().getClassName());
		String moreApps = "bazaar://collection?slug=by_author&aid=AUTHOR_ID";
		assertEquals(moreApps, click(main, R.id.GofastSettings).getDataString());
		assertEquals(moreApps, menu(main, R.id.menu_moreapp).getDataString());
		assertEquals(App.class.getName(), click(main, R.id.App).getComponent().getClassName());
		assertEquals(NotifiApp.class.getName(),
				click(main, R.id.notifiApp).getComponent().getClassName());
		Intent rate = menu(main, R.id.menu_rateapp);
		assertEquals(Intent.ACTION_EDIT, rate.getAction());
		assertEquals("bazaar://details?id=ir.aminb.wallpaper", rate.getDataString());
		// Overflow starts nothing, so no Intent is queued.
		assertNull(menu(main, R.id.menu_overflow));

		Intent chooser = click(main, R.id.notifi);
		// The chooser's title goes through PersianReshape.fa.
		String title = chooser.getStringExtra(Intent.EXTRA_TITLE);
		// Shaped letters are the joined presentation forms, U+FB50 and above.
		assertTrue(title.charAt(0) >= '\uFB50');
		// The shared text is the R.string.others resource, carried in the Intent the chooser
		// wraps.
		assertEquals(main.getString(R.string.others), ((Intent) chooser
				.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void drawerToggleAndMenuKeyOpenAndCloseTheDrawer() throws Exception {
		MainActivity main = launch();
		View v = main.findViewById(R.id.RateThisApp);
		// Climbs the parents of a drawer button until it reaches the MenuDrawer holding it.
		while (!(v instanceof MenuDrawer)) {
			v = (View) v.getParent();
		}
		MenuDrawer drawer = (MenuDrawer) v;
		menu(main, R.id.drawer);
		// One second lets the drawer's open animation finish before its state is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MenuDrawer.STATE_OPEN, drawer.getDrawerState());
		// The menu key toggles the open drawer shut.
		main.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MenuDrawer.STATE_CLOSED, drawer.getDrawerState());
	}

	@Test
	public void backAsksUntilToldNotToThenCloses() throws Exception {
		MainActivity main = launch();
		// With ExitMSG unset, back starts DialogExitUi with the enter_dropin transition instead of
		// finishing.
		main.onBackPressed();
		Intent ask = shadowOf(main).getNextStartedActivity();
		assertEquals(R.anim.enter_dropin, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
		// Robolectric records the Intent but does not start the activity, so the test builds it
		// from that Intent.
		DialogExitUi exit = Robolectric.buildActivity(DialogExitUi.class, ask).setup().get();
		exit.findViewById(R.id.stay).performClick();
		assertTrue(exit.isFinishing());
		assertFalse(main.isFinishing());

		exit = Robolectric.buildActivity(DialogExitUi.class, ask).setup().get();
		// Ticking "don't ask" stores ExitMSG false before leave is pressed.
		exit.findViewById(R.id.dont_ask).performClick();
		exit.findViewById(R.id.leave).performClick();
		assertTrue(exit.isFinishing());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("ExitMSG", true));

		// Now back finishes at once and uses the enter_to_down transition.
		main = launch();
		main.onBackPressed();
		assertTrue(main.isFinishing());
		assertEquals(R.anim.enter_to_down,
				shadowOf(main).getPendingTransitionEnterAnimationResourceId());
	}
}
