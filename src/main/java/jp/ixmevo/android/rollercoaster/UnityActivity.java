/*
 * Extends the Unity player activity with methods that ask for a screen change by broadcasting a
 * "ChangeActivityEvent" intent whose "message" extra holds an ActivityType code. On this instance,
 * the first startBaseAndroid call asks for the splash screen and later calls ask for the top
 * screen, tracked by one instance flag.
 */
package jp.ixmevo.android.rollercoaster;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class UnityActivity extends com.unity3d.player.UnityPlayerActivity {

	/**
	 * False until the first startBaseAndroid call; it starts false again on each new activity
	 * instance.
	 */
	private boolean isLoadedSplash;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
		
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	public void startActivityResult(float score) {
		Log.d("+++DevLog======", score + " ");
		Intent intent = new Intent("ChangeActivityEvent");
		intent.putExtra("message", ActivityType.ResultActivity);
		intent.putExtra("score", score);
		UnityActivity.this.sendBroadcast(intent);
	}
	
	public void startBaseAndroid() {
		Log.d("+++DevLog======", "startBaseAndroid ");
		if(!isLoadedSplash){
			isLoadedSplash = true;
			Intent intent = new Intent("ChangeActivityEvent");
			intent.putExtra("message", ActivityType.SplashScreenActivity);
			UnityActivity.this.sendBroadcast(intent);
		} else {
			startTopActivity();
		}
	}
	
	public void startTopActivity() {
		Log.d("+++DevLog======", "startTopActivity ");
		Intent intent = new Intent("ChangeActivityEvent");
		intent.putExtra("message", ActivityType.TopActivity);
		UnityActivity.this.sendBroadcast(intent);
	}
}
