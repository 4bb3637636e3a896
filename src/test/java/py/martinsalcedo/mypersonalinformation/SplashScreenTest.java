/*
 * Starts SplashScreen with a local web service listening and checks the version label and the
 * CheckConnection request it sends: a POST on port 8915 carrying the token stored under
 * ApiConfig.tokenKey plus application, version code and country headers.
 */
package py.martinsalcedo.mypersonalinformation;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsHelper;
import py.martinsalcedo.mypersonalinformation.common.ApiConfig;
import webservice.StubWebService;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private static StubWebService server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubWebService(38).start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launchShowsVersionAndChecksConnectionWithTheStoredToken() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("1.1.38mpi", ((TextView) splash.findViewById(R.id.tvAppVersion)).getText().toString());

        // The request goes out in the background; Wait.until idles the main looper and polls for
        // up to 10 seconds.
        Wait.until(() -> server.requests.stream().anyMatch(r -> r.path.equals("/CheckConnection")));
        StubWebService.Request request = server.requests.stream()
                .filter(r -> r.path.equals("/CheckConnection")).findFirst().get();
        assertEquals("POST 8915", request.method + " " + request.port);
        assertEquals(PrefsHelper.getString(splash, ApiConfig.tokenKey), request.header("TOKEN"));
        // 36 characters is the text length of a UUID, so an empty or missing token fails here.
        assertEquals(36, request.header("TOKEN").length());
        assertEquals("py.example.mypersonalinformation", request.header("APPLICATION"));
        assertEquals("38", request.header("VERSION_CODE"));
        assertEquals("US", request.header("DEV_COUNTRY"));
    }
}
