package pixel.Robject.Subfile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Resolves an image chosen by the user and passes it on to a callback
 */
public final class ImageSharer {
    public Activity activity;
    public ResultCallback callback;
    public Uri sourceUri;
    public File tempFile;

    /**
     * The callback must itself be an Activity, or this cast throws ClassCastException. Both fields
     * then hold the same object.
     */
    public final void setCallback (ResultCallback callback) {
        this.callback = callback;
        this.activity = (Activity) this.callback;
    }

    /**
     * Resolve the file path of an image uri and report it to the callback
     */
    public final void loadImage (Uri uri) {
        // if received uri is empty then input image is invalid
        if (uri.equals(Uri.EMPTY)) {
            String msg = activity.getString(R.string.text_error);
            callback.showError(msg);
            return;
        }

        String realPath = null;
        // The media-store orientation, as a string or null, reaches the callback as the second
        // argument with code 701.
        String orientation = MediaPathUtils.getOrientation(uri, activity);
        // if the uri has no file path, save the decoded bitmap to the share directory
        if ((realPath = MediaPathUtils.getRealPathFromUri(uri, activity)) == null) {
            try {
                Bitmap bmp = MediaStore.Images.Media.getBitmap(activity.getContentResolver(),
                        uri);

                if (bmp != null) {
                    // The fixed name means each copy overwrites the previous one. This branch
                    // reports code 703 with a null second argument.
                    String fileName = MediaPathUtils.getShareDirectory() + File.separator + "share_t.jpg";
                    FileOutputStream fos = new FileOutputStream(fileName);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                    callback.onImageReady(fileName, null, 703);
                } else {
                    String msg = activity.getString(R.string.text_error);
                    callback.showError(msg);
                }
            } catch (FileNotFoundException e){
                e.printStackTrace();
                callback.showError(activity.getString(R.string.text_error));
            } catch (IOException e) {
                e.printStackTrace();
                callback.showError(activity.getString(R.string.text_error));
            }
            return;
        }

        // test if the file can be decoded as an image
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        // A bounds-only decode reads the header without allocating pixels. outMimeType stays null
        // when the file is not a decodable image.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(realPath, options);

        if(options.outMimeType == null) {
            String msg = activity.getString(R.string.text_error);
            callback.showError(msg);
            return;
        }
        callback.onImageReady(realPath, orientation, 701);
    }
}
