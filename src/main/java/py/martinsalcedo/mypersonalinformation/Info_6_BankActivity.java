/*
 * Edit screen for five "Bank" account fields, each paired with a checkbox. onCreate lists the
 * input and checkbox ids in matching order, loads stored values and checks for the "Bank" key from
 * FormStorage, and fills the screen through populateViews. The menu passes the same four lists to
 * saveForm. Save then shows a toast and closes the screen; share then calls share for "Bank" and
 * leaves it open.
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

public class Info_6_BankActivity extends AppCompatActivity
{
    private final FormStorage storage = new FormStorage();

    /**
     * Account1 to Account5 appear at the same positions in both lists, so index i pairs an account
     * input with its checkbox. Adding a sixth account needs an entry in both lists.
     */
    private final ArrayList<Integer> fieldIds = new ArrayList<>();
    private final ArrayList<Integer> checkIds = new ArrayList<>();

    /**
     * Replaced in onCreate by the loaded lists, and those are the ones saveForm later receives.
     */
    private ArrayList<String> savedValues = new ArrayList<>();
    private ArrayList<String> savedChecks = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_6_bank);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        fieldIds.add(R.id.Bank_Account1);
        fieldIds.add(R.id.Bank_Account2);
        fieldIds.add(R.id.Bank_Account3);
        fieldIds.add(R.id.Bank_Account4);
        fieldIds.add(R.id.Bank_Account5);

        checkIds.add(R.id.Bank_Account1Checked);
        checkIds.add(R.id.Bank_Account2Checked);
        checkIds.add(R.id.Bank_Account3Checked);
        checkIds.add(R.id.Bank_Account4Checked);
        checkIds.add(R.id.Bank_Account5Checked);

        // The "Bank" key here and in share must be the same string.
        savedValues = storage.loadValues("Bank");
        savedChecks = storage.loadChecks("Bank");

        // Needs the finished id lists and the loaded lists, so it comes last in onCreate.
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
        // Logs the numeric id of the chosen menu item.
        Log.i("MENU", String.valueOf(menuItemId));

        switch (menuItemId)
        {
            case R.id.menu_save:
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);

                Toast.makeText(this, R.string.tSavedInformation, Toast.LENGTH_LONG).show();
                // The keyboard is dismissed first, then finish() ends the screen.
                KeyboardHelper.hideKeyboard(this);
                finish();

                break;
            case R.id.menu_share:
                // Saving runs before sharing with the same arguments as the save case; this path
                // shows no toast and does not finish.
                storage.saveForm(this, fieldIds, savedValues, checkIds, savedChecks);
                storage.share(this, "Bank");

                break;
        }

        // Handled items still reach the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp ()
    {
        // Up navigation finishes this screen and reports the event as handled.
        finish();
        return true;
    }
}
