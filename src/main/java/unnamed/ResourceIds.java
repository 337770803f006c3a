package unnamed;

import com.apps.phone.location.tracker.caller.name.number.locator.R;

/**
 * Resource ids that the app's views read.
 */
public final class ResourceIds {

    public static final class StyleableIds {
        /** The CustomTextView styleable of attrs.xml; index 0 is the font path. */
        public static final int[] CustomTextView = R.styleable.CustomTextView;
    }
}
