/*
 * Drives RankingActivity under Robolectric, opened with the intent that UnityActivity records.
 * setUp runs Common.initSetting and stores five descending high scores, which the ranking screen
 * is expected to show in order. The tests read the analytics, icon-ad, banner and games-client log
 * tags through CommonTest.logs to see which calls happen and in what order. They also cover the
 * back and score-center buttons and the Common helpers that sign in before showing leaderboards or
 * submitting scores.
 */
package vfa.game.basecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static vfa.game.basecode.common.CommonTest.logs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.games.GamesClient;

import java.util.List;

import jp.ixmevo.android.rollercoaster.R;
import jp.ixmevo.android.rollercoaster.UnityActivity;
import jp.tjkapp.adfurikunsdk.AdfurikunLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import vfa.game.basecode.common.Common;
import vfa.game.basecode.common.Config;
import vfa.game.basecode.common.GameHelper;

@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

	private UnityActivity unity;

	@Before
	public void setUp() {
		unity = Robolectric.buildActivity(UnityActivity.class).setup().get();
		// initSetting also sets Config.gameHelper, which the leaderboard and score tests take from
		// there.
		Common.initSetting(unity, 720, 1280);
		Common.writeFileToInternal(unity, "highScore.dat", new int[] {900, 700, 500, 300, 100});
	}

	private ActivityController<RankingActivity> openRanking() {
		unity.startActivity(new Intent(unity, RankingActivity.class));
		// The start is also recorded as a start for result; drop that record.
		shadowOf(unity).getNextStartedActivityForResult();
		// The activity is built from the intent the app actually started, so it gets the component
		// and extras the app produced.
		return Robolectric.buildActivity(RankingActivity.class, shadowOf(unity).getNextStartedActivity()).setup();
	}

	@Test
	public void rankingShowsScoresAndAdsAndClosesCleanly() {
		ActivityController<RankingActivity> controller = openRanking();
		RankingActivity ranking = controller.get();
		int[] ids = {R.id.score1, R.id.score2, R.id.score3, R.id.score4, R.id.score5};
		String[] shown = new String[5];
		for (int i = 0; i < 5; i++) {
			shown[i] = ((TextView) ranking.findViewById(ids[i])).getText().toString();
		}
		assertEquals(List.of("900", "700", "500", "300", "100"), List.of(shown));
		ViewGroup top = ranking.findViewById(R.id.top_layout);
		boolean hasBanner = false;
		for (int i = 0; i < top.getChildCount(); i++) {
			hasBanner |= top.getChildAt(i) instanceof AdfurikunLayout;
		}
		assertTrue(hasBanner);
		// Exactly one screen view is logged, carrying the tracker id and the ranking screen name.
		assertEquals(List.of("YOUR_TRACKER_ID view " + Config.RANKIN_SCREEN), logs("Analytics"));

		controller.pause().stop().destroy();
		// Icon ads are expected to refresh with 15, load four cells, and stop loading when the
		// activity closes.
		assertEquals(List.of("refresh 15", "startLoading YOUR_ICON_AD_MEDIA_CODE cells 4",
				"stopLoading YOUR_ICON_AD_MEDIA_CODE"), logs("IconLoader"));
		assertEquals(List.of("startRotateAd YOUR_ADFURIKUN_APP_KEY", "onResume", "onPause"), logs("Adfurikun"));
		// Reads the private bitmap field by reflection to show that destroy released it.
		assertTrue(((Bitmap) ReflectionHelpers.getField(ranking, "bmPoint")).isRecycled());
	}

	@Test
	public void iconAdsDoNotLoadOffline() {
		shadowOf((ConnectivityManager) unity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		openRanking();
		// With no active network the loader is still refreshed, but startLoading never runs.
		assertEquals(List.of("refresh 15"), logs("IconLoader"));
	}

	@Test
	public void backTracksAndFinishes() {
		RankingActivity ranking = openRanking().get();
		ranking.findViewById(R.id.btn_back_rank).performClick();
		assertTrue(logs("Analytics").contains("YOUR_TRACKER_ID event " + Config.RANKIN_SCREEN + " click "
				+ Config.GA_RANKIN_BACK_BTN + " null"));
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void scoreCenterSignsInThenOpensLeaderboards() {
		RankingActivity ranking = openRanking().get();
		ranking.findViewById(R.id.btn_score_center_rank).performClick();
		assertTrue(logs("Analytics").contains("YOUR_TRACKER_ID event " + Config.RANKIN_SCREEN + " click "
				+ Config.GA_RANKIN_SCORE_CENTER_BTN + " null"));
		// The first press only signs in: the helper reports signed in, and no activity has been
		// started for result yet.
		assertTrue(ranking.isSignedIn());
		assertEquals(null, shadowOf(ranking).getNextStartedActivityForResult());

		ranking.findViewById(R.id.btn_score_center_rank).performClick();
		ShadowActivity.IntentForResult started = shadowOf(ranking).getNextStartedActivityForResult();
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS, started.intent.getAction());
		// Once signed in, a second press opens the leaderboards with request code 5001.
		assertEquals(5001, started.requestCode);
	}

	@Test
	public void showGoogleLeaderBoardSignsInFirst() {
		GameHelper helper = Config.gameHelper;
		assertTrue(Common.showGoogleLeaderBoard(unity, helper, 5001));
		assertTrue(helper.isSignedIn());
		// The call returns true when it had to sign in first, and false once already signed in,
		// when it starts the leaderboard intent instead.
		assertFalse(Common.showGoogleLeaderBoard(unity, helper, 5001));
		assertEquals(GamesClient.ACTION_SHOW_LEADERBOARDS,
				shadowOf(unity).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void sendScoreToGoogleNeedsAnAccountAndSignIn() {
		GameHelper helper = Config.gameHelper;
		Common.sendScoreToGoogle(unity, helper, 4321);
		// With no Google account on the device, no games-client call is made at all.
		assertTrue(logs("GamesClient").isEmpty());

		shadowOf(AccountManager.get(unity)).addAccount(new Account("player@example.com", "com.google"));
		Common.sendScoreToGoogle(unity, helper, 4321);
		assertEquals(List.of("connect"), logs("GamesClient"));
		Common.sendScoreToGoogle(unity, helper, 4321);
		// With an account, the first call only connects and the next one submits the score.
		assertEquals(List.of("connect", "submitScore YOUR_LEADERBOARD_ID 4321"), logs("GamesClient"));
	}
}
