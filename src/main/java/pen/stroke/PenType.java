/*
 * Holds the pen mode PenStroke switches on: 0 normal, 1 highlight.
 */
package pen.stroke;

public class PenType {

    // 笔的类型
    private int type = 0;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
