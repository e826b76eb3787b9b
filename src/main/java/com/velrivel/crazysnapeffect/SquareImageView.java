/*
 * Image view whose height is always set to its measured width.
 */
package com.velrivel.crazysnapeffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The normal measure runs first, so the width follows the spec and scale type. Only the
		// height is then overwritten; for example, 400 by 250 becomes 400 by 400.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int current = getMeasuredWidth();
		setMeasuredDimension(current, current);
	}

}
