/*
 * Shows a sort-order chooser in a CustomDialog and reports the chosen code through
 * PickerCallback.onFrequencyChanged when the confirm view is tapped. One local variable, element,
 * is shared by all the closures: it starts as the caller's code, the radio-group listener
 * overwrites it on each check change, and the confirm handler reads it. The listener is installed
 * before the initial button is checked, so when that check changes the group's selection it also
 * runs the listener and colours the texts. Nothing is built or shown when the activity is
 * finishing.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.view.get
import app.ui.widgets.PickerCallback
import app.util3.ThemeHelper
import app.widget.AnalyticsLogger
import notes.pro.android.notepad.App
import notes.pro.android.notepad.view.CustomDialog
import qnet.note.app.R

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "REDUNDANT_NULLABLE", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER", "NULL_FOR_NONNULL_TYPE")
object SortDialog {
    fun showSortDialog(activity: Activity, callback: PickerCallback?, element: Int) {
        // Shadowing the parameter with a var lets the listeners capture and update one mutable
        // value.
        var element = element
        // nightMode is true when the setting is 1, follows whether ThemeHelper.getUiMode equals 33
        // when the setting is 2, and stays false for any other value; it is computed once, so the
        // colours chosen below do not track later theme changes.
        var nightMode = false
        if (!activity.isFinishing) {
            if (App.userConfig.nightModeSetting == 1) {
                nightMode = true
            } else if (App.userConfig.nightModeSetting == 2) {
                val app: App = App.app
                nightMode = ThemeHelper.getUiMode(app) == 33
            }
            // Inflating with a null parent and attachToRoot false returns the layout's own root
            // view, which is later handed to the dialog builder.
            val view = LayoutInflater.from(activity).inflate(R.layout.dz, null as ViewGroup?, false)
            val ok = view.findViewById<TextView>(R.id.g7)
            val cancel = view.findViewById<TextView>(R.id.g6)
            val radioGroup = view.findViewById<RadioGroup>(R.id.aey)
            val rb_create_new = view.findViewById<RadioButton>(R.id.a59)
            val rb_create_old = view.findViewById<RadioButton>(R.id.a6z)
            val rb_last_open = view.findViewById<RadioButton>(R.id.o)
            val rb_folder_sort = view.findViewById<RadioButton>(R.id.as8)
            val rb_create_new_sort = view.findViewById<RadioButton>(R.id.rb_create_new_sort)
            val rb_create_old_sort = view.findViewById<RadioButton>(R.id.rb_create_old_sort)
            // Each checked id maps to a sort code: o to 4, a59 to 0, a6z to 1, as8 to 5,
            // rb_create_new_sort to 2 and rb_create_old_sort to 3. The checked button gets the rz
            // or cg colour and the other five get sf or dg, with night mode choosing the first of
            // each pair. An id outside these six leaves element and the colours unchanged.
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == R.id.o) {
                    element = 4
                    rb_create_new.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_last_open.setTextColor(activity.getResources().getColor(if (nightMode) R.color.rz else R.color.cg))
                    rb_folder_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_new_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                } else if (checkedId == R.id.a59) {
                    element = 0
                    rb_create_new.setTextColor(activity.getResources().getColor(if (nightMode) R.color.rz else R.color.cg))
                    rb_create_old.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_last_open.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_folder_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_new_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                } else if (checkedId == R.id.a6z) {
                    element = 1
                    rb_create_new.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old.setTextColor(activity.getResources().getColor(if (nightMode) R.color.rz else R.color.cg))
                    rb_last_open.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_folder_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_new_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                } else if (checkedId == R.id.as8) {
                    element = 5
                    rb_create_new.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_last_open.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_new_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_folder_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.rz else R.color.cg))
                } else if (checkedId == R.id.rb_create_new_sort) {
                    element = 2
                    rb_create_new.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_last_open.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_folder_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_new_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.rz else R.color.cg))
                } else if (checkedId == R.id.rb_create_old_sort) {
                    element = 3
                    rb_create_new.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_last_open.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_folder_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_new_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.sf else R.color.dg))
                    rb_create_old_sort.setTextColor(activity.getResources().getColor(if (nightMode) R.color.rz else R.color.cg))
                }
            }

            (radioGroup[element] as RadioButton).isChecked = true
            // Both ActionListener methods are left empty, so this code adds no behaviour on
            // dismissal or close clicks.
            val dialog = CustomDialog.Builder(activity)
                .setCustomView(view)
                .setActionListener(object : CustomDialog.ActionListener {
                    override fun onDismiss() {}
                    override fun onCloseClick(dialog: CustomDialog) {}
                })
                .build()
            dialog.show()
            // The confirm handler reports element to the callback before checking whether the
            // dialog is still showing, so the callback runs regardless; logging and dismissal
            // happen only while the dialog is showing.
            ok.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (callback != null) {
                        callback.onFrequencyChanged(element)
                    }
                    if (dialog != null && dialog.isShowing()) {
                        // Codes 0 to 3 each log a named event; codes 4 and 5 are still reported to
                        // the callback but log nothing.
                        if (element == 0) {
                            AnalyticsLogger.getInstance().logUserEvent("home_sort_newest_modified")
                        } else if (element == 1) {
                            AnalyticsLogger.getInstance().logUserEvent("home_sort_oldest_modified")
                        } else if (element == 2) {
                            element = 2
                            AnalyticsLogger.getInstance().logUserEvent("home_sort_nameA")
                        } else if (element == 3) {
                            element = 3
                            AnalyticsLogger.getInstance().logUserEvent("home_sort_nameZ")
                        }
                        dialog.dismiss()
                    }
                }
            })
            // Cancel only dismisses the dialog; the callback is not called, so any selection made
            // in the radio group is discarded.
            cancel.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss()
                    }
                }
            })
        }
    }
}
