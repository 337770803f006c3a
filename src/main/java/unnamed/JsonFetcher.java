/*
 * Turns a URL into a JSONObject by passing HttpFetcher's GET body to the JSONObject constructor; a
 * failed fetch and a bad body both give the caller null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a JSON object over HTTP GET.
 */
public class JsonFetcher {

    /**
     * Returns null when the fetch fails or the body is not a JSON object.
     */
    public JSONObject fetch(String url) {
        String body = new HttpFetcher().fetch(url, HttpFetcher.GET);
        if (body == null)
            return null;
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            return null;
        }
    }
}
