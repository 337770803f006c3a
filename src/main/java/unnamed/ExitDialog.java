/*
 * A plain Dialog whose window has no title bar; the feature is requested in the constructor,
 * before any content can be set.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The exit screen's dialog; its content is set by the caller.
 */
public class ExitDialog extends Dialog {

    public ExitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
