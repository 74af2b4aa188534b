/*
 * Keeps a four-option radio group in step with a shared index. Each checked change writes the
 * chosen index into the IntRef and recolours all four radios so that only the chosen one uses the
 * highlight colour. The IntRef is shared with whoever created the listener, so they see the
 * writes. The colours depend on darkMode, which is fixed at construction, so a theme change needs
 * a new listener.
 */
package notes.pro.android.notepad.view

import android.app.Activity
import android.widget.RadioButton
import android.widget.RadioGroup
import kotlin.jvm.internal.Ref
import notepad.jishiben.riji.R

/**
 * RadioButton 选中状态切换时更新选中类型与文字颜色
 *
 * 根据当前深色模式，差异化设置四个选项文字颜色
 */
class ColorRadioCheckedListener(
    val selectedType: Ref.IntRef,
    val firstRadio: RadioButton,
    val activity: Activity,
    val darkMode: Boolean,
    val secondRadio: RadioButton,
    val thirdRadio: RadioButton,
    val fourthRadio: RadioButton,
) : RadioGroup.OnCheckedChangeListener {

    /**
     * The index written equals the highlighted radio's position, counting from 0: R.id.a59 gives 0
     * and the first radio, R.id.a6z gives 1 and the second, R.id.o gives 2 and the third, and
     * R.id.as8 gives 3 and the fourth.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other checkedId, such as -1 when the group is cleared, matches no branch, so the
        // index and the colours stay as they were.
        when (checkedId) {
            // In every branch the highlighted radio takes R.color.rz in dark mode or R.color.cg in
            // light mode, and the other three take R.color.sf or R.color.dg.
            R.id.o -> {
                selectedType.element = 2
                firstRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                secondRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                thirdRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.rz else R.color.cg)
                )
                fourthRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
            }

            R.id.a59 -> {
                selectedType.element = 0
                firstRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.rz else R.color.cg)
                )
                secondRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                thirdRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                fourthRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
            }

            R.id.a6z -> {
                selectedType.element = 1
                firstRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                secondRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.rz else R.color.cg)
                )
                thirdRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                fourthRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
            }

            R.id.as8 -> {
                selectedType.element = 3
                firstRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                secondRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                thirdRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.sf else R.color.dg)
                )
                fourthRadio.setTextColor(
                    activity.getResources().getColor(if (darkMode) R.color.rz else R.color.cg)
                )
            }
        }
    }
}
