// Part of the stand-in for the Paper 1.21.1 API (stubs/, see README.md): written from the plugin's calls, not Paper.
package org.bukkit;

/** An RGB colour, each channel 0 to 255. */
public final class Color {

    public static final Color WHITE = fromRGB(255, 255, 255);
    public static final Color GREEN = fromRGB(0, 128, 0);
    public static final Color YELLOW = fromRGB(255, 255, 0);
    public static final Color ORANGE = fromRGB(255, 165, 0);

    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
            throw new IllegalArgumentException("Colour channel out of range: " + red + "," + green + "," + blue);
        }
        return new Color(red, green, blue);
    }

    public int getRed() { return red; }
    public int getGreen() { return green; }
    public int getBlue() { return blue; }
}
