/*
 * Shows the changes screen, whose one action is a close button. Closing stores the "do not show
 * again" checkbox under the "DoNotShowChanges" preference as 1 or 0, and onCreate reads that same
 * key back to pre-check the box. If the starting intent carries GoToMainActivity set to true,
 * closing also opens MainActivity.
 */
package py.martinsalcedo.mypersonalinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ContentAnalytics;
import app.util.PrefsHelper;

public class ChangesReview extends AppCompatActivity implements View.OnClickListener
{
    private CheckBox doNotShowCheckBox;
    private Button closeButton;

    @Override
    public void onClick (View view)
    {
        if (view.getId() == R.id.btClose)
        {
            // A checked box stores 1 and an unchecked box stores 0. onCreate treats only the value
            // 1 as checked.
            int showChanges = doNotShowCheckBox.isChecked() ? 1 : 0;
            PrefsHelper.putInt(this,"DoNotShowChanges", showChanges);

            finish();

            // finish() returns at once and the screen closes later, so the intent extras and
            // startActivity can still be used after it.
            Bundle extras = getIntent().getExtras();
            // All three tests must pass. A missing bundle, a missing key or a false value just
            // closes this screen.
            if ((extras != null) && (extras.containsKey("GoToMainActivity")) && (extras.getBoolean("GoToMainActivity")))
            {
                Intent mainActivity = new Intent(this, MainActivity.class);
                startActivity(mainActivity);
            }
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changes_review);

        doNotShowCheckBox = findViewById(R.id.cbDoNotShowAgain);

        closeButton = findViewById(R.id.btClose);
        closeButton.setOnClickListener(this);

        int showChanges = PrefsHelper.getInt(this, "DoNotShowChanges");
        if (showChanges == 1)
            doNotShowCheckBox.setChecked(true);

        // Records that this screen was shown, with the labels "General" and "ChangesReview".
        ContentAnalytics.logContentSelection(this, "General", "ChangesReview");
    }
}
