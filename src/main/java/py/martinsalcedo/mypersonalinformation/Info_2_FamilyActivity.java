/*
 * Edit screen for the two "Family" fields, each a text input with a checkbox beside it. onCreate
 * builds the id lists, loads the stored values and checks under the "Family" key through
 * FormStorage, and fills the views. The menu saves through saveForm with the same lists; save then
 * closes the screen, while share also calls share for "Family" and keeps the screen open.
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

public class Info_2_FamilyActivity extends AppCompatActivity
{
    private final FormStorage storage = new FormStorage();

    /**
     * Parallel id lists: index 0 is the spouse field and index 1 the mobile field, in both lists.
     * Keep that pairing when adding fields.
     */
    private final ArrayList<Integer> fieldIds = new ArrayList<>();
    private final ArrayList<Integer> checkIds = new ArrayList<>();

    /**
     * Overwritten in onCreate with the loaded lists, which saveForm later receives.
     */
    private ArrayList<String> savedValues = new ArrayList<>();
    private ArrayList<String> savedChecks = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_2_family);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        fieldIds.add(R.id.Family_WifeHusband);
        fieldIds.add(R.id.Family_Mobile);

        checkIds.add(R.id.Family_WifeHusbandChecked);
        checkIds.add(R.id.Family_MobileChecked);

        // The same "Family" key must be used for loading and for share.
        savedValues = storage.loadValues("Family");
        savedChecks = storage.loadChecks("Family");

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
        // Writes the numeric resource id of the chosen item to the log.
        Log.i("MENU", String.valueOf(menuItemId));

        switch (menuItemId)
        {
            case R.id.menu_save:
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);

                Toast.makeText(this, R.string.tSavedInformation, Toast.LENGTH_LONG).show();
                // The keyboard is hidden before finish() so the screen closes with input
                // dismissed.
                KeyboardHelper.hideKeyboard(this);
                finish();

                break;
            case R.id.menu_share:
                // Saves with the same arguments as the save case, then shares; there is no toast
                // and the screen stays open.
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);
                storage.share(this, "Family");

                break;
        }

        // The superclass is still called for handled items, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        // Closing here returns to the screen below on the back stack.
        finish();
        return true;
    }
}
