/*
 * Exercises the six info form screens under Robolectric: the save menu stores values and ticks in
 * the MyPersonalInformation preferences and closes the form, share sends only ticked items after
 * saving, Up closes without saving, values MainActivity imports on first start appear in the
 * forms, and saving every form writes each of its items.
 */
package py.martinsalcedo.mypersonalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoFormsTest {
    /**
     * setup runs create, start and resume; each call gives a new instance, so a reopened form
     * shows only what was stored.
     */
    private static <T extends Activity> T open(Class<T> form) {
        return Robolectric.buildActivity(form).setup().get();
    }

    private static String text(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    private static boolean ticked(Activity form, int id) {
        return ((CheckBox) form.findViewById(id)).isChecked();
    }

    @Test
    public void saveStoresValuesAndTicksThatShowWhenReopened() {
        Info_1_PersonalActivity form = open(Info_1_PersonalActivity.class);
        ((EditText) form.findViewById(R.id.Personal_FirstName)).setText("Ana");
        ((CheckBox) form.findViewById(R.id.Personal_FirstNameChecked)).setChecked(true);
        // Saving shows the toast and finishes the form.
        shadowOf(form).clickMenuItem(R.id.menu_save);
        assertEquals("Information saved", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        Info_1_PersonalActivity reopened = open(Info_1_PersonalActivity.class);
        assertEquals("Ana", text(reopened, R.id.Personal_FirstName));
        assertTrue(ticked(reopened, R.id.Personal_FirstNameChecked));
        // An untouched field reads back empty and unticked, yet it is stored as "" rather than
        // left missing, because saving writes every item.
        assertEquals("", text(reopened, R.id.Personal_LastName));
        assertFalse(ticked(reopened, R.id.Personal_LastNameChecked));
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("MyPersonalInformation",
                Context.MODE_PRIVATE).getString("Personal.LastName", null));
    }

    @Test
    public void shareSavesAndSendsOnlyTheTickedItems() {
        Info_3_BusinessActivity form = open(Info_3_BusinessActivity.class);
        ((EditText) form.findViewById(R.id.Business_Company)).setText("ACME");
        ((CheckBox) form.findViewById(R.id.Business_CompanyChecked)).setChecked(true);
        ((EditText) form.findViewById(R.id.Business_Mail)).setText("ana@acme.example");
        ((CheckBox) form.findViewById(R.id.Business_MobileChecked)).setChecked(true);
        // Mail is typed but unticked and Work mobile ticked but empty: only ticked items are sent,
        // and an empty value still gets its line.
        shadowOf(form).clickMenuItem(R.id.menu_share);

        Intent share = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Company: ACME\nWork mobile: \n", share.getStringExtra(Intent.EXTRA_TEXT));
        // The reopened form shows the unticked mail, so sharing saved the whole form first.
        assertEquals("ana@acme.example", text(open(Info_3_BusinessActivity.class), R.id.Business_Mail));
    }

    @Test
    public void upClosesWithoutSaving() {
        Info_2_FamilyActivity form = open(Info_2_FamilyActivity.class);
        ((EditText) form.findViewById(R.id.Family_WifeHusband)).setText("Luis");
        // android.R.id.home is the Up button; it finishes the form without saving, so the reopened
        // form is empty.
        shadowOf(form).clickMenuItem(android.R.id.home);
        assertTrue(form.isFinishing());
        assertEquals("", text(open(Info_2_FamilyActivity.class), R.id.Family_WifeHusband));
    }

    @Test
    public void valuesImportedOnTheFirstStartShowInTheForms() {
        // commit writes synchronously, so the old MainActivity file holds the value before
        // MainActivity's first start copies it; the Student_Career view then reads it as
        // Student.Career.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit()
                .putString("Student.Career", "Law").commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("Law", text(open(Info_4_StudentActivity.class), R.id.Student_Career));
    }

    @Test
    public void everyFormOpensAndSavesAllItsItems() {
        Class<?>[] forms = {Info_1_PersonalActivity.class, Info_2_FamilyActivity.class, Info_3_BusinessActivity.class,
                Info_4_StudentActivity.class, Info_5_SchoolActivity.class, Info_6_BankActivity.class};
        // Each form is saved untouched, so every field and tick is written; the total holds only
        // because Robolectric starts each test with empty preferences and only if no two forms
        // share a key.
        for (Class<?> formClass : forms) {
            // asSubclass turns Class<?> into a Class of an Activity subtype so open's type bound
            // accepts it.
            Activity form = open(formClass.asSubclass(Activity.class));
            shadowOf(form).clickMenuItem(R.id.menu_save);
            assertTrue(form.isFinishing());
        }
        // 33 fields and their 33 ticks.
        assertEquals(66, RuntimeEnvironment.getApplication().getSharedPreferences("MyPersonalInformation",
                Context.MODE_PRIVATE).getAll().size());
    }
}
