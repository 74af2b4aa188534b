/*
 * Holds a width and height as plain ints, set once in the constructor with no checks and never
 * changed.
 */
package app.theme.model;

public class ImageSize {

    private int width;
    private int height;

    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
