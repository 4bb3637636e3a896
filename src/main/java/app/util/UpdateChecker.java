/*
 * Starts an asynchronous GET that asks the server for updates, sending as headers the stored
 * Firebase token, the application type, the version code and the country of the default locale.
 */
package app.util;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.Locale;

import app.api.ApiRequestTask;

public class UpdateChecker {
    public static void checkForUpdates(Context activity,
                                       RelativeLayout loadingAnimationRoot,
                                       String applicationType,
                                       String versionCode,
                                       String baseUrl,
                                       Integer requestId) {
        // baseUrl fills the task's endpoint slot and "CheckForUpdates" fills its url slot; the
        // given layout is where the task looks for its progress bar.
        ApiRequestTask checkForUpdatesTask = new ApiRequestTask(activity, loadingAnimationRoot, baseUrl,
            requestId, "CheckForUpdates");
        checkForUpdatesTask.setMethod("GET");
        checkForUpdatesTask.addHeader("TOKEN", PrefsHelper.getString(activity,
            PrefKeys.tokenKey));
        checkForUpdatesTask.addHeader("APPLICATION", applicationType);
        checkForUpdatesTask.addHeader("VERSION_CODE", versionCode);
        checkForUpdatesTask.addHeader("DEV_COUNTRY", Locale.getDefault().getCountry());
        // execute() returns at once, and the reply is not passed back to this caller.
        checkForUpdatesTask.execute();
    }
}
