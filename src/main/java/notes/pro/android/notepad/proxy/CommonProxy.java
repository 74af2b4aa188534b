/*
 * Measures and draws a note's image attachments as a vertical stack at full view width, and adds
 * two small helpers for disabling clicks on a TextView and checking paid status.
 * getGridImageHeight sums the height each image takes once scaled to the view width, plus a 15dp
 * gap per image. Both draw methods step the canvas down by the same amount per image, scaled
 * height plus 15dp, so the measured height matches what gets drawn.
 */
package notes.pro.android.notepad.proxy;

import app.util3.BitmapUtils;
import app.util3.FileUtil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.TextView;

import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.utils.AppSettings;
import com.youth.banner.util.BannerUtils;

import java.io.IOException;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;

public class CommonProxy {

    //获取网格图片集合高度
    public static int getGridImageHeight(List<Attachment> l, int widthView){
        // A null or empty list measures as zero height.
        if(l == null || l.isEmpty()){
            return 0;
        }
        float y = 0;
        for(int i = 0; i < l.size(); i++){
            List<Integer> imgSize =  BitmapUtils.getImageSize(App.appContext, l.get(i).getUri());
            // An image whose size lookup does not give exactly width and height is skipped and
            // adds nothing.
            if (imgSize.size() != 2) continue;
            int w = imgSize.get(0);
            int h = imgSize.get(1);
            if ((w > 0) && (h > 0)) {
                // Height is scaled by the same factor that fits the width to widthView. For
                // example, an 800x600 image at widthView 400 adds 300 plus 15dp.
                y = y + (h * 1f * widthView / w) + BannerUtils.dp2px(15);
            }
        }
        // The float sum is truncated only once, at the end, so fractions from each image add up
        // before rounding down.
        return (int) y;
    }

    //绘制底层图片集合
    public static void drawBaseViewImage(List<Attachment> l, Canvas canvas, int height, int width) {
        if(l == null || l.isEmpty()){
            return;
        }
        int count = l.size();
        int offsetY = (int) BannerUtils.dp2px(15);
        canvas.save();
        // Drawing starts 8dp above the given height.
        canvas.translate(0, height - BannerUtils.dp2px(8));
        for (int i = 0; i < count; i++) {
            try {
                Bitmap b = BitmapUtils.loadScaledBitmap(App.appContext, l.get(i).getUri());
                if (b == null) continue;
                float d = width * 1f / b.getWidth();
                Bitmap scaled = BitmapUtils.scaleBitmapUniform(b, d);
                // The destination rect leaves an offsetY gap above the image, and the translate
                // below moves past both the image and the gap.
                Rect rect = new Rect(0, offsetY, width, scaled.getHeight() + offsetY);
                canvas.drawBitmap(scaled, new Rect(0, 0, scaled.getWidth(), scaled.getHeight()), rect, null);
                canvas.translate(0, scaled.getHeight() + offsetY);
            } catch (IOException e) {
                // An image that fails to load is logged and skipped, and the next image is drawn
                // where this one would have been.
                e.printStackTrace();
            }
        }
    }

    //绘制图片集合
    public static void drawFullImage(List<Attachment> l, Canvas canvas, int offsetY, int width, Note note) {
        // note is read only when offsetY is zero or less, and a checklist note is still drawn in
        // that case.
        if(l == null || l.isEmpty() || (offsetY <= 0 && !note.isChecklist())){
            return;
        }
        int count = l.size();
        float extraHeight = BannerUtils.dp2px(15);
        canvas.save();
        canvas.translate(0, offsetY + BannerUtils.dp2px(8));
        for (int i = 0; i < count; i++) {
            try {
                String path = FileUtil.getPathFromUri(App.appContext, l.get(i).getUri());
                // The EXIF angle is read from the file path so the bitmap can be turned upright
                // before it is scaled.
                int angle = BitmapUtils.getExifRotation(path);
                Bitmap b = BitmapUtils.loadScaledBitmap(App.appContext, l.get(i).getUri());
                if (angle != 0) {
                    b = BitmapUtils.rotateBitmapByAngle(angle, b);
                }
                if (b == null) continue;
                float d = width * 1f / b.getWidth();
                // Height uses the same factor as width, rounded and kept at least 1. For example,
                // 1000x750 at width 500 gives d = 0.5 and height 375.
                int nWithScale = Math.max(1, Math.round(b.getHeight() * d));
                b = Bitmap.createScaledBitmap(b, width, nWithScale, true);
                canvas.drawBitmap(b, 0, 0, null);
                // The next image starts below this one plus the 15dp gap, the same step that
                // getGridImageHeight adds per image.
                canvas.translate(0, nWithScale + extraHeight);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**设置TextView不可点击**/
    public static void setTextViewUnclickable(TextView v){
        if(v == null){
            return;
        }
        v.setClickable(false);
    }

    // 判断是否为付费用户
    public static boolean isOpenVip() {
        // Without agreement in AppSettings, the answer is false and PayBannerManager is never
        // asked.
        if(!AppSettings.getInstance().isAgreed()){
            return false;
        }
        return new PayBannerManager().hasPaid();
    }
}
