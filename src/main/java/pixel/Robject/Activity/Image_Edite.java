/*
 * Runs a one-screen photo editor. onCreate shows the image at AppConstants.selectedImagePath in a
 * square frame, routes every toolbar button and filter thumbnail to the single onClick switch, and
 * fills the sticker list. Filter thumbnails restyle mainImage. Stickers and text both become
 * StickerView layers in stickerContainer, tracked in layerViews, and activeSticker marks the one
 * last put into edit mode. The adjust and save steps snapshot a view with captureView and pass
 * bitmaps to other activities through static AppConstants fields. The inner TextDialog edits and
 * styles text, then turns the captured preview into another sticker layer.
 */
package pixel.Robject.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.Utils;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.builder.PositiveButtonListener;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.removeobjectfrompic.removeunsuableobject.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.Subfile.HorizontalListView;
import pixel.Robject.Subfile.ImageFilters;
import pixel.Robject.adapter.StickerAdapter;
import pixel.Robject.editor.EditCallback;
import pixel.Robject.editor.FontAdapter;
import pixel.Robject.editor.FontLoader;
import pixel.Robject.editor.StickerView;

/**
 * Implements View.OnClickListener so that one onClick switch on the view id serves the toolbar
 * buttons, the save icon, the sticker panel's back icon, stickerContainer itself and all 23 filter
 * thumbnails; the back arrow and the inner TextDialog use their own listeners.
 */
public class Image_Edite extends AppCompatActivity implements View.OnClickListener {
    FrameLayout captureFrame;
    Uri imageUri;
    ImageView mainImage;
    LinearLayout effectButton, stickerButton, textButton, adjustButton;
    private LinearLayout bottomToolbar;
    LinearLayout effectPanel, stickerPanel;
    HorizontalListView overlayList;
    LinearLayout overlayLayout;
    ArrayList<Object> stickers = new ArrayList<>();
    /**
     * Seeds the first entry of the color picker.
     */
    private int selectedColor = Color.WHITE;
    private Random randomGenerator = new Random();
    GridView stickerGrid;
    ImageView saveButton, stickerBackButton;
    ImageView backButton;
    Animation animation;
    /**
     * A fresh TextDialog is made each time the text button is tapped, and its onCreate reassigns
     * the text-related fields below, so those fields always point at the views of the most recent
     * dialog.
     */
    private TextDialog textDialog;
    FrameLayout stickerContainer;
    private FrameLayout textFrame;
    ImageView frameView;

    private ImageView effectOriginal, effectThumb1, effectThumb2, effectThumb3, effectThumb4, effectThumb5;
    private ImageView effectThumb6, effectThumb7, effectThumb8, effectThumb9, effectThumb10, effectThumb11;
    private ImageView effectThumb12, effectThumb13, effectThumb14, effectThumb15, effectThumb16, effectThumb17;
    private ImageView effectThumb18, effectThumb19, effectThumb20, effectThumb21, effectThumb22;

    private ImageView editTextButton, colorPickButton, closeButton;
    /**
     * Set from the input field each time Done is accepted in the dialog.
     */
    public String textValue;
    /**
     * Holds the preview's layout text as read in the dialog's onCreate, before the user has typed
     * anything.
     */
    public String originalText;
    private EditText textInput;
    private TextView applyButton, doneButton;
    private RadioGroup fontStyleGroup;
    private LinearLayout editLayer, textSettings;
    /**
     * Holds the bitmap decoded for the sticker most recently picked from the grid.
     */
    Bitmap stickerBitmap;
    private SeekBar textSizeBar;
    TextView textPreview;
    /**
     * Starts at 30 to match the progress the dialog's size bar is given; the bar's listener then
     * overwrites it with the raw progress value.
     */
    int textSize = 30;
    /**
     * Holds the cropped snapshot of the text frame taken when the dialog's close button is tapped.
     */
    public Bitmap textBitmap;
    ArrayList<Typeface> fonts;
    private FontAdapter fontAdapter;
    private Spinner fontSpinner;
    /**
     * Recreated in every onResume; the save case shows it only when its loaded flag is set.
     */
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__edite);
        AdManager.showAd(this);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The display width is used for both sides, so stickerContainer is square and centred, for
        // example 1080 × 1080 on a display 1080 pixels wide.
        Display display = getWindowManager().getDefaultDisplay();
        stickerContainer = (FrameLayout) findViewById(R.id.FLmain);
        mainImage = (ImageView) findViewById(R.id.main_image);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                display.getWidth(),
                display.getWidth(),
                Gravity.CENTER
        );
        stickerContainer.setLayoutParams(params);
        // AppConstants.selectedImagePath must be set before this activity starts; the image is
        // loaded from it once here and is not reloaded later.
        imageUri = Uri.parse(AppConstants.selectedImagePath);
        mainImage.setImageURI(imageUri);
        // captureFrame is the view the adjust step snapshots; the save step snapshots
        // stickerContainer instead.
        captureFrame = (FrameLayout) findViewById(R.id.uritobitmap);
        effectButton = (LinearLayout) findViewById(R.id.effect);
        effectButton.setOnClickListener(this);
        stickerButton = (LinearLayout) findViewById(R.id.sticker);
        stickerButton.setOnClickListener(this);
        textButton = (LinearLayout) findViewById(R.id.text);
        textButton.setOnClickListener(this);
        adjustButton = (LinearLayout) findViewById(R.id.ll_Adjust);
        adjustButton.setOnClickListener(this);
        bottomToolbar = (LinearLayout) findViewById(R.id.mc_tb);
        frameView = (ImageView) findViewById(R.id.frame);
        overlayLayout = (LinearLayout) findViewById(R.id.overlay_lin);
        overlayList = (HorizontalListView) findViewById(R.id.over_hl);
        seekBar = (SeekBar) findViewById(R.id.seek);
        effectPanel = (LinearLayout) findViewById(R.id.effect_lin);
        // A tap on empty space in the square container reaches the FLmain case, which takes the
        // active sticker out of edit mode.
        stickerContainer.setOnClickListener(this);
        stickerGrid = (GridView) findViewById(R.id.HLSticker);
        stickerPanel = (LinearLayout) findViewById(R.id.llMainSticker);
        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        stickerBackButton = (ImageView) findViewById(R.id.HlBack);
        stickerBackButton.setOnClickListener(this);
        // Each of the 23 thumbnails uses this activity as its listener; onClick maps ef_original
        // and ef1 to ef22 onto the matching ImageFilters call on mainImage.
        effectOriginal = (ImageView) findViewById(R.id.ef_original);
        effectOriginal.setOnClickListener(this);
        effectThumb1 = (ImageView) findViewById(R.id.ef1);
        effectThumb1.setOnClickListener(this);
        effectThumb2 = (ImageView) findViewById(R.id.ef2);
        effectThumb2.setOnClickListener(this);
        effectThumb3 = (ImageView) findViewById(R.id.ef3);
        effectThumb3.setOnClickListener(this);
        effectThumb4 = (ImageView) findViewById(R.id.ef4);
        effectThumb4.setOnClickListener(this);
        effectThumb5 = (ImageView) findViewById(R.id.ef5);
        effectThumb5.setOnClickListener(this);
        effectThumb6 = (ImageView) findViewById(R.id.ef6);
        effectThumb6.setOnClickListener(this);
        effectThumb7 = (ImageView) findViewById(R.id.ef7);
        effectThumb7.setOnClickListener(this);
        effectThumb8 = (ImageView) findViewById(R.id.ef8);
        effectThumb8.setOnClickListener(this);
        effectThumb9 = (ImageView) findViewById(R.id.ef9);
        effectThumb9.setOnClickListener(this);
        effectThumb10 = (ImageView) findViewById(R.id.ef10);
        effectThumb10.setOnClickListener(this);
        effectThumb11 = (ImageView) findViewById(R.id.ef11);
        effectThumb11.setOnClickListener(this);
        effectThumb12 = (ImageView) findViewById(R.id.ef12);
        effectThumb12.setOnClickListener(this);
        effectThumb13 = (ImageView) findViewById(R.id.ef13);
        effectThumb13.setOnClickListener(this);
        effectThumb14 = (ImageView) findViewById(R.id.ef14);
        effectThumb14.setOnClickListener(this);
        effectThumb15 = (ImageView) findViewById(R.id.ef15);
        effectThumb15.setOnClickListener(this);
        effectThumb16 = (ImageView) findViewById(R.id.ef16);
        effectThumb16.setOnClickListener(this);
        effectThumb17 = (ImageView) findViewById(R.id.ef17);
        effectThumb17.setOnClickListener(this);
        effectThumb18 = (ImageView) findViewById(R.id.ef18);
        effectThumb18.setOnClickListener(this);
        effectThumb19 = (ImageView) findViewById(R.id.ef19);
        effectThumb19.setOnClickListener(this);
        effectThumb20 = (ImageView) findViewById(R.id.ef20);
        effectThumb20.setOnClickListener(this);
        effectThumb21 = (ImageView) findViewById(R.id.ef21);
        effectThumb21.setOnClickListener(this);
        effectThumb22 = (ImageView) findViewById(R.id.ef22);
        effectThumb22.setOnClickListener(this);

        // Each thumbnail gets the same filter its onClick case later applies to mainImage, and
        // below they all get the same sample drawable; the filter stays on the view when the
        // drawable is set, so the row shows one sample under 23 looks.
        ImageFilters.applyIdentity(effectOriginal);
        ImageFilters.applyGrayscale(effectThumb1);
        ImageFilters.applyDesaturateWarm(effectThumb2);
        ImageFilters.applyLowKey(effectThumb3);
        ImageFilters.applyContrastStretch(effectThumb4);

        ImageFilters.applyContrastStretchSoft(effectThumb5);
        ImageFilters.applyHalfAlphaBright(effectThumb6);
        ImageFilters.applyBrightGrayTint(effectThumb7);
        ImageFilters.applyInvertedGrayscale(effectThumb8);
        ImageFilters.applyBlueShift(effectThumb9);

        ImageFilters.applyGrayscaleTint(effectThumb10);
        ImageFilters.applyDarkGrayscale(effectThumb11);
        ImageFilters.applyBlueTint(effectThumb12);
        ImageFilters.applyTransparent(effectThumb13);
        ImageFilters.applyWarmVintage(effectThumb14);

        ImageFilters.applyFadeWarm(effectThumb15);
        ImageFilters.applyFadeCool(effectThumb16);
        ImageFilters.applyHighContrastWarm(effectThumb17);
        ImageFilters.applyLightFade(effectThumb18);
        ImageFilters.applyCoolFade(effectThumb19);

        ImageFilters.applyContrastBoost(effectThumb20);
        ImageFilters.applyDeepAmber(effectThumb21);
        ImageFilters.applyDeepAmberBright(effectThumb22);
        effectOriginal.setImageResource(R.drawable.pic);
        effectThumb1.setImageResource(R.drawable.pic);
        effectThumb2.setImageResource(R.drawable.pic);
        effectThumb3.setImageResource(R.drawable.pic);
        effectThumb4.setImageResource(R.drawable.pic);
        effectThumb5.setImageResource(R.drawable.pic);
        effectThumb6.setImageResource(R.drawable.pic);
        effectThumb7.setImageResource(R.drawable.pic);
        effectThumb8.setImageResource(R.drawable.pic);
        effectThumb9.setImageResource(R.drawable.pic);
        effectThumb10.setImageResource(R.drawable.pic);
        effectThumb11.setImageResource(R.drawable.pic);
        effectThumb12.setImageResource(R.drawable.pic);
        effectThumb13.setImageResource(R.drawable.pic);
        effectThumb14.setImageResource(R.drawable.pic);
        effectThumb15.setImageResource(R.drawable.pic);
        effectThumb16.setImageResource(R.drawable.pic);
        effectThumb17.setImageResource(R.drawable.pic);
        effectThumb18.setImageResource(R.drawable.pic);
        effectThumb19.setImageResource(R.drawable.pic);
        effectThumb20.setImageResource(R.drawable.pic);
        effectThumb21.setImageResource(R.drawable.pic);
        effectThumb22.setImageResource(R.drawable.pic);
        // stickerResIds is created by its field initializer, which runs when the activity is
        // constructed and so before onCreate. Positions 0 to 29 hold s1 to s30 in order, and the
        // sticker grid's click position indexes this list directly.
        stickerResIds.add(R.drawable.s1);
        stickerResIds.add(R.drawable.s2);
        stickerResIds.add(R.drawable.s3);
        stickerResIds.add(R.drawable.s4);
        stickerResIds.add(R.drawable.s5);
        stickerResIds.add(R.drawable.s6);
        stickerResIds.add(R.drawable.s7);
        stickerResIds.add(R.drawable.s8);
        stickerResIds.add(R.drawable.s9);
        stickerResIds.add(R.drawable.s10);
        stickerResIds.add(R.drawable.s11);
        stickerResIds.add(R.drawable.s12);
        stickerResIds.add(R.drawable.s13);
        stickerResIds.add(R.drawable.s14);
        stickerResIds.add(R.drawable.s15);
        stickerResIds.add(R.drawable.s16);
        stickerResIds.add(R.drawable.s17);
        stickerResIds.add(R.drawable.s18);
        stickerResIds.add(R.drawable.s19);
        stickerResIds.add(R.drawable.s20);
        stickerResIds.add(R.drawable.s21);
        stickerResIds.add(R.drawable.s22);
        stickerResIds.add(R.drawable.s23);
        stickerResIds.add(R.drawable.s24);
        stickerResIds.add(R.drawable.s25);
        stickerResIds.add(R.drawable.s26);
        stickerResIds.add(R.drawable.s27);
        stickerResIds.add(R.drawable.s28);
        stickerResIds.add(R.drawable.s29);
        stickerResIds.add(R.drawable.s30);
    }

    @Override
    public void onBackPressed() {
        // The fade pair replaces the default exit animation; overridePendingTransition takes
        // effect because it runs right after super.onBackPressed has started finishing the
        // activity.
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id with no case falls through and nothing
        // happens.
        switch (v.getId()) {
            case R.id.effect:
                Random random = new Random();
                // nextInt(5) returns 0 to 4, so the ad call runs on about one tap in five; the
                // sticker and text cases use the same roll.
                int r = random.nextInt(5);
                if (r == 1) {
                    AdManager.showAd(this);
                }
                // Works as a toggle. When the panel is hidden it slides up, and the sticker and
                // overlay panels are hidden so that only this panel is open; when it is shown it
                // slides down.
                if (effectPanel.getVisibility() == View.GONE) {
                    animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                    effectPanel.setVisibility(View.VISIBLE);
                    effectPanel.startAnimation(animation);
                    bottomToolbar.setVisibility(View.VISIBLE);
                    stickerPanel.setVisibility(View.GONE);
                    overlayLayout.setVisibility(View.GONE);
                } else {
                    animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                    effectPanel.setVisibility(View.GONE);
                    effectPanel.startAnimation(animation);
                }
                // Runs on both branches of the toggle, so any sticker leaves edit mode whenever
                // the effect panel opens or closes.
                editCallback.onDeselect();
                break;
            case R.id.ef_original:
                ImageFilters.applyIdentity(mainImage);
                break;
            case R.id.ll_Adjust:
                // captureView crops the snapshot to its non-transparent area, and the bitmap is
                // handed over through the static AppConstants.resultBitmap; request code 1 is the
                // code onActivityResult matches to show it again on return.
                Bitmap bitmap = captureView(captureFrame);
                AppConstants.resultBitmap = bitmap;
                Intent i = new Intent(Image_Edite.this, AdjustActivity.class);
                startActivityForResult(i, 1);
                overlayLayout.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                break;
            // Each filter case calls the same ImageFilters method that onCreate applied to the
            // thumbnail with that id, so the thumbnail previews what mainImage will look like.
            case R.id.ef1:
                ImageFilters.applyGrayscale(mainImage);
                break;
            case R.id.ef2:
                ImageFilters.applyDesaturateWarm(mainImage);
                break;
            case R.id.ef3:
                ImageFilters.applyLowKey(mainImage);
                break;
            case R.id.ef4:
                ImageFilters.applyContrastStretch(mainImage);
                break;
            case R.id.ef5:
                ImageFilters.applyContrastStretchSoft(mainImage);
                break;
            case R.id.ef6:
                ImageFilters.applyHalfAlphaBright(mainImage);
                break;
            case R.id.ef7:
                ImageFilters.applyBrightGrayTint(mainImage);
                break;
            case R.id.ef8:
                ImageFilters.applyInvertedGrayscale(mainImage);
                break;
            case R.id.ef9:
                ImageFilters.applyBlueShift(mainImage);
                break;
            case R.id.ef10:
                ImageFilters.applyGrayscaleTint(mainImage);
                break;
            case R.id.ef11:
                ImageFilters.applyDarkGrayscale(mainImage);
                break;
            case R.id.ef12:
                ImageFilters.applyBlueTint(mainImage);
                break;
            case R.id.ef13:
                ImageFilters.applyTransparent(mainImage);
                break;
            case R.id.ef14:
                ImageFilters.applyWarmVintage(mainImage);
                break;
            case R.id.ef15:
                ImageFilters.applyFadeWarm(mainImage);
                break;
            case R.id.ef16:
                ImageFilters.applyFadeCool(mainImage);
                break;
            case R.id.ef17:
                ImageFilters.applyHighContrastWarm(mainImage);
                break;
            case R.id.ef18:
                ImageFilters.applyLightFade(mainImage);
                break;
            case R.id.ef19:
                ImageFilters.applyCoolFade(mainImage);
                break;
            case R.id.ef20:
                ImageFilters.applyContrastBoost(mainImage);
                break;
            case R.id.ef21:
                ImageFilters.applyDeepAmber(mainImage);
                break;
            case R.id.ef22:
                ImageFilters.applyDeepAmberBright(mainImage);
                break;
            case R.id.FLmain:
                editCallback.onDeselect();
                break;
            case R.id.HlBack:
                animation = AnimationUtils.loadAnimation(this, R.anim.slide_down);
                stickerPanel.setVisibility(View.GONE);
                stickerPanel.startAnimation(animation);
                bottomToolbar.setVisibility(View.VISIBLE);
                break;
            case R.id.save:
                // The active sticker leaves edit mode before the snapshot, so the capture shows
                // every sticker outside edit mode.
                editCallback.onDeselect();
                Bitmap bitmap1;
                Bitmap image;
                // The same snapshot is stored in the static AppConstants.selectedBitmap, where
                // later screens can read it, and it is also the image written out as JPEG.
                AppConstants.selectedBitmap = bitmap1 = captureView(stickerContainer);

                image = bitmap1;

                File docsFile = Environment.getExternalStorageDirectory();
                // The file goes to the external storage root, then the AppConstants.appTitle
                // folder, then the name built below. mkdirs also creates any missing parents, and
                // it returns false when the folder already exists, which is ignored here.
                File myDir = new File(docsFile.getAbsolutePath() + "/" + AppConstants.appTitle);
                myDir.mkdirs();
                // Names have one-second resolution, so two saves within the same second get the
                // same name, and FileOutputStream truncates and overwrites the earlier file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String imageName = timeStamp + ".jpeg";
                File file = new File(myDir, imageName);
                file.renameTo(file);
                new StringBuilder("file://").append(docsFile.getAbsolutePath()).append("/").append(AppConstants.appTitle).append("/").append(imageName);
                // The plain filesystem path is published in AppConstants.savedImagePath for the
                // next screen, and both media scanner calls below build their file from it.
                AppConstants.savedImagePath = docsFile.getAbsolutePath() + "/" + AppConstants.appTitle + "/" + imageName;

                // A failure while writing or scanning keeps the editor open and says so.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 100 is the highest value Bitmap.compress accepts. After the write,
                    // the scan broadcast and scanFile both ask the media scanner to index the new
                    // file so that gallery apps can list it; the completion callback does nothing.
                    image.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(AppConstants.savedImagePath))));
                    MediaScannerConnection.scanFile(this, new String[]{new File(AppConstants.savedImagePath).getPath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reached only when the write succeeded, because the catch leaves the switch
                // first. finish() only queues the end of this activity, so the ad code below still
                // runs.
                startActivity(new Intent(Image_Edite.this, ShareActivity.class));
                finish();
                // The ad is shown only when the load started in onResume has completed. Showing it
                // sets adShown and clears adLoaded, so a later save shows nothing until that flag
                // is set again.
                if (interstitialAd != null && interstitialAd.adLoaded) {
                    // Shows the interstitial ad once it has loaded
                    InterstitialAd ad = interstitialAd;
                    if (!ad.adLoaded) {
                        if (ad.adListener != null) {
                            com.facebook.ads.AdError error = com.facebook.ads.AdError.INTERNAL_ERROR;
                        }
                        break;
                    }
                    ad.adController.show();
                    ad.adShown = true;
                    ad.adLoaded = false;
                }
                break;
            case R.id.sticker:
                Random random1 = new Random();
                int r1 = random1.nextInt(5);
                if (r1 == 1) {
                    AdManager.showAd(this);
                }
                // Opening the sticker panel hides the effect and overlay panels and the bottom
                // toolbar; the toolbar returns when a sticker is picked or HlBack is tapped.
                effectPanel.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
                stickerPanel.setVisibility(View.VISIBLE);
                stickerPanel.startAnimation(animation);
                bottomToolbar.setVisibility(View.GONE);
                // A new adapter and a new item listener are made on every tap of the sticker
                // button, replacing the previous ones; both read the same stickerResIds list.
                stickerAdapter = new StickerAdapter(Image_Edite.this, stickerResIds);
                stickerGrid.setAdapter(stickerAdapter);
                stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The grid position indexes stickerResIds directly: position 0 decodes s1
                        // and position 29 decodes s30. A new bitmap is decoded for every pick,
                        // even when the same sticker is picked again.
                        stickerBitmap = BitmapFactory.decodeResource(Image_Edite.this.getResources(), stickerResIds.get(position));
                        final StickerView sticker = new StickerView(Image_Edite.this);
                        sticker.setBitmap(stickerBitmap);
                        // The listener closes over this particular sticker, so onDelete removes
                        // exactly this view from both layerViews and stickerContainer.
                        sticker.setOperationListener(new StickerView.StickerListener() {
                            @Override
                            public void onDelete() {
                                layerViews.remove(sticker);
                                stickerContainer.removeView(sticker);
                            }

                            @Override
                            public void onEdit(StickerView view) {
                                // setActiveSticker ran when this sticker was added, so
                                // activeSticker already refers to a sticker here; the old one
                                // leaves edit mode before the tapped one enters it.
                                activeSticker.setInEdit(false);
                                activeSticker = view;
                                activeSticker.setInEdit(true);
                            }

                            @Override
                            public void onTop(StickerView view) {
                                // Moves the view to the end of layerViews unless it is already
                                // last. For example, [a, b, c] with onTop(a) gives index 0, not 2,
                                // so a is removed and appended, giving [b, c, a]; onTop(c) changes
                                // nothing. Only the list order changes here.
                                int i = layerViews.indexOf(view);
                                if (i != layerViews.size() - 1) {
                                    layerViews.add((StickerView) layerViews.remove(i));
                                }
                            }
                        });
                        // addView applies these MATCH_PARENT params, which replace the 200 × 200
                        // params set on the next line, so the sticker view spans the whole
                        // container.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                Gravity.CENTER
                        );
                        sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                        stickerContainer.addView(sticker, params);
                        // A new sticker goes to the end of layerViews and becomes active, taking
                        // edit mode from any earlier sticker; the panel then closes and the
                        // toolbar comes back.
                        layerViews.add(sticker);
                        setActiveSticker(sticker);
                        stickerPanel.setVisibility(View.GONE);
                        bottomToolbar.setVisibility(View.VISIBLE);
                    }
                });
                editCallback.onDeselect();
                break;
            case R.id.text:
                Random random2 = new Random();
                int r2 = random2.nextInt(5);
                if (r2 == 1) {
                    AdManager.showAd(this);
                }
                overlayLayout.setVisibility(View.GONE);
                effectPanel.setVisibility(View.GONE);
                stickerPanel.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.VISIBLE);
                // Because a new dialog is built each time, its onCreate reloads the fonts and
                // rebinds the text fields, and its preview starts from the layout text rather than
                // from the last text added.
                textDialog = new TextDialog(Image_Edite.this);
                // The transparent window background means only the dialog layout's own content is
                // drawn, not the default dialog frame.
                textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                textDialog.setCanceledOnTouchOutside(true);
                textDialog.show();
                editCallback.onDeselect();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. mainImage shows whatever AppConstants.resultBitmap holds on
        // return from request 1; the snapshot already carries the colour filter, so it is reset.
        switch (requestCode) {
            case 1:
                ImageFilters.applyIdentity(mainImage).setImageBitmap(AppConstants.resultBitmap);
                break;
        }
    }

    /**
     * A non-static inner dialog that keeps its views and settings in fields of the enclosing
     * activity. The user types in editLayer and taps Done, which copies the text into textPreview
     * and shows the style controls; edittxt returns to typing; colorpic opens a color picker;
     * dailog_close captures textFrame and adds it to stickerContainer as a sticker.
     */
    public final class TextDialog extends Dialog implements View.OnClickListener {
        public Activity activity;

        public TextDialog(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // requestWindowFeature has to come before setContentView, because Android throws if a
            // window feature is requested after content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.custom_text_dialog);
            textInput = (EditText) findViewById(R.id.ET_text);
            editLayer = (LinearLayout) findViewById(R.id.ll_Editlayer);
            doneButton = (TextView) findViewById(R.id.ed_done);
            doneButton.setOnClickListener(this);
            textPreview = (TextView) findViewById(R.id.TV_Text);
            closeButton = (ImageView) findViewById(R.id.dailog_close);
            colorPickButton = (ImageView) findViewById(R.id.colorpic);
            closeButton.setOnClickListener(this);
            colorPickButton.setOnClickListener(this);
            editTextButton = (ImageView) findViewById(R.id.edittxt);
            editTextButton.setOnClickListener(this);
            applyButton = (TextView) findViewById(R.id.btn);
            fontStyleGroup = (RadioGroup) findViewById(R.id.rg);
            textFrame = (FrameLayout) findViewById(R.id.FLText);
            textSettings = (LinearLayout) findViewById(R.id.setdata);
            // fonts holds eleven typefaces for the spinner rows. The selection listener loads each
            // typeface again by position instead of reading this list, so both must keep the same
            // font1 to font11 order.
            fonts = new ArrayList<Typeface>();
            fonts.add(FontLoader.font1(getApplicationContext()));
            fonts.add(FontLoader.font2(getApplicationContext()));
            fonts.add(FontLoader.font3(getApplicationContext()));
            fonts.add(FontLoader.font4(getApplicationContext()));
            fonts.add(FontLoader.font5(getApplicationContext()));
            fonts.add(FontLoader.font6(getApplicationContext()));
            fonts.add(FontLoader.font7(getApplicationContext()));
            fonts.add(FontLoader.font8(getApplicationContext()));
            fonts.add(FontLoader.font9(getApplicationContext()));
            fonts.add(FontLoader.font10(getApplicationContext()));
            fonts.add(FontLoader.font11(getApplicationContext()));
            fontSpinner = (Spinner) findViewById(R.id.spinnerFont);
            fontAdapter = new FontAdapter(activity, fonts, "Font");
            fontSpinner.setAdapter(fontAdapter);
            fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Positions 0 to 10 map to font1 to font11; any other position leaves the
                    // preview's typeface unchanged.
                    if (position == 0) {
                        textPreview.setTypeface(FontLoader.font1(activity));
                    } else if (position == 1) {
                        textPreview.setTypeface(FontLoader.font2(activity));
                    } else if (position == 2) {
                        textPreview.setTypeface(FontLoader.font3(activity));
                    } else if (position == 3) {
                        textPreview.setTypeface(FontLoader.font4(activity));
                    } else if (position == 4) {
                        textPreview.setTypeface(FontLoader.font5(activity));
                    } else if (position == 5) {
                        textPreview.setTypeface(FontLoader.font6(activity));
                    } else if (position == 6) {
                        textPreview.setTypeface(FontLoader.font7(activity));
                    } else if (position == 7) {
                        textPreview.setTypeface(FontLoader.font8(activity));
                    } else if (position == 8) {
                        textPreview.setTypeface(FontLoader.font9(activity));
                    } else if (position == 9) {
                        textPreview.setTypeface(FontLoader.font10(activity));
                    } else if (position == 10) {
                        textPreview.setTypeface(FontLoader.font11(activity));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            String orgText = textPreview.getText().toString();
            originalText = orgText;
            textSizeBar = (SeekBar) findViewById(R.id.size);
            // The range is 0 to 70 with a start of 30, matching the default textSize, and
            // setProgress runs before the listener is attached, so it fires no callback.
            // TextView.setTextSize(float) takes scaled pixels, so progress 45 gives 45 sp text and
            // progress 0 gives size 0.
            textSizeBar.setMax(70);
            textSizeBar.setProgress(30);
            textSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    textSize = progress;
                    textPreview.setTextSize(textSize);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            fontStyleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The radio choice sets the paint's mask filter: normal removes it, and emboss
                    // or deboss installs an EmbossMaskFilter whose arguments are light direction,
                    // ambient light, specular exponent and blur radius. The two styles differ in
                    // light direction and specular value.
                    if (checkedId == R.id.rb_normal) {
                        textPreview.getPaint().setMaskFilter(null);
                    } else if (checkedId == R.id.rb_emboss) {
                        EmbossMaskFilter maskFilter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.8f, 8, 7f);
                        textPreview.getPaint().setMaskFilter(maskFilter);
                    } else if (checkedId == R.id.rb_deboss) {
                        EmbossMaskFilter maskFilter = new EmbossMaskFilter(new float[]{0, -1.0f, 0.5f}, 0.8f, 13, 7f);
                        textPreview.getPaint().setMaskFilter(maskFilter);
                    }
                }
            });
        }

        @Override
        public final void onClick(View view) {
            final int id = view.getId();

            // The color picker opens only when the preview already has text.
            if (id == R.id.colorpic) {
                String text = textPreview.getText().toString();
                if (text.isEmpty()) {
                    Toast.makeText(activity, "Text Is Not Found, Please Insert Text First.", Toast.LENGTH_LONG).show();
                } else {
                    // Configures the color picker dialog and shows it
                    ColorPickerDialogBuilder picker = new ColorPickerDialogBuilder(Image_Edite.this);
                    // Entry 0 of initialColor is seeded from selectedColor; getStartOffset,
                    // getStartColor and the preview loop below all read from this array.
                    picker.initialColor[0] = selectedColor;
                    picker.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.CIRCLE));
                    picker.colorPickerView.setDensity(12);
                    // Registers an EditorHolder for this activity in the picker view's listener
                    // list.
                    picker.colorPickerView.listeners.add(new EditorHolder(Image_Edite.this));
                    ColorPickerClickListener clickListener = new ColorPickerClickListener() {
                        @Override
                        public final void onClick(int color, Integer[] allColors) {
                            // Picking a color clears both the mask filter and the shader before
                            // the color is set, so any emboss or deboss chosen earlier is dropped
                            // from the preview.
                            textPreview.getPaint().setMaskFilter(null);
                            textPreview.getPaint().setShader(null);
                            textPreview.setTextColor(color);
                            StringBuilder stringBuilder = null;
                            if (allColors != null) {
                                for (Integer c : allColors) {
                                    if (c != null) {
                                        if (stringBuilder == null)
                                            stringBuilder = new StringBuilder("Color List:");
                                        stringBuilder.append("\r\n#" + Integer.toHexString(c).toUpperCase());
                                    }
                                }
                            }
                        }
                    };
                    // Button texts and listeners are written straight into the dialog parameters
                    // held by picker.builder. PositiveButtonListener connects the ok button to
                    // clickListener through the picker.
                    picker.builder.P.mPositiveButtonText = "ok";
                    picker.builder.P.mPositiveButtonListener = new PositiveButtonListener(picker, clickListener);
                    picker.builder.P.mNegativeButtonText = "cancel";
                    // The cancel listener does nothing; the dialog closes through the button's
                    // default behaviour.
                    picker.builder.P.mNegativeButtonListener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int n) {
                        }
                    };
                    // Set to true here, so the hex edit block further down always runs.
                    picker.isColorEditEnabled = true;
                    final int colorPrimary = getResources().getColor(R.color.colorPrimary);
                    picker.colorPickerView.setColorEditTextColor(colorPrimary);
                    Context context = picker.builder.P.mContext;
                    ColorPickerView colorView = picker.colorPickerView;
                    // getStartOffset picks which initialColor entry starts selected, and the same
                    // index is passed to setColorPreview below so that the wheel and the preview
                    // start on the same entry.
                    int selectedIndex = ColorPickerDialogBuilder.getStartOffset(picker.initialColor);
                    colorView.initialColors = picker.initialColor;
                    colorView.colorSelection = selectedIndex;
                    Integer initialColor = colorView.initialColors[colorView.colorSelection];
                    // A null starting entry falls back to opaque white.
                    colorView.setInitialColor(initialColor == null ? Color.WHITE : initialColor, true);
                    // Each optional part is created, sized where needed to the library's default
                    // slider height, and appended to pickerContainer in the order lightness
                    // slider, alpha slider, hex edit, preview. Each is linked to the color view
                    // and started from getStartColor.
                    if (picker.isLightnessSliderEnabled) {
                        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                ColorPickerDialogBuilder.getDimensionAsPx(context, com.flask.colorpicker.R.dimen.default_slider_height));
                        picker.lightnessSlider = new LightnessSlider(context);
                        picker.lightnessSlider.setLayoutParams(sliderParams);
                        picker.pickerContainer.addView(picker.lightnessSlider);
                        picker.colorPickerView.setLightnessSlider(picker.lightnessSlider);
                        picker.lightnessSlider.setColor(ColorPickerDialogBuilder.getStartColor(picker.initialColor));
                    }
                    if (picker.isAlphaSliderEnabled) {
                        LinearLayout.LayoutParams sliderParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                ColorPickerDialogBuilder.getDimensionAsPx(context, com.flask.colorpicker.R.dimen.default_slider_height));
                        picker.alphaSlider = new AlphaSlider(context);
                        picker.alphaSlider.setLayoutParams(sliderParams);
                        picker.pickerContainer.addView(picker.alphaSlider);
                        picker.colorPickerView.setAlphaSlider(picker.alphaSlider);
                        picker.alphaSlider.setColor(ColorPickerDialogBuilder.getStartColor(picker.initialColor));
                    }
                    if (picker.isColorEditEnabled) {
                        LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        picker.colorEdit = (EditText) View.inflate(context, com.flask.colorpicker.R.layout.picker_edit, null);
                        picker.colorEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
                        picker.colorEdit.setSingleLine();
                        picker.colorEdit.setVisibility(View.GONE);
                        // The hex field allows 9 characters when the alpha slider is on and 7 when
                        // it is off, the lengths of a '#'-prefixed hex color with and without an
                        // alpha byte.
                        int maxLength = picker.isAlphaSliderEnabled ? 9 : 7;
                        picker.colorEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                        picker.pickerContainer.addView(picker.colorEdit, editParams);
                        picker.colorEdit.setText(Utils.getHexString(ColorPickerDialogBuilder.getStartColor(picker.initialColor), picker.isAlphaSliderEnabled));
                        picker.colorPickerView.setColorEdit(picker.colorEdit);
                    }
                    if (picker.isPreviewEnabled) {
                        picker.colorPreview = (LinearLayout) View.inflate(context, com.flask.colorpicker.R.layout.color_preview, null);
                        picker.colorPreview.setVisibility(View.GONE);
                        picker.pickerContainer.addView(picker.colorPreview);
                        if (picker.initialColor.length == 0) {
                            ((ImageView) View.inflate(context, com.flask.colorpicker.R.layout.color_selector, null)).setImageDrawable(new ColorDrawable(Color.WHITE));
                        } else {
                            // Stops at the end of picker.initialColor, after picker.pickerCount entries, or
                            // at the first null entry, whichever comes first.
                            for (int i = 0; i < picker.initialColor.length && i < picker.pickerCount && picker.initialColor[i] != null; i++) {
                                // One swatch is added per non-null leading entry: if entry 0 holds
                                // the seeded color and entry 1 is null, exactly one swatch is
                                // added.
                                LinearLayout selector = (LinearLayout) View.inflate(context, com.flask.colorpicker.R.layout.color_selector, null);
                                ((ImageView) selector.findViewById(com.flask.colorpicker.R.id.image_preview))
                                        .setImageDrawable(new ColorDrawable(picker.initialColor[i].intValue()));
                                picker.colorPreview.addView(selector);
                            }
                        }
                        picker.colorPreview.setVisibility(View.VISIBLE);
                        picker.colorPickerView.setColorPreview(picker.colorPreview, ColorPickerDialogBuilder.getStartOffset(picker.initialColor));
                    }
                    // create() builds the dialog from the parameters set above, so all of them
                    // must be in place before this line; the return ends onClick without reaching
                    // the other branches.
                    picker.builder.create().show();
                    return;
                }
            } else {
                if (id == R.id.dailog_close) {
                    // captureView crops textFrame to its non-transparent pixels, so the sticker
                    // bitmap is only as large as the visible text with its style.
                    textBitmap = captureView(textFrame);
                    // The text becomes a StickerView exactly as a picked sticker does, with the
                    // same listener behaviour and the same full-container params, and it becomes
                    // the active layer before the dialog closes.
                    final StickerView sticker = new StickerView(Image_Edite.this);
                    sticker.setBitmap(textBitmap);
                    sticker.setOperationListener(new StickerView.StickerListener() {
                        @Override
                        public void onDelete() {
                            layerViews.remove(sticker);
                            stickerContainer.removeView(sticker);
                        }

                        @Override
                        public void onEdit(StickerView view) {
                            activeSticker.setInEdit(false);
                            activeSticker = view;
                            activeSticker.setInEdit(true);
                        }

                        @Override
                        public void onTop(StickerView view) {
                            int i = layerViews.indexOf(view);
                            if (i != layerViews.size() - 1) {
                                layerViews.add((StickerView) layerViews.remove(i));
                            }
                        }
                    });
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            Gravity.CENTER
                    );
                    sticker.setLayoutParams(new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
                    stickerContainer.addView(sticker, params);
                    layerViews.add(sticker);
                    setActiveSticker(sticker);
                    dismiss();
                } else if (id == R.id.ed_done) {
                    // Empty input shows an error on the field and keeps the typing layer open; a
                    // string of only spaces is not empty and is accepted.
                    if (textInput.getText().toString().isEmpty()) {
                        textInput.setError("Please Enter Text");
                    } else {
                        // Hides the keyboard using the Done button's window token, then swaps the
                        // typing layer for the style settings and the close button.
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(doneButton.getWindowToken(), 0);
                        editLayer.setVisibility(View.GONE);
                        closeButton.setVisibility(View.VISIBLE);
                        textSettings.setVisibility(View.VISIBLE);
                        textValue = textInput.getText().toString();
                        textPreview.setText(textInput.getText().toString());
                        // The input is cleared after the text is copied, so going back through
                        // edittxt starts with an empty field while the preview keeps the earlier
                        // text.
                        textInput.getText().clear();

                    }
                } else {
                    if (id == R.id.edittxt) {
                        // Brings the typing layer back and hides the close button and the style
                        // settings, so the text cannot be added as a sticker until Done is
                        // accepted again.
                        editLayer.setVisibility(LinearLayout.VISIBLE);
                        closeButton.setVisibility(View.GONE);
                        textSettings.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB_8888 bitmap and returns the
     * cropped result, or null when no pixel has any alpha. Bitmap.createBitmap throws for a zero
     * width or height, so the view must already be laid out.
     */
    private static Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return cropTransparent(b);
    }

    /**
     * Finds the bounding box of all pixels with alpha above 0 through a full getPixel scan. For
     * example, in a 4 × 4 bitmap whose only visible pixels are (1,1) and (2,3), the box is x 1 to
     * 2 and y 1 to 3, giving a 2 × 3 crop from (1,1). A fully transparent bitmap leaves maxX at
     * -1, below minX.
     */
    private static Bitmap cropTransparent(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Shifting right by 24 and masking with 255 takes the alpha byte of the ARGB pixel
                // int.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    protected void onResume() {
        // A new ad object is made on every resume, replacing the previous one, and loading starts
        // before super.onResume; after the ad is dismissed, the listener starts the next load on
        // the same object.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        interstitialAd.adListener = new InterstitialAdListener() {
            @Override
            public final void onAdLoaded() {
            }

            @Override
            public final void onInterstitialDismissed() {
                interstitialAd.loadAd();
            }
        };
        interstitialAd.loadAd();
        super.onResume();
    }

    //StickerView
    ArrayList<View> layerViews = new ArrayList<>();
    /**
     * activeSticker is the sticker last put into edit mode through setActiveSticker or a sticker's
     * onEdit; layerViews above lists stickers in the order they were added, and onTop moves one to
     * the end.
     */
    StickerView activeSticker;

    /**
     * The previous sticker leaves edit mode first, then the given one enters it; view must not be
     * null, because setInEdit is called on it directly.
     */
    private void setActiveSticker(StickerView view) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = view;
        activeSticker.setInEdit(true);
    }

    StickerAdapter stickerAdapter;
    /**
     * Takes the active sticker out of edit mode but keeps the activeSticker reference, so a later
     * setActiveSticker or onEdit switches it off again without harm; before the first sticker is
     * added it does nothing.
     */
    EditCallback editCallback = new EditCallback() {
        @Override
        public final void onDeselect() {
            if (activeSticker != null) {
                activeSticker.setInEdit(false);
            }
        }
    };

    ArrayList<Object> overlays = new ArrayList<>();
    /**
     * Filled in onCreate with the thirty sticker drawables; both the sticker grid adapter and its
     * click handler read this list.
     */
    ArrayList<Integer> stickerResIds = new ArrayList<>();
    SeekBar seekBar;
}
