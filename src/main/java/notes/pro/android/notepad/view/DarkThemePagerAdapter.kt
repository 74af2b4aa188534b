/*
 * Each page of a ViewPager of dark theme background options is built from a freshly inflated
 * layout, whose background and bottom ImageViews are filled according to which drawable id sits at
 * that position in images. A few known ids get special treatment (a drawable loaded by name, a
 * fixed color behind a bottom image, or a paired full background), and any other id is shown
 * directly as the background. The page count is fixed at 4, so images must hold at least four
 * entries.
 */
package notes.pro.android.notepad.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.util3.DrawableLoader
import notes.pro.android.notepad.App
import qnet.note.app.R
import app.resources.ResourceIds

/**
 * 深色主题选择器适配器
 * 用于显示不同的深色背景主题选项
 *
 * @param context 上下文
 * @param images 背景图片ID数组
 */
class DarkThemePagerAdapter(val context: Context, val images: Array<out Int?>) : PagerAdapter() {

    /**
     * 删除指定位置的视图
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // The cast holds because instantiateItem returns the inflated View itself as the page key.
        container.removeView(obj as View)
    }

    /**
     * Fixed at 4 regardless of images.size; PageIndicatorListener's "x/4" text uses the same
     * total.
     */
    override fun getCount()=4

    /**
     * 实例化指定位置的视图
     * 根据不同的图片资源显示不同的背景样式
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflating with a null parent drops the root's layout_* attributes, so addView below
        // gives the page the container's default layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.bn, null)
        // 清空背景图片
        view.findViewById<ImageView>(ResourceIds.backgroundImageId)?.setBackgroundColor(Color.TRANSPARENT)
        // Resetting color and drawable first means each branch starts from a blank background and
        // only sets what it needs.
        view.findViewById<ImageView>(ResourceIds.backgroundImageId)?.setImageDrawable(null)
        // This option takes its background from a drawable looked up by the name "grid_bg21_view"
        // instead of from the id in images, and hides the bottom image.
        if (images[position] == R.drawable.grid_home_view_21) {// 视图21
            view.findViewById<ImageView>(ResourceIds.bottomImageId)?.visibility = View.GONE
            val bitmapDrawable: Drawable =
                DrawableLoader.loadDrawable(App.instance2, "grid_bg21_view")
            view.findViewById<ImageView>(ResourceIds.backgroundImageId)?.setImageDrawable(bitmapDrawable)

        }
        else if (images[position] == R.drawable.darking_bottom04) {
            view.findViewById<ImageView>(ResourceIds.bottomImageId)?.visibility = View.VISIBLE
            // Here the background is a plain opaque color and the listed drawable is shown only in
            // the bottom ImageView.
            view.findViewById<ImageView>(ResourceIds.backgroundImageId)?.setBackgroundColor(Color.parseColor("#FF05173E"))
            view.findViewById<ImageView>(ResourceIds.bottomImageId)?.setImageResource(R.drawable.darking_bottom04)
        }
        else if (images[position] == R.drawable.dream_bg_bottom_03) {
            view.findViewById<ImageView>(ResourceIds.bottomImageId)?.visibility = View.VISIBLE
            view.findViewById<ImageView>(ResourceIds.bottomImageId)?.setImageResource(R.drawable.dream_bg_bottom_03)
            // The listed id goes to the bottom image while a separate full background drawable is
            // paired with it.
            view.findViewById<ImageView>(ResourceIds.backgroundImageId)?.setImageResource(R.drawable.dream_bg_03)
        }
        else if (images[position] == R.drawable.img_dream_bottom_06) {
            view.findViewById<ImageView>(ResourceIds.bottomImageId)?.visibility = View.VISIBLE
            view.findViewById<ImageView>(ResourceIds.bottomImageId)?.setImageResource(R.drawable.img_dream_bottom_06)
            view.findViewById<ImageView>(ResourceIds.backgroundImageId)?.setBackgroundColor(Color.parseColor("#FF121022"))
        }
        else {
            view.findViewById<ImageView>(ResourceIds.bottomImageId)?.visibility = View.GONE
            // The fallback uses the id itself as the background; a null entry at this position
            // makes !! throw.
            view.findViewById<ImageView>(ResourceIds.backgroundImageId)?.setImageResource(images[position]!!)
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // Identity comparison works because the key object from instantiateItem is the page view.
        return view === o
    }
}
