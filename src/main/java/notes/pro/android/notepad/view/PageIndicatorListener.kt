/*
 * Implements both ViewPager's and the banner library's page-change listener, recording the
 * selected page in a shared IntRef and updating a "current/total" label with a fixed total of 4.
 */
package notes.pro.android.notepad.view

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.youth.banner.listener.OnPageChangeListener
import kotlin.jvm.internal.Ref

/**
 * 页码指示器监听器
 * 监听ViewPager的页面切换事件，更新页码指示文本
 *
 * @param pageState 页码状态引用，用于记录当前页码
 * @param tvPage 页码显示文本框
 */
class PageIndicatorListener(
    val pageState: Ref.IntRef,
    val tvPage: TextView?,
) : ViewPager.OnPageChangeListener, OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(
        arg0: Int,
        arg1: Float,
        arg2: Int,
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Writing into the IntRef lets the code that created it read the current page without a
        // callback.
        pageState.element = position
        // Zero-based position becomes one-based text, e.g. position 0 shows "1/4".
        tvPage?.text = "${position + 1}/4"
    }

}
