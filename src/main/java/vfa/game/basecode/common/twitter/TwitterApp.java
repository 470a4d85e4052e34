/*
 * Signs a user in to Twitter with OAuth and posts status text through twitter4j. The access token
 * and secret are saved in a private SharedPreferences file and loaded into the client on
 * construction, so a later instance can post without signing in again. authorize() gets a request
 * token on a background thread and shows the authorization page in a WebView dialog on the main
 * thread. It then trades the verifier for an access token on another background thread. Both
 * outcomes reach the listener on the main thread, so setListener has to be called before
 * authorize().
 */
package vfa.game.basecode.common.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts to Twitter through twitter4j. The access token is kept in the app's SharedPreferences;
 * authorize() gets one through a WebView dialog and then reports to the listener on the UI thread.
 */
public class TwitterApp {

	public interface TwDialogListener {
		void onComplete(String value);

		void onError(String value);
	}

	/**
	 * The redirect target sent with the request token. The dialog's WebView catches any URL that
	 * starts with it and reads the verifier from its query.
	 */
	public static final String CALLBACK_URL = "twitterapp://connect";

	private static final String TAG = "TwitterApp";
	private static final String SESSION = "twitter_session";
	private static final String TOKEN = "access_token";
	private static final String TOKEN_SECRET = "access_token_secret";

	private Activity mActivity;
	private Twitter mTwitter;
	private SharedPreferences mSession;
	private TwDialogListener mListener;
	private RequestToken mRequestToken;
	/**
	 * Bound to the main looper so the background threads can hand dialog work and listener calls
	 * to the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
		mActivity = activity;
		mSession = activity.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
		mTwitter = new TwitterFactory(new ConfigurationBuilder()
				.setOAuthConsumerKey(consumerKey)
				.setOAuthConsumerSecret(consumerSecret)
				.build()).getInstance();
		// Only the token key is checked, and the saved secret is loaded with it.
		if (hasAccessToken()) {
			mTwitter.setOAuthAccessToken(new AccessToken(mSession.getString(TOKEN, null),
					mSession.getString(TOKEN_SECRET, null)));
		}
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	public boolean hasAccessToken() {
		return mSession.getString(TOKEN, null) != null;
	}

	public void resetAccessToken() {
		// commit writes synchronously, so hasAccessToken is false as soon as this returns.
		mSession.edit().remove(TOKEN).remove(TOKEN_SECRET).commit();
		mTwitter.setOAuthAccessToken(null);
	}

	public void updateStatus(String status) throws TwitterException {
		mTwitter.updateStatus(status);
	}

	/**
	 * Gets a request token off the UI thread, then opens its authorization URL in a dialog.
	 */
	public void authorize() {
		new Thread() {
			@Override
			public void run() {
				try {
					// Kept in a field because fetchAccessToken needs this same request token to
					// exchange the verifier.
					mRequestToken = mTwitter.getOAuthRequestToken(CALLBACK_URL);
					final String url = mRequestToken.getAuthorizationURL();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							showLoginDialog(url);
						}
					});
				} catch (Exception e) {
					reportError(e.getMessage());
				}
			}
		}.start();
	}

	private void showLoginDialog(String url) {
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(mActivity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pages other than the callback load in the WebView as usual.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				if (verifier == null) {
					reportError("Authorization denied");
				} else {
					fetchAccessToken(verifier);
				}
				// Returning true keeps the WebView from trying to load the callback scheme itself.
				return true;
			}
		});
		dialog.setContentView(webView);
		webView.loadUrl(url);
		dialog.show();
	}

	/**
	 * Trades the verifier for an access token off the UI thread, saves it and reports completion
	 * on the UI thread.
	 */
	private void fetchAccessToken(final String verifier) {
		new Thread() {
			@Override
			public void run() {
				try {
					AccessToken token = mTwitter.getOAuthAccessToken(mRequestToken, verifier);
					mSession.edit().putString(TOKEN, token.getToken())
							.putString(TOKEN_SECRET, token.getTokenSecret()).commit();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mListener.onComplete("");
						}
					});
				} catch (Exception e) {
					reportError(e.getMessage());
				}
			}
		}.start();
	}

	private void reportError(final String message) {
		Log.e(TAG, "authorize: " + message);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onError(message);
			}
		});
	}
}
