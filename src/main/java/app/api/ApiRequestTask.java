/*
 * Runs one web request off the main thread and turns its text reply into a JSONObject, keeping a
 * progress bar visible while it runs. The constructor, setMethod and addHeader fill the request
 * fields, so they must run before execute(). doInBackground passes those fields to
 * WebServiceClient. onPostExecute logs the result and hides the bar, and onCancelled hides it on
 * cancellation. The root layout is a static field, so all instances share it and it holds
 * whichever layout the latest constructor received.
 */
package app.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import lib.shared.core.R;

public class ApiRequestTask extends AsyncTask<String, Integer, JSONObject> {
    private ProgressBar progressBar;
    private static RelativeLayout rootLayout;
    private String endpoint;
    private Integer requestId;
    private String method;
    private String url;
    private HashMap<String, String> headers = new HashMap<>();
    private String[] extras = new String[0];
    private JSONObject response;
    private WebServiceClient request;

    public ApiRequestTask(Context context, RelativeLayout rootLayout, String endpoint, Integer requestId, String url) {
        // Writes the shared static field, so constructing a second task replaces the layout that
        // the first task will search in onPreExecute.
        ApiRequestTask.rootLayout = rootLayout;
        this.method = "GET";
        this.url = url;
        this.endpoint = endpoint;
        this.requestId = requestId;
    }

    public static RelativeLayout getRootLayout() {
        return rootLayout;
    }

    public String getEndpoint() {
        return endpoint;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The root layout must already be set or this call fails. The bar may be absent from that
        // layout, hence the null checks wherever the bar is touched.
        progressBar = getRootLayout().findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected JSONObject doInBackground(String... params) {

        // create object to perform the network request for us.
        request = new WebServiceClient(getEndpoint(), getRequestId(), getMethod(), getUrl(), getExtras(),
                getHeaders());

        // request the URL, and read the response
        String jsonResponse = request.performRequest();

        /**
         * finally try to parse the string to a JSON object
         */
        try {
            // Starting from an empty object means that if parsing on the next lines throws, the
            // catch block still has a non-null object to fill with the error fields.
            response = new JSONObject();
            if (WebServiceClient.isValidResponse(jsonResponse)) {
                response = new JSONObject(jsonResponse);
            } else {
                // An invalid reply becomes a fixed error object with ErrorCode "0",
                // ErrorDescription "Connection Error" and an empty Object, the same shape the
                // catch block builds.
                try {
                    response.put("ErrorCode", "0");
                    response.put("ErrorDescription", "Connection Error");
                    response.put("Object", new JSONObject());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                response.put("ErrorCode", "0");
                response.put("ErrorDescription", "Connection Error");
                response.put("Object", new JSONObject());
            } catch (JSONException ev) {
                ev.printStackTrace();
            }
        }

        return response;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        Log.i("WS_RESULT", response.toString());
        // For the error object built in doInBackground, Object is empty, so the Connection lookup
        // finds nothing.
        if (response.has("Object")) {
            try {
                JSONObject jsonObject = response.getJSONObject("Object");
                if (jsonObject != null) {
                    boolean connectionSuccessfull = false;
                    if (jsonObject.has("Connection")) {
                        String res = jsonObject.getString("Connection");
                        if (res.equals("OK")) {
                            connectionSuccessfull = true;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCancelled(JSONObject response) {
        // A cancelled task gets this call instead of onPostExecute, so the bar must be hidden here
        // too or it would stay on screen.
        super.onCancelled(response);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    public String getMethod() {
        return method;
    }

    public String[] getExtras() {
        return extras;
    }

    public Integer getRequestId() {
        return requestId;
    }

    /**
     * Returns the map itself, so changes made through it alter the headers the request will send.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return url;
    }
}
