/*
 * Stores string settings in a private SharedPreferences file named after the app's name resource.
 * getInstance must run first, because it sets the context and file name that the static getPref
 * and setPref read. Each later call replaces both.
 */
package pixel.Robject.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.removeobjectfrompic.removeunsuableobject.R;

public final class Prefs
{

    public static String prefsName = null;
    private static Context context = null;
    private static Prefs instance = null;

    public static Prefs getInstance(Context ctx)
    {
        context = ctx;
        prefsName = ctx.getString(R.string.app_name); //your prefs name
        if (instance == null)
        {
            instance = new Prefs();
        }
        return instance;
    }

    public static String getPref(String key)
    {
        // Stays empty both when getInstance has not run yet and when the key is absent.
        String value = "";
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences(
                    prefsName, Context.MODE_PRIVATE);
            value = prefs.getString(key, "");
        }
        return value;
    }

    public static void setPref(String key, String value)
    {
        SharedPreferences prefs = context.getSharedPreferences(
                prefsName, Context.MODE_PRIVATE); //private mode
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is saved by the time this returns.
        editor.commit();
    }
}
