/*
 * Edit screen for four "Student" fields, each an input with a matching checkbox. onCreate fills
 * two parallel id lists, loads the values and checks stored for the "Student" key through
 * FormStorage and lets populateViews fill the screen. The menu reuses the same lists: save writes
 * through saveForm, shows a toast and closes. Share writes the same way and then calls share for
 * "Student", leaving the screen open.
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

public class Info_4_StudentActivity extends AppCompatActivity
{
    private final FormStorage storage = new FormStorage();

    /**
     * Index i of fieldIds and checkIds refers to the same field (school name, id, career, cycle).
     * Keep the two lists aligned when editing them.
     */
    private final ArrayList<Integer> fieldIds = new ArrayList<>();
    private final ArrayList<Integer> checkIds = new ArrayList<>();

    /**
     * Replaced in onCreate by the loaded lists, which are the ones later handed to saveForm.
     */
    private ArrayList<String> savedValues = new ArrayList<>();
    private ArrayList<String> savedChecks = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4_student);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        fieldIds.add(R.id.Student_SchoolName);
        fieldIds.add(R.id.Student_Id);
        fieldIds.add(R.id.Student_Career);
        fieldIds.add(R.id.Student_Cycle);

        checkIds.add(R.id.Student_SchoolNameChecked);
        checkIds.add(R.id.Student_IdChecked);
        checkIds.add(R.id.Student_CareerChecked);
        checkIds.add(R.id.Student_CycleChecked);

        // The "Student" key must stay identical to the one passed to share.
        savedValues = storage.loadValues("Student");
        savedChecks = storage.loadChecks("Student");

        // Called only after all eight ids are registered, because populateViews works from those
        // lists.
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
        // Logs the selected item's numeric id.
        Log.i("MENU", String.valueOf(menuItemId));

        switch (menuItemId)
        {
            case R.id.menu_save:
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);

                Toast.makeText(this, R.string.tSavedInformation, Toast.LENGTH_LONG).show();
                // Hides the keyboard before finish() ends the screen.
                KeyboardHelper.hideKeyboard(this);
                finish();

                break;
            case R.id.menu_share:
                // Saves with the same arguments as the save case before sharing; no toast is shown
                // and the screen stays open.
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);
                storage.share(this, "Student");

                break;
        }

        // The superclass still sees every item, and its result is what this method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        // Returns to the previous screen by finishing, and reports the event as handled.
        finish();
        return true;
    }
}
