/*
 * Each method loads one fixed font file with Typeface.createFromAsset, using a path relative to
 * the assets folder. Every call builds a new Typeface, so a caller that needs a font often should
 * keep the result instead of calling again. If an asset file is missing, createFromAsset throws a
 * RuntimeException.
 */
package pixel.Robject.editor;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The eleven fonts of the text dialog, read from assets/fonts. The order is the font spinner's.
 */
public final class FontLoader {
    /**
     * The number in each method name is the font's place in the list, starting with font1.
     */
    public static Typeface font1(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSans-ExtraLight.ttf");
    }

    public static Typeface font2(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSansMono.ttf");
    }

    public static Typeface font3(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSansMono-Bold.ttf");
    }

    public static Typeface font4(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSansMono-BoldOblique.ttf");
    }

    public static Typeface font5(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSansMono-Oblique.ttf");
    }

    public static Typeface font6(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerif-BoldItalic.ttf");
    }

    public static Typeface font7(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerif-Italic.ttf");
    }

    public static Typeface font8(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerifCondensed.ttf");
    }

    public static Typeface font9(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerifCondensed-Bold.ttf");
    }

    public static Typeface font10(Context context) {
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerifCondensed-BoldItalic.ttf");
    }

    public static Typeface font11(Context context) {
        // The last of the eleven fonts; a spinner built from these methods has positions 0 to 10.
        return Typeface.createFromAsset(context.getAssets(), "fonts/DejaVuSerifCondensed-Italic.ttf");
    }
}
