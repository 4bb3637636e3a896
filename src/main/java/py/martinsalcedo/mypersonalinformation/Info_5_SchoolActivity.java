/*
 * Edit screen for five "School" fields, each a text input paired with a checkbox. onCreate
 * registers the ids in two parallel lists and loads the values and checks kept under the "School"
 * key via FormStorage. populateViews then fills the views. Save and share both pass the same four
 * lists to saveForm. Save then shows a toast, hides the keyboard and closes; share then calls
 * share for "School" and the screen remains open.
 */
package py.martinsalcedo.mypersonalinformation;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.util.KeyboardHelper;
import py.martinsalcedo.mypersonalinformation.common.FormStorage;

import java.util.ArrayList;

public class Info_5_SchoolActivity extends AppCompatActivity
{
    private final FormStorage storage = new FormStorage();

    /**
     * The two id lists are filled in the same order (name, degree, section, teacher, schedule), so
     * index i pairs an input with its checkbox.
     */
    private final ArrayList<Integer> fieldIds = new ArrayList<>();
    private final ArrayList<Integer> checkIds = new ArrayList<>();

    /**
     * Start empty and are swapped in onCreate for the loaded lists that saveForm later receives.
     */
    private ArrayList<String> savedValues = new ArrayList<>();
    private ArrayList<String> savedChecks = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_5_school);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        fieldIds.add(R.id.School_Name);
        fieldIds.add(R.id.School_Degree);
        fieldIds.add(R.id.School_Section);
        fieldIds.add(R.id.School_TeacherName);
        fieldIds.add(R.id.School_Schedule);

        checkIds.add(R.id.School_NameChecked);
        checkIds.add(R.id.School_DegreeChecked);
        checkIds.add(R.id.School_SectionChecked);
        checkIds.add(R.id.School_TeacherNameChecked);
        checkIds.add(R.id.School_ScheduleChecked);

        // Loading and sharing both depend on this exact "School" key.
        savedValues = storage.loadValues("School");
        savedChecks = storage.loadChecks("School");

        // Runs only once the id lists and the loaded lists are all set.
        storage.populateViews(this, fieldIds, savedValues, checkIds, savedChecks);
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu)
    {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.activity_menu_bar, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {
        int menuItemId = item.getItemId();
        // Logs the item's numeric resource id.
        Log.i("MENU", String.valueOf(menuItemId));

        switch (menuItemId)
        {
            case R.id.menu_save:
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);

                Toast.makeText(this, R.string.tSavedInformation, Toast.LENGTH_LONG).show();
                // Dismisses the keyboard before finish() closes the screen.
                KeyboardHelper.hideKeyboard(this);
                finish();

                break;
            case R.id.menu_share:
                // Writes the form with the same arguments as the save case, then shares. This path
                // shows no toast and does not finish.
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);
                storage.share(this, "School");

                break;
        }

        // Even handled items go on to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        // Finishing is the only action for up navigation, and it reports the event as handled.
        finish();
        return true;
    }
}
