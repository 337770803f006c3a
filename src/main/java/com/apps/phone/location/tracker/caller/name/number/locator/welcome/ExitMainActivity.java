/*
 * Shows a tabbed pager of app listings grouped into categories, and asks for confirmation before
 * leaving on back press. On create, if the network check passes, a background task fetches a JSON
 * array from a URL and clears the shared static lists. It then sorts each category's entries into
 * the matching list by category name, saves each list as JSON in the default shared preferences,
 * and builds the pager. Without a connection the pager is built at once and the lists are refilled
 * from the saved JSON instead. The lists and keys are static, so they are shared by every instance
 * of the activity.
 */
package com.apps.phone.location.tracker.caller.name.number.locator.welcome;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.phone.location.tracker.caller.name.number.locator.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseActivity;
import unnamed.BannerItem;
import unnamed.CategoryItem;
import unnamed.DailyItem;
import unnamed.ExitDialog;
import unnamed.ExitPagerAdapter;
import unnamed.FunItem;
import unnamed.HttpFetcher;
import unnamed.NetworkChecker;
import unnamed.NewAppItem;
import unnamed.PhotoItem;
import unnamed.ToolItem;
import unnamed.TopAppItem;
import unnamed.UsefulItem;
import unnamed.VideoItem;
import unnamed.YesterdayItem;

public class ExitMainActivity extends BaseActivity {

    /**
     * The eleven lists live beyond any one activity instance. The fetch task clears them in
     * onPreExecute and appends to them in onPostExecute, and the offline path replaces ten of them
     * with freshly loaded lists. categories is filled only during a fetch, with one entry per
     * element of the fetched array.
     */
    public static ArrayList<CategoryItem> categories = new ArrayList<>();
    public static ArrayList<TopAppItem> topApps = new ArrayList<>();
    public static ArrayList<DailyItem> dailyItems = new ArrayList<>();
    public static ArrayList<YesterdayItem> yesterdayItems = new ArrayList<>();
    public static ArrayList<NewAppItem> newApps = new ArrayList<>();
    public static ArrayList<VideoItem> videoItems = new ArrayList<>();
    public static ArrayList<PhotoItem> photoItems = new ArrayList<>();
    public static ArrayList<BannerItem> bannerItems = new ArrayList<>();
    public static ArrayList<FunItem> funItems = new ArrayList<>();
    public static ArrayList<ToolItem> toolItems = new ArrayList<>();
    public static ArrayList<UsefulItem> usefulItems = new ArrayList<>();

    /**
     * Field names read from each entry of a category's "notes" array. getString throws
     * JSONException when one is missing, and that ends parsing of the rest of the response.
     */
    static String appNameKey = "app_name", appLinkKey = "app_link", appIconKey = "app_icon";

    /**
     * Each list is stored as a JSON string under one of these keys. The save call and the load
     * call for a list must use the same key; otherwise the offline path reads the "[]" default and
     * gets an empty list.
     */
    public static String topDataKey = "store_TopData";
    public static String dailyDataKey = "store_DailyData";
    public static String yesterdayDataKey = "store_YesterdayData";
    public static String newDataKey = "store_NewData";
    public static String funDataKey = "store_FunData";
    public static String photoDataKey = "store_PhotoData";
    public static String videoDataKey = "store_VideoData";
    public static String toolsDataKey = "store_ToolsData";
    public static String usefulDataKey = "store_UsefullData";
    public static String bannerDataKey = "store_BannerData";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout mainLayout;
    /**
     * Kept so onDestroy can cancel it; it stays null when offline or when creating the task
     * throws.
     */
    private LoadDataTask loadDataTask;

    /**
     * The anonymous TypeToken subclass keeps the element type ArrayList<TopAppItem> available
     * at runtime, which erasure would otherwise drop. When nothing was ever saved under key, json
     * is an empty array, so the result is an empty list that a later fetch can clear. The same
     * applies to every load method below.
     */
    public static ArrayList<TopAppItem> loadTopApps(Context context, String key) {
        // The default preferences file is app-wide, so every save and load method here shares one
        // store, told apart only by the key strings.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        // fromJson throws Gson's JsonSyntaxException if the stored string is not a valid array;
        // the offline branch in onCreate catches it as a plain Exception.
        return new Gson().fromJson(json, new TypeToken<ArrayList<TopAppItem>>() {
        }.getType());
    }

    public static ArrayList<DailyItem> loadDailyItems(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<DailyItem>>() {
        }.getType());
    }

    public static ArrayList<NewAppItem> loadNewApps(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<NewAppItem>>() {
        }.getType());
    }

    public static ArrayList<ToolItem> loadToolItems(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<ToolItem>>() {
        }.getType());
    }

    public static ArrayList<FunItem> loadFunItems(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<FunItem>>() {
        }.getType());
    }

    public static ArrayList<UsefulItem> loadUsefulItems(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<UsefulItem>>() {
        }.getType());
    }

    public static ArrayList<YesterdayItem> loadYesterdayItems(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<YesterdayItem>>() {
        }.getType());
    }

    public static ArrayList<PhotoItem> loadPhotoItems(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<PhotoItem>>() {
        }.getType());
    }

    public static ArrayList<VideoItem> loadVideoItems(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<VideoItem>>() {
        }.getType());
    }

    public static ArrayList<BannerItem> loadBannerItems(Context context, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = sharedPrefs.getString(key, "[]");
        return new Gson().fromJson(json, new TypeToken<ArrayList<BannerItem>>() {
        }.getType());
    }

    /**
     * Serializes the whole list with Gson and replaces the string stored under key. apply()
     * updates the in-memory preferences at once and writes to disk in the background, so a load
     * right after sees the new value. The save methods below work the same way for their own item
     * types.
     */
    void saveTopApps(Context context, ArrayList<TopAppItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void saveBannerItems(Context context, ArrayList<BannerItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void saveUsefulItems(Context context, ArrayList<UsefulItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void saveDailyItems(Context context, ArrayList<DailyItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void saveYesterdayItems(Context context, ArrayList<YesterdayItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void saveNewApps(Context context, ArrayList<NewAppItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void saveToolItems(Context context, ArrayList<ToolItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void saveFunItems(Context context, ArrayList<FunItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void savePhotoItems(Context context, ArrayList<PhotoItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    void saveVideoItems(Context context, ArrayList<VideoItem> list, String key) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString(key, new Gson().toJson(list));
        editor.apply();
    }

    /**
     * super is not called, so back never closes the activity directly; every press opens the exit
     * dialog instead.
     */
    @Override
    public void onBackPressed() {

        final ExitDialog exitDialog = new ExitDialog(this);

        exitDialog.setContentView(R.layout.dialouge_exit);
        // The buttons come from the dialog's own layout, so setContentView on the dialog must run
        // before these lookups or they return null.
        TextView btnYes = exitDialog.findViewById(R.id.btnYes);
        TextView btnNo = exitDialog.findViewById(R.id.btnNo);

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                // Finishes this activity and every activity below it in the task with the same
                // affinity; the annotation silences lint's API-level check for finishAffinity,
                // which needs API 16.
                finishAffinity();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The "No" button also closes the screen, but only this activity is finished, so
                // any activity below it in the back stack becomes visible again.
                finish();
            }

        });

        exitDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_activity_main);
        getSupportActionBar().hide();

        // Both branches below reach setupViewPager, which uses viewPager and tabLayout, so these
        // lookups must come first.
        tabLayout = findViewById(R.id.tabLayout);
        mainLayout = findViewById(R.id.main_layout);
        viewPager = findViewById(R.id.pager);
        // In the online case the task does all the fetching, saving and pager setup; onCreate
        // returns right after execute() without waiting for it.
        if (NetworkChecker.isOnline(this)) {
            try {
                // An AsyncTask can be executed only once, so each activity creation builds a new
                // task. Any exception from creating or starting it is only printed, which leaves
                // the pager unbuilt.
                loadDataTask = new LoadDataTask(NetworkChecker.dataUrl, this);
                loadDataTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Offline: fall back to the lists cached in the preferences
            try {
                // Here the pager is built before the lists are reloaded, both in this same call on
                // the UI thread. The loads run in order, so if one throws, the lists after it keep
                // whatever contents they held before.
                setupViewPager();
                topApps = loadTopApps(this, topDataKey);
                dailyItems = loadDailyItems(this, dailyDataKey);
                yesterdayItems = loadYesterdayItems(this, yesterdayDataKey);
                newApps = loadNewApps(this, newDataKey);
                videoItems = loadVideoItems(this, videoDataKey);
                photoItems = loadPhotoItems(this, photoDataKey);
                bannerItems = loadBannerItems(this, bannerDataKey);
                funItems = loadFunItems(this, funDataKey);
                toolItems = loadToolItems(this, toolsDataKey);
                usefulItems = loadUsefulItems(this, usefulDataKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * A task still fetching would fill the lists and build the pager for this destroyed instance;
     * a recreated instance starts its own.
     */
    @Override
    protected void onDestroy() {
        if (loadDataTask != null) {
            // cancel(true) interrupts the worker thread if it is running, and AsyncTask then skips
            // onPostExecute, so no parsing, saving or pager setup happens.
            loadDataTask.cancel(true);
            // The dialog shown in onPreExecute is dismissed before super.onDestroy so it is not
            // left attached to the window of a destroyed activity.
            loadDataTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called once per instance, either from the offline branch of onCreate or at the end of
     * onPostExecute. The adapter's fragments are managed through the support fragment manager.
     */
    private void setupViewPager() {
        viewPager.setAdapter(new ExitPagerAdapter(getSupportFragmentManager()));
        // Keeps the selected tab and its indicator in step while the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Creates one tab per adapter page, titled from the adapter, and ties tab selection to the
        // pager.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Selecting a tab moves the pager to the same index, so tab positions and page positions
        // must line up one to one.
        tabLayout.setOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                }

        );
    }

    /**
     * onPreExecute clears the lists and shows a blocking progress dialog on the UI thread.
     * doInBackground downloads on a worker thread, and onPostExecute parses, saves and builds the
     * pager back on the UI thread. Arguments passed to execute are ignored; the URL comes from the
     * constructor.
     */
    class LoadDataTask extends AsyncTask<String, Void, String> {
        String url;
        /**
         * It is private, but onDestroy in the enclosing class can still read it, as Java allows
         * for nested classes.
         */
        private ProgressDialog progressDialog;
        /**
         * Starts empty and is replaced only once the response parses as an array.
         */
        JSONArray rootArray = new JSONArray();
        Context context;

        LoadDataTask(String url, Context context) {
            this.url = url;
            this.context = context;
        }


        @Override
        protected String doInBackground(String... params) {
            // The string is handed to onPostExecute. If fetch returns null, parsing is skipped
            // there, but the dialog is still dismissed and a pager is built over the lists that
            // onPreExecute emptied.
            return new HttpFetcher().fetch(url, HttpFetcher.GET);
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {

                try {
                    // The response must be a JSON array of category objects, each with a
                    // "category_name" string and a "notes" array of entries carrying the three
                    // fields named above.
                    rootArray = new JSONArray(result);

                    for (int i = 0; i < rootArray.length(); i++) {
                        JSONObject mainObject = rootArray.getJSONObject(i);
                        // Names are compared ignoring case, so "top apps" or "TOP APPS" both reach
                        // the Top Apps branch. A name that matches no branch adds nothing to the
                        // item lists, but still adds a CategoryItem below.
                        String categoryName = mainObject.getString("category_name");

                        CategoryItem category = new CategoryItem();

                        // Each branch is a separate if, but the literals all differ, so at most
                        // one matches a given category. A response holding the same category twice
                        // appends both sets of entries to one list.
                        if (categoryName.equalsIgnoreCase("Daily 3")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                DailyItem dailyItem = new DailyItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                dailyItem.setName(name);
                                dailyItem.setLink(uri);
                                dailyItem.setIcon(photo);
                                dailyItems.add(dailyItem);

                                // The whole list so far is saved after every entry: with three
                                // notes the key is written three times, and the last write holds
                                // all three. If a later entry throws, the entries saved so far
                                // stay stored.
                                saveDailyItems(ExitMainActivity.this, dailyItems, dailyDataKey);
                            }
                        }

                        // Parsed the same way as the Daily 3 branch; the entries go to topApps and
                        // are saved under topDataKey.
                        if (categoryName.equalsIgnoreCase("Top Apps")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                TopAppItem topAppItem = new TopAppItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                topAppItem.setName(name);
                                topAppItem.setLink(uri);
                                topAppItem.setIcon(photo);
                                topApps.add(topAppItem);

                                saveTopApps(ExitMainActivity.this, topApps, topDataKey);
                            }
                        }
                        if (categoryName.equalsIgnoreCase("New Apps")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                NewAppItem newAppItem = new NewAppItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                newAppItem.setName(name);
                                newAppItem.setLink(uri);
                                newAppItem.setIcon(photo);
                                newApps.add(newAppItem);

                                saveNewApps(ExitMainActivity.this, newApps, newDataKey);
                            }
                        }

                        // Same per-entry parse and save, into funItems under funDataKey.
                        if (categoryName.equalsIgnoreCase("Apps For Fun")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                FunItem funItem = new FunItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                funItem.setName(name);
                                funItem.setLink(uri);
                                funItem.setIcon(photo);
                                funItems.add(funItem);
                                saveFunItems(ExitMainActivity.this, funItems, funDataKey);

                            }
                        }

                        if (categoryName.equalsIgnoreCase("Tools")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                ToolItem toolItem = new ToolItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                toolItem.setName(name);
                                toolItem.setLink(uri);
                                toolItem.setIcon(photo);
                                toolItems.add(toolItem);
                                saveToolItems(ExitMainActivity.this, toolItems, toolsDataKey);
                            }
                        }

                        // Same per-entry parse and save, into photoItems under photoDataKey.
                        if (categoryName.equalsIgnoreCase("Photography")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                PhotoItem photoItem = new PhotoItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                photoItem.setName(name);
                                photoItem.setLink(uri);
                                photoItem.setIcon(photo);
                                photoItems.add(photoItem);
                                savePhotoItems(ExitMainActivity.this, photoItems, photoDataKey);
                            }
                        }

                        if (categoryName.equalsIgnoreCase("Video Collect")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                VideoItem videoItem = new VideoItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                videoItem.setName(name);
                                videoItem.setLink(uri);
                                videoItem.setIcon(photo);
                                videoItems.add(videoItem);
                                saveVideoItems(ExitMainActivity.this, videoItems, videoDataKey);
                            }
                        }
                        // The name must match "Usefull Apps" as written, ignoring case only.
                        // Entries go to usefulItems under usefulDataKey.
                        if (categoryName.equalsIgnoreCase("Usefull Apps")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                UsefulItem usefulItem = new UsefulItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                usefulItem.setName(name);
                                usefulItem.setLink(uri);
                                usefulItem.setIcon(photo);
                                usefulItems.add(usefulItem);
                                saveUsefulItems(ExitMainActivity.this, usefulItems, usefulDataKey);
                            }
                        }
                        if (categoryName.equalsIgnoreCase("Yesterday Ones More")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                YesterdayItem yesterdayItem = new YesterdayItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                yesterdayItem.setName(name);
                                yesterdayItem.setLink(uri);
                                yesterdayItem.setIcon(photo);
                                yesterdayItems.add(yesterdayItem);
                                saveYesterdayItems(ExitMainActivity.this, yesterdayItems, yesterdayDataKey);
                            }
                        }

                        // Same per-entry parse and save, into bannerItems under bannerDataKey.
                        if (categoryName.equalsIgnoreCase("Banner")) {
                            JSONArray notesArray = mainObject.getJSONArray("notes");
                            for (int j = 0; j < notesArray.length(); j++) {
                                BannerItem bannerItem = new BannerItem();
                                JSONObject obj = notesArray.getJSONObject(j);
                                String name = obj.getString(appNameKey);
                                String uri = obj.getString(appLinkKey);
                                String photo = obj.getString(appIconKey);
                                bannerItem.setName(name);
                                bannerItem.setLink(uri);
                                bannerItem.setIcon(photo);
                                bannerItems.add(bannerItem);
                                saveBannerItems(ExitMainActivity.this, bannerItems, bannerDataKey);
                            }
                        }

                        // A CategoryItem is added for every element of the response, whether or
                        // not its name matched a branch, and each one is given topApps as its
                        // apps.
                        category.setApps(topApps);
                        categories.add(category);

                    }


                } catch (JSONException e) {
                    // A malformed response or a missing key ends the loop here. The lists keep the
                    // entries parsed before the failure, and the code below still dismisses the
                    // dialog and builds the pager.
                    e.printStackTrace();
                }
            }


            // Prints the fields of topApps, toolItems and every category's apps to standard
            // output; none of it affects the lists or the pager.
            for (int i = 0; i < topApps.size(); i++) {
                System.out.println("Top--" + topApps.get(i).getName());
                System.out.println("Top--" + topApps.get(i).getLink());
                System.out.println("Top--" + topApps.get(i).getIcon());
            }

            for (int i = 0; i < toolItems.size(); i++) {
                System.out.println("Tools--" + toolItems.get(i).getName());
                System.out.println("Tools--" + toolItems.get(i).getLink());
                System.out.println("Tools--" + toolItems.get(i).getIcon());
            }

            for (int i = 0; i < categories.size(); i++) {
                for (int j = 0; j < categories.get(i).getApps().size(); j++)
                    System.out.println("My Top--" + categories.get(i).getApps().get(j).getName());
            }

            // progressDialog was created in onPreExecute, which runs on the UI thread before this
            // method.
            progressDialog.dismiss();

            // In the online case the pager is built only after parsing and saving, unlike the
            // offline path, which builds it before loading.
            setupViewPager();

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clear data if already exists
            categories.clear();
            // Clearing runs on the UI thread before doInBackground starts, so onPostExecute
            // appends to empty lists rather than after entries left by an earlier fetch or an
            // offline load.
            topApps.clear();
            bannerItems.clear();
            funItems.clear();
            newApps.clear();
            photoItems.clear();
            videoItems.clear();
            dailyItems.clear();
            yesterdayItems.clear();
            toolItems.clear();
            usefulItems.clear();

            progressDialog = new ProgressDialog(ExitMainActivity.this);
            // Not cancelable, so back presses cannot dismiss it; it stays until onPostExecute or
            // onDestroy dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Loading..");
            progressDialog.show();

        }

    }
}
