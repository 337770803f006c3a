/*
 * Shows a landing screen. When online it loads a native ad, a blinking start button that leads to
 * Splesh, a popup menu for rating and the privacy policy, and a grid of promoted apps; offline it
 * starts Splesh at once. The app list lives in the static appList, which AppListLoader fills from
 * a JSON endpoint and AppGridAdapter binds to the grid, and a Gson-saved copy in preferences
 * serves as the offline fallback. A NetworkChangeReceiver registered in startLoading schedules a
 * delayed refetch on connectivity changes, and gridLoaded with an empty-list check keeps it from
 * reloading a list already shown. onDestroy releases the ad and the receiver.
 */
package com.apps.phone.location.tracker.caller.name.number.locator.Splash1;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.apps.phone.location.tracker.caller.name.number.locator.R;
import com.apps.phone.location.tracker.caller.name.number.locator.welcome.ExitMainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdManager;
import unnamed.AdSettings;
import unnamed.AppGridAdapter;
import unnamed.AppItem;
import unnamed.JsonFetcher;
import unnamed.NetworkChecker;

public class Splash1 extends Activity {

    Button startButton;
    private Animation blinkAnimation;

    /**
     * Preference key whose Gson-serialized app list loadSavedApps reads for the offline grid.
     */
    public static String savedAppsKey = "applistmain";
    public static String gridBackKey = "appgridback";
    /**
     * Field names expected in the endpoint's JSON: dataKey names the array, and parseApps reads
     * the other four from each entry.
     */
    static String accountLinkKey = "account_link";
    static String dataKey = "data";
    static String appIconKey = "app_icon";
    static String appLinkKey = "app_link";
    static String appNameKey = "app_name";

    private GridView appGrid;


    BroadcastReceiver networkReceiver;
    /**
     * Static, so a list fetched once survives new instances of this activity; startLoading rebinds
     * it instead of fetching again when it is non-empty.
     */
    public static ArrayList<AppItem> appList = new ArrayList<AppItem>();
    private AppGridAdapter appAdapter;


    /**
     * Set true once a non-null response has been parsed; the delayed fetch only runs while it is
     * false.
     */
    boolean gridLoaded = false;
    boolean networkReady = false;

    /**
     * Static: each call to loadNativeAd replaces it, and onDestroy destroys whichever ad it holds
     * last.
     */
    public static NativeAd nativeAd;
    private ImageView moreImage;
    /**
     * Parses the JSON string stored under storedKey into a list of AppItem. When nothing is stored
     * the string is null and Gson returns null, which callers check before binding.
     */
    public static ArrayList<AppItem> loadSavedApps(Context context, String storedKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(storedKey, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds AppItem
        // objects rather than untyped maps.
        Type type = new TypeToken<ArrayList<AppItem>>(){}.getType();

        return gson.fromJson(json, type);
    }

    /**
     * Opens this app's store page through a market URI and falls back to the web store URL when no
     * app can handle that scheme; offline it only shows a toast.
     */
    private void rateApp() {
        if (NetworkChecker.isNetworkAvailable(this)) {
            String marketAddress = "market://details?id=" + this.getPackageName();
            Uri uri = Uri.parse(marketAddress);
            Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
            // The store opens as a separate document task and is not kept in the history once
            // left.
            gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(gotoMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + this.getPackageName())));
            }
        } else
            Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates a native ad for placementKey. Once the ad reports loaded, it renders it with the
     * given template size and appends it to linearLayout; the other callbacks take no action.
     */
    public static void loadNativeAd(final Context context, final LinearLayout linearLayout, final String placementKey, final NativeAdView.Type adViewType) {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(context, placementKey);
        nativeAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded(Ad ad) {

                // Render the Native Ad Template
                View adView = NativeAdView.render(context, nativeAd, adViewType);
                // Add the Native Ad View to your ad container
                linearLayout.addView(adView);


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Called from onCreate after the layout is set: picks the grid's data source, then starts
     * listening for network changes.
     */
    private void startLoading() {

        networkReady = true;

        setupGrid();

        try {
            // Three sources, in order: an already filled static list is rebound; otherwise an
            // online device fetches from NetworkChecker.apiEndpoint; otherwise the
            // preference-saved list is shown if one exists.
            if (appList.size() != 0)
                bindAppList(Splash1.this);
            else {
                try {
                    if (NetworkChecker.isNetworkAvailable(Splash1.this))
                        new AppListLoader(NetworkChecker.apiEndpoint, Splash1.this).execute();
                    else {
                        gridLoaded = false;
                        if (loadSavedApps(this, savedAppsKey) != null)
                            bindSavedApps(this);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Register BroadcastReceiver to track network connection changes.
        networkReceiver = new NetworkChangeReceiver();

        // Both the Wi-Fi state broadcast and the connectivity broadcast reach
        // NetworkChangeReceiver; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

        registerReceiver(networkReceiver, filter);
    }

    // set up the app grid and open the store link of a tapped app
    private void setupGrid() {
        // appGrid must be assigned here before bindAppList or bindSavedApps set an adapter on it.
        appGrid = findViewById(R.id.imgGrid);
        appGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (NetworkChecker.isNetworkAvailable(Splash1.this))
                {
                    try
                    {
                        // The tapped position is looked up in the static appList and its link
                        // opened as a view intent. Any exception from the lookup or the launch is
                        // swallowed, so the tap then does nothing.
                        AppItem app = appList.get(position);
                        Uri uri = Uri.parse(app.getLink());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                    catch (Exception e)
                    {
                    }
                }
                else
                {
                    Toast.makeText(Splash1.this, "Start Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a fresh adapter over the shared static appList and attaches it to the grid; called
     * after a fetch and when the list already exists.
     */
    void bindAppList(Context context) {
        appAdapter = new AppGridAdapter(context, appList);
        appGrid.setAdapter(appAdapter);
    }

    /**
     * Shows the preference-saved copy instead of appList. It reads preferences again here, so
     * callers check loadSavedApps for null first.
     */
    void bindSavedApps(Context context) {

        appAdapter = new AppGridAdapter(context, loadSavedApps(this, savedAppsKey));
        appGrid.setAdapter(appAdapter);
    }

    // fetch the app list after a short delay if it has not been loaded yet
    public void fetchAppsDelayed(final Context context) {

        System.out.println("DD-okok");
        // onReceive runs on the main thread, so this Handler posts there. After 4000 ms the
        // runnable fetches only if no response has been parsed since, the device is online and
        // appList is still empty. For example, an event followed by a successful load within those
        // 4 s causes no second request.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (!gridLoaded)
                    if (NetworkChecker.isNetworkAvailable(Splash1.this)) {
                        try {
                            if (appList.size() == 0)
                                new AppListLoader(NetworkChecker.apiEndpoint, context).execute();
                        } catch (Exception e) {
                        }

                    }
            }
        }, 4000);
    }

    /**
     * Fetches the JSON for endpoint off the main thread, then, back on the main thread, rebuilds
     * appList from it and binds the grid. execute is called with no parameters, so doInBackground
     * reads the endpoint field instead.
     */
    class AppListLoader extends AsyncTask<String, Object, JSONObject> {
        JSONArray apps = new JSONArray();
        String endpoint;
        Context context;

        AppListLoader(String endpoint, Context context) {
            this.endpoint = endpoint;
            this.context = context;
        }

        @Override
        protected JSONObject doInBackground(String... params) {
            JsonFetcher fetcher = new JsonFetcher();

            // onPostExecute receives whatever fetch returns, and parseApps does nothing with a
            // null result.
            return fetcher.fetch(endpoint);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            parseApps(json);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Empties the shared list before the request starts, so the empty-list check in
            // fetchAppsDelayed sees no data while it runs.
            appList.clear();
        }

        /**
         * A null response leaves gridLoaded unchanged, so a later delayed fetch may try again.
         */
        protected void parseApps(JSONObject json) {
            if (json != null) {
                // apps list loaded, prevent further load requests
                gridLoaded = true;
                // A delayed loader may have started while this one was fetching: keep one list.
                appList.clear();

                try {

                    // Each entry must carry all four string fields. A missing one makes getString
                    // throw JSONException, which stops the loop, keeps the items added so far in
                    // appList and skips bindAppList.
                    apps = json.getJSONArray(dataKey);
                    for (int i = 0; i < apps.length(); i++) {

                        AppItem item = new AppItem();

                        JSONObject app = apps.getJSONObject(i);

                        String name = app.getString(appNameKey);
                        String link = app.getString(appLinkKey);
                        String accountLink = app.getString(accountLinkKey);

                        String iconUrl = app.getString(appIconKey);

                        item.setName(name);
                        item.setLink(link);

                        item.setAccountLink(accountLink);
                        item.setIconUrl(iconUrl);

                        appList.add(item);
                        // Shuffling after every add leaves the list in random order once the loop
                        // ends; for example, three entries give one of six orders.
                        Collections.shuffle(appList);
                    }

                    // load all fetched apps
                    bindAppList(context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // --------------------------------------------------------------------------------------------
    /*
     * The BroadcastReceiver that listens for changes to the network
     */
    // --------------------------------------------------------------------------------------------
    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Only the first broadcast sets networkReady; later ones skip that block.
         */
        boolean firstEvent = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

            Log.d("Network Available ", "Flag No 11");

            if (firstEvent) {
                firstEvent = false;
                networkReady = true;
                Log.d("Network Available ", "Flag No 22");

            }

            ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Continues only when Wi-Fi or mobile data is reported available and NetworkChecker
            // also reports a connection.
            if ((wifiInfo != null && wifiInfo.isAvailable()) || (mobileInfo != null && mobileInfo.isAvailable())) {

                Log.d("Network Available ", "Flag No 1");

                if (NetworkChecker.isNetworkAvailable(Splash1.this)) {
                    Log.d("Network Available ", "Flag No 2");

                    // fetch the apps after a delay instead of immediately
                    fetchAppsDelayed(context);

                    // gridLoaded is reset after scheduling, so the delayed run fetches again
                    // unless a load finishes or appList fills in the meantime.
                    networkReady = false;
                    gridLoaded = false;
                }
            }
        }
    }

    /**
     * Opens ExitMainActivity without calling super, so Back does not finish this activity.
     */
    public void onBackPressed() {
        Intent inExit = new Intent(getApplicationContext(), ExitMainActivity.class);
        startActivity(inExit);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdSettings adSettings = new AdSettings();


        // Initialize ad Manager with given adSettings
        AdManager.initialize(Splash1.this, adSettings);
        setContentView(R.layout.splash_main);
        // Online, the ad, the blinking start button, the menu and the app grid are set up;
        // offline, Splesh starts at once and none of these views are wired.
        if (NetworkChecker.isNetworkAvailable(Splash1.this)) {
            LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container1);
            loadNativeAd(this, nativeAdContainer, NetworkChecker.adPlacementId, NativeAdView.Type.HEIGHT_120);
            startButton = findViewById(R.id.btn_start);
            blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
            startButton.setAnimation(blinkAnimation);
            startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent in = new Intent(getApplicationContext(), Splesh.class);
                    startActivity(in);
                }
            });


            moreImage = findViewById(R.id.img_more);

            moreImage.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // creating popup menu
                    PopupMenu popup = new PopupMenu(Splash1.this, moreImage);

                    // Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.menu_main1, popup.getMenu());

                    // registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Any other menu item falls through and is still reported as handled
                            // by returning true.
                            switch (item.getItemId()) {
                                case R.id.rate:
                                    rateApp();
                                    break;
                                case R.id.privacy_policy:
                                    if (NetworkChecker.isNetworkAvailable(Splash1.this)) {
                                        try {
                                            // The privacy policy URL opens in whatever app handles
                                            // a view intent; if none does, a toast appears.
                                            Uri uri = Uri.parse(NetworkChecker.privacyPolicyUrl);
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            try {
                                                startActivity(intent);
                                            } catch (android.content.ActivityNotFoundException anfe) {
                                                Toast.makeText(getApplicationContext(), "Unable to find market app", Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        Toast.makeText(getApplicationContext(), "No Internet Connection Available", Toast.LENGTH_SHORT).show();
                                    }
                                    break;

                            }
                            return true;
                        }
                    });

                    popup.show();
                }
            });
            // startLoading runs last because setupGrid inside it needs the layout set above.
            startLoading();

        } else {
            Intent in = new Intent(this, Splesh.class);
            startActivity(in);
        }
    }
    @Override
    protected void onDestroy() {
        // Destroys whatever ad the static field holds. The receiver check is needed because an
        // offline start never registers one.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (networkReceiver != null)
            unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

}
