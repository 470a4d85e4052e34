/*
 * Integer codes naming screens, carried as the "message" extra of navigation broadcasts.
 */
package jp.ixmevo.android.rollercoaster;

public class ActivityType {

	public static final int TopActivity = 0;
	public static final int ResultActivity = 1;
	public static final int GameActivity = 2;
	public static final int SplashScreenActivity = 3;
}
