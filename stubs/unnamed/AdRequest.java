/*
 * Stand-in for the interstitial ad service: no network, no real ad. Written from the app's calls
 * only.
 */
package unnamed;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
