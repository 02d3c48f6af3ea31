/*
 * Stand-in for the analytics SDK's Tracker, which no registry here serves: logs each hit it is
 * sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " " + hit);
    }
}
