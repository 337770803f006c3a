/*
 * Stand-in for the Facebook Audience Network SDK: no network, no real ad. Written from the app's
 * calls only.
 */
package com.facebook.ads;

public class AdError {
}
