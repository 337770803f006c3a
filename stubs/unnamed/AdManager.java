/*
 * Stand-in for the interstitial ad service: no network, no real ad. Written from the app's calls
 * only.
 */
package unnamed;

import android.content.Context;

public class AdManager {

    private static AdManager instance;

    /**
     * Sets up the manager that BaseActivity.getAdManager returns.
     */
    public static void initialize(Context context, AdSettings settings) {
        instance = new AdManager();
    }

    static AdManager getInstance() {
        return instance;
    }

    public void preload() {
    }
}
