// Stand-in for an icon ad cell: a view drawn as a plain solid square that joins an IconLoader.
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IconCell extends View {

	private final Paint mPaint = new Paint();

	public IconCell(Context context) {
		this(context, null);
	}

	public IconCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(0xFFFF8C00);
	}

	public void setTitleColor(int color) {
		// The stand-in draws no title.
	}

	public void addToIconLoader(IconLoader<?> loader) {
		loader.add(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int side = Math.min(getWidth(), getHeight());
		canvas.drawRect(0, 0, side, side, mPaint);
	}
}
