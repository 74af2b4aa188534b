/*
 * Renders a non-clickable list of WidgetCheckListBean rows, each an icon plus a text, reusing
 * inflated rows through a ViewHolder kept in the view tag. Two adapter-wide settings, checked and
 * textSize, change the colors, icon choice and sizes of every row. Their setters call
 * notifyDataSetChanged so that visible rows are rebound. Each row's look also depends on its
 * status: 0 shows an open icon with plain text, and any other value shows a completed icon with
 * struck-through text.
 */
package checklist.adapter

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import kotlin.math.roundToInt
import qnet.note.app.R

/**
 * The layoutResId parameter is copied into the field of the same name in init, so a caller can
 * supply another row layout. That layout must contain views with ids xd and y7.
 */
class WidgetCheckListAdapter(private var context: Context, layoutResId:Int=R.layout.gf, private val items: List<WidgetCheckListBean>) : ArrayAdapter<WidgetCheckListBean>(context, layoutResId, items) {
    private var checked = false
    private var layoutResId=R.layout.gf
    private var textSize = 12f

    init {
        this.layoutResId=layoutResId
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        notifyDataSetChanged()
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    // 禁用整个列表
    override fun areAllItemsEnabled(): Boolean {
        return false
    }

    // 禁用某个项目
    override fun isEnabled(position: Int): Boolean {
        return false
    }

    /**
     * Holds the two looked-up views so that getView skips findViewById for recycled rows.
     */
    class ViewHolder {
        private var iconView: ImageView? = null
        private var titleView: TextView? = null

        fun setIconView(view: ImageView?) {
            iconView = view
        }

        fun getIconView(): ImageView? = iconView

        fun getTitleView(): TextView? = titleView

        fun setTitleView(view: TextView?) {
            titleView = view
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var view=convertView
        val holder: ViewHolder
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutResId, parent, false)
            holder =WidgetCheckListAdapter.ViewHolder()
            holder.setIconView(view.findViewById(R.id.xd))
            holder.setTitleView(view.findViewById(R.id.y7))
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        item?.let {
            holder.getTitleView()?.text = it.text
            // checked picks one title color for all rows at once, independent of each item's
            // status.
            if (checked) {
                holder.getTitleView()?.setTextColor(ResourcesCompat.getColor(context.resources, notepad.jishiben.riji.R.color.rz, null))
            } else {
                holder.getTitleView()?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.at, null))
            }

            val layoutParams = holder.getIconView()?.layoutParams
            layoutParams?.apply {
                // The icon's edge grows with textSize in steps, given in dp and converted with the
                // system display density: up to 10 gives 12dp, up to 18 gives 16dp, up to 26 gives
                // 20dp, and up to 34 gives 24dp. Above 34 it keeps the 12dp start value. For
                // textSize 14 on a density of 2.0, the icon is 32 by 32 pixels.
                var dp12 = (12 * Resources.getSystem().displayMetrics.density).roundToInt()
                if (textSize <= 10) {
                    dp12 = (12 * Resources.getSystem().displayMetrics.density).roundToInt()
                } else if (textSize <= 18) {
                    dp12 = (16 * Resources.getSystem().displayMetrics.density).roundToInt()
                } else if (textSize <= 26) {
                    dp12 = (20 * Resources.getSystem().displayMetrics.density).roundToInt()
                } else if (textSize <= 34) {
                    dp12 = (24 * Resources.getSystem().displayMetrics.density).roundToInt()
                }
                width = dp12
                height = dp12
            }
            if (it.status == 0) {
                if (checked) {
                    holder.getIconView()?.setBackgroundResource(R.drawable.adh)
                } else {
                    holder.getIconView()?.setBackgroundResource(R.drawable.add)
                }
                // Only the strike-through bit is cleared, so a recycled row that showed a
                // completed item loses the line while its other paint flags stay.
                holder.getTitleView()?.paintFlags = holder.getTitleView()!!.paintFlags and (Paint.STRIKE_THRU_TEXT_FLAG.inv())
            } else {
                holder.getIconView()?.setBackgroundResource(R.drawable.ad_)

                // 划掉已完成的文字
                holder.getTitleView()?.paint?.flags = (Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
            }
            // textSize is applied to the title in sp units on every bind, so recycled rows pick up
            // the latest value.
            holder.getTitleView()?.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }

        return view!!
    }
}
