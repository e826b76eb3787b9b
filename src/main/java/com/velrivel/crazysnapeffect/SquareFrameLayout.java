/*
 * Frame layout that always measures itself square and passes the side length to its children as an
 * exact size.
 */
package com.velrivel.crazysnapeffect;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {
  
        public SquareFrameLayout(final Context context) {
            super(context);
        }

        public SquareFrameLayout(final Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        public SquareFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
            super(context, attrs, defStyle);
        }

        @TargetApi(21)
        public SquareFrameLayout(final Context context, final AttributeSet attrs, final int defStyle, final int defStyleRes) {
            super(context, attrs, defStyle, defStyleRes);
        }

        @Override
        protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
            int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
            int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
            int calculatedSize;

            // When both sizes are zero, it measures normally and then shrinks to the smaller
            // measured side; for example, children measured at 300 by 200 give 200 by 200.
            if (originalWidth == 0 && originalHeight == 0) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                calculatedSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
                setMeasuredDimension(calculatedSize, calculatedSize);
                return;
            }

            // When one size is zero, the other is used, so width 0 and height 800 give 800.
            // Otherwise the smaller is used, so 1080 by 1500 give 1080.
            if (originalWidth == 0 || originalHeight == 0) {
                calculatedSize = Math.max(originalWidth, originalHeight);
            } else {
                calculatedSize = Math.min(originalWidth, originalHeight);
            }

            // An EXACTLY spec on both sides makes the children lay out inside the square.
            int finalMeasureSpec = MeasureSpec.makeMeasureSpec(calculatedSize, MeasureSpec.EXACTLY);
            super.onMeasure(finalMeasureSpec, finalMeasureSpec);
        }


}
