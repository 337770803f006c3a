/*
 * Feeds a pager of ten category pages. getItem creates a CategoryPage that holds only its
 * position. When that page builds its view, appsAt reads the matching static list of
 * ExitMainActivity at that moment, and the page shows it in an AppGridAdapter grid that opens a
 * tapped app's link. TITLES and appsAt's switch share one order, so they must change together.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.apps.phone.location.tracker.caller.name.number.locator.R;
import com.apps.phone.location.tracker.caller.name.number.locator.welcome.ExitMainActivity;

import java.util.List;

/**
 * One page per category list of ExitMainActivity, titled as the server names the category.
 */
public class ExitPagerAdapter extends FragmentPagerAdapter {

    /**
     * Entry i titles page i and must match case i of appsAt; getCount is this array's length, so
     * adding a title adds a page.
     */
    static final String[] TITLES = {"Top Apps", "Daily 3", "Yesterday Ones More", "New Apps",
            "Video Collect", "Photography", "Banner", "Apps For Fun", "Tools", "Usefull Apps"};

    public ExitPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The list as it stands in ExitMainActivity's static field now; empty when never cached.
     */
    static List<? extends TopAppItem> appsAt(int position) {
        switch (position) {
            case 0: return ExitMainActivity.topApps;
            case 1: return ExitMainActivity.dailyItems;
            case 2: return ExitMainActivity.yesterdayItems;
            case 3: return ExitMainActivity.newApps;
            case 4: return ExitMainActivity.videoItems;
            case 5: return ExitMainActivity.photoItems;
            case 6: return ExitMainActivity.bannerItems;
            case 7: return ExitMainActivity.funItems;
            case 8: return ExitMainActivity.toolItems;
            // Serves position 9 and any position outside 0 to 8.
            default: return ExitMainActivity.usefulItems;
        }
    }

    @Override
    public Fragment getItem(int position) {
        CategoryPage page = new CategoryPage();
        Bundle args = new Bundle();
        // Only the position goes into the arguments, so a page the FragmentManager recreates finds
        // its list again through appsAt.
        args.putInt(CategoryPage.POSITION, position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    /**
     * A category's apps in a grid measured to its full height; a tap opens the app's link.
     */
    public static class CategoryPage extends Fragment {

        static final String POSITION = "position";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View page = inflater.inflate(R.layout.exit_page, container, false);
            // The list is read once per view creation; if ExitMainActivity later assigns a new
            // list to that field, this page keeps showing the old one until its view is rebuilt.
            final List<? extends TopAppItem> apps = appsAt(getArguments().getInt(POSITION));
            GridView grid = page.findViewById(R.id.page_grid);
            grid.setAdapter(new AppGridAdapter(getContext(), apps));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The grid position indexes the same list the adapter shows, so the tapped
                        // cell's app is the one opened; when no activity can handle the link, the
                        // tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink())));
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
            return page;
        }
    }
}
