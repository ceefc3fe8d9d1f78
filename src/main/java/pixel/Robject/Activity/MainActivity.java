/*
 * Runs the app's home screen: the buttons start an image pick that is handed to
 * TouchRetouchActivity, and a grid of promoted apps is fetched from productsUrl. onCreate wires
 * the buttons, sets up ImageLoader and the screen size in AdManager, then sends a Volley request
 * whose response fills the static item lists and calls setupGrid. setupGrid copies otherItems into
 * three parallel static lists that AdGridAdapter and AdViewHolder read by position. Request codes
 * 301, 302 and 303 link onActivityResult to the picker, the editor and the camera path. The busy
 * flag and the object-remove button are switched off while a pick or an edit is pending, and
 * switched back on when it is cancelled or fails.
 */
package pixel.Robject.Activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.Subfile.ImageSharer;
import pixel.Robject.Subfile.MediaPathUtils;
import pixel.Robject.Subfile.ResultCallback;

/**
 * Acts as the click listener for its own buttons and as the ResultCallback for ImageSharer, so
 * onImageReady and showError are called back into this activity.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        ResultCallback {
    ActivityHelper helper = new ActivityHelper();
    LinearLayout objectRemoveButton, galleryButton1, galleryButton2, myCreationLayout,tutorialsButton;
    ImageView myCreationButton;
    /**
     * Used only in the 303 branch of onActivityResult, which reads its tempFile, sourceUri,
     * activity and callback.
     */
    private ImageSharer photoCapture;

    /**
     * Set by disableButtons and cleared by enableButtons, in step with the enabled state of the
     * object-remove button.
     */
    private boolean busy = false;

    /**
     * Holds the "products" array from the last successful response. It is replaced on every
     * response with success 1.
     */
    JSONArray products = null;
    /**
     * productNames, appNames and urls are filled in the same order by setupGrid, so index i in
     * each one refers to the same promoted app.
     */
    public static ArrayList<String> productNames = new ArrayList<String>();
    public static ArrayList<String> appNames = new ArrayList<String>();
    public static ArrayList<String> urls = new ArrayList<String>();

    static public com.google.android.gms.ads.InterstitialAd interstitialAd;
    /**
     * Set to true when a special item with uid 100 is parsed. The response handler clears the item
     * lists but not this flag.
     */
    public static boolean hasSpecialItem = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        AdManager.loadInterstitial(getResources().getString(R.string.inter_ad), MainActivity.this);


        objectRemoveButton = (LinearLayout) findViewById(R.id.ObjectRemoveBtn);
        objectRemoveButton.setOnClickListener(this);
        galleryButton1 = (LinearLayout) findViewById(R.id.GalleryBtn1);
        galleryButton1.setOnClickListener(this);
        galleryButton2 = (LinearLayout) findViewById(R.id.GalleryBtn2);
        galleryButton2.setOnClickListener(this);
        tutorialsButton = (LinearLayout) findViewById(R.id.tutorialsBtn);
        tutorialsButton.setOnClickListener(this);
        myCreationLayout = (LinearLayout) findViewById(R.id.mycreationln);
        myCreationButton = (ImageView) findViewById(R.id.btn_mycreation);
        myCreationButton.setOnClickListener(this);
        myCreationLayout.setOnClickListener(this);
        photoCapture = new ImageSharer();
        photoCapture.setCallback(this);

        // On first launch the flag is absent and defaults to false, so StartActivity opens on top
        // of this screen. Nothing in this file writes the flag.
        SharedPreferences prefs = getSharedPreferences("WIPE_OUT", MODE_PRIVATE);
        boolean didIt = prefs.getBoolean("GET_STARTED", false);
        if (!didIt) {
            startActivity(new Intent(this, StartActivity.class));
        }

        // ImageLoader must be initialised before any grid cell is bound, because onBindViewHolder
        // calls ImageLoader.getInstance().displayImage.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(this).build());

        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        // The app icon is shown for an empty URL, while loading and on failure, so a cell never
        // stays blank.
        optionsBuilder.showImageForEmptyUri(R.drawable.appicon);
        optionsBuilder.showImageOnFail(R.drawable.appicon);
        optionsBuilder.showImageOnLoading(R.drawable.appicon);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        displayOptions = optionsBuilder.build();

        // Get device metrics
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // AdViewHolder sizes its cards from AdManager.screenWidth. The width is therefore stored
        // before the product request is sent and before any holder is created.
        AdManager.screenWidth = metrics.widthPixels;
        AdManager.screenHeight = metrics.heightPixels;
        // Load the list of promoted apps only when a network is available
        if (isNetworkAvailable()) {
            // The listener runs on the main thread with the raw body. It rebuilds all four item
            // lists and then calls setupGrid. On a network error the empty error listener runs
            // instead, so no grid is built.
            StringRequest jsObjRequest = new StringRequest(
                    productsUrl, new Response.Listener<String>() {

                @Override
                public final void onResponse(String response) {
                    String responseStr = response;
                    // Clearing first means a second response replaces the earlier entries instead
                    // of adding duplicates to them.
                    plainItems.clear();
                    featuredItems.clear();
                    specialItems.clear();
                    otherItems.clear();
                    try {
                        JSONObject json = new JSONObject(responseStr);

                        // The products are read only when "success" is 1. Otherwise the lists stay
                        // empty and setupGrid shows an empty grid.
                        int i = json.getInt("success");
                        if (i == 1) {
                            products = json.getJSONArray("products");
                            for (int hh = 0; hh < products.length(); hh++) {
                                JSONObject c = products.getJSONObject(hh);
                                // Skips entries that point to this app. The package id is then
                                // taken from the query string. For example, "...?id=com.x.y&hl=en"
                                // splits on "=" to "com.x.y&hl", then on "&" to "com.x.y".
                                if (!c.getString("url").contains(getPackageName())) {
                                    String pack = c.getString("url").split("=")[1];
                                    pack = pack.split("&")[0];
                                    // Apps that are already installed on the device are left out
                                    // of every list.
                                    if (!isPackageInstalled(pack)) {
                                        System.out.println("llllllllllllllllllllllllllll>>>>>" + pack);
                                        String uid = c.getString("uid");
                                        String name = c.getString("name");
                                        String url2 = c.getString("url");
                                        String appname = c.getString("appname");
                                        String icontype = c.getString("icontype");
                                        // Each kept product becomes one map with the same five
                                        // string keys. setupGrid later reads appname, name and url
                                        // from it.
                                        HashMap<String, String> map = new HashMap<String, String>();
                                        // adding each child node to HashMap key => value
                                        map.put("uid", uid);
                                        map.put("name", name);
                                        map.put("url", url2);
                                        map.put("appname", appname);
                                        map.put("icontype", icontype);

                                        // icontype 1: uid 1, 2 or 3 goes to featuredItems, any other uid to otherItems
                                        if (Integer.parseInt(icontype) == 1) {
                                            if (Integer.parseInt(uid) == 1 || Integer.parseInt(uid) == 2 || Integer.parseInt(uid) == 3) {
                                                featuredItems.add(map);
                                            } else {
                                                otherItems.add(map);
                                            }
                                        }
                                        // icontype 0 goes to plainItems
                                        if (Integer.parseInt(icontype) == 0) {
                                            plainItems.add(map);
                                        }
                                        // icontype 2 goes to specialItems; uid 100 marks the special item as present
                                        else if (Integer.parseInt(icontype) == 2) {
                                            if (Integer.parseInt(uid) == 100) {
                                                hasSpecialItem = true;
                                            }
                                            specialItems.add(map);
                                        }
                                    }
                                }
                            }
                            // Only the non-featured entries are shuffled. Inserting each featured
                            // entry at index 0 then puts them ahead of the rest in reverse order:
                            // featured [A, B, C] gives [C, B, A, shuffled others].
                            Collections.shuffle(otherItems);
                            for (int i1 = 0; i1 < featuredItems.size(); i1++) {
                                otherItems.add(0, featuredItems.get(i1));
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setupGrid();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

            });
            // Adding request to request queue
            Volley.newRequestQueue(this).add(jsObjRequest);

        }

        // A static handler, so code that holds it can post a message with what 111 to finish this
        // activity.
        exitHandler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                if (msg.what == 111) {
                    Message msg1 = new Message();
                    msg1.what = 222;
                    finish();
                }
                return false;
            }
        });
        // Called last in onCreate, after the interstitial load was started at the top of onCreate.
        AdManager.initAds(MainActivity.this);
    }

    static public DisplayImageOptions displayOptions;
    /**
     * These static lists sort products by icontype. Only otherItems, with the featured entries in
     * front, feeds the grid.
     */
    public static ArrayList<HashMap<String, String>> plainItems = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> featuredItems = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> specialItems = new ArrayList<HashMap<String, String>>();
    public static ArrayList<HashMap<String, String>> otherItems = new ArrayList<HashMap<String, String>>();

    /**
     * Each grid cell loads its image from this base URL with the product's "name" value appended.
     */
    public static String imageBaseUrl = "http://catalog.example/grape/image/";
    public static String productsUrl = "http://catalog.example/grape/get_all_products.php";
    /**
     * Column count for the GridLayoutManager in setupGrid.
     */
    private int gridColumns = 3;

    @Override
    public void onClick(View v) {

        // Each image button first stores a mode number in AppConstants.retouchMode (1, 2 or 3) and
        // then opens the same picker.
        int buttonId = v.getId();
        switch (buttonId) {
            default:
                break;
            case R.id.btn_mycreation:
                Intent mycre = new Intent(MainActivity.this, MyCreation.class);
                startActivity(mycre);
                break;
            case R.id.tutorialsBtn:
                Intent intent = new Intent(MainActivity.this, TutorialsActivity.class);
                startActivity(intent);
                break;
            case R.id.ObjectRemoveBtn:
                AppConstants.retouchMode = 1;
                launchImagePicker();
                break;
            case R.id.GalleryBtn1:
                AppConstants.retouchMode = 2;
                launchImagePicker();
                break;
            case R.id.GalleryBtn2:
                AppConstants.retouchMode = 3;
                launchImagePicker();
                break;
        }
    }

    // Request code 301: an image was picked for editing
    private void launchImagePicker() {
        disableButtons();

        if (AppConstants.retouchMode == 1)
        {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            Intent ia = Intent.createChooser(i, getString(R.string.select_open_source_title));
            startActivityForResult(ia, 301);
        }
        else if (AppConstants.retouchMode == 2)
        {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            Intent ia = Intent.createChooser(i, getString(R.string.select_open_source_title));
            startActivityForResult(ia, 301);        }
        else if (AppConstants.retouchMode == 3)
        {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            Intent ia = Intent.createChooser(i, getString(R.string.select_open_source_title));
            startActivityForResult(ia, 301);
        }
    }

    // 301: image picked, 302: returned from the editor, 303: camera capture
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A 301 result forwards the picked URI to TouchRetouchActivity with code 302. A 303 result
        // finds the image path and hands it to onImageReady. When an editor result comes back with
        // RESULT_CANCELED, the buttons are enabled again.
        switch (requestCode) {
            case 301:
                if (resultCode == RESULT_OK) {
                    // The content URI is passed on as is, in the intent data. The editor does not
                    // get the picsource, picpath or picorient extras that onImageReady sets.
                    Uri selectedImageUri = data.getData();
                    Intent touchRetouchIntent = new Intent();
                    touchRetouchIntent.setClass(this, TouchRetouchActivity.class);
                    touchRetouchIntent.setData(selectedImageUri);
                    startActivityForResult(touchRetouchIntent, 302);
                } else {
                    enableButtons();

                }
                break;
            case 303:
                if (resultCode == RESULT_OK) {
                    ImageSharer sharer = this.photoCapture;
                    // Tried in this order: the temp file written by ImageSharer, then its
                    // sourceUri when no intent data came back, then the URI in the intent data.
                    // Each successful path calls onImageReady with source 702.
                    if (sharer.tempFile.exists()) {
                        sharer.callback.onImageReady(sharer.tempFile.getAbsolutePath(),
                                MediaPathUtils.getOrientation(data.getData(), sharer.activity), 702);
                        break;
                    }
                    if (data == null) {
                        String path = MediaPathUtils.getRealPathFromUri(sharer.sourceUri, sharer.activity);
                        String mediaOrientation = MediaPathUtils.getOrientation(sharer.sourceUri, sharer.activity);
                        // The orientation stays "0" when the EXIF data cannot be read. Otherwise
                        // getRotationDegrees combines the EXIF tag with the media-store
                        // orientation.
                        String orientation = "0";
                        try {
                            String exifOrientation = new ExifInterface(path).getAttribute("Orientation");
                            orientation = MediaPathUtils.getRotationDegrees(exifOrientation, mediaOrientation);
                        } catch (IOException e) {
                        }
                        sharer.callback.onImageReady(path, orientation, 702);
                        break;
                    }
                    Uri imageUri = data.getData();
                    if (imageUri != null) {
                        try {
                            String path = MediaPathUtils.getRealPathFromUri(imageUri, sharer.activity);
                            String orientation = MediaPathUtils.getOrientation(imageUri, sharer.activity);
                            File imageFile = new File(path);
                            if (imageFile.exists()) {
                                sharer.callback.onImageReady(imageFile.getAbsolutePath(), orientation, 702);
                                break;
                            }
                            // Reached when the resolved path has no file. Like the catch below, it
                            // reports text_error through showError, which also enables the buttons
                            // again.
                            sharer.callback.showError(sharer.activity.getString(R.string.text_error));
                        } catch (Exception e) {
                            sharer.callback.showError(sharer.activity.getString(R.string.text_error));
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    enableButtons();
                }
                break;
            case 302:
                // A result code of 1 from the editor is passed on as this activity's own result.
                if (resultCode == 1) {
                    setResult(1);
                }
                if (resultCode == RESULT_CANCELED) {
                    enableButtons();
                }
                break;
        }
    }

    // 801: SD card error dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 801:
                dialog = new AlertDialog.Builder(this).setTitle(getString(R.string.text_error))
                        .setMessage(getString(R.string.text_sd_card_error))
                        .setPositiveButton(getString(R.string.text_btn_ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                }).create();
            default:
                break;
        }
        return dialog;
    }

    @Override
    public final void showError(String errorMessage) {
        // The buttons are enabled again so that the user can try another pick after an error.
        enableButtons();
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onImageReady(String path, String orientation, int imageSource) {
        enableButtons();
        disableButtons();
        Intent touchRetouchIntent = new Intent();
        touchRetouchIntent.setClass(this, TouchRetouchActivity.class);
        touchRetouchIntent.putExtra("picsource", imageSource);
        touchRetouchIntent.putExtra("picpath", path);
        touchRetouchIntent.putExtra("picorient", orientation);

        startActivityForResult(touchRetouchIntent, 302);
    }

    private void enableButtons() {
        this.busy = false;
        setButtonsEnabled(true);
    }

    private void disableButtons() {
        this.busy = true;
        setButtonsEnabled(false);
    }

    /**
     * Only the object-remove button is toggled. The gallery, tutorials and creation buttons keep
     * their state.
     */
    private void setButtonsEnabled(boolean enabled) {
        findViewById(R.id.ObjectRemoveBtn).setEnabled(enabled);
    }

    public static Handler exitHandler;

    @Override
    protected void onDestroy() {
        // Removes every file in the appFolder/.temp/.cache folder on external storage when this
        // screen is destroyed. If the folder does not exist, nothing is deleted.
        String extStorageDirectory = Environment.getExternalStorageDirectory().toString() + File.separator + TouchRetouchActivity.appFolder + File.separator + ".temp" + File.separator + ".cache";
        String cacheDir;

        File cacheDirFile = new File(extStorageDirectory);

        if (cacheDirFile.exists()) {
            cacheDir = extStorageDirectory;
        } else {
            cacheDir = null;
        }

        File folder = null;
        File[] listOfFiles = null;

        if (cacheDir == null) {
            folder = null;
        } else {
            folder = new File(cacheDir);
        }

        if (folder != null) {
            listOfFiles = folder.listFiles();

            for (int i = 0; i < listOfFiles.length; i++) {
                listOfFiles[i].delete();
            }
        }

            /* need to cleanup */
        System.gc();
        super.onDestroy();
    }

    /**
     * Returns true whenever the system reports any active network, without checking its connected
     * state. Both the product request and the choice made by onBackPressed depend on it.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is what makes the result false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Copies appname, name and url from each otherItems entry into the three parallel lists, in
     * the same order. It then attaches a new adapter to the RecyclerView, with nested scrolling
     * off.
     */
    final void setupGrid() {
        appNames.clear();
        productNames.clear();
        urls.clear();

        try {

            for (int i = 0; i < otherItems.size(); i += 1) {
                appNames.add(otherItems.get(i).get("appname"));
                productNames.add(otherItems.get(i).get("name"));
                urls.add(otherItems.get(i).get("url"));

            }
            GridLayoutManager lLayout = new GridLayoutManager(MainActivity.this, gridColumns);

            RecyclerView rView = (RecyclerView)findViewById(R.id.recyler_grid_ads);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(lLayout);
            rView.setNestedScrollingEnabled(false);
            // The adapter keeps the static productNames list itself, so its item count follows
            // later clears and refills of that list.
            AdGridAdapter rcAdapter = new AdGridAdapter(MainActivity.this, productNames);
            rView.setAdapter(rcAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store URL of a promoted app. If no app can handle the link, it shows a toast
     * instead of crashing.
     */
    private void openStoreLink(String urlstr) {
        Uri uri = Uri.parse(urlstr);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anf) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows one cell per entry in productNames. Binding reads the static appNames and productNames
     * lists by the same position.
     */
    public final class AdGridAdapter extends RecyclerView.Adapter {
        ArrayList<String> items = new ArrayList<String>();
        private Context context;

        public AdGridAdapter(Context context, ArrayList<String> items) {

            this.context = context;
            this.items = items;
        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
            AdViewHolder avh = new AdViewHolder(v);
            return avh;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            AdViewHolder cvh = (AdViewHolder) holder;
            cvh.appNameView.setText(appNames.get(i));
            // The image URL is imageBaseUrl followed by the product name, and displayOptions
            // supplies the placeholder and caching rules.
            ImageLoader.getInstance().displayImage(imageBaseUrl + productNames.get(i), cvh.imageView, displayOptions, new SimpleImageLoadingListener() {

            });
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }
    }

    /**
     * Each holder sizes its card and icon from the stored screen width. For a width of 1080 px,
     * the card is 308 by 322 px and the icon is 180 px square.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView appNameView;
        CardView cardView;

        public AdViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            imageView = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
            appNameView = (TextView) view.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) view.findViewById(R.id.card_view_ads_item);

            FrameLayout.LayoutParams cardParams=(FrameLayout.LayoutParams) cardView.getLayoutParams();

            cardParams.width = (int) (AdManager.screenWidth / 3.5);
            cardParams.height = (int) (AdManager.screenWidth / 3.35);

            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params1.width = AdManager.screenWidth / 6;
            params1.height = AdManager.screenWidth / 6;


        }

        @Override
        public final void onClick(View v) {
            // The adapter position indexes the static urls list, which is filled in the same order
            // as the names the cell shows.
            int position = getAdapterPosition();
            openStoreLink(urls.get(position));
        }
    }

    @Override
    public void onBackPressed() {
        if (isNetworkAvailable()) {
            Intent i = new Intent(MainActivity.this, AdScreen.class);
            startActivity(i);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
            alertDialog.setCancelable(true);
            alertDialog.setMessage(R.string.sure_exit);
            alertDialog.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            alertDialog.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            // The rate-us button only closes the dialog, the same as No.
            alertDialog.setNeutralButton(R.string.rateus, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    /**
     * Set and initialised in onCreate. Binding code uses ImageLoader.getInstance() directly.
     */
    ImageLoader imageLoader;

}
