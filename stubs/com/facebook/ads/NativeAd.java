/*
 * Stand-in for the ad service's native ad: only the type of ChargingBatteryView's field.
 */
package com.facebook.ads;

public class NativeAd {
}
