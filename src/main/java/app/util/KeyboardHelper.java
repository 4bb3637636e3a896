/*
 * Hides the soft keyboard of an activity, using the window token of the view that currently has
 * focus.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View currentFocusedView = activity.getCurrentFocus();
        // With no input service or no focused view there is no window to close the keyboard from,
        // so the call does nothing.
        if (inputManager == null) {
            return;
        }
        if (currentFocusedView == null) {
            return;
        }

        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }
}
