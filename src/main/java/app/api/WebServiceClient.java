/*
 * Builds an HTTP address from host, the requestId value in the port position, a path and
 * percent-encoded extra segments, then sends one request with the given method and headers through
 * HttpURLConnection and reads the whole body as UTF-8 text. Any exception along the way is logged
 * and turns into a null result, which isValidResponse rejects along with blank bodies. Each call
 * to performRequest opens and afterwards disconnects its own connection.
 */
package app.api;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Performs one request on http://endpoint:requestId/url, with each extra appended as a path
 * segment, and gives back the answer's body.
 */
public class WebServiceClient {
    private final String endpoint;
    private final Integer requestId;
    private final String method;
    private final String url;
    private final String[] extras;
    private final HashMap<String, String> headers;

    public WebServiceClient(String endpoint, Integer requestId, String method, String url, String[] extras,
                            HashMap<String, String> headers) {
        this.endpoint = endpoint;
        this.requestId = requestId;
        this.method = method;
        this.url = url;
        this.extras = extras;
        this.headers = headers;
    }

    /**
     * Returns the body of the answer, or null when the request fails.
     */
    public String performRequest() {
        HttpURLConnection connection = null;
        try {
            StringBuilder address = new StringBuilder("http://" + endpoint + ":" + requestId + "/" + url);
            for (String extra : extras) {
                // Uri.encode also escapes "/", so one extra always stays one path segment.
                address.append('/').append(Uri.encode(extra));
            }
            // A null extras or headers throws inside the try and also ends in null.
            connection = (HttpURLConnection) new URL(address.toString()).openConnection();
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // For an error status such as 404, getInputStream throws, so the caller gets null
            // rather than the error body.
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = input.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            input.close();
            // The bytes are decoded as UTF-8 whatever charset the answer declares.
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("WebServiceClient", "Request failed: " + e);
            return null;
        } finally {
            // The connection is still null when building the address failed, which this check
            // covers.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A null result from a failed request and a whitespace-only body such as " \n" both count as
     * invalid.
     */
    public static boolean isValidResponse(String response) {
        return response != null && !response.trim().isEmpty();
    }
}
