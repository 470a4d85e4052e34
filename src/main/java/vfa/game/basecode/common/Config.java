package vfa.game.basecode.common;

import android.content.SharedPreferences;
import android.graphics.Typeface;

import jp.beyond.bead.Bead;

/**
 * Values shared by the native screens. Common.initSetting fills the screen sizes, the sound
 * setting, the leaderboard helper, the result-interval preferences and the ranking font.
 */
public class Config {

	/**
	 * Scale factors from the design size to the real screen; after initSetting with 720 by 1280,
	 * CommonTest expects 1.5 and 1.6.
	 */
	public static float ratioX;
	public static float ratioY;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/**
	 * Ad heights in pixels; for a 720 by 1280 screen CommonTest expects 97 and 168.
	 */
	public static int ADV_NORMAL_HEIGHT;
	public static int ADV_ICON_HEIGHT;

	public static boolean isSoundEnable;
	/**
	 * These statics live as long as the process and are shared by every activity in it.
	 */
	public static SharedPreferences sharedPref;
	public static Typeface fontRanking;
	public static GameHelper gameHelper;
	public static Bead mBeadOptional;

	// Interval handed to Bead.createOptionalInstance.
	public static final int INTERVER_BEAD = 3;

	public static final String TRACKER_ID = "YOUR_TRACKER_ID";
	public static final String HASHTAG = "YOUR_HASHTAG";

	// Analytics screen and event names.
	public static final String RANKIN_SCREEN = "RankingScreen";
	public static final String GA_RANKIN_BACK_BTN = "RankingBackButton";
	public static final String GA_RANKIN_SCORE_CENTER_BTN = "RankingScoreCenterButton";
	public static final String GA_ADS_ASTA = "AdsAsta";

	public enum FROM {
		TWITTER_POST, TWITTER_LOGIN
	}

	public enum MESSAGE {
		SUCCESS, DUPLICATE, FAILED
	}
}
