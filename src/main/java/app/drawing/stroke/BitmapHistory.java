/*
 * Keeps an undo/redo stack of bitmap snapshots, with currentIndex marking the snapshot now shown.
 * addHistory stores each new frame and drops the entry at index 1 when the stored pixels exceed
 * the memory budget or the list passes 20 entries, so index 0 stays as the base image. undo and
 * redo move the index and paint the chosen snapshot into the caller's bitmap. undo also sets
 * pendingTruncate, so the next addHistory discards the entries past the index. After releaseAll
 * the list is null and most methods return at once.
 */
package app.drawing.stroke;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class BitmapHistory {

    private List<Bitmap> bitmaps = null;
    private int currentIndex;
    private int memoryLimit;
    private boolean pendingTruncate = false; // 标记是否需要在下次添加时截断
    public static int maxEntries = 1024;

    public BitmapHistory() {
        bitmaps = new ArrayList<>();
        //初始化currentIndex为-1
        currentIndex = -1;
        Runtime runtime = Runtime.getRuntime();
        // Budget for the summed pixel bytes of all stored snapshots, roughly a third of the heap
        // limit.
        memoryLimit = (int) runtime.maxMemory() / 3;
    }
    /**
     * Sums rowBytes times height over the list; for example, a 1080x1920 ARGB_8888 frame has 4320
     * row bytes, which gives 8,294,400 bytes.
     */
    private boolean fitsInMemory() {
        int currentMemory = 0;
         for (Bitmap b : bitmaps) {
            currentMemory += b.getRowBytes() * b.getHeight();
        }
        return currentMemory <= memoryLimit;
    }

    public boolean isAtLatest() {
        if(bitmaps == null){return false;}
        return currentIndex == bitmaps.size() - 1;
    }

    public void addHistory(Bitmap bitmap) {
        if(bitmaps == null){return;}
        try{

            
            // The check runs before the new frame is added, so one call can leave the total over
            // budget until the next call. Index 1 is removed rather than 0 to keep the base image,
            // and size > 1 guarantees that index exists.
            if (!fitsInMemory() && bitmaps.size() > 1) {
                // 移除最旧的位图
                Bitmap oldest = bitmaps.get(1);
                oldest.recycle();
                bitmaps.remove(1);
                if (currentIndex >= 1) {
                    currentIndex--;
                }
                
            }
            // 撤销后（pendingTruncate=true）再添加时，清除当前位置之后的历史
            if (currentIndex != -1 && pendingTruncate) {

                // For example, with 5 entries and currentIndex 2, entries 3 and 4 are recycled and
                // the list keeps indices 0 to 2.
                for (int i = currentIndex + 1; i < bitmaps.size(); i++) {
                    bitmaps.get(i).recycle();
                }
                bitmaps = bitmaps.subList(0, currentIndex + 1);
                pendingTruncate = false; // 重置标记
            }
           
            Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, true);
            bitmaps.add(bm);
            // A new frame always becomes the latest entry, so redo has nothing left after an add.
            currentIndex = bitmaps.size() - 1; // 更新索引到最后一个元素
            // Hard cap of 20 entries, trimmed from index 1 like the memory rule.
            if(bitmaps.size() > 20){
                bitmaps.get(1).recycle();
                bitmaps.remove(1);
                currentIndex = bitmaps.size() - 1;
                }
        }
        catch (OutOfMemoryError | Exception e) {
        }
        
    }

    public boolean isAtEarliest() {
        if(bitmaps == null){return false;}
        return currentIndex == 0;
    }

    public void releaseAll() {
        if (bitmaps != null) {
            // 释放所有Bitmap资源
            for (Bitmap b : bitmaps) {
                b.recycle();
            }
            bitmaps.clear(); // 清空历史记录
            bitmaps = null; // 置空
            currentIndex = -1;
        }
    }

    public void undo(Bitmap original) {
        if(bitmaps == null || bitmaps.isEmpty()){return;}
        pendingTruncate = true; // 标记需要截断
        // The index is clamped at 0, so undoing at the base image just repaints the base.
        currentIndex -= 1;
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        try {
            Bitmap changed = bitmaps.get(currentIndex);
            
            if (!changed.isRecycled()) {
                // The snapshot is scaled to the target width and shrunk to fit only if it still
                // overflows. Its pixels are then written from the top-left corner, and any area
                // outside it keeps its old content; the target must be mutable for setPixels.
                Bitmap temp = BitmapUtils.scaleToWidth(changed, original.getWidth());
                if(temp.getWidth() > original.getWidth() || temp.getHeight() > original.getHeight()){
                    temp = BitmapUtils.fitToSize(temp, original.getWidth(), original.getHeight());
                }
                int[] pixels = new int[temp.getWidth() * temp.getHeight()];
                temp.getPixels(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
                original.setPixels(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
            }

        } catch (Exception e) {
        }
    }

    /**
     * Unlike releaseAll, this keeps the list object, so history can be recorded again afterwards.
     */
    public void clear() {
        if(bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                bitmap.recycle();
            }
            bitmaps.clear();
        }
        currentIndex = -1;
    }

    public void redo(Bitmap original) {
        if(bitmaps == null){return;}

        

        // The index is clamped to the last entry. pendingTruncate stays set, so a later add still
        // truncates at the new index.
        currentIndex += 1;
        
        if (currentIndex >= bitmaps.size() - 1) {
            currentIndex = bitmaps.size() - 1;
        }

        try {
            Bitmap changed = bitmaps.get(currentIndex);
            if (!changed.isRecycled()) {
                Bitmap temp = BitmapUtils.scaleToWidth(changed, original.getWidth());
                if(temp.getWidth() > original.getWidth() || temp.getHeight() > original.getHeight()){
                    temp = BitmapUtils.fitToSize(temp, original.getWidth(), original.getHeight());
                }
                int[] pixels = new int[temp.getWidth() * temp.getHeight()];
                temp.getPixels(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
                original.setPixels(pixels, 0, temp.getWidth(), 0, 0, temp.getWidth(), temp.getHeight());
            }
        } catch (OutOfMemoryError e) {
        }
        
    }
}
