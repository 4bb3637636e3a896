/*
 * Logs a Firebase Analytics select-content event, passing the item id as both the item id and the
 * item name along with the content type; the Firebase instance is looked up from the context on
 * every call.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ContentAnalytics {
    public static void logContentSelection(Context applicationContext, String contentType, String itemID) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, itemID);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemID);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }
}
