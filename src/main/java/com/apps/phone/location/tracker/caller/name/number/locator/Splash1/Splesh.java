/*
 * Main menu screen reached from Splash1. It shows a large native ad, keeps one interstitial ad
 * loaded, and turns taps on five image tiles into the number search, GPS tracker, ISD and STD code
 * screens or the store rating page. onCreate initializes the Facebook SDK, starts the
 * interstitial, asks for fine location and network state permissions when they are missing, and
 * starts Myservice only if both are already granted. Each feature tap starts its screen and then
 * shows the interstitial if it has loaded, and closing the interstitial loads the next one. Back
 * goes to Splash1 when online and to ExitMainActivity otherwise.
 */
package com.apps.phone.location.tracker.caller.name.number.locator.Splash1;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.apps.phone.location.tracker.caller.name.number.locator.Myservice;
import com.apps.phone.location.tracker.caller.name.number.locator.R;
import com.apps.phone.location.tracker.caller.name.number.locator.SearchNumberActivity;
import com.apps.phone.location.tracker.caller.name.number.locator.gpstracker.DataActivity;
import com.apps.phone.location.tracker.caller.name.number.locator.khthik.mobilecalllocator.slidingmenu.ISDCodesActivity;
import com.apps.phone.location.tracker.caller.name.number.locator.khthik.mobilecalllocator.slidingmenu.STDCodesActivity;
import com.apps.phone.location.tracker.caller.name.number.locator.welcome.ExitMainActivity;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.appevents.AppEventsLogger;

import java.io.File;
import java.io.IOException;

import unnamed.AdRequest;
import unnamed.BaseActivity;
import unnamed.InterstitialAd;
import unnamed.InterstitialAdListener;
import unnamed.LocalStorage;
import unnamed.NetworkChecker;

public class Splesh extends BaseActivity implements View.OnClickListener
{
	private InterstitialAd interstitialAd;


	ImageView callerLocationImage,gpsTrackerImage;

	ImageView stdImage;
	ImageView isdImage;
	ImageView rateImage;

	LocalStorage localStore;
	File tempPhotoFile;

	/**
	 * Static and separate from Splash1.nativeAd; each loadNativeAd call replaces it, and onDestroy
	 * destroys it.
	 */
	public static NativeAd nativeAd;

	/**
	 * Same flow as in Splash1: the ad is rendered into linearLayout with the given template size
	 * only after it reports loaded.
	 */
	public static void loadNativeAd(final Context context,
			final LinearLayout linearLayout, final String placementKey,
			final NativeAdView.Type adViewType) {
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

	/*
	 * Open the app's store page for rating
	 */
	
	private void rateApp()
	{
		// Same as Splash1.rateApp: the market URI first, the web store URL if no app handles it,
		// and a toast when offline.
		if(NetworkChecker.isNetworkAvailable(Splesh.this))
		{
		String marketAddress = "market://details?id=" + this.getPackageName();
		Uri uri = Uri.parse(marketAddress);
		Intent gotoMarket = new Intent (Intent.ACTION_VIEW, uri);
		gotoMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|
        Intent.FLAG_ACTIVITY_NEW_DOCUMENT|
        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
		    startActivity(gotoMarket);
		} catch (ActivityNotFoundException e) {
		    startActivity(new Intent(Intent.ACTION_VIEW, 
		      Uri.parse("http://play.google.com/store/apps/details?id=" 
		        + this.getPackageName())));
		}
		}
		else
			Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
	}
	
	private void requestLocationPermissions() 
	{ 
	  // Request code 1 must match the case in onRequestPermissionsResult; both permissions are
	  // asked for together.
	  ActivityCompat.requestPermissions(this, 
	    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,	
	                 Manifest.permission.ACCESS_NETWORK_STATE}, 
	    1);
	}
	
	public void setupInterstitial() 
	{
		// Loads one interstitial at start; onAdClosed requests a fresh one so a loaded ad can be
		// ready for the next feature tap.
		interstitialAd = new InterstitialAd(this);
		// set the ad unit ID
		interstitialAd.setAdUnitId(NetworkChecker.interstitialAdUnitId);

		AdRequest adRequest = new AdRequest.Builder().build();

		// Load ads into Interstitial Ads
		interstitialAd.loadAd(adRequest);

		interstitialAd.setAdListener(new InterstitialAdListener() {

			public void onAdLoaded() {
			}

			public void onAdFailedToLoad(int errorCode) {
			}

			public void onAdOpened() {
			}

			public void onAdLeftApplication() {
			}

			public void onAdClosed() {
				// Ad closed, load the next one
				AdRequest adRequest = new AdRequest.Builder().build();

				// Load ads into Interstitial Ads
				interstitialAd.loadAd(adRequest);
			}
		});

	} 


/*
 * Check for location and network state permisssions 
 */
	public boolean hasLocationPermissions() 
	{

		int fineLocationResult = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);

		int networkStateResult = ContextCompat.checkSelfPermission(getApplicationContext(),	Manifest.permission.ACCESS_NETWORK_STATE);

		// True only when both permissions are granted; one missing grant is enough for onCreate to
		// request them again.
		return fineLocationResult == PackageManager.PERMISSION_GRANTED && networkStateResult == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * Both branches pass the same extra and finish this screen, so Back never returns here; only
	 * the target differs by connectivity.
	 */
	public void onBackPressed() 
	{
		if(NetworkChecker.isNetworkAvailable(Splesh.this))
		{
			Intent intent = new Intent(Splesh.this, Splash1.class);
			intent.putExtra("Exit Dialog", "Exit");
			startActivity(intent);
			finish();
		}
		else
		{
			Intent intent = new Intent(Splesh.this, ExitMainActivity.class);
			intent.putExtra("Exit Dialog", "Exit");
			startActivity(intent);
			finish();
		}
		}

	public void onClick(View v)
	{
		try
		{
			// A new LocalStorage is created on every tap; an IOException is only printed, and the
			// click is still handled.
			localStore = new LocalStorage(this);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		switch (v.getId())
		{
			// Getting Location based on the number 
		case R.id.img_callerlocation : 
			// Each feature tile starts its screen first and then shows the interstitial only if
			// one has loaded.
			Intent callerLocationIntent = new Intent(this, SearchNumberActivity.class);
			startActivity(callerLocationIntent);
			if (interstitialAd.isLoaded() && interstitialAd !=null)
			{
				interstitialAd.show();
			}
			break;
				
			// Opening the GPS tracker
			case R.id.img_gpstracker:
				Intent gpsTrackerIntent = new Intent(getApplicationContext(), DataActivity.class);
				startActivity(gpsTrackerIntent);
				if (interstitialAd.isLoaded() && interstitialAd !=null)
				{
					interstitialAd.show();
				}
				break;
				// Opening the ISD codes
			case R.id.img_isd:
				Intent isdIntent = new Intent(getApplicationContext(), ISDCodesActivity.class);
				startActivity(isdIntent);
				if (interstitialAd.isLoaded() && interstitialAd !=null)
				{
					interstitialAd.show();
				}
				break;

				// Opening the STD codes
			case R.id.img_std:
				Intent stdIntent = new Intent(getApplicationContext(), STDCodesActivity.class);
			startActivity(stdIntent);
			if (interstitialAd.isLoaded() && interstitialAd !=null)
			{
				interstitialAd.show();
			}
			break;
				
				// Rating the app
			 case R.id.img_rate:
		      	// The rate tile shows no interstitial.
		      	rateApp();
			break;
			default:
				break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.splesh_activity);
			// The Facebook SDK is initialized and app activation logged before loadNativeAd below
			// requests an ad.
			FacebookSdk.sdkInitialize(getApplicationContext());
			AppEventsLogger.activateApp(this);
			setupInterstitial();
			if (!this.hasLocationPermissions()) {
				requestLocationPermissions();
			}
			getAdManager().preload();
				
		// Views are looked up only after setContentView above, since findViewById searches the
		// layout it set.
		LinearLayout nativeAdContainer = findViewById(R.id.native_ad_container);
		loadNativeAd(this, nativeAdContainer, NetworkChecker.adPlacementId, NativeAdView.Type.HEIGHT_400);
		callerLocationImage = findViewById(R.id.img_callerlocation);
		gpsTrackerImage = findViewById(R.id.img_gpstracker);
		stdImage = findViewById(R.id.img_std);
		isdImage = findViewById(R.id.img_isd);
		rateImage = findViewById(R.id.img_rate);
		callerLocationImage.setOnClickListener(this);
		gpsTrackerImage.setOnClickListener(this);
		stdImage.setOnClickListener(this);
		isdImage.setOnClickListener(this);
		rateImage.setOnClickListener(this);
		
		// Myservice starts only when both permissions are already granted; otherwise the
		// permission request is made, and this method does not start the service.
		if(hasLocationPermissions())
		{
			try {
				Intent intent = new Intent(getApplicationContext(), Myservice.class);
				startService(intent);
			} catch (Exception e) {
			}
		}
		else
			requestLocationPermissions();
/*
* Location of the temporary photo file
*/
				if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// tempPhotoFile points to temp_photo.jpg on external storage when it is mounted,
				// otherwise in the app's private files directory.
				tempPhotoFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
			} else {
				tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
			}
	}

	/**
	 * These lifecycle overrides only call through to the superclass.
	 */
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onPostResume() 
	{
		super.onPostResume();
	}
	@Override
	protected void onDestroy() {
		// Releases the native ad before the superclass finishes destruction.
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		super.onDestroy();
	}

	/*
	 * Callback for the request from requestLocationPermissions. 
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,	String[] permissions, int[] grantResults) 
	{
		switch (requestCode) 
		{
			case 1: 
				if (grantResults.length > 0) 
				{

					// Results follow the order of the request: index 0 is fine location and index
					// 1 is network state.
					boolean fineLocationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					boolean networkStateAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
				}
				break;
		}
	}
}
