/*
 * Edit screen for eight "Business" fields, each a text input paired with a checkbox. onCreate
 * records the input and checkbox ids in two lists of equal length and loads stored values and
 * checks for the "Business" key from FormStorage. It then lets populateViews fill the screen. The
 * menu saves by passing those same four lists to saveForm. Save then shows a toast, hides the
 * keyboard and finishes; share calls share for "Business" after saving and stays open.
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

public class Info_3_BusinessActivity extends AppCompatActivity
{
    /**
     * The single FormStorage instance used for loading, filling, saving and sharing this form.
     */
    private final FormStorage storage = new FormStorage();

    /**
     * Input ids and checkbox ids are added in the same order, so each position pairs an input with
     * its checkbox. A new field needs an entry at the same position in both lists.
     */
    private final ArrayList<Integer> fieldIds = new ArrayList<>();
    private final ArrayList<Integer> checkIds = new ArrayList<>();

    /**
     * Start empty and are replaced in onCreate by the lists loadValues and loadChecks return;
     * saveForm gets those same lists back.
     */
    private ArrayList<String> savedValues = new ArrayList<>();
    private ArrayList<String> savedChecks = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3_business);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        fieldIds.add(R.id.Business_FullName);
        fieldIds.add(R.id.Business_Company);
        fieldIds.add(R.id.Business_Area);
        fieldIds.add(R.id.Business_JobPosition);
        fieldIds.add(R.id.Business_Mail);
        fieldIds.add(R.id.Business_Phone);
        fieldIds.add(R.id.Business_Extension);
        fieldIds.add(R.id.Business_Mobile);

        checkIds.add(R.id.Business_FullNameChecked);
        checkIds.add(R.id.Business_CompanyChecked);
        checkIds.add(R.id.Business_AreaChecked);
        checkIds.add(R.id.Business_JobPositionChecked);
        checkIds.add(R.id.Business_MailChecked);
        checkIds.add(R.id.Business_PhoneChecked);
        checkIds.add(R.id.Business_ExtensionChecked);
        checkIds.add(R.id.Business_MobileChecked);

        // "Business" is the section key; share below uses the identical string.
        savedValues = storage.loadValues("Business");
        savedChecks = storage.loadChecks("Business");

        // Runs after both id lists are complete, since populateViews receives them.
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
        // Logs the item's numeric resource id for debugging.
        Log.i("MENU", String.valueOf(menuItemId));

        switch (menuItemId)
        {
            case R.id.menu_save:
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);

                Toast.makeText(this, R.string.tSavedInformation, Toast.LENGTH_LONG).show();
                // Hides the soft keyboard, then finish() closes the screen.
                KeyboardHelper.hideKeyboard(this);
                finish();

                break;
            case R.id.menu_share:
                // Saving precedes sharing with the same arguments as the save case; this path
                // shows no toast and does not finish.
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);
                storage.share(this, "Business");

                break;
        }

        // Handled items are passed on to the superclass anyway, and its return value is used.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        // Up navigation finishes this screen and reports it as handled.
        finish();
        return true;
    }
}
