/*
 * Checks two custom views under Robolectric: that CustomTextView loads fonts from assets and keeps
 * its typeface on failure, and that HorizontalListView measures to the full height of all its
 * rows.
 */
package com.apps.phone.location.tracker.caller.name.number.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.phone.location.tracker.caller.name.number.locator.Splash1.CustomTextView;
import com.apps.phone.location.tracker.caller.name.number.locator.welcome.HorizontalListView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void customTextViewTakesTheFontItsAttributeNamesOrKeepsItsOwn() {
        // Inflating dialouge_exit applies btnYes's font attribute, so its typeface should differ
        // from a plain TextView's default.
        View dialog = LayoutInflater.from(context).inflate(R.layout.dialouge_exit, null);
        CustomTextView yes = dialog.findViewById(R.id.btnYes);
        Typeface fromAsset = yes.getTypeface();
        assertNotEquals(new TextView(context).getTypeface(), fromAsset);

        // A font path absent from the assets returns false and leaves the current typeface in
        // place, checked by identity rather than equality.
        assertFalse(yes.setFontFromAsset(context, "fonts/missing.ttf"));
        assertSame(fromAsset, yes.getTypeface());
        // A view created without attributes can still load a font the assets contain.
        assertTrue(new CustomTextView(context).setFontFromAsset(context, "fonts/DejaVuSans.ttf"));
    }

    @Test
    public void horizontalListViewIsAsTallAsAllItsRows() {
        HorizontalListView grid = new HorizontalListView(context);
        // Twenty rows of 50 pixels each; the resource id 0 passed to ArrayAdapter is never used
        // because getView is overridden.
        grid.setAdapter(new ArrayAdapter<String>(context, 0, Collections.nCopies(20, "app")) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View cell = new View(context);
                cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 50));
                return cell;
            }
        });

        // The height spec allows at most 100 pixels, yet the assertion expects 20 × 50 = 1000, so
        // the grid must measure to all its rows rather than honour the limit.
        grid.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.AT_MOST));
        assertEquals(20 * 50, grid.getMeasuredHeight());
    }
}
