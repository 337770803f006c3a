/*
 * A TextView that, when inflated from XML, reads the custom fontPath attribute of the
 * CustomTextView styleable and sets that font from the app's assets as its typeface; the code-only
 * constructor applies no font.
 */
package com.apps.phone.location.tracker.caller.name.number.locator.Splash1;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.apps.phone.location.tracker.caller.name.number.locator.R;

public class CustomTextView extends TextView {
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The array is recycled only after the font is applied.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String fontPath = ta.getString(R.styleable.CustomTextView_fontPath);
        setFontFromAsset(context, fontPath);
        ta.recycle();
    }

    /**
     * Returns true when the asset font was set. Any exception while loading it, such as a missing
     * file, is caught, the current typeface stays, and false is returned.
     */
    public boolean setFontFromAsset(Context context, String name) {
        boolean result = true;
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), name));
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
