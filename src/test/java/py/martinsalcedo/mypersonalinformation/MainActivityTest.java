/*
 * Drives MainActivity under Robolectric with a local web service listening through the whole
 * class: start-up screen logging and the update check with its headers, the navigation drawer
 * items, share and rate links, back handling, the options menu, and the one-time copy of old
 * preferences. Analytics events are read back from log lines tagged FirebaseAnalytics, and opened
 * screens from Robolectric's record of started intents.
 */
package py.martinsalcedo.mypersonalinformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import app.util.PrefsHelper;
import py.martinsalcedo.mypersonalinformation.common.ApiConfig;
import webservice.StubWebService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store's web page for the app; share sends it and rate falls back to it.
     */
    private static final String storeLink = "https://play.google.com/store/apps/details?id=py.martinsalcedo.mypersonalinformation";
    private static StubWebService server;

    /**
     * One server for the whole class, so requests from every test pile up in server.requests; 39
     * is above the app's version code 38, so a CheckForUpdates answer reports an update.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubWebService(39).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The comma after the item makes the match whole, so item "Privacy" would not match
     * "PrivacyPolicy".
     */
    private static boolean logged(String contentType, String item) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("content_type=" + contentType + ", item_id=" + item + ","));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next one;
     * explicit intents give their class name, implicit ones such as store links their data URI.
     */
    private static String nextStarted(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /** Runs the drawer's slide to its end, as drawing would. */
    private static void settle(DrawerLayout drawer) {
        // 100 steps of 16 ms give 1.6 seconds of main-looper time, each followed by computeScroll
        // to move the slide on.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void startTracksTheScreenAndChecksForUpdatesWithTheStoredToken() throws Exception {
        // Stored before start, so the update check must read the token from preferences.
        PrefsHelper.putString(RuntimeEnvironment.getApplication(), ApiConfig.tokenKey, "stored-token");
        MainActivity main = start();
        assertTrue(logged("Screen", "MainActivity"));

        // Filtering by this test's token skips requests other tests left in the shared list.
        Wait.until(() -> server.requests.stream().anyMatch(r -> "stored-token".equals(r.header("TOKEN"))));
        StubWebService.Request request = server.requests.stream()
                .filter(r -> "stored-token".equals(r.header("TOKEN"))).findFirst().get();
        // The update check is a GET on port 9300, unlike the splash's POST on 8915.
        assertEquals("GET /CheckForUpdates 9300", request.method + " " + request.path + " " + request.port);
        assertEquals("py.example.mypersonalinformation", request.header("APPLICATION"));
        assertEquals("38", request.header("VERSION_CODE"));
        assertEquals("US", request.header("DEV_COUNTRY"));
        // Waiting for the bar to hide lets the answer be handled before the test ends.
        Wait.until(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void drawerItemsOpenTheirScreensLogAndCloseTheDrawer() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // items, screens and names are matched by index.
        int[] items = {R.id.nav_personal_info, R.id.nav_family_info, R.id.nav_business_info,
                R.id.nav_student_info, R.id.nav_school_info, R.id.nav_bank_info, R.id.nav_privacy_policy};
        Class<?>[] screens = {Info_1_PersonalActivity.class, Info_2_FamilyActivity.class, Info_3_BusinessActivity.class,
                Info_4_StudentActivity.class, Info_5_SchoolActivity.class, Info_6_BankActivity.class, PrivacyPolicy.class};
        String[] names = {"Personal", "Family", "Business", "Student", "School", "Bank", "PrivacyPolicy"};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation, so each item acts on an open drawer; settle then runs the
            // closing slide to its end.
            drawer.openDrawer(GravityCompat.START, false);
            menu.performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextStarted(main));
            assertTrue(names[i], logged("DrawerAction", names[i]));
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void shareSendsTheLinkAndRateOpensTheStoreOrItsWebPage() {
        MainActivity main = start();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(storeLink, share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(logged("LinkAction", "Share"));

        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=py.martinsalcedo.mypersonalinformation", nextStarted(main));
        assertTrue(logged("LinkAction", "Rate"));

        // Without a store app only a browser takes the link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)), browser);
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(storeLink, nextStarted(main));
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The first back only closes the open drawer, which settle finishes; the second, with the
        // drawer closed, finishes the activity.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsMenuOpensAboutAndPrivacyPolicyWhoseUpClosesThem() {
        MainActivity main = start();
        int[] items = {R.id.action_about, R.id.privacy_policy};
        String[] names = {"About", "PrivacyPolicy"};
        Class<?>[] screens = {AboutActivity.class, PrivacyPolicy.class};
        for (int i = 0; i < items.length; i++) {
            // Each option logs OptionSelected with its name and starts its screen.
            shadowOf(main).clickMenuItem(items[i]);
            assertTrue(logged("OptionSelected", names[i]));
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Built from the very intent main started; Up must then finish it.
            android.app.Activity screen = Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), opened)
                    .setup().get();
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }

        // Close logs and finishes MainActivity itself.
        shadowOf(main).clickMenuItem(R.id.action_close);
        assertTrue(logged("OptionSelected", "Close"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void firstStartCopiesTheOldValuesOnceAndLaterEditsStay() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences old = app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
        // commit writes synchronously, so the old file holds both values before the first start.
        old.edit().putString("Personal.FirstName", "Ana").putString("Bank.Account5", "0001").commit();
        start();
        SharedPreferences prefs = app.getSharedPreferences("MyPersonalInformation", Context.MODE_PRIVATE);
        assertEquals("Ana", prefs.getString("Personal.FirstName", null));
        assertEquals("0001", prefs.getString("Bank.Account5", null));
        // A field absent from the old file is still written, as "".
        assertEquals("", prefs.getString("School.Schedule", null));
        // The 33 field values plus the OldDataImported flag, which leaves no room for tick keys.
        assertEquals(33 + 1, prefs.getAll().size());
        assertTrue(prefs.getBoolean("OldDataImported", false));

        prefs.edit().putString("Personal.FirstName", "Ana María").commit();
        // With the flag set, the second start copies nothing, so the newer edit outlives the
        // changed old value.
        old.edit().putString("Personal.FirstName", "Old").commit();
        start();
        assertEquals("Ana María", prefs.getString("Personal.FirstName", null));
    }
}
