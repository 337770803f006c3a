/*
 * Holds the server and ad settings as mutable statics and answers whether the active network is
 * connected, reading that from ConnectivityManager.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state and the addresses the app reads from. The content server's addresses are
 * settings: they point at the stub content server of stubs/ on this machine.
 */
public class NetworkChecker {

    public static String serverUrl = "http://localhost:8765/";
    /**
     * Built from serverUrl once at class load, like the two lines after it; reassigning serverUrl
     * later leaves these pointing at the old address, so tests set apiEndpoint itself.
     */
    public static String apiEndpoint = serverUrl + "apps.json";
    public static String dataUrl = serverUrl + "categories.json";
    public static String privacyPolicyUrl = serverUrl + "privacy_policy.html";
    public static String adPlacementId = "native_ad_placement";
    public static String interstitialAdUnitId = "interstitial_ad_unit";

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Delegates to isNetworkAvailable, so both give the same answer.
     */
    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }
}
