/*
 * Tests the static helpers of Common under Robolectric against a fresh UnityActivity. It covers
 * screen scaling in initSetting, bitmap scaling, market links, preferences and their defaults,
 * stored internal files, and the high-score table. It also covers the Bead ad calls, analytics,
 * the result-interval counter and the Google account lookup. Library calls are checked through the
 * messages logged under their tags.
 */
package vfa.game.basecode.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import jp.ixmevo.android.rollercoaster.UnityActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	private UnityActivity activity;

	@Before
	public void setUp() {
		// Config's statics outlive a test; each test starts as a new process would.
		Config.sharedPref = null;
		Config.mBeadOptional = null;
		activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
	}

	/**
	 * Returns the messages logged under tag, in logging order. RankingActivityTest imports it to
	 * check the same tags.
	 */
	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void initSettingScalesAndLoadsTheSettings() {
		Common.SetPreferByBoolean(activity, "sound", true);
		Common.initSetting(activity, 720, 1280);
		// With 720 by 1280 the expected ratios are 1.5 and 1.6, the same as dividing by 480 and by
		// 800.
		assertEquals(1.5f, Config.ratioX, 0);
		assertEquals(1.6f, Config.ratioY, 0);
		assertEquals(720, Config.SCREEN_WIDTH);
		assertEquals(1280, Config.SCREEN_HEIGHT);
		assertEquals(97, Config.ADV_NORMAL_HEIGHT);
		assertEquals(168, Config.ADV_ICON_HEIGHT);
		assertTrue(Config.isSoundEnable);
		assertNotNull(Config.gameHelper);
		// With no score file written before, initSetting is expected to create one holding five
		// zeros.
		assertArrayEquals(new int[5], (int[]) Common.getObjFromInternalFile(activity, "highScore.dat"));
		assertNotNull(Config.fontRanking);
	}

	@Test
	public void scaleBitmap() {
		Bitmap bm = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
		Bitmap scaled = Common.ScaleBitmap(bm, 30, 40);
		assertEquals(30, scaled.getWidth());
		assertEquals(40, scaled.getHeight());
		// Asking for the bitmap's own size returns the same instance, and a null bitmap gives null
		// instead of failing.
		assertSame(bm, Common.ScaleBitmap(bm, 10, 20));
		assertNull(Common.ScaleBitmap(null, 30, 40));
	}

	@Test
	public void storeLinksOpenTheMarket() {
		Common.linkToReview(activity, "jp.example.game");
		Intent review = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, review.getAction());
		// The review link opens the store page for a package id, while the market link searches
		// apps by name.
		assertEquals("market://details?id=jp.example.game", review.getDataString());
		Common.linkToMarket(activity, "Example");
		assertEquals("market://search?q=Example&c=apps", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void preferencesRoundTripAndDefault() {
		Common.SetPreferByString(activity, "name", "abc");
		Common.SetPreferByInt(activity, "level", 7);
		Common.SetPreferByBoolean(activity, "sound", true);
		assertEquals("abc", Common.GetPreferByString(activity, "name"));
		assertEquals(7, Common.GetPreferByInt(activity, "level"));
		assertEquals(7, Common.GetPreferByInt(activity, "level", 3));
		assertTrue(Common.GetPreferByBoolean(activity, "sound"));
		// Missing keys give an empty string, -1 for ints unless a default is passed, and false for
		// booleans.
		assertEquals("", Common.GetPreferByString(activity, "missing"));
		assertEquals(-1, Common.GetPreferByInt(activity, "missing"));
		assertEquals(3, Common.GetPreferByInt(activity, "missing", 3));
		assertFalse(Common.GetPreferByBoolean(activity, "missing"));
	}

	@Test
	public void internalFiles() {
		ArrayList<String> data = new ArrayList<String>(List.of("a", "b"));
		assertTrue(Common.writeFileToInternal(activity, "data.dat", data));
		// The stored list comes back equal to what was written, so objects survive the round trip,
		// not just text.
		assertEquals(data, Common.getObjFromInternalFile(activity, "data.dat"));
		Common.deleteFileFromInternal(activity, "data.dat");
		assertNull(Common.getObjFromInternalFile(activity, "data.dat"));
		// A deleted file and a file never written both read as null.
		assertNull(Common.getObjFromInternalFile(activity, "never.dat"));
	}

	@Test
	public void highScoresKeepTheBestFiveInOrder() {
		int[] scores = {50, 40, 30, 20, 10};
		assertTrue(Common.isHighScore(scores, 35));
		// 35 goes in after 40, the lower scores shift down one place and 10 falls off, which keeps
		// five scores in descending order.
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, scores);
		assertFalse(Common.isHighScore(scores, 5));
		// A score below all five is refused and leaves the array untouched.
		assertArrayEquals(new int[] {50, 40, 35, 30, 20}, scores);
		Common.writeFileToInternal(activity, "highScore.dat", new int[] {900, 700, 500, 300, 100});
		// The best local score read from the file is 900, its largest entry.
		assertEquals(900, Common.getLocalBestScore(activity));
	}

	@Test
	public void beadAdIsRequestedAndEnded() {
		Common.endBead();
		// Ending before initBead logs nothing, so endBead copes when there is no Bead instance.
		assertTrue(logs("Bead").isEmpty());
		Common.initBead(activity);
		assertNotNull(Config.mBeadOptional);
		Common.endBead();
		// The request carries the Config.INTERVER_BEAD interval, and the end call names the same
		// id.
		assertEquals(List.of("requestAd YOUR_BEAD_SID every " + Config.INTERVER_BEAD, "endAd YOUR_BEAD_SID"), logs("Bead"));
	}

	@Test
	public void analyticsGetViewsAndClicks() {
		Common.trackView(activity, "Top");
		Common.trackEvent(activity, "Top", "Play");
		assertEquals(List.of("YOUR_TRACKER_ID view Top", "YOUR_TRACKER_ID event Top click Play null"),
				logs("Analytics"));
	}

	@Test
	public void resultIntervalCountsBeforeInitSetting() {
		// setUp cleared Config.sharedPref, so counting has to work before initSetting has run.
		Common.saveResultInterval(activity);
		Common.saveResultInterval(activity);
		assertEquals(2, Common.getResultInterval(activity));
		Common.resetResultInterval(activity);
		assertEquals(0, Common.getResultInterval(activity));
	}

	@Test
	public void googleAccount() {
		assertEquals("", Common.getGoogleAccount(activity));
		assertFalse(Common.hasGoogleAccount(activity));
		shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
		// The account name comes back URL-encoded, with the at sign written as %40.
		assertEquals("player%40example.com", Common.getGoogleAccount(activity));
		assertTrue(Common.hasGoogleAccount(activity));
	}
}
