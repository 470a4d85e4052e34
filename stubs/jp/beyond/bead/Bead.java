// Stand-in for the Bead interstitial ad service: no ad is fetched or shown; each call is logged
// under the tag "Bead".
package jp.beyond.bead;

import android.content.Context;
import android.util.Log;

public class Bead {

	private final String mSid;
	private final int mInterval;

	private Bead(String sid, int interval) {
		mSid = sid;
		mInterval = interval;
	}

	public static Bead createOptionalInstance(String sid, int interval) {
		return new Bead(sid, interval);
	}

	public void requestAd(Context context) {
		Log.i("Bead", "requestAd " + mSid + " every " + mInterval);
	}

	public void endAd() {
		Log.i("Bead", "endAd " + mSid);
	}
}
