/*
 * Lets the user tune the colours of the shared result image, then writes the adjusted screen back
 * into it. onCreate reads AppConstants.resultBitmap and wires nine tool buttons, each of which
 * reveals one slider panel. It sets every slider's range and start position before attaching its
 * listener, so nothing is processed until a slider moves. Every slider except temperature reruns
 * applyAdjustments, which rebuilds the image from sourceBitmap through a fixed chain of colour
 * passes using the current position of every bar. Temperature instead puts a colour filter on the
 * preview view. Next draws the main layout into a new bitmap, stores it back in
 * AppConstants.resultBitmap and finishes.
 */
package pixel.Robject.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Random;

import com.removeobjectfrompic.removeunsuableobject.R;

import pixel.Robject.Subfile.AppConstants;
import pixel.Robject.Subfile.RgbColor;

/**
 * A single onClick switch dispatches the nine tool buttons plus Back and Next by view id.
 */
public class AdjustActivity extends AppCompatActivity implements View.OnClickListener
{
	private HorizontalScrollView footerScroll;

	/**
	 * Both fields point at the same bitmap taken from AppConstants.resultBitmap. applyAdjustments
	 * always starts from sourceBitmap, so each run replaces the previous result instead of
	 * stacking on it.
	 */
	private Bitmap originalBitmap,sourceBitmap;
	private FrameLayout mainLayout,listPanel;
	private LinearLayout huePanel,saturationPanel,
			brightnessPanel,contrastPanel,glowPanel,
			lightnessPanel,vibrancePanel,rgbPanel,
			temperaturePanel;
	private LinearLayout hueButton , saturationButton ,
	lightnessButton ,contrastButton , brightnessButton ,
			vibranceButton ,glowButton , rgbButton ,
					temperatureButton;

	private SeekBar hueBar,saturationBar,brightnessBar,
			contrastBar,glowBar,lightnessBar,vibranceBar,
					redBar,greenBar,blueBar;

	private ImageView hueIcon, saturationIcon ,
	brightnessIcon , contrastIcon , rgbIcon ,
			temperatureIcon ,glowIcon , lightnessIcon ,
				vibranceIcon;
	private TextView hueLabel,saturationLabel,brightnessLabel,contrastLabel
	,temperatureLabel,glowLabel,lightnessLabel,vibranceLabel,rgbLabel;
	
	private ImageView compareButton;
	private ImageView backButton,nextButton;

	/**
	 * Stage outputs of applyAdjustments, replaced by new full-size bitmaps on every run. In that
	 * method, locals named contrastBitmap and glowBitmap shadow two of these fields, so the fields
	 * are reached through this.
	 */
	private Bitmap hueSatBitmap, contrastBitmap, glowBitmap , adjustedBitmap;

	/**
	 * previewImage shows the adjusted result and carries the temperature filter; compareImage
	 * holds the unadjusted image and is shown only while the compare button is pressed.
	 */
	ImageView previewImage,compareImage;
	/**
	 * Copied from the RGB bars on each run, each in the range 0 to 512.
	 */
	private int redValue,greenValue,blueValue;
	/**
	 * The matrix most recently built by applyTemperature.
	 */
	ColorMatrix temperatureMatrix;
	private ColorMatrix saturationMatrix,contrastMatrix;

	/**
	 * Row-major 4x5 ColorMatrix data that starts as the identity. applyAdjustments writes the
	 * lightness value into entries 4, 9 and 14, the add column of the red, green and blue rows,
	 * and rewrites them on every run.
	 */
	public float[] lightnessOffsets = new float[] {
			1,0,0,0,0, 

			0,1,0,0,0, 

			0,0,1,0,0,

			0,0,0,1,0 
	};

	SeekBar temperatureBar;
	/**
	 * Position in AppConstants.temperatureColors chosen from the temperature bar; 0 to 36 for the
	 * bar's 0 to 100 range.
	 */
	int temperatureIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adjust);
			AdManager.showAd(this);
		// The input arrives through the shared AppConstants.resultBitmap, the same field Next
		// overwrites with the adjusted result.
		originalBitmap = AppConstants.resultBitmap;
		sourceBitmap=originalBitmap;
		
		backButton=(ImageView) findViewById (R.id.adjust_Back);
		backButton.setOnClickListener(this);
		nextButton=(ImageView) findViewById(R.id.adjust_Next);
		nextButton.setOnClickListener(this);
		
		mainLayout = (FrameLayout) findViewById(R.id.adjust_fl_Main);
		previewImage =(ImageView) findViewById(R.id.adjust_iv_Original_Image);
		previewImage.setImageBitmap(originalBitmap);
		compareImage=(ImageView) findViewById(R.id.adjust_iv_CompareImage);
		// Showing the untouched image here is what lets a held compare button reveal the before
		// state over the preview.
		compareImage.setImageBitmap(AppConstants.resultBitmap);
		compareButton = (ImageView) findViewById(R.id.adjust_iv_Compare);
		// Returning true for ACTION_DOWN consumes the gesture so the later ACTION_UP reaches this
		// listener and hides the overlay again.
		compareButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction())  {
				case MotionEvent.ACTION_DOWN:  {
					compareImage.setVisibility(View.VISIBLE);
					return true;
				}
				case MotionEvent.ACTION_UP: {
					compareImage.setVisibility(View.GONE);
					return true;
				}
				}
				return false;
			}
		});
		// Container that slides up behind whichever tool panel is opened.
		listPanel = (FrameLayout) findViewById(R.id.fl_ListPanel);
		footerScroll = (HorizontalScrollView) findViewById(R.id.adjust_ll_Footer);

		hueButton = (LinearLayout) findViewById(R.id.lll_Hue);
		hueButton.setOnClickListener(this);
		saturationButton = (LinearLayout) findViewById(R.id.lll_Sat);
		saturationButton.setOnClickListener(this);
		brightnessButton = (LinearLayout) findViewById(R.id.lll_Br);
		brightnessButton.setOnClickListener(this);
		contrastButton = (LinearLayout) findViewById(R.id.lll_Cont);
		contrastButton.setOnClickListener(this);
		temperatureButton = (LinearLayout) findViewById(R.id.lll_Temp);
		temperatureButton.setOnClickListener(this);
		glowButton = (LinearLayout) findViewById(R.id.lll_Glow);
		glowButton.setOnClickListener(this);
		lightnessButton = (LinearLayout) findViewById(R.id.lll_Lightness);
		lightnessButton.setOnClickListener(this);
		vibranceButton = (LinearLayout) findViewById(R.id.lll_Vibrance);
		vibranceButton.setOnClickListener(this);
		rgbButton = (LinearLayout) findViewById(R.id.lll_RGB);
		rgbButton.setOnClickListener(this);


		hueIcon = (ImageView) findViewById(R.id.ll_Hue);
		saturationIcon = (ImageView) findViewById(R.id.ll_Sat);
		brightnessIcon = (ImageView) findViewById(R.id.ll_Br);
		contrastIcon = (ImageView) findViewById(R.id.ll_Cont);
		temperatureIcon = (ImageView) findViewById(R.id.ll_Temp);
		glowIcon = (ImageView) findViewById(R.id.ll_Glow);
		lightnessIcon = (ImageView) findViewById(R.id.ll_Lightness);
		vibranceIcon = (ImageView) findViewById(R.id.ll_Vibrance);
		rgbIcon = (ImageView) findViewById(R.id.ll_RGB);
		
		rgbLabel=(TextView)findViewById(R.id.tv_RGB);
		hueLabel=(TextView)findViewById(R.id.tv_Hue);
		saturationLabel=(TextView)findViewById(R.id.tv_Sat);
		brightnessLabel=(TextView)findViewById(R.id.tv_Br);
		contrastLabel=(TextView)findViewById(R.id.tv_Cont);
		temperatureLabel=(TextView)findViewById(R.id.tv_Temp);
		glowLabel=(TextView)findViewById(R.id.tv_Glow);
		lightnessLabel=(TextView)findViewById(R.id.tv_Lightness);
		vibranceLabel=(TextView)findViewById(R.id.tv_Vibrance);

		huePanel = (LinearLayout) findViewById(R.id.ll_Hue_Panel);
		hueBar = (SeekBar) findViewById(R.id.huebar);
		// Hue spans 0 to 450 with 225 as no shift. applyAdjustments subtracts 225 and clamps to
		// -180..180, so progress 0..45 and 405..450 all give the same extreme rotation.
		hueBar.setMax(450);
		hueBar.setProgress(225);
		hueBar.setOnSeekBarChangeListener(new ProgressListener());

		saturationPanel = (LinearLayout) findViewById(R.id.ll_Saturation_Panel);
		saturationBar = (SeekBar) findViewById(R.id.satbar);
		// Start 237 gives a saturation factor of (237 + 18) / 256 ≈ 0.996, just under the identity
		// value of 1.
		saturationBar.setMax(475);
		saturationBar.setProgress(237);
		saturationBar.setOnSeekBarChangeListener(new ProgressListener());

		brightnessPanel = (LinearLayout) findViewById(R.id.ll_Bright_Panel);
		brightnessBar = (SeekBar) findViewById(R.id.brightbar);
		// Brightness spans 0 to 130; the start of 65 maps to an offset of 0.
		brightnessBar.setMax(130);
		brightnessBar.setProgress(65);
		brightnessBar.setOnSeekBarChangeListener(new ProgressListener());

		contrastPanel = (LinearLayout) findViewById(R.id.ll_Contrast_Panel);
		contrastBar = (SeekBar) findViewById(R.id.contbar);
		// Contrast starts at 0, which gives a scale of 1.0, so the bar can only raise contrast.
		contrastBar.setMax(100);
		contrastBar.setProgress(0);
		contrastBar.setOnSeekBarChangeListener(new ProgressListener());

		// Table of 37 per-channel multipliers. The early entries keep blue at 255 and lower red
		// and green, while the late entries keep red at 255 and lower blue. Entry 18, (255, 255,
		// 255), leaves the colours unchanged.
		AppConstants.temperatureColors.add(new RgbColor(161, 183, 255));
		AppConstants.temperatureColors.add(new RgbColor(166, 187, 255));
		AppConstants.temperatureColors.add(new RgbColor(171, 191, 255));
		AppConstants.temperatureColors.add(new RgbColor(176, 195, 255));
		AppConstants.temperatureColors.add(new RgbColor(181, 199, 255));
		AppConstants.temperatureColors.add(new RgbColor(186, 203, 255));
		AppConstants.temperatureColors.add(new RgbColor(191, 207, 255));
		AppConstants.temperatureColors.add(new RgbColor(196, 210, 255));
		AppConstants.temperatureColors.add(new RgbColor(201, 214, 255));
		AppConstants.temperatureColors.add(new RgbColor(206, 217, 255));
		AppConstants.temperatureColors.add(new RgbColor(211, 221, 255));
		AppConstants.temperatureColors.add(new RgbColor(216, 224, 255));
		AppConstants.temperatureColors.add(new RgbColor(221, 228, 255));
		AppConstants.temperatureColors.add(new RgbColor(227, 232, 255));
		AppConstants.temperatureColors.add(new RgbColor(236, 238, 255));
		AppConstants.temperatureColors.add(new RgbColor(241, 241, 255));
		AppConstants.temperatureColors.add(new RgbColor(247, 245, 255));
		AppConstants.temperatureColors.add(new RgbColor(254, 250, 255));
		AppConstants.temperatureColors.add(new RgbColor(255, 255, 255));
		AppConstants.temperatureColors.add(new RgbColor(255, 248, 248));
		AppConstants.temperatureColors.add(new RgbColor(255, 244, 242));
		AppConstants.temperatureColors.add(new RgbColor(255, 243, 234));
		AppConstants.temperatureColors.add(new RgbColor(255, 240, 228));
		AppConstants.temperatureColors.add(new RgbColor(255, 235, 220));
		AppConstants.temperatureColors.add(new RgbColor(255, 232, 213));
		AppConstants.temperatureColors.add(new RgbColor(255, 231, 204));
		AppConstants.temperatureColors.add(new RgbColor(255, 223, 194));
		AppConstants.temperatureColors.add(new RgbColor(255, 219, 186));
		AppConstants.temperatureColors.add(new RgbColor(255, 215, 177));
		AppConstants.temperatureColors.add(new RgbColor(255, 209, 163));
		AppConstants.temperatureColors.add(new RgbColor(255, 204, 153));
		AppConstants.temperatureColors.add(new RgbColor(255, 199, 143));
		AppConstants.temperatureColors.add(new RgbColor(255, 193, 132));
		AppConstants.temperatureColors.add(new RgbColor(255, 187, 120));
		AppConstants.temperatureColors.add(new RgbColor(255, 177, 101));
		AppConstants.temperatureColors.add(new RgbColor(255, 169, 87));
		AppConstants.temperatureColors.add(new RgbColor(255, 161, 72));

		temperaturePanel = (LinearLayout) findViewById(R.id.ll_Temp_Panel);
		temperatureBar = (SeekBar) findViewById(R.id.tempbar);
		// Start 50 selects index round(50 / 2.78) = round(17.99) = 18, the neutral white entry.
		temperatureBar.setMax(100);
		temperatureBar.setProgress(50);
		
		// This bar runs only applyTemperature, not the bitmap pipeline. Its filter sits on the
		// ImageView, so it stays in effect when applyAdjustments later swaps the preview bitmap.
		temperatureBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				applyTemperature();
			}
		});

		glowPanel = (LinearLayout) findViewById(R.id.ll_Glow_Panel);
		glowBar = (SeekBar) findViewById(R.id.glowbar);
		// Glow 0 to 50 becomes a multiplier of 250/255 ≈ 0.98 up to 300/255 ≈ 1.18 in
		// applyAdjustments.
		glowBar.setMax(50);
		glowBar.setProgress(0);
		glowBar.setOnSeekBarChangeListener(new ProgressListener());

		lightnessPanel = (LinearLayout) findViewById(R.id.ll_Lightness_Panel);
		lightnessBar = (SeekBar) findViewById(R.id.lightbar);
		// Lightness 0 to 400 maps to an offset of -200 to +200, and the start of 200 maps to 0.
		lightnessBar.setMax(400);
		lightnessBar.setProgress(200);
		lightnessBar.setOnSeekBarChangeListener(new ProgressListener());

		vibrancePanel = (LinearLayout) findViewById(R.id.ll_Vibrance_Panel);
		vibranceBar = (SeekBar) findViewById(R.id.Vibrancebar);
		// Vibrance runs 0 to 10; see applyAdjustments for the resulting factor.
		vibranceBar.setMax(10);
		vibranceBar.setProgress(1);
		vibranceBar.setOnSeekBarChangeListener(new ProgressListener());


		rgbPanel = (LinearLayout) findViewById(R.id.ll_RGB_Panel);
		redBar = (SeekBar) findViewById(R.id.redbar);
		blueBar = (SeekBar) findViewById(R.id.bluebar);
		greenBar = (SeekBar) findViewById(R.id.greenbar);
		// Each colour bar spans 0 to 512 and starts at 255, the neutral multiplier.
		redBar.setMax(512);
		redBar.setProgress(255);
		redBar.setOnSeekBarChangeListener(new ProgressListener());
		blueBar.setMax(512);
		blueBar.setProgress(255);
		blueBar.setOnSeekBarChangeListener(new ProgressListener());
		greenBar.setMax(512);
		greenBar.setProgress(255);
		greenBar.setOnSeekBarChangeListener(new ProgressListener());

		// Starts with every tool icon and label white, so no tool appears selected.
		resetIconColors();
	}

	/**
	 * Shared by every bar except temperature. It ignores fromUser, so any progress change, from
	 * touch or from code, rebuilds the whole image.
	 */
	private final class ProgressListener implements SeekBar.OnSeekBarChangeListener
	{
		public void onStopTrackingTouch(SeekBar seekBar) {}
		public void onStartTrackingTouch(SeekBar seekBar) {}
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser)
		{
			applyAdjustments();
		}
	}
	/**
	 * The passes run in a fixed order: a combined saturation, hue and vibrance matrix, then
	 * contrast and brightness, glow, the RGB lighting filter, and finally lightness. Each pass
	 * draws the previous result into a new bitmap of the source's size and config. Every bar is
	 * read fresh on each call, so the result depends only on the current slider positions.
	 */
	private void applyAdjustments()
	{
		// Example: hue progress 315 gives 90, which becomes π/2 radians after the clamp below;
		// progress 225 gives 0.
		int hue = hueBar.getProgress() - 225;
		int vibranceValue = vibranceBar.getProgress();
		// Progress 0 gives about 0.07, near greyscale; 475 gives 493/256 ≈ 1.93.
		float saturation = (saturationBar.getProgress() + 18) / 256f;

		// A new matrix is built on each run. With postConcat, the combined filter applies
		// saturation first, then hue, then vibrance.
		saturationMatrix = new ColorMatrix();

		saturationMatrix.setSaturation(saturation);

		float hueRadians;

		//Value in degrees [-180, 180]

		// Hue
		hueRadians = Math.min(180f, Math.max(-180f, hue)) / 180f * (float) Math.PI;
		// Only progress exactly 225 yields 0 here, and in that case the hue rotation is left out
		// of the matrix.
		if (hueRadians != 0)
		{
			final float hueCos = (float)Math.cos(hueRadians);
			final float hueSin = (float)Math.sin(hueRadians);			

			float matrix[] = {hueCos*(0.787f)+(0.213f)+hueSin*(-0.213f),
					hueCos*(-0.715f)+(0.715f)+hueSin*(-0.715f),
					hueCos*(-0.072f)+(0.072f)+hueSin*(0.928f),
					0,0,hueCos*(-0.213f)+(0.213f)+hueSin*(0.143f),
					hueCos*(0.28500003f)+(0.715f)+hueSin*(0.140f),
					hueCos*(-0.072f)+(0.072f)+hueSin*(-0.283f),0,0,
					hueCos*(-0.213f)+(0.213f)+hueSin*(-0.787f),
					hueCos*(-0.715f)+(0.715f)+hueSin*(0.715f),
					hueCos*(0.928f)+(0.072f)+hueSin*(0.072f),0,0,0,0,0,1,0,0,0,0,0,1f};
			saturationMatrix.postConcat(new ColorMatrix(matrix));
		}

		// Vibrance
		float vs = (vibranceValue/100f)+1f; 
		// Vibrance progress 0..10 gives a saturation factor vs of 1.0 up to 1.1, so 0 is the
		// identity and the default of 1 is close to it.
		float sr = (1.0f - vs) * 0.2999f;
		// sg and sb are the green and blue counterparts of sr, each weighted by its share of the
		// luminance sum.
		float sg = (1.0f - vs) * 0.587f;
		float sb = (1.0f - vs) * 0.114f;
		float matrix2[] = {sr + vs, sr, sr, 0, 0f,
				sg, sg + vs, sg, 0, 0f,
				sb, sb, vs + sb, 0, 0f,
				0f, 0f, 0f, 1f, 0f,
				0f, 0f, 0f, 0f, 1f
		};
		saturationMatrix.postConcat(new ColorMatrix(matrix2));

		// A single draw applies the combined saturation, hue and vibrance matrix to the source.
		Bitmap darkBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),sourceBitmap.getHeight(),sourceBitmap.getConfig());
		Canvas cv1= new Canvas(darkBitmap);		
		final Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
		cv1.drawBitmap(sourceBitmap, 0, 0, paint);

		// This copies darkBitmap unchanged, because a fresh ColorMatrix is the identity.
		hueSatBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(),sourceBitmap.getHeight(),sourceBitmap.getConfig());
		Canvas cv2= new Canvas(hueSatBitmap);		
		// This local shadows the saturationMatrix field and holds the identity, not the matrix
		// built above.
		ColorMatrix saturationMatrix = new ColorMatrix();
		final Paint satpaint = new Paint();
		satpaint.setColorFilter(new ColorMatrixColorFilter(saturationMatrix));
		cv2.drawBitmap(darkBitmap, 0, 0, satpaint);

		float brght = brightnessBar.getProgress();
		float conts = contrastBar.getProgress();

		/* contrast between 1.0 and 2.0 Default: 1.0 */

		float contrastScale = (conts / 100.0f) + 1.0f;

		//brightness between -65 and 65.
		float brightnessOffset = brght - 65;
		// The raw brightness and contrast progress are stored in AppConstants, where other code
		// can read them.
		AppConstants.brightnessProgress=brightnessBar.getProgress();
		AppConstants.contrastProgress=contrastBar.getProgress();
		// The scale sits on the diagonal and the brightness sits in the add column. Example:
		// contrast 50 and brightness 100 give a scale of 1.5 and an offset of +35, so each colour
		// channel becomes 1.5 × value + 35 while alpha is unchanged. Scaling is around 0, so
		// raising contrast also brightens the image.
		final float contrastMat[] = new float[] {
				contrastScale, 0, 0, 0, brightnessOffset,
				0, contrastScale, 0, 0, brightnessOffset,
				0, 0, contrastScale, 0, brightnessOffset,
				0, 0, 0, 1, 0 };

		contrastMatrix =  new ColorMatrix(contrastMat);

		// This local contrastBitmap receives the contrast pass; the field of the same name is
		// filled from it next.
		Bitmap contrastBitmap = Bitmap.createBitmap(hueSatBitmap.getWidth(),hueSatBitmap.getHeight(),hueSatBitmap.getConfig());
		Canvas cv3= new Canvas(contrastBitmap);		
		final Paint mPaintc = new Paint();
		mPaintc.setColorFilter(new ColorMatrixColorFilter(contrastMatrix));
		cv3.drawBitmap(hueSatBitmap, 0, 0, mPaintc);

		// Identity copy of the contrast result into the field, which feeds the glow pass.
		this.contrastBitmap = Bitmap.createBitmap(hueSatBitmap.getWidth(),hueSatBitmap.getHeight(),hueSatBitmap.getConfig());
		Canvas cv4= new Canvas(this.contrastBitmap);		
		ColorMatrix hueMatrix = new ColorMatrix();
		final Paint huepaint = new Paint();
		huepaint.setColorFilter(new ColorMatrixColorFilter(hueMatrix));
		cv4.drawBitmap(contrastBitmap, 0, 0, huepaint);

		//Glow 

		float glowprogress = glowBar.getProgress();			
		// Example: glow 20 gives inc 270, so each channel is multiplied by 270/255 ≈ 1.06. At glow
		// 0 the multiplier is 250/255, which slightly darkens the image.
		float inc = 250+glowprogress;
		final ColorMatrix Matrix = new ColorMatrix();

		final float rgbMat[] = new float[] {
				inc / 255.0f, 0, 0, 0, 0,
				0, inc / 255.0f, 0, 0, 0,
				0, 0, inc / 255.0f, 0, 0,
				0, 0, 0, 1, 0 
		};
		Matrix.set(rgbMat);

		Bitmap glowBitmap = Bitmap.createBitmap(this.contrastBitmap.getWidth(),this.contrastBitmap.getHeight(),this.contrastBitmap.getConfig());
		Canvas cv5= new Canvas(glowBitmap);		
		final Paint glowpaint = new Paint();
		glowpaint.setColorFilter(new ColorMatrixColorFilter(Matrix));
		cv5.drawBitmap(this.contrastBitmap, 0, 0, glowpaint);

		// Identity copy of the glow result into the field, which feeds the lighting pass.
		this.glowBitmap = Bitmap.createBitmap(this.contrastBitmap.getWidth(),this.contrastBitmap.getHeight(),this.contrastBitmap.getConfig());
		Canvas cv6= new Canvas(this.glowBitmap);		
		final ColorMatrix glowMatrix = new ColorMatrix();
		final Paint glowfilter = new Paint();
		glowfilter.setColorFilter(new ColorMatrixColorFilter(glowMatrix));
		cv6.drawBitmap(glowBitmap, 0, 0, glowfilter);

		//	Lightness

		float lightnessProgress = lightnessBar.getProgress()+100;
		// Progress 0 gives -200, 200 gives 0, and 400 gives +200.
		float lightnessValue = lightnessProgress - 300;

		// Each run overwrites these three slots, so earlier runs leave no trace in the array.
		lightnessOffsets[4]  = lightnessValue;
		lightnessOffsets[9]  = lightnessValue;
		lightnessOffsets[14] = lightnessValue;

		// A bar value below 255 lowers its channel: red at 128 becomes a red multiplier of 128/255
		// ≈ 0.5.
		redValue=redBar.getProgress();
		greenValue=greenBar.getProgress();
		blueValue=blueBar.getProgress();

		// Red, green and blue progress each default to 255, which gives 0xFFFFFFFF, a multiplier
		// of 1.0 per channel; progress above 255 is held at 255 so it stays in its own byte. The
		// add colour of 1 passed to the filter raises blue by one level.
		int lightnessRGB = 0xff000000 + (Math.min(redValue, 255) << 16) + (Math.min(greenValue, 255) << 8) + Math.min(blueValue, 255);

		Bitmap lightnessBitmap = Bitmap.createBitmap(this.glowBitmap.getWidth(),this.glowBitmap.getHeight(),this.glowBitmap.getConfig());
		Canvas cv7= new Canvas(lightnessBitmap);		
		final Paint lightnessPaint = new Paint();
		// LightingColorFilter multiplies each channel by the matching byte of the first colour
		// divided by 255.
		LightingColorFilter filter = new LightingColorFilter(lightnessRGB ,1);
		lightnessPaint.setColorFilter(filter);
		cv7.drawBitmap(this.glowBitmap, 0, 0,lightnessPaint);


		// Lightness pass: lightnessOffsets adds the lightness value to each colour channel.
		adjustedBitmap = Bitmap.createBitmap(this.glowBitmap.getWidth(),this.glowBitmap.getHeight(),this.glowBitmap.getConfig());
		Canvas cv8= new Canvas(adjustedBitmap);		
		// The matrix is built after the add column was set above, so it carries this run's
		// lightness value.
		final ColorMatrix lightnessMatrix = new ColorMatrix(lightnessOffsets);
		final Paint lightnessfilter = new Paint();
		lightnessfilter.setColorFilter(new ColorMatrixColorFilter(lightnessMatrix));
		// Drawing from lightnessBitmap rather than glowBitmap is what chains the RGB pass into the
		// final image.
		cv8.drawBitmap(lightnessBitmap , 0, 0,lightnessfilter) ;


		// The temperature colour filter on previewImage, if any, still applies on top of this
		// bitmap.
		previewImage.setImageBitmap(adjustedBitmap);
	}
	/**
	 * Leaves every bitmap untouched and only sets a colour filter on the preview view. Next
	 * captures the result by drawing that view.
	 */
	private void applyTemperature()
	{
		// Example: progress 100 gives 100 / 2.78 = 35.97, which rounds to 36; progress 0 gives 0.
		temperatureIndex=(int) Math.round(temperatureBar.getProgress()/2.78);

		int temperatureProgressR= AppConstants.temperatureColors.get(temperatureIndex).red;
		int temperatureProgressG= AppConstants.temperatureColors.get(temperatureIndex).green;
		int temperatureProgressB= AppConstants.temperatureColors.get(temperatureIndex).blue;

		final ColorMatrix tempMatrix = new ColorMatrix();

		// Each table component is divided by 255. Entry 0, (161, 183, 255), multiplies red by
		// about 0.63 and green by about 0.72, and leaves blue at 1.0.
		final float rgbTestMat[] = new float[] {
				temperatureProgressR / 255.0f, 0, 0, 0, 0,
				0, temperatureProgressG / 255.0f, 0, 0, 0,
				0, 0, temperatureProgressB / 255.0f, 0, 0,
				0, 0, 0, 1, 0 
		};
		tempMatrix.set(rgbTestMat);

		temperatureMatrix =  tempMatrix;
		// Replaces any earlier filter rather than combining with it.
		previewImage.setColorFilter(new ColorMatrixColorFilter(temperatureMatrix));
	}
	@Override
	public void onClick(View v)
	{
		// Moves the panel from 200 pixels below into place; only the tool cases use it.
		Animation slide_up = new TranslateAnimation(0, 0, 200, 0);
		switch(v.getId())
		{
		case R.id.lll_Hue:
			// nextInt(5) returns 0 to 4, so roughly one tool click in five shows an ad.
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			// All highlights are cleared first, so only the chosen tool ends up in custom_main.
			resetIconColors();
			hueIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			hueLabel.setTextColor(getResources().getColor(R.color.custom_main));			
			// All panels are hidden before one is shown, so exactly one panel is visible.
			hideAllPanels();
			huePanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			// setFillAfter keeps the panel at its final position after the animation ends.
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		case R.id.lll_Sat:
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			resetIconColors();
			saturationIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			saturationLabel.setTextColor(getResources().getColor(R.color.custom_main));
			hideAllPanels();
			saturationPanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		case R.id.lll_Br:
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			resetIconColors();			
			brightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			brightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));
			hideAllPanels();
			brightnessPanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		case R.id.lll_Cont:
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			resetIconColors();
			contrastIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			contrastLabel.setTextColor(getResources().getColor(R.color.custom_main));
			hideAllPanels();
			contrastPanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		// Opening this panel applies nothing; applyTemperature runs only when the temperature bar
		// moves.
		case R.id.lll_Temp:
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			resetIconColors();
			temperatureIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			temperatureLabel.setTextColor(getResources().getColor(R.color.custom_main));
			hideAllPanels();
			temperaturePanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		case R.id.lll_Glow:
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			resetIconColors();
			glowIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			glowLabel.setTextColor(getResources().getColor(R.color.custom_main));
			hideAllPanels();
			glowPanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		case R.id.lll_Lightness:
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			resetIconColors();
			lightnessIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			lightnessLabel.setTextColor(getResources().getColor(R.color.custom_main));
			hideAllPanels();
			lightnessPanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		case R.id.lll_Vibrance:
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			resetIconColors();
			vibranceIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			vibranceLabel.setTextColor(getResources().getColor(R.color.custom_main));
			hideAllPanels();
			vibrancePanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		// This panel holds the three colour bars that feed the single lighting filter in
		// applyAdjustments.
		case R.id.lll_RGB:
			if(new Random().nextInt(5)==1)
			{
				AdManager.showAd(this);
			}
			resetIconColors();
			rgbIcon.setColorFilter(getResources().getColor(R.color.custom_main));
			rgbLabel.setTextColor(getResources().getColor(R.color.custom_main));
			hideAllPanels();
			rgbPanel.setVisibility(View.VISIBLE);
			slide_up.setDuration(500);
			slide_up.setFillAfter(true);
			listPanel.setBackgroundColor(getResources().getColor(R.color.blacktrans));
			listPanel.startAnimation(slide_up);
			break;
		// The saved image is whatever mainLayout currently draws, not adjustedBitmap itself.
		case R.id.adjust_Next:
			//save and finish
			View v1=mainLayout;
		    // The capture takes the layout's on-screen size, not the source bitmap's size.
		    Bitmap bitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(), Bitmap.Config.ARGB_8888);
		    Canvas canvas = new Canvas(bitmap);
		    // View.draw renders the preview with its temperature filter, plus the compare overlay
		    // if it is visible at that moment.
		    v1.draw(canvas); 
			// This replaces the shared image that onCreate read as its input.
			AppConstants.resultBitmap = bitmap;
			finish();
			break;
		// Back finishes without touching AppConstants.resultBitmap, so the adjustments are
		// dropped.
		case R.id.adjust_Back:
			//finish
			finish();
			break;

		}
	}

	/**
	 * Callers make one panel visible right after this call.
	 */
	private void hideAllPanels()
	{
		huePanel.setVisibility(View.GONE);
		saturationPanel.setVisibility(View.GONE);
		brightnessPanel.setVisibility(View.GONE);
		contrastPanel.setVisibility(View.GONE);
		temperaturePanel.setVisibility(View.GONE);
		glowPanel.setVisibility(View.GONE);
		lightnessPanel.setVisibility(View.GONE);
		vibrancePanel.setVisibility(View.GONE);
		rgbPanel.setVisibility(View.GONE);
	}
	/**
	 * Sets all nine icons and all nine labels back to white; callers then highlight the selected
	 * tool.
	 */
	private void resetIconColors()
	{
		rgbIcon.setColorFilter(getResources().getColor(R.color.white));
		hueIcon.setColorFilter(getResources().getColor(R.color.white));
		saturationIcon.setColorFilter(getResources().getColor(R.color.white));
		brightnessIcon.setColorFilter(getResources().getColor(R.color.white));
		contrastIcon.setColorFilter(getResources().getColor(R.color.white));
		temperatureIcon.setColorFilter(getResources().getColor(R.color.white));
		glowIcon.setColorFilter(getResources().getColor(R.color.white));
		vibranceIcon.setColorFilter(getResources().getColor(R.color.white));
		lightnessIcon.setColorFilter(getResources().getColor(R.color.white));
		hueLabel.setTextColor(getResources().getColor(R.color.white));
		rgbLabel.setTextColor(getResources().getColor(R.color.white));
		saturationLabel.setTextColor(getResources().getColor(R.color.white));
		brightnessLabel.setTextColor(getResources().getColor(R.color.white));
		contrastLabel.setTextColor(getResources().getColor(R.color.white));
		temperatureLabel.setTextColor(getResources().getColor(R.color.white));
		glowLabel.setTextColor(getResources().getColor(R.color.white));
		lightnessLabel.setTextColor(getResources().getColor(R.color.white));
		vibranceLabel.setTextColor(getResources().getColor(R.color.white));
	}

	@Override
	protected void onDestroy()
	{
		// Requests a garbage collection while the activity is destroyed, so the full-size stage
		// bitmaps it held can be reclaimed. The runtime may ignore the request.
		System.gc();
		super.onDestroy();
	}
}
