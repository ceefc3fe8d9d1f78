package pixel.Robject.Subfile;

/**
 * Callback interface
 */
public interface ResultCallback {

    /**
     * Show error message
     * @param errorMsg Error message
     */
    void showError (String errorMsg);

    /**
     * Display an image chosen by user
     * @param imagePath Image path to display
     */
    void onImageReady (String imagePath, String orientation, int imageSource);
}
