/*
 * Holds app-wide static state that any class can read or overwrite: the current retouch mode, the
 * brightness and contrast progress, the selected and result bitmaps with their paths, fixed app
 * names, links, a version code, an ads flag, and a color list that starts empty. Values last until
 * reassigned or until the process ends.
 */
package pixel.Robject.Subfile;

import android.graphics.Bitmap;

import java.util.ArrayList;

public final class AppConstants {
	public static int retouchMode;
	public static int brightnessProgress;
	public static int contrastProgress;
	public static Bitmap selectedBitmap;
	public static String selectedImagePath;
	public static String savedImagePath;
	public static Bitmap resultBitmap;
	public static String appName = "Remove Objects";
	public static String appTitle = "Remove Objects";
	public static String storeGcmUrl = "http://store.example/service/storeGCM/ExampleDeveloper";
	public static String developerUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper&hl=en";
	public static int appVersionCode = 551;
	public static String appStoreUrl = "https://play.google.com/store/apps/details?id=pixel.Robject&hl=en";
	public static String appShortName = "Object Remove";
	public static boolean adsEnabled = true;
	public static String blogUrl = "http://blog.example/";
	public static ArrayList<RgbColor> temperatureColors = new ArrayList<RgbColor>();
}
