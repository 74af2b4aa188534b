/*
 * Backs an expandable list where every group has exactly one child, the text at the same index in
 * the second list, so the two lists are paired by position. Group rows show the group name and
 * swap their indicator image and background according to the expanded state. Taps on a group's
 * click area go to the registered OnGroupClickListener with that group's position. Child rows only
 * show their text. The listener can be set or replaced at any time, since it is read only when a
 * tap occurs.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import qnet.note.app.R

/**
 * Both lists are copied in the constructor, so later changes to the caller's lists are not seen. A
 * null list throws, and childItems must be at least as long as groups, or expanding a later group
 * fails with an index error.
 */
class CheckGroupAdapter(listGroup: ArrayList<String>?, listItem: ArrayList<String>?) : BaseExpandableListAdapter() {
    private val groups = ArrayList<String>()
    private val childItems = ArrayList<String>()
    private var listener: OnGroupClickListener? = null

    companion object {}

    init {
        groups.clear()
        groups.addAll(listGroup!!)
        childItems.clear()
        childItems.addAll(listItem!!)
    }

    fun setListener(listener: OnGroupClickListener?) {
        this.listener = listener
    }

    /**
     * childPosition is ignored because each group has one child: the child of group 2 is
     * childItems[2].
     */
    override fun getChild(groupPosition: Int, childPosition: Int):Any {
        return childItems[groupPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildType(groupPosition: Int, childPosition: Int): Int {
        return 1
    }

    override fun getChildTypeCount(): Int {
        return 2
    }

    /**
     * A recycled convertView keeps its inflated layout and only has its text replaced.
     */
    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup):View {
        var convertView = convertView

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.fn, parent, false)
        }
        val childText = getChild(groupPosition, childPosition) as String
        convertView?.run {
            findViewById<TextView>(R.id.amu).apply {
                text = childText
            }
        }
        return convertView!!
    }

    override fun getChildrenCount(groupPosition: Int):Int {
        return 1
    }

    override fun getGroup(groupPosition: Int):Any {
        return groups[groupPosition]
    }

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * The indicator, background and click listener are set on every bind, not only on inflate. A
     * recycled view may come from a row in the other expanded state, and the listener must capture
     * this groupPosition rather than the one from the row it was recycled from.
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup):View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.fo, parent, false)
        }
        val groupName = getGroup(groupPosition) as String
        convertView?.run {
            findViewById<View>(R.id.xc)
            findViewById<View>(R.id.x1)
            val clickArea = findViewById<View>(R.id.xb)
            val groupNameTv = findViewById<TextView>(R.id.amn)
            val indicatorImg = findViewById<ImageView>(R.id.u7)

            groupNameTv.text = groupName
            if (isExpanded) {
                indicatorImg.setImageResource(R.drawable.a53)
                clickArea.setBackgroundResource(R.drawable.r4)
            } else {
                indicatorImg.setImageResource(R.drawable.a52)
                clickArea.setBackgroundResource(R.drawable.r3)
            }
            clickArea.setOnClickListener {
                listener?.onGroupClick(it, groupPosition)
            }
        }

        return convertView!!
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return false
    }

    /**
     * Implemented by the host to react to a group tap; nothing in this adapter expands or
     * collapses groups itself.
     */
    interface OnGroupClickListener {
        fun onGroupClick(view: View, groupPosition: Int)
    }
}
