/*
 * Adapter for a tag flow layout that inflates one text view for each label in the given list.
 */
package notes.pro.android.notepad.view

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.zhy.view.flowlayout.FlowLayout
import app.tagflow.widget.adapter.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import kotlin.jvm.internal.Ref

import notepad.jishiben.riji.R

class TagLabelAdapter(private val activity: Activity, private val layout: TagFlowLayout, private val ref: Ref.ObjectRef<*>?, list: List<String>?) : TagAdapter<String?>(list) {
    override fun getView(parent: FlowLayout, position: Int, label: String?): View {
        // Passes the layout as parent with attachToRoot false, so layout params apply but the flow
        // layout adds the view itself; the cast assumes the inflated root is a TextView.
        val textView = LayoutInflater.from(activity).inflate(R.layout.jr, layout, false) as TextView
        if (!TextUtils.isEmpty(label)) {
            textView.text = label
        } else {
            // Null or empty labels still get a view, set to GONE so it takes no space.
            textView.visibility = View.GONE
        }
        return textView
    }
}
