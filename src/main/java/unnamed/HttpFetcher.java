/*
 * Opens a connection to the URL with 15-second connect and read timeouts and rejects any non-200
 * status. It then copies the body into memory in 4096-byte reads and decodes it as UTF-8, and
 * every path disconnects in finally.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a whole HTTP response body as a string.
 */
public class HttpFetcher {

    public static final int GET = 1;

    /**
     * A method other than GET is POST. Returns null on any failure, a status other than 200
     * included.
     */
    public String fetch(String url, int method) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method == GET ? "GET" : "POST");
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // getResponseCode sends the request; a 404 or 500, for example, returns null here
            // before any body is read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; )
                body.write(buffer, 0, read);
            in.close();
            // Decoding waits until the whole body is read, so a multi-byte character split across
            // two 4096-byte chunks still decodes correctly.
            return body.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
