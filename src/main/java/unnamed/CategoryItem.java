/*
 * Holds only a category's app list; apps stays null until setApps, and the getter returns that
 * same list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A category of the exit screen and its apps.
 */
public class CategoryItem {

    private ArrayList<TopAppItem> apps;

    public ArrayList<TopAppItem> getApps() {
        return apps;
    }

    public void setApps(ArrayList<TopAppItem> apps) {
        this.apps = apps;
    }
}
