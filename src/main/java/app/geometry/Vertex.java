package app.geometry;

/**
 * An arbitrary vertex with custom coordinates definitions.
 *
 */
public class Vertex {
    /**
     * Vertex alpha value (defaults to 255)
     */
    public int alpha = 255;
    /**
     * Vertex coordinates
     */
    public float x, y, z;
    public Vertex() {}

    /**
     * Leaves z at 0 and alpha at 255.
     */
    public Vertex(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies only the coordinates; this vertex keeps its own alpha.
     */
    public void copyFrom(Vertex vertex) {
        x = vertex.x;
        y = vertex.y;
        z = vertex.z;
    }
}
