/*
 * Shows widget preview cards in a RecyclerView, one per drawable id in imageIds, with a text
 * overlay and card size that depend on position. A caller chains setupItems,
 * setOnItemClickListener and setMenuConfig, and setupItems must run before binding because
 * BindRunnable reads the flags it sets. onBindViewHolder applies margins, the badge and the click
 * handler at once, then posts a BindRunnable so sizing can use measured widths. That runnable
 * posts a second pass that hides text rows once their positions are known. A click reports the
 * position to the listener and logs analytics events picked by position and by the menu config.
 */
package notes.pro.android.notepad.ui.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import app.widget.AnalyticsLogger
import app.widget.WidgetStyles
import app.theme.model.WidgetFirebaseReport
import app.core.lib.common.ui.view.click.setDebouncedClickListener

import kotlin.math.roundToInt

import notepad.jishiben.riji.R

import notes.pro.android.notepad.utils.ScreenUtils

class WidgetAdapter(private val context: Context) :
    RecyclerView.Adapter<WidgetAdapter.ViewHolder>() {

    /**
     * Receives the bound adapter position; while null, a click only logs analytics.
     */
    private var onItemClickListener: ((Int) -> Unit)? = null
    /**
     * Each non-empty field of this config adds one extra analytics event per click; null adds
     * none.
     */
    private var menuConfig: WidgetFirebaseReport?  = null

    fun setOnItemClickListener(onClickListener: (Int) -> Unit): WidgetAdapter {
        this.onItemClickListener = onClickListener
        return this
    }

    /**
     * Appends rather than replaces, so each call adds to imageIds: eight drawables, plus a ninth
     * when isAppExist is true, giving an item count of 8 or 9.
     */
    fun setupItems(isAppExist: Boolean, sourceId: Long): WidgetAdapter {
        showLastItem = isAppExist
        this.sourceId = sourceId
        imageIds.add(qnet.note.app.R.drawable.ic_widget_19_preview)
        imageIds.add(qnet.note.app.R.drawable.ic_widget_20_preview)
        imageIds.add(qnet.note.app.R.drawable.adr)
        imageIds.add(qnet.note.app.R.drawable.ads)
        imageIds.add(qnet.note.app.R.drawable.adt)
        imageIds.add(qnet.note.app.R.drawable.adu)
        imageIds.add(qnet.note.app.R.drawable.adv)
        imageIds.add(qnet.note.app.R.drawable.adw)
        // The ninth item lands at position 8, the last index, which BindRunnable sizes as a 32dp
        // strip instead of a square.
        if (isAppExist) {
            imageIds.add(qnet.note.app.R.drawable.adx)
        }
        return this
    }

    /**
     * Its size is the item count, and BindRunnable compares positions against size - 1 to find the
     * last item.
     */
    val imageIds = ArrayList<Int>()
    private var showLastItem: Boolean = true
    /**
     * A value of 1 selects the image-only sizing branch in BindRunnable; any other value shows
     * text overlays.
     */
    private var sourceId: Long = 0

    override fun getItemCount(): Int = imageIds.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val widgetLayout: CardView = itemView.findViewById(R.id.widget_layout)
        val contentLayout: ConstraintLayout = itemView.findViewById(R.id.content_layout)
        val whiteFrame: View = itemView.findViewById(R.id.white_frame_view)
        val widgetImage: ImageView = itemView.findViewById(R.id.widget_img)
        val textContentLayout1: LinearLayout = itemView.findViewById(R.id.text_content_layout1)
        val textContentLayout2: LinearLayout = itemView.findViewById(R.id.text_content_layout2)
        val strikeThroughText: TextView = itemView.findViewById(R.id.strike_through_text_view)
        val memoText: TextView = itemView.findViewById(R.id.memo_tv)
        val goMoviesText: TextView = itemView.findViewById(R.id.go_movies_tv)
        /**
         * Captured once per holder so a recycled holder can get its original colors back after
         * position 3 recolors the text.
         */
        val memoDefaultColors: ColorStateList = memoText.textColors
        val goMoviesDefaultColors: ColorStateList = goMoviesText.textColors
        val newImage: ImageView = itemView.findViewById(R.id.new_img)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Assigning the flags replaces any others on the paint with exactly strike-through plus
        // anti-alias.
        holder.strikeThroughText.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        // Posting defers sizing until after a layout pass; run directly on a first bind,
        // contentLayout.width could still be 0.
        holder.contentLayout.post(BindRunnable(holder, this, position))
        val layoutParams = holder.widgetLayout.layoutParams
        // Only FrameLayout params are changed; positions not listed below, such as 7 or 8, keep
        // whatever margins the holder already had.
        if (layoutParams is FrameLayout.LayoutParams) {
            when (position) {
                // The first two cards get 4dp side margins and no top margin.
                0, 1 -> {
                    layoutParams.setMargins(
                        ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0),
                        ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0)
                    )
                    holder.widgetLayout.layoutParams = layoutParams
                }

                2, 3, 4, 5 -> {
                    layoutParams.setMargins(
                        ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(8),
                        ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(0)
                    )
                    holder.widgetLayout.layoutParams = layoutParams
                }

                // Position 6 adds a 24dp bottom margin on top of the usual 8dp top margin.
                6 -> {
                    layoutParams.setMargins(
                        ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(8),
                        ScreenUtils.dpToPx(4), ScreenUtils.dpToPx(24)
                    )
                    holder.widgetLayout.layoutParams = layoutParams
                }
            }
        }
        // The lambda captures the position from this bind; singleStyles is indexed by it, so it
        // needs an entry for every item.
        holder.widgetLayout.setDebouncedClickListener (worker = {
            onItemClickListener?.invoke(position)
            AnalyticsLogger.getOrCreate()
                .logUserEvent(WidgetStyles.singleStyles[position])
            menuConfig?.let {
                // Each non-empty field logs its own continueStyles entry, index 0 to 4; with
                // homepage and edit set, a click logs singleStyles[position] plus indexes 0 and 2,
                // three events.
                if(it.homepage.isNotEmpty()){
                    AnalyticsLogger.getOrCreate().logUserEvent(WidgetStyles.continueStyles[0])
                }
                if(it.calendar.isNotEmpty()){
                    AnalyticsLogger.getOrCreate().logUserEvent(WidgetStyles.continueStyles[1])
                }
                if(it.edit.isNotEmpty()){
                    AnalyticsLogger.getOrCreate().logUserEvent(WidgetStyles.continueStyles[2])
                }
                if(it.promote.isNotEmpty()){
                    AnalyticsLogger.getOrCreate().logUserEvent(WidgetStyles.continueStyles[3])
                }
                if(it.sidebar.isNotEmpty()){
                    AnalyticsLogger.getOrCreate().logUserEvent(WidgetStyles.continueStyles[4])
                }
            }

        })
        // The badge is set to GONE explicitly elsewhere so a recycled holder from position 0 or 1
        // does not keep it.
        if (position == 0 || position == 1) {
            holder.newImage.visibility = View.VISIBLE
        } else {
            holder.newImage.visibility = View.GONE
        }
    }

    /**
     * Nested, not inner, yet it can read the adapter's private fields because Kotlin lets nested
     * classes reach the outer class's private members.
     */
    class BindRunnable(
        private val holder: ViewHolder,
        private val adapter: WidgetAdapter,
        private val position: Int
    ) : Runnable {
        override fun run() {
            // Using the width as the height makes a square preview, e.g. width 300px gives height
            // 300px.
            val contentWidth = holder.contentLayout.width
            val contentParams = holder.contentLayout.layoutParams
            if (adapter.sourceId == 1L) {
                holder.textContentLayout1.visibility = View.GONE
                holder.textContentLayout2.visibility = View.GONE
                // With sourceId 1 and nine items, position 8 gets a 32dp height and every other
                // position is square.
                contentParams.height = if (adapter.showLastItem && position == adapter.imageIds.size - 1) {
                    ScreenUtils.dpToPx(32)
                } else {
                    contentWidth
                }
                // Position 0 shows the white frame and insets the image by 1dp per side, using
                // system density; at density 2.75 that rounds to 3px.
                if(position == 0){
                    holder.whiteFrame.visibility = View.VISIBLE
                    val params = holder.widgetImage.layoutParams as  ConstraintLayout.LayoutParams
                    params.setMargins(
                        (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                        (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                        (Resources.getSystem().displayMetrics.density * 1).roundToInt(),
                        (Resources.getSystem().displayMetrics.density * 1).roundToInt()
                    )
                    holder.widgetImage.layoutParams = params
                }else{
                    // Margins are reset to 0 because this holder may earlier have been bound at
                    // position 0.
                    holder.whiteFrame.visibility = View.GONE
                    val params = holder.widgetImage.layoutParams as  ConstraintLayout.LayoutParams
                    params.setMargins(0, 0, 0, 0)
                    holder.widgetImage.layoutParams = params
                }
            } else {
                // Even positions 0 to 4 use the first text layout and odd positions 1 to 5 use the
                // second; both are square.
                if (adapter.showLastItem) {
                    when (position) {
                        0, 2, 4 -> {
                            holder.textContentLayout1.visibility = View.VISIBLE
                            holder.textContentLayout2.visibility = View.GONE
                            contentParams.height = contentWidth
                        }
                        1, 3, 5 -> {
                            holder.textContentLayout1.visibility = View.GONE
                            holder.textContentLayout2.visibility = View.VISIBLE
                            contentParams.height = contentWidth
                            // Only position 3 gets the so and sk colors; other odd positions
                            // restore the captured defaults.
                            if (position == 3) {
                                holder.memoText.setTextColor(adapter.context.resources.getColor(R.color.so))
                                holder.goMoviesText.setTextColor(adapter.context.resources.getColor(R.color.sk))
                            } else {
                                holder.memoText.setTextColor(holder.memoDefaultColors)
                                holder.goMoviesText.setTextColor(holder.goMoviesDefaultColors)
                            }
                        }
                        // Kotlin checks when branches in order, so this matches only if size - 1
                        // is not already 0 to 5; with nine items it is 8, while 6 and 7 match
                        // nothing and keep the holder's previous state.
                        adapter.imageIds.size - 1 -> {
                            contentParams.height = ScreenUtils.dpToPx(32)
                            holder.textContentLayout1.visibility = View.GONE
                            holder.textContentLayout2.visibility = View.GONE
                            holder.widgetImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                        }
                    }
                } else {
                    // Same mapping without the short last item; positions 6 and 7 leave height and
                    // visibility as the holder had them.
                    when (position) {
                        0, 2, 4 -> {
                            holder.textContentLayout1.visibility = View.VISIBLE
                            holder.textContentLayout2.visibility = View.GONE
                            contentParams.height = contentWidth
                        }
                        1, 3, 5 -> {
                            holder.textContentLayout1.visibility = View.GONE
                            holder.textContentLayout2.visibility = View.VISIBLE
                            contentParams.height = contentWidth
                            if (position == 3) {
                                holder.memoText.setTextColor(adapter.context.resources.getColor(R.color.so))
                                holder.goMoviesText.setTextColor(adapter.context.resources.getColor(R.color.sk))
                            } else {
                                holder.memoText.setTextColor(holder.memoDefaultColors)
                                holder.goMoviesText.setTextColor(holder.goMoviesDefaultColors)
                            }
                        }
                    }
                }
            }

            // Reassigning the params requests a new layout with the chosen height.
            holder.contentLayout.layoutParams = contentParams
            holder.widgetImage.setImageResource(adapter.imageIds[position])

            // A second post waits for the layout triggered by the new height and visibility, so
            // the children's bottom values are current.
            holder.textContentLayout1.post(object : Runnable {
                override fun run() {
                    if (holder.textContentLayout1.visibility == View.VISIBLE) {
                        // Hide rows that do not fit inside the preview
                        val parentHeight = holder.textContentLayout1.height
                        for (i in 0 until holder.textContentLayout1.childCount) {
                            // A child whose bottom reaches the parent's height is hidden, e.g.
                            // with a 200px parent a child ending at 200px is hidden.
                            if (holder.textContentLayout1[i].bottom >= parentHeight) {
                                holder.textContentLayout1[i].visibility = View.GONE
                            }
                        }

                        val params = holder.textContentLayout1.layoutParams
                        if (params is ConstraintLayout.LayoutParams) {
                            // Position 4 gets a 16dp start margin, others 12dp.
                            params.marginStart = ScreenUtils.dpToPx(
                                if (position == 4) 16 else 12
                            )
                            holder.textContentLayout1.layoutParams = params
                        }
                    }
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // the item itself.
        val view = LayoutInflater.from(context).inflate(qnet.note.app.R.layout.ge, parent, false)
        return ViewHolder(view)
    }
    /**
     * Can be called any time, as the config is read only when a click happens.
     */
    fun setMenuConfig( menuConfig: WidgetFirebaseReport?): WidgetAdapter {
        this.menuConfig = menuConfig
        return this
    }
}
