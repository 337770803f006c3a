/*
 * A GridView that measures itself at the height of all its rows rather than within a bounded
 * height.
 */
package com.apps.phone.location.tracker.caller.name.number.locator.welcome;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class HorizontalListView extends GridView {

    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * MeasureSpec keeps its mode in the two high bits, so shifting right by two keeps the size
     * within the bits left for size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with an unbounded height so every row is laid out
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

}
