/*
 * Fixed pixel sizes and positions of the 480x800 design layout. initSetting divides the real
 * screen size by SCREEN_WIDTH and SCREEN_HEIGHT to get Config's scale ratios, and multiplies
 * ADV_NORMAL_HEIGHT and ADV_ICON_ADV_HEIGHT by ratioX.
 */
package vfa.game.basecode.common;

public class ImageSize {
	
	/**
	 * These fields are static but not final, so changing one at runtime alters every scale
	 * computed from it later, including the ratios set when initSetting runs again.
	 */
	public static int SCREEN_WIDTH=480;
	public static int SCREEN_HEIGHT=800;

	public static int LOGO_WIDTH=480;
	public static int LOGO_HEIGHT=800;
	
	public static int RANKING_BUTTON_WIDTH=225;
	public static int RANKING_BUTTON_HEIGHT=64;
	
	public static int RANKING_SCORES_X=131;
	public static int RANKING_SCORES_FORM_CENTER_Y=210;
	
	public static int RANKING_SCORES_LINE_X=23;
	public static int RANKING_SCORES_LINE_FROM_CENTER_Y=146;
	public static int RANKING_SCORES_LINE_WIDTH=435;
	public static int RANKING_SCORES_LINE_HEIGH=330;
	
	public static int RANKING_NUMBER_WIDTH=29;
	public static int RANKING_NUMBER_HEIGH=44;
	
	public static int RANKING_POINT_WIDTH=65;
	public static int RANKING_POINT_HEIGH=26;
	
	public static int RANKING_BACK_WIDTH=214;
	public static int RANKING_BACK_HEIGH=48;
	public static int RANKING_BACK_X=251;
	public static int RANKING_BACK_FROM_CENTER_Y=198;
	
	public static int RANKING_CENTER_WIDTH=214;
	public static int RANKING_CENTER_HEIGH=48;
	public static int RANKING_CENTER_X=15;
	public static int RANKING_CENTER__FROM_CENTER_Y=198;
	
	public static int ADV_NORMAL_HEIGHT=65;
	
	public static int ADV_ICON_ADV_HEIGHT=112;
	
	public static int INFO_CONTENT_HEIGHT=195;
	public static int INFO_CONTENT_WIDTH=388;
	
}
