package vfa.game.basecode.common;

import android.app.Activity;

import com.google.android.gms.games.GamesClient;

/**
 * Signs the player in to the games service and hands out its client. The sign-in outcome reaches
 * the listener given to setup.
 */
public class GameHelper implements GamesClient.ConnectionCallbacks {

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private GamesClient mGamesClient;
	private GameHelperListener mListener;

	public GameHelper(Activity activity) {
		// The client is built once; sign-in only connects it, so getGamesClient returns the same
		// object before and after.
		mGamesClient = new GamesClient(activity, this);
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public boolean isSignedIn() {
		// Reads the client's connected state.
		return mGamesClient.isConnected();
	}

	public GamesClient getGamesClient() {
		return mGamesClient;
	}

	public void beginUserInitiatedSignIn() {
		mGamesClient.connect();
	}

	@Override
	public void onConnected() {
		// A connection that arrives before setup has no listener and is dropped silently.
		if (mListener != null) {
			mListener.onSignInSucceeded();
		}
	}
}
