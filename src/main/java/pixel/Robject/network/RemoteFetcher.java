package pixel.Robject.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RemoteFetcher
{
    //interface for communicating with the caller
    public interface ResponseListener
    {
        void onResult(int code, String result);
    }

    public static String baseUrl = "http://appservice.example/appdata/service/app_link";

    /**
     * Returns an empty string for a null stream or a failed read. If closing fails, the text read
     * so far is replaced by the exception's message and cause.
     */
    private static String readStream(InputStream is)
    {
        StringBuilder sb = new StringBuilder();
        int read = -1;
        if (is != null)
        {
            BufferedReader r = new BufferedReader(new InputStreamReader(is));
            while (true)
            {
                try
                {
                    while ((read = r.read()) != -1)
                        sb.append((char) read);
                }
                catch (Throwable e)
                {
                    //a failed read ends the body and drops the text read so far
                    e.printStackTrace();
                    sb = new StringBuilder();
                }
                try
                {
                    r.close();
                    is.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    sb = new StringBuilder();
                    sb.append("Message = ").append(e.getMessage()).append("Cause = ").append(e.getCause());
                }
                break;
            }
        }
        return sb.toString();
    }

    /**
     * The listener is called only for status 200. Any other status or an exception leaves it
     * uncalled, so callers must not wait on it.
     */
    public static void fetch(final String params, ResponseListener l)
    {
        HttpURLConnection conn = null;

        //fetch http result and send the callback to the caller
        try
        {
            // params is appended after a slash exactly as given, so it must already be URL-safe.
            URL url = new URL(baseUrl + "/" + params);
            conn = (HttpURLConnection) url.openConnection();
            // 1000 * 20 = 20000 ms connect timeout.
            conn.setConnectTimeout(1000 * 20);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");

            int statusCode = conn.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK)
            {
                String output = readStream(conn.getInputStream());
                conn.disconnect();
                l.onResult(statusCode, output);
            }
            else
            {
                // The error body is read and discarded, not passed on.
                readStream(conn.getErrorStream());
                conn.disconnect();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            readStream(conn.getErrorStream());
        }
    }
}
