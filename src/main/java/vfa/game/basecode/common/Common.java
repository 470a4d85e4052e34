/*
 * Static helpers shared across the game. initSetting derives scale ratios from the 480x800 design
 * size in ImageSize and stores them in Config. It also reads the sound flag, creates the
 * GameHelper and makes sure a five-slot high score file exists. That score array lives in internal
 * storage through Java serialization: isHighScore inserts into it in descending order and
 * getLocalBestScore reads slot zero, so initHighScoreLocal must run first. The other helpers wrap
 * default SharedPreferences, a separate result_interval counter, Bead ads, Google Analytics, Play
 * leaderboards, the special banner XML feed and a Twitter flow that confirms in a dialog and then
 * posts on an AsyncTask.
 */
package vfa.game.basecode.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import jp.beyond.bead.Bead;
import jp.ixmevo.android.rollercoaster.R;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import vfa.game.basecode.common.specialbanner.XMLParser;
import vfa.game.basecode.common.twitter.TwitterApp;

public class Common {
	
	/**
	 * Does nothing when initBead has not run, since Config.mBeadOptional stays null until then.
	 */
	public static void endBead() {
	    if( Config.mBeadOptional != null ) {
	        Config.mBeadOptional.endAd();
	    }
	}
	
	/**
	 * Each design size is multiplied by the ratio of the real screen to the 480x800 design size.
	 * For a 720x1280 screen, ratioX is 1.5 and ratioY is 1.6, so SCREEN_WIDTH becomes 720 and
	 * ADV_NORMAL_HEIGHT becomes (int)(65*1.5) = 97. Both ad heights follow ratioX only, keeping
	 * banners proportional to width. mContext must be an Activity because initLeaderBoard casts
	 * it.
	 */
	public static void initSetting(Context mContext, int screenWidth, int screenHeight) {
		float ratioX = (float) screenWidth / ImageSize.SCREEN_WIDTH;
		float ratioY = (float) screenHeight / ImageSize.SCREEN_HEIGHT;
		
		Config.ratioX = ratioX;
		Config.ratioY = ratioY;
		Config.SCREEN_WIDTH = (int) (ImageSize.SCREEN_WIDTH * ratioX);
		Config.SCREEN_HEIGHT = (int) (ImageSize.SCREEN_HEIGHT * ratioY);
		Config.ADV_NORMAL_HEIGHT = (int) (ImageSize.ADV_NORMAL_HEIGHT * ratioX);
		Config.ADV_ICON_HEIGHT = (int) (ImageSize.ADV_ICON_ADV_HEIGHT * ratioX);
		// The sound flag is false until a "sound" preference has been written, because
		// GetPreferByBoolean defaults to false.
		Config.isSoundEnable = GetPreferByBoolean(mContext, "sound");
		System.out.println("Config.isSoundEnable :" + Config.isSoundEnable);
		Common.initLeaderBoard(mContext);
		Common.initHighScoreLocal(mContext);
		// This is the same private "result_interval_pref" file that the interval helpers open
		// lazily when this method has not run.
		Config.sharedPref = mContext.getSharedPreferences(
				"result_interval_pref", Context.MODE_PRIVATE);
		
		Config.fontRanking = Typeface.createFromAsset(mContext.getAssets(),
				"HGRPP1_0.ttf");
	}
	
	/**
	 * Returns null for a null bitmap, and the very same instance when the target equals the
	 * current size. Otherwise it returns a new filtered copy; for example, 240x400 scaled to
	 * 480x800 uses factors 2.0 and 2.0. The two factors are computed separately, so the aspect
	 * ratio is kept only if the caller's sizes keep it.
	 */
	public static Bitmap ScaleBitmap(
			Bitmap bm, float width, float height) {
		Bitmap resizedBitmap = null;
		if (bm == null) {
			return null;
		} else {
			Matrix matrix = new Matrix();
			int w = bm.getWidth();
			int h = bm.getHeight();
			float resizeScaleWidth = width / w;
			float resizeScaleHeight = height / h;
			if ((resizeScaleWidth != 1)|| (resizeScaleHeight != 1)) {
				matrix.postScale(resizeScaleWidth, resizeScaleHeight);
				resizedBitmap = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true);
			} else {
				resizedBitmap = bm;
			}
			return resizedBitmap;
		}
	}
	
	/**
	 * Opens the store page through the market scheme; startActivity throws
	 * ActivityNotFoundException when no installed app handles that scheme.
	 */
	public static void linkToReview(Activity activity, String appId) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(String.format("market://details?id=%s",appId)));
		activity.startActivity(browserIntent);
	}
	
	/**
	 * Searches the store for the given developer id, restricted to apps by the c=apps parameter.
	 */
	public static void linkToMarket(Activity activity, String developerId) {
		Intent browserIntent = new Intent(Intent.ACTION_VIEW);
		browserIntent.setData(Uri.parse(String.format("market://search?q=%s&c=apps",developerId)));
		activity.startActivity(browserIntent);
	}
	
	/**
	 * Throws ClassCastException if mContext is not an Activity; the new GameHelper replaces any
	 * earlier one held in Config.
	 */
	public static void initLeaderBoard(Context mContext){
		/*
		 * cast context to activity
		 */
		Activity activity = (Activity) mContext;
		Config.gameHelper = new GameHelper(activity);
	}
	
	//init high score local
	public static void initHighScoreLocal(Context mContext){
		// getObjFromInternalFile returns null for a missing or unreadable file, so an unreadable
		// file is also reset to five zero scores, while a readable file is left alone.
		Object db = Common.getObjFromInternalFile(mContext, "highScore.dat");
		if (db == null) {
			int[] highScore = new int[5];
			for (int i = 0; i < highScore.length; i++) {
				highScore[i] = 0;
			}
			Common.writeFileToInternal(mContext, "highScore.dat", highScore);
		}
	}
	
	/**
	 * commit writes to disk before returning, on the calling thread, so the value can be read back
	 * immediately; the other setters below work the same way.
	 */
	public static void SetPreferByString(Context context, String key, String value)
	{
		SharedPreferences mPrefer = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefer.edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * Missing keys read as an empty string.
	 */
	public static String GetPreferByString(Context context, String key)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}
	
	public static void SetPreferByInt(Context context, String key, int value)
	{
		SharedPreferences mPrefer = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefer.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	/**
	 * Missing keys read as -1, which lets callers tell "never saved" apart from a stored zero.
	 */
	public static int GetPreferByInt(Context context, String key)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, -1);
	}
	
	public static int GetPreferByInt(Context context, String key, int defValue)
	{
		SharedPreferences mPrefer = PreferenceManager.getDefaultSharedPreferences(context);
		return mPrefer.getInt(key, defValue);
	}
	
	public static void SetPreferByBoolean(Context context, String key, boolean value)
	{
		SharedPreferences mPrefer = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = mPrefer.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static boolean GetPreferByBoolean(Context context, String key)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}
	
	/**
	 * Synchronized on the Common class, so writes from this process do not interleave, and
	 * MODE_PRIVATE replaces the file's earlier contents. Returns true only if both writing and
	 * closing finished. Any exception is swallowed and gives false, including
	 * NotSerializableException when data is not Serializable.
	 */
	public static synchronized boolean writeFileToInternal(Context context, String fileName,Object data) {
		boolean check = false;
		ObjectOutputStream os;
		try {
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			os = new ObjectOutputStream(fos);
			os.writeObject(data);
			os.close();
			check = true;
		} catch (FileNotFoundException e) {
		} catch (IOException e2) {
		} catch (Exception e4) {
		}
		return check;
	}

	/**
	 * Any failure yields null, whether the file is missing, the stream is corrupt or a class is
	 * unknown, so a stored null cannot be told apart from a missing file. The finally block closes
	 * the raw file stream even when building the ObjectInputStream throws.
	 */
	public static Object getObjFromInternalFile(Context context, String fileName) {
		Object data = null;
		InputStream fis = null;
		ObjectInputStream is;
		try {
			fis = context.openFileInput(fileName);
			is = new ObjectInputStream(fis);
			data = is.readObject();
			is.close();
		} catch (Exception e) {
			data = null;
		} finally {
			try {
				if (fis != null) fis.close();
			} catch (IOException e) {
			}
		}
		return data;
	}

	/**
	 * Context.deleteFile reports an absent file by returning false rather than throwing, and that
	 * result is dropped here.
	 */
	public static void deleteFileFromInternal(Context mContext, String fileName) {
		try {
			mContext.deleteFile(fileName);
		} catch (Exception e) {
			e.printStackTrace(); 
		}
	}
	
	/**
	 * Inserts newScore in place into an array sorted in descending order, dropping the last entry.
	 * With {50,40,30,20,10} and 35, the first slot whose score is at most 35 is index 2; entries
	 * 2..3 shift to 3..4 and the array becomes {50,40,35,30,20}. A tie goes in front of the equal
	 * score. Returns false and leaves the array unchanged when newScore is below every entry or
	 * the array is empty. The caller must write the array back to keep the change.
	 */
	public static boolean isHighScore(int[] scoreArray, int newScore){
		int i;
		int pos = scoreArray.length;
		int arrS = scoreArray.length;
		for(i = 0; i < arrS; i++){
			if(newScore >= scoreArray[i]){
				pos = i;
				break;
			}
		}
		if(pos == arrS){
			return false;
		}
		// Shifting from the end backwards copies each entry before it is overwritten; going
		// forwards would repeat one value across the whole tail.
		for(i = (arrS - 1); i >= pos+1; i--){
			scoreArray[i] = scoreArray[i - 1];
		}
		scoreArray[pos] = newScore;
		return true;
	}
	
	public static int getLocalBestScore(Context mContext){
		// Returns the first element of the stored array, the best of a list kept in descending
		// order, and throws if the file is missing or holds something other than an int[], so
		// initHighScoreLocal must have run first.
		int[] scoreCurrent = (int[])Common.getObjFromInternalFile(mContext, "highScore.dat");
		return scoreCurrent[0];
	}
	
	/**
	 * Creates the optional Bead ad instance and requests an ad at once, storing it in Config so
	 * that endBead can end it later.
	 */
	public static void initBead(Context mContext)
    {
    	Config.mBeadOptional = Bead.createOptionalInstance( 
                "YOUR_BEAD_SID" , Config.INTERVER_BEAD );
	    
	    Config.mBeadOptional.requestAd( mContext );
    }

	/**
	 * Shows a confirm dialog with postData. Pressing OK checks the network, then either starts
	 * Twitter authorization when there is no access token or posts postData on an ApiAsync. The
	 * listener set here runs the same check-and-post path when TwitterApp calls onComplete. On
	 * onError it shows the login failure toast and clears the stored token, so the next try
	 * authorizes again.
	 */
	public static void SNSTwitter(final Activity mContext, final String postData) {
	
		final TwitterApp mTwitter = new TwitterApp(mContext, "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
		TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
			
			@Override
			public void onError(String value) {
				Common.postAsToast(mContext,Config.FROM.TWITTER_LOGIN,Config.MESSAGE.FAILED);
				Log.e("TWITTER", value);
				mTwitter.resetAccessToken();
			}
			
			@Override
			public void onComplete(String value) 
			{
				ConnectionDetector cd = new ConnectionDetector(mContext);
				// The network is checked on every attempt; when offline only "Network error" is
				// shown and nothing is posted.
				if (cd.isConnectingToInternet())
				{	
					if (mTwitter.hasAccessToken() == false) {
							mTwitter.authorize();
					} else {		
						ApiAsync async = new ApiAsync(mContext){
					
							@Override
							protected Integer doInBackground(Integer... params) {
								int flag = 0;
								try {
									mTwitter.updateStatus(postData);
								} catch (Exception e) {
									// Result codes: 0 posted, 1 the error message mentions
									// "duplicate", 2 any other error.
									if (e.getMessage() != null && e.getMessage().contains("duplicate"))
										flag = 1;
									else
										flag = 2;
									e.printStackTrace();
								}
								return flag;
							}
							@Override
							protected void onPostExecute(Integer result) {
								switch (result) {
								case 0:
									Common.postAsToast(mContext,Config.FROM.TWITTER_POST,Config.MESSAGE.SUCCESS);
									break;
								case 1:
									Common.postAsToast(mContext,Config.FROM.TWITTER_POST,Config.MESSAGE.DUPLICATE);
									break;
								case 2:
									Common.postAsToast(mContext,Config.FROM.TWITTER_POST,Config.MESSAGE.FAILED);
									break;
								}
								// super.onPostExecute dismisses the spinner shown by ApiAsync;
								// without it the progress dialog would stay up.
								super.onPostExecute(result);
							}
						};
						async.execute();					
					}
						
				}  
				else
				{
					Toast.makeText(mContext, "Network error",Toast.LENGTH_SHORT).show();
				}
				
			}
		};
		
		mTwitter.setListener(mTwLoginDialogListener);
		Dialog d = createTwitterDialog(mContext, postData, mTwitter);
		d.show();
		
	}
	
	/**
	 * The dialog is built from R.layout.dialog_twitter and is not cancelable, so back cannot close
	 * it and only OK or Cancel dismiss it. OK dismisses it before any network work starts.
	 */
	private static Dialog createTwitterDialog(final Activity mContext, final String message, final TwitterApp mTwitter)
	{
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_twitter);
		TextView info = (TextView) dialog.findViewById(R.id.info);
		info.setText(message);
		Button ok = (Button) dialog.findViewById(R.id.ok);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		dialog.setCancelable(false);
		
		ok.setOnClickListener(new View.OnClickListener(){
		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				ConnectionDetector cd = new ConnectionDetector(mContext);
				if (cd.isConnectingToInternet())
				{	
					if (mTwitter.hasAccessToken() == false) {
						mTwitter.authorize();
					} else {
						ApiAsync async = new ApiAsync(mContext){
							@Override
							protected Integer doInBackground(Integer... params) {
								int flag = 0;
								try {
									mTwitter.updateStatus(message);
								} catch (Exception e) {
									// Uses the same result codes as the SNSTwitter listener: 0
									// posted, 1 duplicate, 2 any other error.
									if (e.getMessage() != null && e.getMessage().contains("duplicate"))
										flag = 1;
									else
										flag = 2;
									e.printStackTrace();									
								}
								return flag;
							}
							@Override
							protected void onPostExecute(Integer result) {
								switch (result) {
								case 0:
									Common.postAsToast(mContext,Config.FROM.TWITTER_POST,Config.MESSAGE.SUCCESS);
									break;
								case 1:
									Common.postAsToast(mContext,Config.FROM.TWITTER_POST,Config.MESSAGE.DUPLICATE);
									break;
								case 2:
									Common.postAsToast(mContext,Config.FROM.TWITTER_POST,Config.MESSAGE.FAILED);
									break;
								}
								super.onPostExecute(result);
							}
						};
						async.execute();	
						
					}
					
				} 
				else
				{
					Toast.makeText(mContext, "Network error", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
			
		});
		
		return dialog;
		
	}
	
	/**
	 * Base task that shows a cancelable "Loading" spinner on the UI thread before doInBackground
	 * and dismisses it in onPostExecute. Subclasses override doInBackground and must call
	 * super.onPostExecute to close the spinner. It needs an Activity because the ProgressDialog is
	 * built in the constructor.
	 */
	static class ApiAsync extends AsyncTask<Integer, String, Integer> {
		Activity mContext;
		ProgressDialog dialog;
		
		public ApiAsync(Activity mContext){
			this.mContext = mContext;
			dialog = new ProgressDialog(this.mContext);
		}
		
		@Override
        protected  void onPreExecute() {
            dialog.setMessage("Loading");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(true);
	      	dialog.show();
        }
		 
        @Override
        protected void onProgressUpdate(String... values) {
            // Shows only the first value passed to publishProgress.
            dialog.setMessage(values[0]);
        }
 
        @Override
        protected void onPostExecute(Integer result){
        	dialog.dismiss();
        }
 
		@Override
		protected Integer doInBackground(Integer... params) {
            return 0;
		}
		
	}
	
    /**
     * Maps a source and an outcome to a long toast. TWITTER_LOGIN has no DUPLICATE text, and any
     * pairing without a case shows nothing.
     */
    static void postAsToast(Context mContext,Config.FROM from,Config.MESSAGE message) {
		
		switch (from) {
		case TWITTER_POST:
			switch (message) {
			case SUCCESS:
				Toast.makeText(mContext,"Posted Successfully",
						Toast.LENGTH_LONG).show();
				break;
			case DUPLICATE:
				Toast.makeText(mContext,"Posting Failed because of duplicate message...",
						Toast.LENGTH_LONG).show();
				break;
			case FAILED:
				Toast.makeText(mContext,"Posting Failed",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			break;
		case TWITTER_LOGIN:
			switch (message) {
			case SUCCESS:
				Toast.makeText(mContext,"Login Successful",
						Toast.LENGTH_LONG).show();
				break;
			case FAILED:
				Toast.makeText(mContext,"Login Failed",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Looks up the tracker for Config.TRACKER_ID on each call and sends a screen view named
	 * screenName.
	 */
	public static void trackView(Context mContext, String screenName) {
		GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(mContext);
	    Tracker mGaTracker = mGaInstance.getTracker(Config.TRACKER_ID);
	    mGaTracker.sendView(screenName);
	} 
	
	public static void trackEvent(Context mContext, String category, String eventName) {
		GoogleAnalytics mGaInstance = GoogleAnalytics.getInstance(mContext);
		Tracker mGaTracker = mGaInstance.getTracker(Config.TRACKER_ID);
		// Every event is sent with action "click" and no value; the category and label come from
		// the caller.
		mGaTracker.sendEvent(category,"click", eventName, null);
	}
	
	/**
	 * Increments a persistent counter, for example from 2 to 3. getResultInterval reads it, and
	 * resetResultInterval sets it back to 0. Each of these helpers opens the pref file itself when
	 * initSetting has not filled Config.sharedPref.
	 */
	public static void saveResultInterval(Context mContext) {
		if(Config.sharedPref == null) {
			Config.sharedPref = mContext.getSharedPreferences("result_interval_pref", Context.MODE_PRIVATE);
		}
		int interval = Config.sharedPref.getInt("result_interval", 0);
		
		SharedPreferences.Editor editor = Config.sharedPref.edit();
		editor.putInt("result_interval", (interval + 1)).commit();
		Log.e("result_interval", "set " + (interval+1));
	}
	
	public static int getResultInterval(Context mContext) {
		if(Config.sharedPref == null) {
			Config.sharedPref = mContext.getSharedPreferences("result_interval_pref", Context.MODE_PRIVATE);
		}
		int interval = Config.sharedPref.getInt("result_interval", 0);
		Log.i("result_interval", "get " + interval);
		return interval;
	}
	
	public static void resetResultInterval(Context mContext) {
		if(Config.sharedPref == null) {
			Config.sharedPref = mContext.getSharedPreferences("result_interval_pref", Context.MODE_PRIVATE);
		}
		Config.sharedPref.edit().putInt("result_interval", 0).commit();
		Log.i("result_interval", "reset");
	}
	/**
	 * Parses the XML that XMLParser returns for url, taking the first "game" element under the
	 * first "android" element. It switches to the first "game2" element when game's hash equals
	 * Config.HASHTAG, ignoring case. The map holds title, from, to, url, banner and the banner's
	 * gif attribute. If an expected element is absent, item(0) returns null and the next call on
	 * it throws NullPointerException, which is not caught here.
	 */
	public static HashMap<String, String> getXMLContentOfSpecialBanner(String url) {
		HashMap<String, String> xml = new HashMap<String, String>();
		
		XMLParser parse = new XMLParser();
		String str =  parse.getXmlFromUrl(url);
		Document d = parse.getDomElement(str);
		NodeList n = d.getElementsByTagName("android");
		Element e = (Element) n.item(0);
		n = e.getElementsByTagName("game");
		Element f = (Element) n.item(0);
		String hash = parse.getValue(f, "hash"); 
		if(hash.equalsIgnoreCase(Config.HASHTAG)) {
			n = e.getElementsByTagName("game2");
			f = (Element) n.item(0);
		} 
		 
		xml.put("title", parse.getValue(f, "title"));
		xml.put("from", parse.getValue(f, "from"));
		xml.put("to", parse.getValue(f, "to"));
		xml.put("url", parse.getValue(f, "url"));
		xml.put("banner", parse.getValue(f, "banner"));
		xml.put("gif", parse.getAttributeValue(f, "banner", "gif"));
		
		// n now refers to whichever list f came from, so this logs either "game" or "game2".
		Log.i("getXMLContentOfSpecialBanner", "sss " + n.item(0).getNodeName());
		Log.i("getXMLContentOfSpecialBanner", parse.getValue(f, "title"));
		Log.i("getXMLContentOfSpecialBanner", parse.getValue(f, "from"));
		Log.i("getXMLContentOfSpecialBanner", parse.getValue(f, "to"));
		Log.i("getXMLContentOfSpecialBanner", parse.getValue(f, "url"));
		Log.i("getXMLContentOfSpecialBanner", parse.getValue(f, "banner"));
		Log.i("getXMLContentOfSpecialBanner gif", parse.getAttributeValue(f, "banner", "gif"));
		return xml;
	}
	
	/**
	 * Returns the URL-encoded name of the first account of type "com.google", so an "@" comes back
	 * as "%40". It returns an empty string, never null, when there is no such account or encoding
	 * fails.
	 */
	public static String getGoogleAccount(Context mContext) {
		Account[] accounts = AccountManager.get(mContext)
				.getAccountsByType("com.google");
		String googleAccount = null;
		String encodeGoogleAccount = "";
		if (accounts != null && accounts.length > 0) {
			googleAccount = accounts[0].name;
		}
		if (googleAccount == null) {
			encodeGoogleAccount = "";
		} else {
			try {
				encodeGoogleAccount = URLEncoder.encode(googleAccount, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				encodeGoogleAccount = "";
			}
		}
		return encodeGoogleAccount;

	}
	
	/**
	 * True only when getGoogleAccount produced a non-empty encoded name.
	 */
	public static boolean hasGoogleAccount(Context mContext) {
		String google = getGoogleAccount(mContext);
		if (google.length() > 0){
			return true;
		} else {
			return false;
		}
		
	}
	
	/**
	 * Does nothing on a device with no Google account. When the user is not signed in it only
	 * starts sign-in, and this score is not submitted. Any exception is swallowed.
	 */
	public static void sendScoreToGoogle(Context mContext, GameHelper mHelper, int score){
		try{
			if(Common.hasGoogleAccount(mContext)){
				if (mHelper.isSignedIn()) {
					mHelper.getGamesClient().submitScore("YOUR_LEADERBOARD_ID", score);
				} else {
					mHelper.beginUserInitiatedSignIn();
				}
			}
		} catch (Exception e) {}
	}
	
	/**
	 * Returns true only when sign-in had to be started. It returns false when the leaderboard
	 * screen was launched for requestCode, or when an exception was caught, such as a mContext
	 * that is not an Activity.
	 */
	public static boolean showGoogleLeaderBoard(Context mContext, GameHelper mHelper, int requestCode) {
		boolean needLogin = false;
		try{
			if (mHelper.isSignedIn()) {
				((Activity) mContext).startActivityForResult(
				mHelper.getGamesClient().getAllLeaderboardsIntent(),
				requestCode);
			} else {
				mHelper.beginUserInitiatedSignIn();
				needLogin = true;
			}
		} catch(Exception e){
			needLogin = false;
		}
		return needLogin;
	}

}
