// Stand-in for the Adfurikun banner ad: a plain solid banner; each call is logged under the tag
// "Adfurikun" instead of fetching ads.
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdfurikunLayout extends FrameLayout {

	private String mAppKey;

	public AdfurikunLayout(Context context) {
		super(context);
		setBackgroundColor(0xFF1E90FF);
	}

	public void setAdfurikunAppKey(String appKey) {
		mAppKey = appKey;
	}

	public void startRotateAd() {
		Log.i("Adfurikun", "startRotateAd " + mAppKey);
	}

	public void onResume() {
		Log.i("Adfurikun", "onResume");
	}

	public void onPause() {
		Log.i("Adfurikun", "onPause");
	}
}
