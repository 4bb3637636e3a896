/*
 * Checks that ApiRequestTask, run once against a local server whose status-200 answer is HTML and
 * once against a port with nothing listening, shows the progress bar while it runs, completes with
 * the same error object both times, and hides the bar afterwards.
 */
package app.api;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import lib.shared.core.R;
import py.martinsalcedo.mypersonalinformation.Wait;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTaskTest {
    @Test
    public void aFailedRequestOrAnAnswerThatIsNotJsonYieldsTheErrorShape() throws Exception {
        // Port 0 lets the system pick a free loopback port; every path gets an HTML body, so the
        // request succeeds but the answer is not JSON.
        HttpServer notJson = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        notJson.createContext("/", exchange -> {
            byte[] body = "<html>Service unavailable</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        notJson.start();
        int down;
        // Binding to port 0 and closing at once yields a port free just now, so the second run
        // meets a refused connection.
        try (ServerSocket socket = new ServerSocket(0)) {
            down = socket.getLocalPort();
        }
        Context context = RuntimeEnvironment.getApplication();
        for (int port : new int[]{notJson.getAddress().getPort(), down}) {
            RelativeLayout root = new RelativeLayout(context);
            ProgressBar bar = new ProgressBar(context);
            // The task must find the bar under root by this id; it starts GONE so the VISIBLE
            // check proves the task showed it.
            bar.setId(R.id.progressBar);
            bar.setVisibility(View.GONE);
            root.addView(bar);
            ApiRequestTask task = new ApiRequestTask(context, root, "localhost", port, "CheckConnection");
            task.execute();
            // Checked right after execute returns, so the bar is shown on the calling thread
            // before the request runs.
            assertEquals(View.VISIBLE, bar.getVisibility());

            // Waits at most 10 seconds; a slower task fails with a TimeoutException.
            JSONObject answer = task.get(10, TimeUnit.SECONDS);
            assertEquals("0", answer.getString("ErrorCode"));
            assertEquals("Connection Error", answer.getString("ErrorDescription"));
            assertEquals(0, answer.getJSONObject("Object").length());
            // Hiding the bar is posted to the main thread, which Wait.until idles while it polls.
            Wait.until(() -> bar.getVisibility() == View.GONE);
        }
        notJson.stop(0);
    }
}
