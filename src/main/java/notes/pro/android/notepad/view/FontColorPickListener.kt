package notes.pro.android.notepad.view

import notes.pro.android.notepad.models.adapters.FontColorAdadpter
import notes.pro.android.notepad.ui.adapters.ColorPickerAdapter

/**
 * 字体颜色选择监听器
 *
 * 颜色选中后通知监听器更新字体颜色
 */
class FontColorPickListener(
    val listener: FontColorAdadpter.FontColorListener?,
    val fontId: Int,
) : ColorPickerAdapter.OnColorPickListener {

    override fun onColorPicked(color: Int) {
        // The colour is sent as a decimal string, so opaque black becomes "-16777216", together
        // with the fontId given at construction.
        listener?.updateFontColor(color.toString(), fontId)
    }
}
