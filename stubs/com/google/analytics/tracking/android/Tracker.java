// Stand-in for the analytics service's tracker: each hit is logged under the tag "Analytics"
// with the tracking id, instead of being sent.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String mTrackingId;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void sendView(String screenName) {
		Log.i("Analytics", mTrackingId + " view " + screenName);
	}

	public void sendEvent(String category, String action, String label, Long value) {
		Log.i("Analytics", mTrackingId + " event " + category + " " + action + " " + label + " " + value);
	}
}
