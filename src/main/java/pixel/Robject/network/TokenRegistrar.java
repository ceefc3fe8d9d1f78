/*
 * Registers a device token on a background thread. The token is passed to execute; doInBackground
 * hands it to sendToken, which posts it with the app version code as form fields to the configured
 * URL. The HTTP status and, when the body parses, a JSONObject are kept in fields. onPostExecute
 * adds nothing to the default, so no caller is told the outcome.
 */
package pixel.Robject.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import pixel.Robject.Subfile.AppConstants;

public final class TokenRegistrar extends AsyncTask<String, Void, Void>
{
	InputStream is;
	JSONObject jObj = null;
	int status;

	Context context;
	private String url = AppConstants.storeGcmUrl;

	public TokenRegistrar(Context applicationContext)
	{
		context = applicationContext;
	}

	private Void sendToken(String... params)
	{
		// Only the first argument is used.
		String token = params[0];
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		HttpResponse response;

		try
		{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("app_id", AppConstants.appVersionCode+""));
			nameValuePairs.add(new BasicNameValuePair("device_token", token));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			response = httpclient.execute(httppost);
			status = response.getStatusLine().getStatusCode();
		}
		catch (Exception e)
		{
			// A failed request returns early and leaves status and jObj unchanged.
			Log.e("Fail 1", e.toString());
			return null;
		}

		try
		{
			is = response.getEntity().getContent();

			// Decodes the body as ISO-8859-1 through an 8-character buffer. readLine drops line
			// breaks, so the JSON text is joined into one line.
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null)
			{
				sb.append(line);
				System.out.println("Tokan Successfull" + sb);
			}
			is.close();

			jObj = new JSONObject(sb.toString());
		}
		catch (Exception e)
		{
			// unreadable or non-JSON response is ignored
		}
		return null;
	}

	@Override
	protected Void doInBackground(String... params)
	{

		return sendToken(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
	}
}
