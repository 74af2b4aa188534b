package app.geometry;

/**
 * An arbitrary vertex with custom coordinates definitions.
 *
 */
public class ColoredVertex {
    /**
     * Vertex coordinates
     */
    public float x, y, z;
    /**
     * Vertex color
     */
    public int color;

    /**
     * All four values are set here, but the fields stay public and mutable.
     */
    public ColoredVertex(float x, float y, float z, int color) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.color = color;
    }
}
