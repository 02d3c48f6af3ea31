/*
 * Stand-in for the GCM client library's GCMRegistrar, which no registry here serves. It keeps the
 * registration id and the "sent to the app's server" mark in the app's preferences. Google's push
 * service is not rebuilt: register answers at once, as that service would, with a REGISTRATION
 * broadcast carrying a new id.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String EXTRA_REGISTRATION_ID = "registration_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString("regId", "");
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString("regId", regId).commit();
    }

    public static void register(Context context, String... senderIds) {
        Intent answer = new Intent(ACTION_REGISTRATION);
        answer.setPackage(context.getPackageName());
        answer.putExtra(EXTRA_REGISTRATION_ID, UUID.randomUUID().toString());
        context.sendBroadcast(answer);
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean("onServer", false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean("onServer", flag).commit();
    }
}
