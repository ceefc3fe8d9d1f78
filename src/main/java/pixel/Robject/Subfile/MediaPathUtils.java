/*
 * Builds folders under the external storage root and the folder named by
 * TouchRetouchActivity.appFolder, creating them when needed. It also turns image URIs into file
 * paths and orientation strings for ImageSharer.loadImage. File URIs are matched against the media
 * store by path suffix, media-store content URIs are queried directly, and most failures come back
 * as null or "0". Each store query uses managedQuery below Honeycomb and otherwise runs
 * CursorLoader.loadInBackground synchronously on the calling thread. getRotationDegrees maps EXIF
 * orientation codes to degree strings.
 */
package pixel.Robject.Subfile;

import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import pixel.Robject.Activity.TouchRetouchActivity;

public final class MediaPathUtils {
    static FileWriter logWriter=null;
    /**
     * Shared static cursor assigned only by the Honeycomb-and-later branch of getRealPathFromUri;
     * every other query uses a local cursor.
     */
    private static Cursor cursor;

    /**
     * Get the temporary cache directory
     * @return A temporary file directory for caching
     */
    public static File getCacheDirectory() {
        // Resolves to <external storage>/<appFolder>/.temp/.cache. The mkdirs result is not
        // checked, so the returned File may not exist if creation fails.
        File cacheDir = new File(Environment.getExternalStorageDirectory().toString()
                + File.separator
                + TouchRetouchActivity.appFolder + File.separator + ".temp"
                + File.separator + ".cache");

        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        return cacheDir;
    }


    /**
     * Sibling of the cache folder (.temp/.share), returned as a String, so callers such as
     * ImageSharer append File.separator and a file name.
     */
    public static String getShareDirectory() {
        String shareDir = Environment.getExternalStorageDirectory().toString()
                + File.separator
                + TouchRetouchActivity.appFolder + File.separator + ".temp"
                + File.separator + ".share";

        // create the share directory if it does not exist in application folder
        File dir = new File(shareDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return shareDir;
    }

    /**
     * Get the application root directory on SD card
     * @return Application root directory path
     */
    public static String getAppStorageDirectory() {
        // Each folder method builds its own full path and calls mkdirs, so none depends on this
        // one being called first.
        String directory = Environment.getExternalStorageDirectory().toString()
                + File.separator
                + TouchRetouchActivity.appFolder;

        // create the directory if it does not exist
        File dir = new File(directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return directory;
    }

    /*
     * read a raw resource as text; reading goes on after a read error
     */
    public static String readRawResource(int resId, Context con) {
        BufferedReader reader;
        reader = new BufferedReader(new InputStreamReader(con.getResources().openRawResource(resId)));

        String line;
        // Every line is followed by "\n", so non-empty text always ends with a newline, and an
        // empty resource yields an empty string.
        StringBuilder text = new StringBuilder();
        while (true) {
            try {
                while (( line = reader.readLine()) != null) {
                    text.append(line);
                    text.append("\n");
                }
                return text.substring(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * get the orientation of an image opened from a file or content uri
     */
    public static String getOrientation(Uri contentUri, Activity act) {
        String result = null;
        // URIs whose text contains "androzip" skip every lookup and return null.
        if (!contentUri.toString().contains("androzip")) {
            try {
                // The URI must have a scheme, because only IllegalArgumentException is caught
                // here. Any scheme other than file or content leaves the result null.
                if (contentUri.getScheme().equalsIgnoreCase("file")) {
                    // File URIs are looked up by path in the media store, while content URIs are
                    // queried for their own row.
                    String orientation=queryImageOrientation(contentUri.getPath(), act);
                    result=orientation;
                } else if (contentUri.getScheme().equalsIgnoreCase("content")) {

                    String orientation=getImageOrientation(contentUri, act);
                    result=orientation;
                }
            } catch (IllegalArgumentException iae) {

            }
        }
        return result;
    }

    /*
     *  get path of file system open by file manager
     */
    public static String getRealPathFromUri(Uri contentUri, Activity act) {
        String result=null;
        try {
            if (contentUri.getScheme().equalsIgnoreCase("file")) {
                result = queryMediaPath(contentUri.getPath(), act);
                if(result==null && contentUri.toString().contains("/sdcard")) {
                    String filePath = contentUri.toString().substring(contentUri.toString().indexOf("/sdcard"));
                    result = filePath;
                }
            } else if (contentUri.getScheme().equalsIgnoreCase("content")) {
                // content://media/external/images/media/191751
                if(contentUri.toString().contains("content://media/external/images/media/")){
                    String[] proj = {MediaStore.Images.Media.DATA};
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        // managedQuery ties the cursor's lifecycle to the activity.
                        Cursor cursor = act.managedQuery(contentUri, proj, null, null, null);
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        result = cursor.getString(column_index);
                        cursor.close();
                    } else {
                        CursorLoader cursorLoader = new CursorLoader(act, contentUri, proj, null, null, null);
                        cursor = cursorLoader.loadInBackground();
                        // An empty cursor makes moveToFirst return false and getString throw, and
                        // the outer catch then returns null.
                        cursor.moveToFirst();
                        result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        cursor.close();
                    }

                } else if(contentUri.toString().contains("/sdcard")) {

                    // Other content URIs whose text contains /sdcard are cut from that point. The
                    // result is then replaced by the store's full path when a row matches that
                    // suffix.
                    String filePath = contentUri.toString().substring(contentUri.toString().indexOf("/sdcard"));

                    result=filePath;
                    // Doing a second test for the file path
                    String res = queryMediaPath(result, act);

                    if(res!=null)
                        result=res;
                }
            }
        } catch (IllegalArgumentException iae) {
            // Any exception, including a URI with no scheme, returns null. ImageSharer.loadImage
            // then decodes the bitmap and saves it itself.
            return null;
        } catch (Exception e) {
            return null;
        }
        // Content URIs that match neither pattern also return null.
        return result;
    }

    /**
     * Matches rows whose DATA ends with path. A % or _ inside path also acts as a LIKE wildcard,
     * and when several rows match, the first one returned is used.
     */
    private static String queryMediaPath(String path, Activity act){
        String result;
        String[] proj = { MediaStore.Images.Media.DATA };
        try{
            Cursor cursor;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cursor = act.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media.DATA+" LIKE ?", new String[]{"%"+path}, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                cursor.close();
            } else{
                CursorLoader cursorLoader = new CursorLoader(act, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media.DATA+" LIKE ?", new String[]{"%"+path}, null);
                cursor = cursorLoader.loadInBackground();
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                cursor.close();
            }
        } catch (Exception e) {
            // A path with no matching row makes getString throw, so the method returns null.
            result=null;
        }
        return result;
    }

    /*
     *  get orientation of an image from the media store
     */
    public static String getImageOrientation(Uri selectedImage, Activity act) {
        // Reads the ORIENTATION column of the URI's own row and returns it as text.
        String orintation;
        try {
            String[] orientationColumn = { MediaStore.Images.ImageColumns.ORIENTATION };
            Cursor cur;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                cur = act.managedQuery(selectedImage, orientationColumn, null, null, null);
                int column_index = cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
                cur.moveToFirst();
                orintation = cur.getString(column_index);
                cur.close();
            } else{
                CursorLoader cursorLoader = new CursorLoader(act, selectedImage, orientationColumn, null, null, null);
                cur = cursorLoader.loadInBackground();
                cur.moveToFirst();
                orintation = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
                cur.close();
            }
        } catch (Exception e) {
            // Any failure, including a missing row or column, yields "0" instead of null.
            orintation="0";
        }

        return orintation;
    }


    /**
     * Uses the same suffix match as queryMediaPath but reads ORIENTATION, which is how
     * getOrientation handles file URIs.
     */
    private static String queryImageOrientation(String path, Activity act) {
        String result;

        try{
            Cursor cursor;
            String[] proj = { MediaStore.Images.ImageColumns.ORIENTATION};

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                cursor = act.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        proj, MediaStore.Images.Media.DATA+" LIKE ?", new String[]{"%"+path}, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION);
                cursor.moveToFirst();
                result = cursor.getString(column_index);
                cursor.close();
            } else{

                CursorLoader cursorLoader = new CursorLoader(act, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        proj, MediaStore.Images.Media.DATA+" LIKE ?", new String[]{"%"+path}, null);
                cursor = cursorLoader.loadInBackground();
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION));
                cursor.close();
            }

        } catch (Exception e) {
            result="0";
        }
        return result;
    }


    /**
     * Get the ExifInterface image orientation value and convert it to a String representation
     * of the rotation degrees.
     * @param orintation Exif image orientation value
     * @param nullTestResult Result of null test of external media path
     * @return Degrees Rotation value - return null if the orientation value is normal
     */
    public static String getRotationDegrees(String orintation, String nullTestResult) {
        // orintation must not be null. EXIF codes 6, 3 and 8 map to "90", "180" and "270" only
        // when nullTestResult is null; a non-null nullTestResult always yields null.
        if (orintation.equals(""+ ExifInterface.ORIENTATION_ROTATE_90)
                && nullTestResult==null) {
            return ""+90;
        } else if (orintation.equals(""+ ExifInterface.ORIENTATION_ROTATE_180)
                && nullTestResult==null) {
            return ""+180;
        } else if (orintation.equals(""+ ExifInterface.ORIENTATION_ROTATE_270)
                && nullTestResult==null) {
            return ""+270;
        } else {
            // Every other code, such as normal (1) or undefined (0), returns null.
            return null;
        }
    }
}
