/*
 * Stand-in for the interstitial ad service: no network, no real ad. Written from the app's calls
 * only.
 */
package unnamed;

public interface InterstitialAdListener {

    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();
}
