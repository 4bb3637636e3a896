/*
 * Moves form contents between an activity's EditText and CheckBox views and one private
 * preferences file. populateViews fills the views from stored strings and keeps the id lists it
 * was given, saveForm writes the views back, and share sends ticked entries as plain text. Ticks
 * are stored as the strings "true" or "false", not as booleans. share uses the id lists from the
 * last populateViews on the same instance, so that call must come first; the caller's saved lists
 * are cleared and refilled in id order on each load or save.
 */
package py.martinsalcedo.mypersonalinformation.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.ArrayList;

import app.util.ContentAnalytics;

/**
 * Keeps the forms in the preferences file MyPersonalInformation, under the keys MainActivity's
 * import writes: each view's id name with "_" as "." (Personal_FirstName is Personal.FirstName,
 * its tick Personal.FirstNameChecked).
 */
public class FormStorage {
    private static final String fileName = "MyPersonalInformation";

    private ArrayList<Integer> fieldIds = new ArrayList<>();
    private ArrayList<Integer> checkIds = new ArrayList<>();

    /**
     * The lists are filled from the preferences by populateViews, which has the Context.
     */
    public ArrayList<String> loadValues(String section) {
        return new ArrayList<>();
    }

    public ArrayList<String> loadChecks(String section) {
        return new ArrayList<>();
    }

    public void populateViews(Activity activity, ArrayList<Integer> fieldIds, ArrayList<String> savedValues,
                              ArrayList<Integer> checkIds, ArrayList<String> savedChecks) {
        // Kept by reference, so share later pairs the i-th field with the i-th tick; checkIds must
        // be in the same order as fieldIds and at least as long.
        this.fieldIds = fieldIds;
        this.checkIds = checkIds;
        SharedPreferences preferences = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        savedValues.clear();
        savedChecks.clear();
        for (Integer id : fieldIds) {
            // A field never saved reads as "", so the view's text is replaced by an empty string.
            String value = preferences.getString(key(activity, id), "");
            savedValues.add(value);
            ((EditText) activity.findViewById(id)).setText(value);
        }
        for (Integer id : checkIds) {
            // A tick never saved defaults to "false"; Boolean.parseBoolean gives true only for
            // "true" in any letter case, so any other stored string unticks the box.
            String checked = preferences.getString(key(activity, id), String.valueOf(false));
            savedChecks.add(checked);
            ((CheckBox) activity.findViewById(id)).setChecked(Boolean.parseBoolean(checked));
        }
    }

    /**
     * Writes every listed field and tick, empty or unticked ones included, so a saved form has a
     * key for each item.
     */
    public void saveForm(Activity activity, ArrayList<Integer> fieldIds, ArrayList<String> savedValues,
                         ArrayList<Integer> checkIds, ArrayList<String> savedChecks) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        savedValues.clear();
        savedChecks.clear();
        for (Integer id : fieldIds) {
            String value = ((EditText) activity.findViewById(id)).getText().toString();
            savedValues.add(value);
            editor.putString(key(activity, id), value);
        }
        for (Integer id : checkIds) {
            String checked = String.valueOf(((CheckBox) activity.findViewById(id)).isChecked());
            savedChecks.add(checked);
            editor.putString(key(activity, id), checked);
        }
        // apply updates the in-memory preferences at once and writes the file in the background,
        // so a later read in this process, such as share's, sees the new values.
        editor.apply();
    }

    /**
     * Sends the ticked items of the section, as stored, one "field: value" line each; the field is
     * named by its view's hint.
     */
    public void share(Activity activity, String section) {
        // Values come from the preferences, not the views, so edits not yet passed through
        // saveForm are not sent.
        SharedPreferences preferences = activity.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fieldIds.size(); i++) {
            // Example: Company ticked with "ACME", Mail unticked, Work mobile ticked but empty
            // gives "Company: ACME\nWork mobile: \n".
            if (Boolean.parseBoolean(preferences.getString(key(activity, checkIds.get(i)), String.valueOf(false)))) {
                EditText field = activity.findViewById(fieldIds.get(i));
                // A field without a hint is written as "null", since StringBuilder appends a null
                // CharSequence that way.
                text.append(field.getHint()).append(": ")
                    .append(preferences.getString(key(activity, fieldIds.get(i)), "")).append('\n');
            }
        }
        // The section becomes the subject; the intent is started directly, without a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, section);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.setType("text/plain");
        activity.startActivity(intent);
    }

    public void track(Activity activity) {
        // Reports the screen as content type "Screen" with the activity's simple class name, e.g.
        // Info_1_PersonalActivity.
        ContentAnalytics.logContentSelection(activity, "Screen", activity.getClass().getSimpleName());
    }

    private static String key(Activity activity, int viewId) {
        // getResourceEntryName gives the id's bare name; every underscore is replaced, so
        // Bank_Account5 becomes Bank.Account5.
        return activity.getResources().getResourceEntryName(viewId).replace('_', '.');
    }
}
