/*
 * Mutable holder of three public channel fields. Nothing here clamps them to 0..255.
 */
package pixel.Robject.Subfile;

/**
 * One colour of the temperature scale, channels 0..255.
 */
public class RgbColor {
    public int red, green, blue;

    public RgbColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
