// Stand-in for the games service client: connecting succeeds at once and is reported to the
// callbacks; a submitted score is logged under the tag "GamesClient".
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GamesClient {

	public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

	public interface ConnectionCallbacks {
		void onConnected();
	}

	private final ConnectionCallbacks mCallbacks;
	private boolean mConnected;

	public GamesClient(Context context, ConnectionCallbacks callbacks) {
		mCallbacks = callbacks;
	}

	public void connect() {
		Log.i("GamesClient", "connect");
		mConnected = true;
		mCallbacks.onConnected();
	}

	public boolean isConnected() {
		return mConnected;
	}

	public void submitScore(String leaderboardId, int score) {
		Log.i("GamesClient", "submitScore " + leaderboardId + " " + score);
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent(ACTION_SHOW_LEADERBOARDS);
	}
}
