package cn.meldetro.module.contact;

import android.content.Intent;
import android.net.Uri;

/**
 * Reads the query part of the URI an activity was started with.
 */
public class IntentQueryReader {

    /**
     * The still-encoded query of the intent's data URI, or null.
     */
    public static String getQuery(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return data == null ? null : data.getEncodedQuery();
    }
}
