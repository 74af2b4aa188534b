/*
 * Immutable description of one drawing background: the single constructor fills every field and
 * the class offers only getters, so values never change after creation.
 */
package notes.pro.android.notepad.models;

public final class DrawingBg {
    private String mName = "";
    private int mOrder;
    private int mScaleType;
    private int mThumbId = -1;
    private int mBackgroundId = -1;
    private boolean mIsNew;
    private boolean mIsVip = true;

    /**
     * The rawId argument is what getmBackgroundId later returns. The field initialisers (empty
     * name, -1 ids, VIP true) are always overwritten here, so they never reach a caller.
     */
    public DrawingBg(int order, String name, int thumbId, int rawId, boolean isNew, boolean isVip, int scaleType) {
        mOrder = order;
        mName = name;
        mThumbId = thumbId;
        mBackgroundId = rawId;
        mIsNew = isNew;
        mIsVip = isVip;
        mScaleType = scaleType;
    }

    public final int getmBackgroundId() {
        return mBackgroundId;
    }

    public final boolean getmIsNew() {
        return mIsNew;
    }

    public final boolean getmIsVip() {
        return mIsVip;
    }

    public final String getmName() {
        return mName;
    }

    public final int getmOrder() {
        return mOrder;
    }

    public final int getmScaleType() {
        return mScaleType;
    }

    public final int getmThumbId() {
        return mThumbId;
    }
}
