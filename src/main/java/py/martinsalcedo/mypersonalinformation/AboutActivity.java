/*
 * Shows the about screen and puts an up arrow in the action bar; tapping the arrow closes this
 * screen.
 */
package py.martinsalcedo.mypersonalinformation;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class AboutActivity extends AppCompatActivity
{
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ActionBar actionBar = getSupportActionBar();
        // The action bar is null when the theme provides none, so the up arrow is set only when
        // one exists.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        finish();
        return super.onSupportNavigateUp();
    }
}
