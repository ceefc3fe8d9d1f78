/*
 * Gives an ImageView a fixed color look by installing a ColorMatrixColorFilter. Each of the first
 * four rows of the matrix computes one output channel as a·R + b·G + c·B + d·A + e, and the result
 * is clamped to 0–255. Every method replaces whatever filter the view already held, so looks never
 * stack. Each returns the same view so calls can be chained. Only the view's drawing changes; the
 * drawable's pixels stay as they were.
 */
package pixel.Robject.Subfile;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

public final class ImageFilters {
    /**
     * Identity matrix: every channel passes through unchanged, so this clears an earlier look.
     */
    public static ImageView applyIdentity(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        return target;
    }

    /**
     * The three weights sum to 1.0, so white stays 255 and pure red (255,0,0) becomes about 54 in
     * all three channels.
     */
    public static ImageView applyGrayscale(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                0.213f, 0.715f, 0.072f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        return target;
    }

    public static ImageView applyDesaturateWarm(ImageView target) {
        ColorMatrix grayscale = new ColorMatrix();
        grayscale.setSaturation(0.0f);

        ColorMatrix warmTiltMatrix = new ColorMatrix();
        warmTiltMatrix.setScale(1.0f, 1.0f, 0.8f, 1.0f);

        // postConcat applies the blue scale after the zero-saturation step, so a gray of 200 ends
        // as (200, 200, 160).
        grayscale.postConcat(warmTiltMatrix);
        target.setColorFilter(new ColorMatrixColorFilter(grayscale));
        return target;
    }

    /**
     * Red is halved and green is cut to a fifth. Any positive blue goes negative and clamps to 0.
     * Alpha becomes A − R, so (100,100,100,255) draws as (50,20,0) at alpha 155, and a fully red
     * pixel turns transparent.
     */
    public static ImageView applyLowKey(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.5f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.2f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, -1.8f, 0.0f, 0.0f,
                -1.0000f, 0.0000f, 0.0000f, 1.0000f, 0.0000f
        }));
        return target;
    }

    /**
     * Each channel becomes 3.2x − 280.5. Inputs below about 87.7 clamp to 0, inputs above about
     * 167.3 clamp to 255, and 128 maps to 129.1.
     */
    public static ImageView applyContrastStretch(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                3.2f, 0.0f, 0.0f, 0.0f, -280.5f,
                0.0f, 3.2f, 0.0f, 0.0f, -280.5f,
                0.0f, 0.0f, 3.2f, 0.0f, -280.5f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        return target;
    }

    /**
     * 1.5x − 63.75 keeps 127.5 fixed and spreads values away from it. Inputs of 42.5 or less
     * become 0, and inputs of 212.5 or more become 255.
     */
    public static ImageView applyContrastStretchSoft(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.5f, 0.0f, 0.0f, 0.0f, -63.75f,
                0.0f, 1.5f, 0.0f, 0.0f, -63.75f,
                0.0f, 0.0f, 1.5f, 0.0f, -63.75f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        }));
        return target;
    }

    /**
     * Doubling saturates any channel of 128 or more, and opaque alpha 255 drops to 127.5.
     */
    public static ImageView applyHalfAlphaBright(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                2.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 2.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 2.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 0.5f, 0.0f
        }));
        return target;
    }

    /**
     * RGB doubles, so channels of 128 or more saturate, and alpha is left as it was.
     */
    public static ImageView applyBrightGrayTint(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                2.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 2.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 2.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f,
                -0.1f, -0.1f, -0.1f, 0.0f, 1.0f
        }));
        return target;
    }

    /**
     * Color is fixed at (60, 60, 90) and alpha becomes 255 minus the weighted brightness. White
     * pixels vanish, black ones show the tint fully, and mid gray 128 gets alpha 127.
     */
    public static ImageView applyInvertedGrayscale(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                0.00f, 0.00f, 0.00f, 0.00f, 60.00f,
                0.00f, 0.00f, 0.00f, 0.00f, 60.00f,
                0.00f, 0.00f, 0.00f, 0.00f, 90.00f,
                -.213f, -.715f, -.072f, 0f, 255f
        }));
        return target;
    }

    /**
     * Subtracts 60 from red and green and 90 from blue, clamping at 0: (100, 100, 100) becomes
     * (40, 40, 10).
     */
    public static ImageView applyBlueShift(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[]{
                1.0f, 0.0f, 0.0f, 0.0f, -60.0f,
                0.0f, 1.0f, 0.0f, 0.0f, -60.0f,
                0.0f, 0.0f, 1.0f, 0.0f, -90.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0,
        } ));
        return target;
    }

    /**
     * Uses the same offsets as applyBlueShift, but alpha is brightness plus 255. That value clamps
     * to 255 for every input, so even transparent pixels draw opaque.
     */
    public static ImageView applyGrayscaleTint(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.0f, 0.0f, 0.0f, 0.0f, -60.0f,
                0.0f, 1.0f, 0.0f, 0.0f, -60.0f,
                0.0f, 0.0f, 1.0f, 0.0f, -90.0f,
                .213f, .715f, .072f, 0f, 255f,
        } ));
        return target;
    }

    /**
     * Uses the same offsets with alpha set to 255 minus brightness, so bright areas fade out and a
     * white pixel gets alpha 0.
     */
    public static ImageView applyDarkGrayscale(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.0F, 0.0F, 0.0F, 0.0F, -60.0F,
                0.0F, 1.0F, 0.0F, 0.0F, -60.0F,
                0.0F, 0.0F, 1.0F, 0.0F, -90.0F,
                -.213f, -.715f, -.072f, 0f, 255f,
        } ));
        return target;
    }

    /**
     * Adds 90 to blue only, so blue of 165 or more saturates. Alpha always clamps to fully opaque.
     */
    public static ImageView applyBlueTint(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 90.0f,
                .213f, .715f, .072f, 0f, 255f,
        } ));
        return target;
    }

    /**
     * All color channels become black, and alpha copies the input red: red 255 draws opaque black,
     * red 0 draws nothing.
     */
    public static ImageView applyTransparent(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                0.00f, 0.00f, 0.00f, 0.00f, 0.00f,
                0.00f, 0.00f, 0.00f, 0.00f, 0.00f,
                0.00f, 0.00f, 0.00f, 0.00f, 0.00f,
                1.00f, 0.00f, 0.00f, 0.00f, 0.00f
        } ));
        return target;
    }

    /**
     * This look and the ones after it only scale each channel, with no offsets. Here red saturates
     * from about 185.5, and any alpha of 152 or more becomes fully opaque.
     */
    public static ImageView applyWarmVintage(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.375f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 1.390625f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 1.1640625f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 1.6796875f, 0.000f
        } ));
        return target;
    }

    /**
     * Red gains most and saturates from about 167.4 while blue barely changes. Alpha of 200 or
     * more clamps to 255.
     */
    public static ImageView applyFadeWarm(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.5234375f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 1.203125f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 1.015625f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 1.28125f, 0.000f
        } ));
        return target;
    }

    /**
     * The weighting moves toward blue, which saturates from 170, while red stays near its input.
     */
    public static ImageView applyFadeCool(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.0390625f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 1.3671875f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 1.50f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 1.4921875f, 0.000f
        } ));
        return target;
    }

    /**
     * Red and green scale by about 1.56 and saturate from about 163, while blue is unchanged.
     */
    public static ImageView applyHighContrastWarm(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.5625f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 1.565625f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 1.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 1.5234375f, 0.000f
        } ));
        return target;
    }

    /**
     * Alpha below 1 makes the view partly see-through: opaque 255 becomes about 205.
     */
    public static ImageView applyLightFade(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                0.9609375f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 1.6171875f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 1.40625f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 0.8046875f, 0.000f
        } ));
        return target;
    }

    /**
     * Red drops to about 71 percent while alpha nearly doubles, so any alpha of 128 or more clamps
     * to 255.
     */
    public static ImageView applyCoolFade(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                0.7109375f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 1.34375f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 1.35625f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 1.9921875f, 0.000f
        } ));
        return target;
    }

    /**
     * Gives mild gains on all channels, largest on green (×1.25), and opaque pixels stay opaque.
     */
    public static ImageView applyContrastBoost(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.0703125f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 1.25f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 1.1406250f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 1.4140625f, 0.000f
        } ));
        return target;
    }

    /**
     * Green and blue fall to about 67 and 40 percent while red rises slightly. Alpha drops to
     * about 73 percent, so opaque 255 becomes about 185.
     */
    public static ImageView applyDeepAmber(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.1953125f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.671875f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.3984375f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 0.7265625f, 0.000f
        } ));
        return target;
    }

    /**
     * The color factors match applyDeepAmber and only alpha differs: any alpha of 137 or more
     * clamps to 255.
     */
    public static ImageView applyDeepAmberBright(ImageView target) {
        target.setColorFilter(new ColorMatrixColorFilter(new float[] {
                1.1953125f, 0.000f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.671875f, 0.000f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.3984375f, 0.000f, 0.000f,
                0.000f, 0.000f, 0.000f, 1.8671875f, 0.000f
        } ));
        return target;
    }

}
