/*
 * Backs a grid from a list of AppItem. The count and items come straight from the list, and each
 * position doubles as its id. getView reuses or inflates a grid_item_app cell, fills in the app's
 * name, and hands the icon URL to Picasso.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.phone.location.tracker.caller.name.number.locator.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Grid cells of apps: each the app's icon, loaded from its URL, and its name.
 */
public class AppGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Kept by reference and read on every call, so later changes to the caller's list are seen by
     * the next getCount and getView; the wildcard lets lists of any AppItem subclass pass.
     */
    private final List<? extends AppItem> apps;

    public AppGridAdapter(Context context, List<? extends AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppItem getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid offers one; otherwise it inflates without
        // attaching, since the grid adds the cell itself.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_item_app, parent, false);
        AppItem app = getItem(position);
        ((TextView) cell.findViewById(R.id.app_name)).setText(app.getName());
        // A null path cancels a recycled cell's pending load and clears it; an empty one would throw.
        String iconUrl = TextUtils.isEmpty(app.getIconUrl()) ? null : app.getIconUrl();
        Picasso.with(context).load(iconUrl).into((ImageView) cell.findViewById(R.id.app_icon));
        return cell;
    }
}
