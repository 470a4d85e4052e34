/*
 * Runs the share flow of Common.SNSTwitter end to end against TwitterApiServer, whose URLs replace
 * twitter4j's endpoints. A test opens the share dialog and presses OK or cancel. When no token is
 * saved, it completes the login by resolving the authorization page's redirect by hand and passing
 * the callback to the dialog's WebViewClient. Background threads make the network calls and post
 * to the main looper, so waitFor pumps that looper until the expected toast or dialog appears.
 */
package vfa.game.basecode.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.ixmevo.android.rollercoaster.R;
import jp.ixmevo.android.rollercoaster.UnityActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import twitterapi.TwitterApiServer;
import vfa.game.basecode.common.twitter.TwitterApp;

@RunWith(RobolectricTestRunner.class)
public class TwitterShareTest {

	private static TwitterApiServer server;
	private UnityActivity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new TwitterApiServer();
		// twitter4j reads these system properties as configuration, so every REST and OAuth
		// request goes to the test server. They are set before any TwitterApp is built.
		System.setProperty("twitter4j.restBaseURL", server.url("/1.1/"));
		System.setProperty("twitter4j.oauth.requestTokenURL", server.url("/oauth/request_token"));
		System.setProperty("twitter4j.oauth.authorizationURL", server.url("/oauth/authorize"));
		System.setProperty("twitter4j.oauth.accessTokenURL", server.url("/oauth/access_token"));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(UnityActivity.class).setup().get();
	}

	/** Runs the main looper until done holds, while the app's background work goes on. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The loop runs at most 500 rounds of 20 ms, about ten seconds, before the final assert
		// fails.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Shows the share dialog for message and presses one of its buttons. */
	private Dialog share(String message, int button) {
		Common.SNSTwitter(activity, message);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(message, ((TextView) dialog.findViewById(R.id.info)).getText().toString());
		dialog.findViewById(button).performClick();
		assertFalse(dialog.isShowing());
		return dialog;
	}

	/** Waits for the login dialog and sends its WebView to where the authorization URL leads. */
	private void login(Dialog shareDialog, boolean rightVerifier) throws Exception {
		waitFor(() -> ShadowDialog.getLatestDialog() != shareDialog);
		Dialog loginDialog = ShadowDialog.getLatestDialog();
		// The login dialog's content view is the WebView itself, so it is the first child of the
		// content frame.
		WebView webView = (WebView) ((ViewGroup) loginDialog.findViewById(android.R.id.content)).getChildAt(0);
		HttpURLConnection authorize = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
		// The authorization page answers with a redirect; not following it keeps its Location, the
		// callback URL carrying the verifier.
		authorize.setInstanceFollowRedirects(false);
		String callback = authorize.getHeaderField("Location");
		assertTrue(callback.startsWith(TwitterApp.CALLBACK_URL));
		if (!rightVerifier) {
			// A wrong verifier makes the access-token exchange fail, which exercises the error
			// path.
			callback = callback.replaceAll("oauth_verifier=\\w+", "oauth_verifier=wrong");
		}
		// Hands the callback to the client as a navigation would. True means the client caught it
		// and the token exchange has begun.
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, callback));
	}

	private void waitForToast(String text) throws InterruptedException {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shareLogsInThenPostsTheMessage() throws Exception {
		login(share("I scored 1200", R.id.ok), true);
		waitForToast("Posted Successfully");
		assertTrue(server.statuses(TwitterApiServer.SCREEN_NAME).contains("I scored 1200"));
		// A new TwitterApp sees the token, so it was saved to preferences and not only held in
		// memory.
		assertTrue(new TwitterApp(activity, "k", "s").hasAccessToken());
	}

	@Test
	public void savedTokenPostsAtOnceAndRefusesADuplicate() throws Exception {
		login(share("I scored 300", R.id.ok), true);
		waitForToast("Posted Successfully");
		// Clearing toasts keeps the next wait from matching the first post's toast.
		ShadowToast.reset();

		// With a token saved, this share posts at once, with no login dialog.
		share("I scored 400", R.id.ok);
		waitForToast("Posted Successfully");
		share("I scored 400", R.id.ok);
		waitForToast("Posting Failed because of duplicate message...");
		// The duplicate is refused with its own toast, and the server holds the message only once.
		assertEquals(1, Collections.frequency(server.statuses(TwitterApiServer.SCREEN_NAME), "I scored 400"));
	}

	@Test
	public void cancelPostsNothing() throws Exception {
		List<String> before = server.statuses(TwitterApiServer.SCREEN_NAME);
		Dialog dialog = share("I scored 5", R.id.cancel);
		shadowOf(Looper.getMainLooper()).idle();
		// Cancel opens no login dialog, so the share dialog is still the latest one.
		assertSame(dialog, ShadowDialog.getLatestDialog());
		assertEquals(before, server.statuses(TwitterApiServer.SCREEN_NAME));
	}

	@Test
	public void offlineShowsNetworkError() throws Exception {
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		share("I scored 6", R.id.ok);
		// The network error toast appears at once, with no background work to wait for.
		assertEquals("Network error", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedLoginReportsAndForgetsTheToken() throws Exception {
		login(share("I scored 7", R.id.ok), false);
		waitForToast("Login Failed");
		// After a failed login no token is saved and the message is not posted.
		assertFalse(new TwitterApp(activity, "k", "s").hasAccessToken());
		assertFalse(server.statuses(TwitterApiServer.SCREEN_NAME).contains("I scored 7"));
	}
}
