/*
 * Builds a confirmation dialog offering an update but does not show it; the caller must call
 * show() on the returned Dialog. The positive button starts a download through UpdateDownloader
 * with the given view, and the negative button just cancels the dialog.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import lib.shared.core.R;

public class UpdateDialogs {
    public static Dialog buildUpdateDialog(final Activity activity, final View v, String currentVersion, String version) {
        AlertDialog.Builder updateDialog = new AlertDialog.Builder(activity);
        updateDialog.setTitle(activity.getString(R.string.Confirmation));
        // The version parameter is shown as the user's version and currentVersion as the new one.
        // For example, version "1.0" and currentVersion "1.2" give
        // "<YourVersion>:1.0/<NewVersion>:1.2 - <ThereIsNewUpdate>", with the bracketed parts
        // taken from string resources.
        updateDialog.setMessage(String.format("%s:%s/%s:%s - %s",
                activity.getString(R.string.YourVersion), version,
                activity.getString(R.string.NewVersion), currentVersion,
                activity.getString(R.string.ThereIsNewUpdate)));
        updateDialog.setPositiveButton(activity.getString(R.string.UpdateNow),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        UpdateDownloader downloadService = new UpdateDownloader();
                        downloadService.downloadUpdate(v);
                    }
                });
        updateDialog.setNegativeButton(activity.getString(R.string.Later),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        return updateDialog.create();
    }
}
