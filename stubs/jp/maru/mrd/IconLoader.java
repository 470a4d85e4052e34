// Stand-in for the icon ad loader: it keeps the cells added to it and whether it is loading, and
// logs under the tag "IconLoader" instead of fetching ads.
package jp.maru.mrd;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class IconLoader<T> {

	private final String mMediaCode;
	private final List<IconCell> mCells = new ArrayList<IconCell>();

	public IconLoader(String mediaCode, Context context) {
		mMediaCode = mediaCode;
	}

	void add(IconCell cell) {
		mCells.add(cell);
	}

	public void startLoading() {
		Log.i("IconLoader", "startLoading " + mMediaCode + " cells " + mCells.size());
	}

	public void stopLoading() {
		Log.i("IconLoader", "stopLoading " + mMediaCode);
	}

	public void setRefreshInterval(int seconds) {
		Log.i("IconLoader", "refresh " + seconds);
	}
}
