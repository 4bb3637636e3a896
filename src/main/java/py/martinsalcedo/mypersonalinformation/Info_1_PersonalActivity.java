/*
 * Edit screen for nine "Personal" fields, each a text input paired with a checkbox. onCreate
 * collects the view ids in two parallel lists and loads the stored values and checks for the
 * "Personal" key through FormStorage. It then hands all four lists to populateViews. The menu
 * later passes those same four lists to saveForm. Save shows a toast, hides the keyboard and
 * closes the screen; share saves with the same arguments and then calls share with the "Personal"
 * key, leaving the screen open.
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

public class Info_1_PersonalActivity extends AppCompatActivity
{
    /**
     * One FormStorage per activity instance; it does all loading, filling, saving and sharing for
     * this form.
     */
    private final FormStorage storage = new FormStorage();

    /**
     * Both id lists are filled in matching order, so position i in each belongs to the same field.
     * Add or remove entries in both together.
     */
    private final ArrayList<Integer> fieldIds = new ArrayList<>();
    private final ArrayList<Integer> checkIds = new ArrayList<>();

    /**
     * These empty lists are replaced in onCreate by what FormStorage loads, and those loaded lists
     * are what saveForm later receives.
     */
    private ArrayList<String> savedValues = new ArrayList<>();
    private ArrayList<String> savedChecks = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_1_personal);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        fieldIds.add(R.id.Personal_FirstName);
        fieldIds.add(R.id.Personal_LastName);
        fieldIds.add(R.id.Personal_Birthday);
        fieldIds.add(R.id.Personal_ID);
        fieldIds.add(R.id.Personal_Address);
        fieldIds.add(R.id.Personal_Mobile);
        fieldIds.add(R.id.Personal_Mail);
        fieldIds.add(R.id.Personal_Skype);
        fieldIds.add(R.id.Personal_Facebook);

        checkIds.add(R.id.Personal_FirstNameChecked);
        checkIds.add(R.id.Personal_LastNameChecked);
        checkIds.add(R.id.Personal_BirthdayChecked);
        checkIds.add(R.id.Personal_IDChecked);
        checkIds.add(R.id.Personal_AddressChecked);
        checkIds.add(R.id.Personal_MobileChecked);
        checkIds.add(R.id.Personal_MailChecked);
        checkIds.add(R.id.Personal_SkypeChecked);
        checkIds.add(R.id.Personal_FacebookChecked);

        // The "Personal" key here must match the one given to share below, or sharing would use a
        // different section.
        savedValues = storage.loadValues("Personal");
        savedChecks = storage.loadChecks("Personal");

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
        // Logs the numeric resource id of the tapped item, not its title.
        Log.i("MENU", String.valueOf(menuItemId));

        switch (menuItemId)
        {
            case R.id.menu_save:
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);

                Toast.makeText(this, R.string.tSavedInformation, Toast.LENGTH_LONG).show();
                // The keyboard is hidden while the window still exists; finish() then closes the
                // screen.
                KeyboardHelper.hideKeyboard(this);
                finish();

                break;
            case R.id.menu_share:
                // Share saves first, like the save case, but shows no toast and does not finish.
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);
                storage.share(this, "Personal");
                break;
        }

        // Both handled items still fall through to the superclass, so its result is what gets
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        // Up navigation only finishes this screen and reports the event as handled.
        finish();
        return true;
    }
}
