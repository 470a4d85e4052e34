package vfa.game.basecode.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * A plain button placed at (x, y) in a RelativeLayout, sized and lettered by its arguments.
 */
public class ButtonView extends Button {

	/**
	 * Height comes before width in these arguments, while LayoutParams takes width first; the
	 * margins only place the button inside a RelativeLayout.
	 */
	public ButtonView(Context context, int x, int y, int height, int width, String text,
			Typeface font, int textSize) {
		super(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		lp.leftMargin = x;
		lp.topMargin = y;
		setLayoutParams(lp);
		setText(text);
		setTypeface(font);
		setTextSize(textSize);
	}
}
