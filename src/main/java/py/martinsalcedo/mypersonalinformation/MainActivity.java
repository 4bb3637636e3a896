package py.martinsalcedo.mypersonalinformation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import app.util.ContentAnalytics;
import app.util.UpdateChecker;
import py.martinsalcedo.mypersonalinformation.common.FormStorage;
import py.martinsalcedo.mypersonalinformation.common.ServerPort;

/**
 * Main screen with the navigation drawer. On first run it copies the old per-activity preferences
 * into the shared file, and on every creation it starts the update checker.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

    /***** Analytics - begin *****/
    private final FormStorage tracker = new FormStorage();
    /***** Analytics - end *****/

    /***** Preferences initialization - begin *****/
    private final ArrayList<String> preferenceKeys = new ArrayList<>();
    /***** Preferences initialization - end *****/

    /***** UpdateChecker - begin *****/
    private RelativeLayout mainLayout;
    /**
     * Host and port are handed to UpdateChecker.checkForUpdates at the end of onCreate.
     */
    private final String host = "server.example";
    private final Integer port = ServerPort.port;
    /***** UpdateChecker - end *****/

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Handle navigation view item clicks here.
        String content = null;
        // Default event name for drawer screens. The Rate and Share cases replace it with
        // "LinkAction".
        String event = "DrawerAction";

        // Dependiendo de la opcion del menu seleccionada, se envia al Activity correspondiente.

        switch (item.getItemId()) {
            case R.id.nav_personal_info:
                // Personal information menu option

                // Create an intent with the Info_1_PersonalActivity class
                // The parameters are The application context and the activity class
                final Intent personalActivity = new Intent(this, Info_1_PersonalActivity.class);

                // Start Info_1_PersonalActivity activity
                startActivity(personalActivity);
                content = "Personal";
                break;

            case R.id.nav_family_info:
                // Family information menu option

                // Create an intent with the Info_2_FamilyActivity class
                // The parameters are The application context and the activity class
                final Intent familyActivity = new Intent(this, Info_2_FamilyActivity.class);

                // Start Info_2_FamilyActivity activity
                startActivity(familyActivity);
                content = "Family";
                break;

            case R.id.nav_business_info:
                // Business information menu option

                // Create an intent with the Info_3_BusinessActivity class
                // The parameters are The application context and the activity class
                final Intent businessActivity = new Intent(this, Info_3_BusinessActivity.class);

                // Start Info_3_BusinessActivity activity
                startActivity(businessActivity);
                content = "Business";
                break;

            case R.id.nav_student_info:
                // Student information menu option

                // Create an intent with the Info_4_StudentActivity class
                // The parameters are The application context and the activity class
                final Intent studentActivity = new Intent(this, Info_4_StudentActivity.class);

                // Start Info_4_StudentActivity activity
                startActivity(studentActivity);
                content = "Student";
                break;

            case R.id.nav_school_info:
                // School information menu option

                // Create an intent with the Info_5_SchoolActivity class
                // The parameters are The application context and the activity class
                final Intent schoolActivity = new Intent(this, Info_5_SchoolActivity.class);

                // Start Info_5_SchoolActivity activity
                startActivity(schoolActivity);
                content = "School";
                break;

            case R.id.nav_bank_info:
                // Bank information menu option

                // Create an intent with the Info_6_BankActivity class
                // The parameters are The application context and the activity class
                final Intent bankActivity = new Intent(this, Info_6_BankActivity.class);

                // Start Info_6_BankActivity activity
                startActivity(bankActivity);
                content = "Bank";
                break;

            case R.id.nav_rate:
                // Rate app option
                event = "LinkAction";
                content = "Rate";
                try {
                    // Load link to play store
                    String packageName = this.getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    // if the Play Store app is not available, open the web link
                    String packageName = this.getPackageName();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                break;

            case R.id.nav_share:
                // Share app option
                event = "LinkAction";
                content = "Share";
                // get package name
                String packageName = this.getPackageName();

                // Create intent with ACTION_SEND
                // add extra with the app link to play store
                // set type to "text/plain"
                Intent intent = new Intent();
                // ACTION_SEND with type text/plain lets the user pick any app that accepts plain
                // text. The app link travels in EXTRA_TEXT.
                intent.setAction(Intent.ACTION_SEND);
                String appLink = "https://play.google.com/store/apps/details?id=" + packageName;
                intent.putExtra(Intent.EXTRA_TEXT, appLink);
                intent.setType("text/plain");

                // Start activity with the send action
                startActivity(intent);
                break;

            case R.id.nav_privacy_policy:
                // Open the privacy policy form
                final Intent privacyPolicy = new Intent(this, PrivacyPolicy.class);

                // Start PrivacyPolicy activity
                startActivity(privacyPolicy);
                content = "PrivacyPolicy";
                break;

        }

        // Analytics - Log selected content
        if (content != null) {
            // Only recognised items set content. Any other id is not logged, but the drawer still
            // closes and true is still returned.
            ContentAnalytics.logContentSelection(this, event, content);
        }

        // Close the drawer.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        // Returning true marks the item as handled and shows it as selected.
        return true;
    }


    // Metodo que permite ocultar el panel lateral de opciones del menu.
    @Override
    public void onBackPressed() {

        // Back closes an open drawer first. Only when the drawer is already closed does back leave
        // the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }


    /**
     * The toolbar must be set as the action bar before the drawer toggle is built, because the
     * toggle is given the same toolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Mostramos el boton <-- del toolbar
        final androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // ***** valores, propiedades y llaves persistidas to shared preferences - begin *****
        // Changing the file name or the flag key makes the import run again on existing installs.
        // It would overwrite current values with the old ones.
        String fileName = "MyPersonalInformation";
        String booleanOldDataImported = "OldDataImported";
        SharedPreferences sharedPreferences = getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // Importamos los valore en caso de existir
        boolean importData = sharedPreferences.getBoolean(booleanOldDataImported, false);
        // The import runs once per install. The flag is stored in the same edit as the copied
        // values.
        if (!importData) {

            // Clearing keeps the list at exactly the 33 keys below (9+2+8+4+5+5).
            preferenceKeys.clear();

            // Pass first 9
            preferenceKeys.add("Personal.FirstName");
            preferenceKeys.add("Personal.LastName");
            preferenceKeys.add("Personal.Birthday");
            preferenceKeys.add("Personal.ID");
            preferenceKeys.add("Personal.Address");
            preferenceKeys.add("Personal.Mobile");
            preferenceKeys.add("Personal.Mail");
            preferenceKeys.add("Personal.Skype");
            preferenceKeys.add("Personal.Facebook");

            // Pass next 2
            preferenceKeys.add("Family.WifeHusband");
            preferenceKeys.add("Family.Mobile");

            // Pass next 8
            preferenceKeys.add("Business.FullName");
            preferenceKeys.add("Business.Company");
            preferenceKeys.add("Business.Area");
            preferenceKeys.add("Business.JobPosition");
            preferenceKeys.add("Business.Mail");
            preferenceKeys.add("Business.Phone");
            preferenceKeys.add("Business.Extension");
            preferenceKeys.add("Business.Mobile");

            // Pass next 4
            preferenceKeys.add("Student.Id");
            preferenceKeys.add("Student.SchoolName");
            preferenceKeys.add("Student.Career");
            preferenceKeys.add("Student.Cycle");

            // Pass next 5
            preferenceKeys.add("School.Name");
            preferenceKeys.add("School.Degree");
            preferenceKeys.add("School.Section");
            preferenceKeys.add("School.TeacherName");
            preferenceKeys.add("School.Schedule");

            // Pass next 5
            preferenceKeys.add("Bank.Account1");
            preferenceKeys.add("Bank.Account2");
            preferenceKeys.add("Bank.Account3");
            preferenceKeys.add("Bank.Account4");
            preferenceKeys.add("Bank.Account5");

            // Obtenemos las preferencias de la version anterior
            final SharedPreferences oldSharedPreferences = getPreferences(Context.MODE_PRIVATE);

            // Creamos los editores
            final SharedPreferences.Editor editor = sharedPreferences.edit();

            // Obtenemos los valores de las claves
            for (int i = 0; i < preferenceKeys.size(); i++) {
                final String key = preferenceKeys.get(i);
                // A key missing from the old file is written as an empty string. After the import,
                // every listed key exists in the new file.
                final String value = oldSharedPreferences.getString(key, "");
                editor.putString(key, value);
            }

            // Indicamos que ya se importaron los datos
            editor.putBoolean(booleanOldDataImported, true);
            // apply writes to disk asynchronously. The values and the flag become visible together
            // in memory right away.
            editor.apply();
        }
        // ***** valores, propiedades y llaves persistidas to shared preferences - end *****

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final androidx.appcompat.app.ActionBarDrawerToggle toggle = new androidx.appcompat.app.ActionBarDrawerToggle(
            this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        // Matches the hamburger icon to the drawer's current open or closed state.
        toggle.syncState();

        final NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Track this activity
        tracker.track(this);

        // Updater
        mainLayout = findViewById(R.id.rlMainActivity);
        // Version code 38 must stay the same as the VERSION_CODE header sent from SplashScreen and
        // the "1.1.38mpi" name shown there.
        UpdateChecker.checkForUpdates(
            this, mainLayout, "py.example.mypersonalinformation", String.valueOf(38), host, port);
    }


    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     *
     * @param menu Esto incluye el archivo activity_main_menu.xml
     * @return Regresa "true" para que el menu se muestre en el ToolBar,
     * en caso de no regresar un %true%, el menu no se mostrara.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main_menu, menu);
        return true;
    }


    /**
     * Seleccion de cada item del menu de opciones, en la barra de
     * herramientas del sistema.
     *
     * @param item Item del menu seleccionado.
     * @return El resultado de la implementacion base.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        final int id = item.getItemId();

        Intent intent;

        // Comprobamos si se selecciono la opción "Close".
        // En caso afirmativo cerramos la aplicación.
        if (id == R.id.action_about) {
            // Analytics - Log selected content
            ContentAnalytics.logContentSelection(this, "OptionSelected", "About");
            intent = new Intent(this, AboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.action_close) {
            // Analytics - Log selected content
            ContentAnalytics.logContentSelection(this, "OptionSelected", "Close");
            // finish closes only this activity, not other activities in the task.
            finish();
        } else if (id == R.id.privacy_policy) {
            // Analytics - Log selected content
            ContentAnalytics.logContentSelection(this, "OptionSelected", "PrivacyPolicy");
            intent = new Intent(this, PrivacyPolicy.class);
            startActivity(intent);
        }

        // Items handled above still fall through to the base implementation for the return value.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // onStart runs after onCreate, so a fresh launch calls track twice. Returning to the
        // foreground calls it once.
        super.onStart();
        // Track this activity
        tracker.track(this);
    }
}
