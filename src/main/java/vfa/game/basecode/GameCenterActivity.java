package vfa.game.basecode;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.games.GamesClient;

import vfa.game.basecode.common.GameHelper;

/**
 * Base of the screens that use the games service: it keeps a GameHelper and receives its sign-in
 * outcome.
 */
public abstract class GameCenterActivity extends Activity implements GameHelper.GameHelperListener {

	protected GameHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mHelper is created here, so it is null until onCreate runs and the accessors below must
		// not be called before then.
		mHelper = new GameHelper(this);
		// This activity is the listener, so it receives onSignInSucceeded once the games client
		// connects.
		mHelper.setup(this);
	}

	protected boolean isSignedIn() {
		return mHelper.isSignedIn();
	}

	protected GamesClient getGamesClient() {
		return mHelper.getGamesClient();
	}

	protected void beginUserInitiatedSignIn() {
		mHelper.beginUserInitiatedSignIn();
	}
}
