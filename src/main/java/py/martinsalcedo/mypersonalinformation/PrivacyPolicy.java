/*
 * Shows the privacy policy layout with an up arrow in the action bar, and tapping that arrow
 * finishes the activity.
 */
package py.martinsalcedo.mypersonalinformation;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

public class PrivacyPolicy extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        final ActionBar actionBar = getSupportActionBar();
        // The support action bar is null when the theme provides none, so the up arrow is enabled
        // only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
