/*
 * Lets the user choose a theme for a home-screen note widget, previews it on the chosen note, and
 * then saves it and either refreshes an existing widget or asks the launcher to pin a new one.
 * onCreate picks the activity theme and inflates the layout. readIntentExtras then fills
 * selectPosition, widgetId, styleBean and the companion's currentNote, setupAnimations loads the
 * theme rows and draws the note into the preview, and setupListeners wires the rows, opacity bar,
 * font sizes and add button. Every theme choice, whether from the intent, a preset or a click, is
 * drawn by applyStyleBean, while styleBean separately holds the bean that the add button saves.
 * The companion keeps the note and a shared style bean across instances, and finish clears that
 * bean.
 */
package notes.pro.android.notepad.ui.activities.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import app.widget.AnalyticsLogger
import app.event.WidgetSelectActivityEvent
import app.prefs.widget.WidgetThemes
import app.widget.home.WidgetRemoteViewsFactory
import app.core.common.feature.notes.wave.PicPickerLauncher
import app.util3.BitmapUtils
import app.util3.DrawableLoader
import app.util3.FileUtil
import app.util3.StatusBarUtils
import app.util3.TextHelper
import app.util3.ThemeHelper
import app.util3.WidgetNoteUpdater
import checklist.adapter.WidgetCheckListAdapter
import app.widget.listeners.ActivityStackManager
import app.widget.handlers.ViewBackgroundKt.applyBackground
import app.theme.model.WidgetFirebaseReport
import app.theme.model.WidgetStyleBean

import de.greenrobot.event.EventBus

import org.apache.commons.lang3.StringUtils

import java.util.Locale

import notes.pro.android.notepad.App
import notes.pro.android.notepad.db.DbHelper
import notes.pro.android.notepad.db.WidgetStyleDBHelper
import notes.pro.android.notepad.models.FontBean
import notes.pro.android.notepad.models.Note
import notes.pro.android.notepad.models.adapters.FontAdadpter
import notes.pro.android.notepad.ui.activities.BaseActivity
import notes.pro.android.notepad.ui.adapters.WidgetThemesThumbnailAdapter
import notes.pro.android.notepad.ui.adapters.WidgetThemesPreviewAdapter
import notes.pro.android.notepad.ui.adapters.WidgetThemesFontSizeAdapter
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.ToolbarView

import qnet.note.app.R

class WidgetCustomizeActivity : BaseActivity(), FontAdadpter.FontSelectedListener {
    /**
     * The bean the add button saves. It is set from the intent, from a preset in
     * populateThemeLists or by a row click. Each click stores the entry from one list, while
     * applyStyleBean draws the entry at the same index in a parallel list. While it is null the
     * add button neither saves nor pins.
     */
    private var styleBean: WidgetStyleBean? = null
    /**
     * Comes from the intent. Its isReportShow, isReportAdd and isReportAddOk flags are set just
     * before each reportStyleEvent call, and the add button copies it onto styleBean.
     */
    private var widgetReport: WidgetFirebaseReport? = null
    /**
     * Set in onCreate before setContentView; it picks the status bar color and the toolbar title
     * color.
     */
    private var isDarkTheme: Boolean = false
    /**
     * Stays INVALID_APPWIDGET_ID (0) when the intent has no id. A larger value means an existing
     * widget is being restyled, so requestWidgetPin saves and refreshes it instead of asking for a
     * pin.
     */
    private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    private var checklistAdapter: WidgetCheckListAdapter? = null
    private val TAG: String = WidgetCustomizeActivity::class.java.simpleName
    /**
     * Widget layout group, 1 to 8. It chooses the theme rows, the preset, the click lists and the
     * provider to pin. Any other value, including the default -1, leaves the rows empty and makes
     * the click handlers return early.
     */
    private var selectPosition = -1
    private var fontName: String = "moarope.ttf"
    /**
     * Content text size in sp. It is written to the bean as an Int, so a fractional size such as
     * 12.5 would be saved as 12.
     */
    private var fontSize: Float = 12f
    /**
     * Created on first use. For fontSizeAdapter that can be in readIntentExtras, before
     * populateThemeLists attaches it to its RecyclerView.
     */
    private val thumbnailAdapter by lazy { WidgetThemesThumbnailAdapter(this) }
    private val previewAdapter by lazy { WidgetThemesPreviewAdapter(this) }
    private val fontSizeAdapter by lazy { WidgetThemesFontSizeAdapter(this) }

    /**
     * Each view property calls findViewById on every read, so no reference is cached, and each one
     * is null if the layout has no such id.
     */
    private val previewImage: ImageView? get() = findViewById(R.id.preview_image)
    private val widgetContainer: ConstraintLayout? get() = findViewById(R.id.widget_container)
    private val titleStripView: ImageView? get() = findViewById(R.id.title_strip_view)
    private val bottomBgView: ImageView? get() = findViewById(R.id.widget_bottom_bg_view)
    private val centerBgView: ImageView? get() = findViewById(R.id.widget_bottom_bg_img)
    private val bottomCornerBgView: ImageView? get() = findViewById(R.id.bottom_corner_bg_view)
    private val alphaText: TextView? get() = findViewById(R.id.alpha_text)
    private val styleHit: TextView? get() = findViewById(R.id.style_hit)
    private val themeRecyclerOne: RecyclerView? get() = findViewById(R.id.theme_recycler_one)
    private val themeRecyclerTwo: RecyclerView? get() = findViewById(R.id.theme_recycler_two)
    private val fontSizeRecycler: RecyclerView? get() = findViewById(R.id.font_size_recycler)
    private val animLayout: LinearLayout? get() = findViewById(R.id.anim_layout)
    private val previewContainer: ConstraintLayout? get() = findViewById(R.id.preview_container)
    private val cardViewOne: CardView? get() = findViewById(R.id.card_view_one)
    private val cardViewTwo: CardView? get() = findViewById(R.id.card_view_two)
    private val hintText: TextView? get() = findViewById(R.id.hint_text)
    private val alphaSeekBar: SeekBar? get() = findViewById(R.id.seek_bar)
    private val categoryText: TextView? get() = findViewById(R.id.category_text)
    private val titleText: TextView? get() = findViewById(R.id.title_text)
    private val contentText: TextView? get() = findViewById(R.id.content_text)
    private val checklistView: ListView? get() = findViewById(R.id.checklist_view)
    private val attachmentImage: ImageView? get() = findViewById(R.id.attachment_image)
    private val dateText: TextView? get() = findViewById(R.id.date_text)
    private val titleIconOne: ImageView? get() = findViewById(R.id.title_icon_one)
    private val titleIconTwo: ImageView? get() = findViewById(R.id.title_icon_two)
    private val contentLayout: LinearLayout? get() = findViewById(R.id.content_layout)
    private val cornerBgLocationView: ImageView? get() = findViewById(R.id.corner_bg_location_view)
    private val toolbar: ToolbarView? get() = findViewById(R.id.toolbar)
    private val alphaTouchArea: LinearLayout? get() = findViewById(R.id.alpha_touch_area)
    private val addWidgetButton: LinearLayout? get() = findViewById(R.id.add_widget_button)

    /**
     * The theme must be set before setContentView so that the inflated views use it. The setup
     * calls below must keep their order, because readIntentExtras fills the fields that
     * setupAnimations reads, and setupListeners registers the seek bar listener only after
     * setupAnimations has set the bar's progress.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // themeState 1 forces the dark style. 2 follows ThemeHelper.getUiMode and is dark only
        // when that returns 33. Any other value gives the light style. isDarkTheme is set in the
        // same branch, so later colors agree with the theme.
        val themeId = when {
            App.userConfig.themeState == 1 -> {
                isDarkTheme = true
                notepad.jishiben.riji.R.style.h9
            }

            App.userConfig.themeState == 2 -> {
                val uiModeManager: Int = ThemeHelper.getUiMode(App.app)
                if (uiModeManager == 33) {
                    isDarkTheme = true
                    notepad.jishiben.riji.R.style.h9
                } else {
                    isDarkTheme = false
                    notepad.jishiben.riji.R.style.h8
                }

            }

            else -> {
                isDarkTheme = false
                notepad.jishiben.riji.R.style.h8
            }
        }
        setTheme(themeId)
        setContentView(R.layout.b1)
        StatusBarUtils.setStatusBarColor(
            this,
            ContextCompat.getColor(
                this,
                if (isDarkTheme) R.color.fi else R.color.f8
            )
        )
        // Logs whether this device can pin widgets, using the same ThemeHelper.canPinWidget test
        // that the add button logs again.
        AnalyticsLogger.getOrCreate().logUserEvent(
            if (ThemeHelper.canPinWidget(this)) "widget_custom_devices_yes"
            else "widget_custom_devices_no"
        )

        // 12 sp is the starting content size. For a style change, readIntentExtras replaces it
        // with the saved size when that size is positive.
        setTitleSize(12f)

        readIntentExtras()
        setupToolbar()
        setupAnimations()
        setupListeners()

    }

    /**
     * Reads the launch data in two layers. Plain extras set the position and widget id first. For
     * action_widget_style_change the saved bean's widget id, position and font size then override
     * them, and the font row selects the index whose size equals the saved one. For example, sizes
     * [10, 12, 14] and a saved 14 select index 2.
     */
    private fun readIntentExtras() {

        val intent = intent

        if (intent != null) {

            selectPosition = intent.getIntExtra("select_widget_position", -1)
            widgetId = intent.getIntExtra("widget_id", AppWidgetManager.INVALID_APPWIDGET_ID)
            // Defaults to true, so an intent without this extra still sends the show report and,
            // outside the style-change action, logs widget_custom_show_all.
            val isPointReport: Boolean = intent.getBooleanExtra("is_point_report", true)
            val report: WidgetFirebaseReport? =
                intent.getSerializableExtra("widget_firebase_report") as? WidgetFirebaseReport
            widgetReport = report
            // The report is flagged as shown before it is sent; the add paths later reset
            // isReportShow to false.
            if (report != null && isPointReport) {
                report.isReportShow = true
                WidgetNoteUpdater.reportStyleEvent(
                    WidgetCustomizeActivity::class.java.simpleName,
                    widgetReport
                )
            }
            if (intent.action == "action_widget_style_change") {
                AnalyticsLogger.getOrCreate().logUserEvent(
                    "widget_theme_setting_show"
                )
                val bean = intent.getSerializableExtra("widget_style_bean") as? WidgetStyleBean
                styleBean = bean

                if (bean != null) {
                    widgetId = bean.widget_id
                    selectPosition = bean.select_widget_position
                    // fontSize takes the saved value even when it is 0 or less. Only a positive
                    // size resizes the content text and selects an entry in the font row.
                    fontSize = bean.font_size.toFloat()
                    var fontPosition = 0
                    if (bean.font_size > 0) {
                        setTitleSize(fontSize)
                        // The loop variable shadows the fontSize field. The loop has no break, so
                        // if the row lists a size twice, the last matching index stays selected.
                        for (fontSize in fontSizeAdapter.getFontSizes()) {
                            if (bean.font_size == fontSize) {
                                fontSizeAdapter.setSelectPosition(fontPosition)
                            }
                            fontPosition++
                        }
                    }
                    // This runs before currentNote is loaded and before setupAnimations builds
                    // checklistAdapter. The setChecked(true) that applyStyleBean posts still
                    // reaches the adapter, because posted work runs after onCreate returns.
                    applyStyleBean(bean)
                    // currentNote is the companion's static field, so this replaces whatever
                    // another screen stored through setNote.
                    currentNote =
                        DbHelper.getInstance().getNote(bean.note_id)
                }
            } else if (isPointReport) {
                AnalyticsLogger.getOrCreate().logUserEvent(
                    "widget_custom_show_all"
                )
            }

            // This action's bean, from the widget's no-notes view, carries only the widget id and
            // position; populateThemeLists gives it the position's preset style. It logs no show
            // event and does not restore the font size.
            if (intent.action == "action_widget_no_notes_create_new_notes") {
                val bean = intent.getSerializableExtra("widget_style_bean") as? WidgetStyleBean
                styleBean = bean

                if (bean != null) {
                    widgetId = bean.widget_id
                    selectPosition = bean.select_widget_position
                    applyStyleBean(bean)
                    currentNote =
                        DbHelper.getInstance().getNote(bean.note_id)
                }
            }
        }

    }

    /**
     * Maps a 0–100 percentage to a 0–255 drawable alpha with integer math. For example, 50 gives
     * 12750 / 100 = 127. The two background drawables get that alpha, while the three bottom image
     * views get view alpha progress / 100f, which fades each whole view, image included.
     */
    private fun applyOpacity(progress: Int) {
        val alpha = (progress * 255) / 100

        previewImage?.let {
            val drawable = it.background
            if (drawable != null) {
                drawable.alpha = alpha
            }
        }

        titleStripView?.let {
            val drawable = it.background
            if (drawable != null) {
                drawable.alpha = alpha
            }
        }

        bottomBgView?.alpha = progress / 100f
        centerBgView?.alpha = progress / 100f
        bottomCornerBgView?.alpha = progress / 100f
        // Writes "50%" with no spaces, while setupAnimations writes the same label as "50 % ".
        alphaText?.text = progress.toString() + "%"
    }

    /**
     * Loads the two theme rows for the layout group (1, 2, 5, 6 / 3, 4 / 7, 8) and attaches the
     * three adapters. Unless the screen was opened to restyle a widget, it then applies a fixed
     * preset for the position.
     */
    private fun populateThemeLists() {
        when (selectPosition) {
            1, 2, 5, 6 -> {
                styleHit?.setText(R.string.a3i)
                thumbnailAdapter.setItems(WidgetThemes.INSTANCE.getColorBgAcThemes())
                previewAdapter.setItems(WidgetThemes.INSTANCE.getColorThemesBg())
            }
            3, 4 -> {
                styleHit?.setText(R.string.a3i)
                thumbnailAdapter.setItems(WidgetThemes.INSTANCE.getRvThemeTitles())
                previewAdapter.setItems(WidgetThemes.INSTANCE.getRvIconTitleThemes())
            }
            7, 8 -> {
                styleHit?.setText(R.string.a3i)
                thumbnailAdapter.setItems(WidgetThemes.INSTANCE.getSpecialBgRvThemes())
                previewAdapter.setItems(WidgetThemes.INSTANCE.getSpecialNestRvThemes())
            }
            else -> {}
        }


        // The adapters are attached even when selectPosition is outside 1..8, which leaves both
        // theme rows empty.
        themeRecyclerOne?.setAdapter(thumbnailAdapter)
        themeRecyclerTwo?.setAdapter(previewAdapter)
        fontSizeRecycler?.setAdapter(fontSizeAdapter)
        // In style-change mode the bean from readIntentExtras is kept. Any other action, or none,
        // drops it here. For a position outside 1..8 it then stays null, and the add button only
        // logs.
        if (getIntent()?.getAction() != "action_widget_style_change") {
            styleBean = null
            when (selectPosition) {
                // Each preset highlights one row item, scrolls to it, stores the saving bean and
                // previews the parallel list's entry at the same index. This is what a click on
                // that item in that row would do. For example, position 5 uses thumbnail 5 with
                // getColorBgWidgetThemes()[5] and getAcOrBackgroundThemes()[5].
                1 -> {
                    previewAdapter.setSelectPosition(0)
                    themeRecyclerTwo?.scrollToPosition(0)
                    styleBean = WidgetThemes.INSTANCE.getColorWidgetThemes()[0]
                    applyStyleBean(WidgetThemes.INSTANCE.getBgThemes()[0])
                }

                2 -> {
                    previewAdapter.setSelectPosition(1)
                    themeRecyclerTwo?.scrollToPosition(1)
                    styleBean = WidgetThemes.INSTANCE.getColorWidgetThemes()[1]
                    applyStyleBean(WidgetThemes.INSTANCE.getBgThemes()[1])
                }

                3 -> {
                    thumbnailAdapter.setSelectPosition(0)
                    themeRecyclerOne?.scrollToPosition(0)
                    styleBean = WidgetThemes.INSTANCE.getWidgetThemeTitles()[0]
                    applyStyleBean(WidgetThemes.INSTANCE.getAcThemeTitles()[0])
                }

                4 -> {
                    previewAdapter.setSelectPosition(2)
                    themeRecyclerTwo?.scrollToPosition(2)
                    styleBean = WidgetThemes.INSTANCE.getWidgetTitleThemes()[2]
                    applyStyleBean(WidgetThemes.INSTANCE.getColorTitleThemes()[2])
                }

                5 -> {
                    thumbnailAdapter.setSelectPosition(5)
                    themeRecyclerOne?.scrollToPosition(5)
                    styleBean = WidgetThemes.INSTANCE.getColorBgWidgetThemes()[5]
                    applyStyleBean(WidgetThemes.INSTANCE.getAcOrBackgroundThemes()[5])
                }

                6 -> {
                    previewAdapter.setSelectPosition(8)
                    themeRecyclerTwo?.scrollToPosition(8)
                    styleBean = WidgetThemes.INSTANCE.getColorWidgetThemes()[8]
                    applyStyleBean(WidgetThemes.INSTANCE.getBgThemes()[8])
                }

                7 -> {
                    previewAdapter.setSelectPosition(0)
                    themeRecyclerTwo?.scrollToPosition(0)
                    styleBean = WidgetThemes.INSTANCE.getSpecialBtmBgThemes()[0]
                    applyStyleBean(WidgetThemes.INSTANCE.getBtmBgThemes()[0])
                }

                8 -> {
                    previewAdapter.setSelectPosition(2)
                    themeRecyclerTwo?.scrollToPosition(2)
                    styleBean = WidgetThemes.INSTANCE.getSpecialBtmBgThemes()[2]
                    applyStyleBean(WidgetThemes.INSTANCE.getBtmBgThemes()[2])
                }

                else -> return
            }
        }


    }

    /**
     * Besides the entrance animation, this fills the whole preview. It sets the hint, loads the
     * theme rows, sets the opacity, and draws the category, title, content or checklist, one image
     * attachment and the date from currentNote. It reads fields that readIntentExtras sets, so it
     * must run after it.
     */
    private fun setupAnimations() {
        /** 布局整体延迟600ms后播放动画
        // setup animation  */
        animLayout?.postDelayed(Runnable {
            // Runs 600 ms after setup. animLayout is set to alpha 1 only when the animation
            // starts, so until then it keeps the alpha it was inflated with.
            val scaleRotate = AnimationUtils.loadAnimation(this, R.anim.t)
            scaleRotate.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(p0: Animation?) {}
                override fun onAnimationRepeat(p0: Animation?) {}
                override fun onAnimationStart(p0: Animation?) {
                    animLayout?.alpha = 1f
                }
            })
            animLayout?.startAnimation(scaleRotate)
        }, 600L)

        // make the preview square: width follows the measured height
        previewContainer?.post {
            // Posted so it runs after the first layout pass; read any earlier, the height would
            // still be 0.
            val height = previewContainer?.height
            if (height != null) {
                val layoutParams = previewContainer?.layoutParams
                if (layoutParams != null) {
                    layoutParams.width = height
                    previewContainer?.layoutParams = layoutParams
                }
            }
        }

        // Makes both cards' background drawables fully transparent; a card with no background is
        // left as it is.
        cardViewOne?.background?.alpha = 0
        cardViewTwo?.background?.alpha = 0


        // Shows a different hint when restyling an existing widget (id above 0) than when adding a
        // new one.
        hintText?.text = if (widgetId > 0) getString(R.string.ia) else getString(R.string.ac)

        populateThemeLists()


        // Only a style change restores the saved opacity. applyOpacity is called directly because
        // the seek bar listener is not registered yet, so setting the progress repaints nothing.
        if (intent.action == "action_widget_style_change") {
            if (styleBean != null) {
                alphaSeekBar?.progress = styleBean?.alpha!!
                alphaText?.text = styleBean?.alpha.toString() + " % "
                applyOpacity(styleBean?.alpha!!)
            }
        } else {
            // No applyOpacity call here, so the views keep the alpha they were inflated with while
            // the label reads 100.
            alphaSeekBar?.progress = 100
            alphaText?.text = "" + alphaSeekBar?.progress + " % "
        }

        // Default category label, replaced below when the note has a category name.
        categoryText?.text = resources.getString(notepad.jishiben.riji.R.string.a4_)
        currentNote?.category?.name?.let { categoryText?.text = it }

        // setting default note/widget behavior

        currentNote?.title?.let {
            // An empty title leaves titleText with the visibility and text it was inflated with.
            if (it.isNotEmpty()) {
                titleText?.visibility = View.VISIBLE
                titleText?.text = it
            }
        }
        // The raw content is shown first; both branches below overwrite it, unless isChecklist is
        // null.
        contentText?.apply { setText(currentNote?.content) }

        // A null isChecklist skips both branches, so the raw text stays, -#- markers included.
        currentNote?.isChecklist?.let {
            if (it) {

                currentNote?.content?.let { content ->

                    checklistView?.visibility = View.VISIBLE
                    // The whole "-#-" string is the separator, so a lone '-' or '#' stays in the
                    // text. The element at index 0 is skipped, and each later one ends with a
                    // newline. For example, "a-#-b-c-#-d" shows "b-c\nd\n".
                    val noteList: Array<String> =
                        StringUtils.splitByWholeSeparator(content, "-#-")
                    val sb = StringBuilder()
                    for (i in noteList.indices) {
                        val data = noteList[i]
                        if (i > 0) {
                            sb.append(data)
                            sb.append("\n")
                        }
                    }
                    contentText?.text = sb.toString()

                    // The list items are parsed separately from the same content; the text built
                    // above goes only to contentText.
                    val newList = WidgetRemoteViewsFactory.parseChecklist(content)
                    checklistAdapter = WidgetCheckListAdapter(
                        this,
                        items = newList
                    )
                    // Uses the current fontSize, which a style change may already have set from
                    // the saved bean.
                    checklistAdapter?.setTextSize(fontSize)
                    checklistView?.adapter = checklistAdapter
                    // the preview list does not react to touches
                    checklistView?.setOnTouchListener { _, _ -> true }

                }

            } else {
                // For a plain note each -#- becomes a line break, so "a-#-b" shows as "a\nb".
                contentText?.text = currentNote?.content?.replace("-#-", "\n")
            }
        }

        // Only JPEG and PNG attachments are decoded. Each match replaces the previous bitmap, so
        // the last image in the list is the one shown. If none match, the view is still made
        // visible but has no image.
        currentNote?.attachmentsList?.let { listAtta ->
            if (listAtta != null && listAtta.size > 0) {
                attachmentImage?.visibility = View.VISIBLE
                for(indexListAtta in listAtta.indices){
                    var item = listAtta[indexListAtta]
                    if ("image/jpeg" != item.mime_type && "image/png" != item.mime_type) {
                        continue
                    }
                    val attachment = listAtta[indexListAtta]
                    val filePath = FileUtil.getPathFromUri(this, attachment.uri)
                    val optionsFileNew = BitmapFactory.Options()
                    // inSampleSize 4 decodes at a quarter of each side, so a 4000×3000 file gives
                    // a 1000×750 bitmap for the preview.
                    optionsFileNew.inSampleSize = 4
                    var bitmap: Bitmap? = BitmapFactory.decodeFile(filePath, optionsFileNew)
                    // A nonzero EXIF angle rotates the decoded bitmap. decodeFile returns null
                    // when the file cannot be decoded, and that null is passed on as is.
                    if (BitmapUtils.getExifRotation(filePath) != 0) {
                        bitmap = BitmapUtils.rotateBitmapByAngle(BitmapUtils.getExifRotation(filePath), bitmap)
                    }
                    attachmentImage?.setImageBitmap(bitmap)
                }
            }
        }

        // The date is formatted with mode 0 and written only when the result is not empty;
        // otherwise the view keeps its current text.
        currentNote?.let { note ->

            val dateText = TextHelper.getSortedDateText(App.getAppContext(), note, 0)
            if (dateText.isNotEmpty()) {
                this.dateText?.text = TextHelper.getSortedDateText(App.getAppContext(), note, 0)
            }
        }

    }

    /**
     * Redraws the preview from a bean in a fixed order: reset colors and icons, title tint,
     * content color, top strip, margins chosen by bottom_bg, bottom and center backgrounds with
     * optional tiled images, content and date layout params, then the corner background. Each
     * optional part has a branch that clears it, so switching themes leaves nothing behind from
     * the previous one. Opacity, font size and styleBean are not touched.
     */
    private fun applyStyleBean(item: WidgetStyleBean) {
        // 1. Reset all dynamic properties to default
        categoryText?.setTextColor(ResourcesCompat.getColor(resources, R.color.at, null))
        titleText?.setTextColor(ResourcesCompat.getColor(resources, R.color.at, null))
        contentText?.setTextColor(ResourcesCompat.getColor(resources, R.color.at, null))
        dateText?.setTextColor(ResourcesCompat.getColor(resources, R.color.at, null))

        titleIconOne?.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.n_,
                null
            )
        )
        titleIconTwo?.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.nd,
                null
            )
        )

        // 2. Title & icon tint
        if (item.font_top_color.isNotEmpty()) {
            // Color.parseColor throws IllegalArgumentException for text it cannot parse, such as
            // "#12345" (five digits), so a non-empty font_top_color must be a valid color string.
            // The same holds for font_content_color below.
            categoryText?.setTextColor(Color.parseColor(item.font_top_color))

            // A top color also swaps both title icons to their other drawables; the reset above
            // puts them back for beans without one.
            titleIconOne?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.na,
                    null
                )
            )
            titleIconTwo?.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ne,
                    null
                )
            )
        }

        // 3. Content text color
        if (item.font_content_color.isNotEmpty()) {
            // Posted so it runs after the current message. On first launch, setupAnimations has
            // built checklistAdapter by then. The else branch calls setChecked directly, which
            // does nothing while the adapter is still null.
            contentText?.post {
                checklistAdapter?.setChecked(true)
            }
            // With a content color, the title gets a fixed color resource rather than
            // font_content_color.
            titleText?.setTextColor(ResourcesCompat.getColor(resources, notepad.jishiben.riji.R.color.rz, null))
            contentText?.setTextColor(Color.parseColor(item.font_content_color))
            dateText?.setTextColor(Color.parseColor(item.font_content_color))

        } else {
            checklistAdapter?.setChecked(false)
        }

        // 4. Top background (title_bg), a strip above the bottom backgrounds as on the widget
        if (item.title_bg.isNotEmpty()) {
            // A non-empty title_bg is passed by name to applyBackground; an empty one removes the
            // strip's background through resource 0.
            titleStripView?.let {
                applyBackground(it, this, item.title_bg)
            }
        }else{
            titleStripView?.setBackgroundResource(0)
        }

        // 5. Bottom layout adjustments (bottom_bg)
        when {
            "ic_widget_special_new01".equals(item.bottom_bg, ignoreCase = true) -> {
                // Each named bottom_bg gets its own container margins and content and date
                // paddings, and the names match ignoring case. The cast requires widgetContainer's
                // layout params to be RelativeLayout.LayoutParams. The params object is changed in
                // place without setLayoutParams, so the new margins apply at the next layout pass.
                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = ScreenUtils.dpToPx(42)
                lParams1.leftMargin = ScreenUtils.dpToPx(25)
                lParams1.rightMargin = ScreenUtils.dpToPx(20)

                contentLayout?.setPadding(ScreenUtils.dpToPx(25), 0, ScreenUtils.dpToPx(20), ScreenUtils.dpToPx(8))
                dateText?.setPadding(ScreenUtils.dpToPx(25), 0, 0, ScreenUtils.dpToPx(8))
            }
            "ic_widget_special_new02".equals(item.bottom_bg, ignoreCase = true) -> {
                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = ScreenUtils.dpToPx(35)
                lParams1.leftMargin = ScreenUtils.dpToPx(22)
                lParams1.rightMargin = ScreenUtils.dpToPx(22)

                dateText?.setPadding(ScreenUtils.dpToPx(25), 0, 0, ScreenUtils.dpToPx(8))
                contentLayout?.setPadding(ScreenUtils.dpToPx(22), 0, ScreenUtils.dpToPx(22), ScreenUtils.dpToPx(8))
            }
            "ic_widget_bg_theme_16".equals(item.bottom_bg, ignoreCase = true) -> {

                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = ScreenUtils.dpToPx(8)
                lParams1.leftMargin = ScreenUtils.dpToPx(5)
                lParams1.rightMargin = ScreenUtils.dpToPx(25)
                contentLayout?.setPadding(ScreenUtils.dpToPx(5), 0, ScreenUtils.dpToPx(22), ScreenUtils.dpToPx(8))
                dateText?.setPadding(ScreenUtils.dpToPx(5), 0, 0, ScreenUtils.dpToPx(24))
            }
            "ic_widget_bg_theme_13".equals(item.bottom_bg, ignoreCase = true) -> {

                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = ScreenUtils.dpToPx(20)
                lParams1.leftMargin = ScreenUtils.dpToPx(22)
                lParams1.rightMargin = ScreenUtils.dpToPx(5)
                contentLayout?.setPadding(ScreenUtils.dpToPx(22), 0, ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(8))
                dateText?.setPadding(ScreenUtils.dpToPx(22), 0, 0, ScreenUtils.dpToPx(15))
            }
            "ic_widget_bg_theme_17".equals(item.bottom_bg, ignoreCase = true) -> {
                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = ScreenUtils.dpToPx(48)
                lParams1.leftMargin = ScreenUtils.dpToPx(10)
                lParams1.rightMargin = ScreenUtils.dpToPx(10)
                contentLayout?.setPadding(ScreenUtils.dpToPx(10), 0, ScreenUtils.dpToPx(10), ScreenUtils.dpToPx(8))
                dateText?.setPadding(ScreenUtils.dpToPx(8), 0, 0, ScreenUtils.dpToPx(15))
            }
            "ic_widget_bg_theme_18".equals(item.bottom_bg, ignoreCase = true) -> {
                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = ScreenUtils.dpToPx(30)
                lParams1.leftMargin = ScreenUtils.dpToPx(30)
                lParams1.rightMargin = ScreenUtils.dpToPx(15)
                contentLayout?.setPadding(ScreenUtils.dpToPx(20), 0, ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8))
                dateText?.setPadding(ScreenUtils.dpToPx(20), 0, 0, ScreenUtils.dpToPx(30))
            }
            "ic_widget_bg_theme_19".equals(item.bottom_bg, ignoreCase = true) -> {
                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = ScreenUtils.dpToPx(10)
                lParams1.leftMargin = ScreenUtils.dpToPx(25)
                lParams1.rightMargin = ScreenUtils.dpToPx(15)
                contentLayout?.setPadding(ScreenUtils.dpToPx(25), 0, ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8))
                dateText?.setPadding(ScreenUtils.dpToPx(25), 0, 0, ScreenUtils.dpToPx(20))

            }
            "ic_widget_bg_theme_20".equals(item.bottom_bg, ignoreCase = true) -> {
                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = ScreenUtils.dpToPx(30)
                lParams1.leftMargin = ScreenUtils.dpToPx(15)
                lParams1.rightMargin = ScreenUtils.dpToPx(15)
                contentLayout?.setPadding(ScreenUtils.dpToPx(20), 0, ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(8))
                dateText?.setPadding(ScreenUtils.dpToPx(20), 0, 0, ScreenUtils.dpToPx(20))
            }
            else -> {
                // Any other name, including an empty one, sets margins and paddings back to 0,
                // which undoes a previous special theme.
                val lParams1 = widgetContainer?.layoutParams as RelativeLayout.LayoutParams
                lParams1.topMargin = 0
                lParams1.leftMargin = 0
                lParams1.rightMargin = 0
                contentLayout?.setPadding(0, 0, 0, 0)
                dateText?.setPadding(0, 0, 0, 0)

            }
        }

        //info added for bottom bg
        if (item.bottom_bg.isNotEmpty()) {
            // Removes a tiled image left by the previous theme before the new background is
            // applied; the splicing step below may set a new one.
            bottomBgView?.setImageBitmap(null)
            bottomBgView?.let { applyBackground(it, this, item.bottom_bg) }
        }else{
            bottomBgView?.setImageBitmap(null)
            // With no bottom_bg, the view's background is set to a fixed color resource.
            bottomBgView?.setBackgroundResource(notepad.jishiben.riji.R.color.rz)
        }

        if (item.bottom_bg_splicing_image.isNotEmpty()) {
            // The splicing image is tiled only after layout, so the view has a size. The repeat
            // counts use integer division: a 300×200 view and a 100×60 tile give 3 across and 3
            // down (200 / 60 = 3), and a tile larger than the view gives 0. A drawable that is not
            // a BitmapDrawable becomes null through as?, and then nothing is drawn.
            val bgDrawable = DrawableLoader.loadDrawable(
                this,
                item.bottom_bg_splicing_image
            ) as? BitmapDrawable
            bottomBgView?.post {
                bgDrawable?.let {
                    val sourceBitmap = it.bitmap
                    sourceBitmap?.let { bitmap ->
                        val maxWidth = bottomBgView!!.width
                        val maxHeight = bottomBgView!!.height
                        val Scalex = maxWidth / bitmap.width
                        val Scaley = maxHeight / bitmap.height
                        val bmp = BitmapUtils.tileBitmapGrid(bitmap, Scalex, Scaley)
                        if (bmp != null) {
                            bottomBgView?.setImageBitmap(bmp)
                        }
                    }
                }
            }
        }else{
            // With no splicing image, any bitmap on the bottom view is removed, including one from
            // the previous theme.
            bottomBgView?.setImageBitmap(null)
        }

        //info added for center bg
        if (item.center_bg.isNotEmpty()) {
            centerBgView?.let { applyBackground(it, this, item.center_bg) }
        }else{
            centerBgView?.setBackgroundResource(0)
        }

        // Same tiling as for the bottom image, sized from centerBgView's own width and height.
        if (item.center_bg_splicing_image.isNotEmpty()) {
            val bgDrawable = DrawableLoader.loadDrawable(
                this,
                item.center_bg_splicing_image
            ) as? BitmapDrawable
            centerBgView?.post {

                bgDrawable?.let {
                    val sourceBitmap = it.bitmap
                    sourceBitmap?.let { bitmap ->
                        val maxWidth = centerBgView!!.width
                        val maxHeight = centerBgView!!.height
                        val Scalex = maxWidth / bitmap.width
                        val Scaley = maxHeight / bitmap.height
                        val bmp = BitmapUtils.tileBitmapGrid(bitmap, Scalex, Scaley)
                        if (bmp != null) {
                            centerBgView?.setImageBitmap(bmp)
                        }
                    }
                }
            }
        }else{
            centerBgView?.setImageBitmap(null)
        }

        // Right-to-left is decided only by the language codes fa, ar and ur, not by the view's
        // layout direction. For those languages the date keeps its existing layout params.
        val isRtl = Locale.getDefault().language.let { lang ->
            lang == "fa" || lang == "ar" || lang == "ur"
        }
        // With no center background, the content sits 12 dp from each side, and the date 12 dp in
        // and 10 dp up. With one, these become 18 dp, and 18 dp in and 13 dp up. The new params
        // replace all earlier rules, so the content is always placed above R.id.ar6 and the date
        // at the parent bottom.
        if (item.center_bg.isEmpty() && item.center_bg_splicing_image.isEmpty()) {
            var contentParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT).apply {
                setMargins(ScreenUtils.dpToPx(12), 0, ScreenUtils.dpToPx(12), 0)
                addRule(RelativeLayout.ABOVE, R.id.ar6)
            }

            // RTL语言处理：不添加align属性
            if (isRtl) {
                contentLayout?.setLayoutParams(contentParams)
            } else {
                // LTR语言处理
                contentLayout?.setLayoutParams(contentParams)

                val microFilesParam = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(ScreenUtils.dpToPx(12), 0, 0, ScreenUtils.dpToPx(10))
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                dateText?.setLayoutParams(microFilesParam)
            }

        } else {
            var contentParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT).apply {
                setMargins(ScreenUtils.dpToPx(18), 0, ScreenUtils.dpToPx(18), 0)
                addRule(RelativeLayout.ABOVE, R.id.ar6)
            }

            // RTL语言处理：不添加align属性
            if (isRtl) {
                contentLayout?.setLayoutParams(contentParams)
            } else {
                contentLayout?.setLayoutParams(contentParams)

                val microFilesParam = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(ScreenUtils.dpToPx(18), 0, 0, ScreenUtils.dpToPx(13))
                    addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                }
                dateText?.setLayoutParams(microFilesParam)
            }
        }

        //info added for bottom corner bg
        if (item.bottom_corner_bg.isNotEmpty()) {
            val view =
                bottomCornerBgView
            if (view != null) {
                // The corner image is applied by name through applyBackground; an empty name
                // removes it with resource 0.
                applyBackground(view, this, item.bottom_corner_bg)
            }
        }else{
            bottomCornerBgView?.setBackgroundResource(0)
        }

        //info added for cornerBg location
        when (item.bottom_corner_bg_location) {
            1 -> {
                // Location 1 shows the a9i drawable and any other value clears it. The early
                // return for a missing view is the last step of the method, so nothing after it is
                // skipped.
                val locationView = cornerBgLocationView ?: return
                locationView.setBackgroundResource(R.drawable.a9i)
            }
            else -> {
                val locationView = cornerBgLocationView ?: return
                locationView.setBackgroundResource(0)
            }
        }
    }

    /**
     * The title color follows isDarkTheme, so this must run after onCreate sets it. The back arrow
     * posts the same WidgetSelectActivityEvent(true) as the back key in onKeyDown before
     * finishing.
     */
    private fun setupToolbar() {

        toolbar?.setToolbarTitle(R.string.g2)
        toolbar?.setToolbarLayoutBackColor(0)
        toolbar?.setToolbarTitleColor(if (isDarkTheme)
            ContextCompat.getColor(App.getAppContext(), R.color.f7) else
            ContextCompat.getColor(App.getAppContext(), R.color.cf)
        )
        toolbar?.setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb)
        toolbar?.setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2)
        toolbar?.setToolbarBackShow(true)
        toolbar?.setOnToolbarClickListener(object : ToolbarView.ToolbarListener {
            override fun onLeftClick(view: View?) {
                EventBus.getDefault().post(WidgetSelectActivityEvent(true))
                finish()
            }

            override fun onActionClick(view: View?) {}
        })
        toolbar?.hideRightImageFour()

    }

    /**
     * With a valid widgetId the widget already exists. A style-change save updates its stored row,
     * and any other entry creates one. Either way the widget is refreshed and ActivityStackManager
     * finishes its tracked activities, and name is not used. Without an id, on API 26
     * (VERSION_CODES.O) and later it reports an unconfirmed add and asks the launcher to pin name;
     * below API 26 nothing happens.
     */
    private fun requestWidgetPin(name: ComponentName?) {
        if (widgetId > AppWidgetManager.INVALID_APPWIDGET_ID) {
            //这里进行的info自定义widget主题☆开始☆
            if (intent
                    .action == "action_widget_style_change"
            ) {
                val bundle = Bundle()
                // Joins three fields with %. For example, a report field "x", alpha 80 and size 14
                // give "x%80%14", and a null bean gives "null%null%null".
                bundle.putString(
                    "content_change",
                    styleBean?.vipBgFirebaseReport + "%" + styleBean?.alpha
                        .toString() + "%" + styleBean?.font_size
                )
                AnalyticsLogger.getOrCreate()
                    .logEventAndNewUser("widget_theme_setting_save", bundle)
                WidgetStyleDBHelper.getInstance().update(styleBean)
            } else {
                // isReportAddOk is true here because the widget exists, unlike the pin path below,
                // where the add is not yet confirmed.
                widgetReport?.run {
                    isReportShow = false
                    isReportAdd = true
                    isReportAddOk = true
                    WidgetNoteUpdater.reportStyleEvent(
                        WidgetCustomizeActivity::class.java.simpleName,
                        widgetReport
                    )
                    styleBean?.let {
                        val bundle = Bundle()
                        bundle.putString(
                            "widget_content",
                            it.vipBgFirebaseReport + "%" + it.alpha + "%" + it.font_size
                        )
                        AnalyticsLogger.getOrCreate()
                            .logEventAndNewUser("widget_style_add_ok", bundle)
                    }
                }
                WidgetStyleDBHelper.getInstance().create(styleBean)
            }

            //这里进行的info自定义widget主题☆结束☆
            WidgetNoteUpdater.updateWidget(this, styleBean)
            ActivityStackManager.getInstance().finishAll()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            widgetReport?.run {
                isReportShow = false
                isReportAdd = true
                isReportAddOk = false
                WidgetNoteUpdater.reportStyleEvent(
                    WidgetCustomizeActivity::class.java.simpleName,
                    widgetReport
                )
            }
            val appWidgetManager = AppWidgetManager.getInstance(this)
            val myPinnedWidget = name
            val successCallback = Bundle()
            // The Bundle goes in as the extras argument and the success callback is null, so no
            // result reaches this activity. name must be non-null on this path.
            appWidgetManager.requestPinAppWidget(myPinnedWidget!!, successCallback, null)
        }
    }

    /**
     * Sets only contentText, in sp. The checklist list gets its size through
     * checklistAdapter.setTextSize.
     */
    private fun setTitleSize(font_size: Float) {
        contentText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, font_size)
    }

    /**
     * Scans every installed provider and calls requestWidgetPin for each one whose component
     * string contains the class name for selectPosition; for example, position 4 looks for
     * WidgetNoteProvider3x3_02, and positions 1 and 2 share new01. The substring test can match
     * more than one provider. With a valid widgetId, each call saves, and it happens only if a
     * matching provider is installed.
     */
    private fun pinAllWidgets() {
        val appWidgetManager = AppWidgetManager.getInstance(this)
        val myProviders = appWidgetManager.installedProviders
        for (info in myProviders) {
            var include3x3: String? = null
            when (selectPosition) {
                1, 2 -> include3x3 =
                    "notes.pro.android.notepad.widget.WidgetNoteProvider3x3_new01"
                3 -> include3x3 =
                    "notes.pro.android.notepad.widget.WidgetNoteProvider3x3_01"
                4 -> include3x3 =
                    "notes.pro.android.notepad.widget.WidgetNoteProvider3x3_02"
                5 -> include3x3 =
                    "notes.pro.android.notepad.widget.WidgetNoteProvider3x3_03"
                6 -> include3x3 =
                    "notes.pro.android.notepad.widget.WidgetNoteProvider3x3_04"
                7 -> include3x3 =
                    "notes.pro.android.notepad.widget.WidgetNoteProvider3x3_05"
                8 -> include3x3 =
                    "notes.pro.android.notepad.widget.WidgetNoteProvider3x3_06"
                else -> continue
            }

            // ComponentName.toString gives ComponentInfo{package/class}, so contains() checks
            // against the class part.
            val data = info.provider.toString()
            if (data.isNotEmpty() && data.contains(include3x3!!)) {
                val myPinnedWidget = info.provider.clone()
                requestWidgetPin(myPinnedWidget)
            }
        }
    }

    private fun setupListeners() {
        val hitRect = Rect()
        // forward touches on the whole row to the seek bar, vertically centred
        alphaTouchArea?.setOnTouchListener { _: View?, event: MotionEvent? ->
            alphaTouchArea?.getHitRect(hitRect)
            // Moves the touch to the row's vertical middle. hitRect is in the parent's
            // coordinates, so top 400 and height 60 give newY 430. x is passed through unchanged.
            // The listener returns the seek bar's result, so the row consumes exactly what the bar
            // consumes.
            val newY = hitRect.top + (hitRect.height() / 2)
            val newEvent = MotionEvent.obtain(
                event!!.getDownTime(),
                event.getEventTime(),
                event.getAction(),
                event.getX(), newY.toFloat(), event.getMetaState()
            )
            alphaSeekBar!!.onTouchEvent(newEvent)
        }

        // Logs whether the device can pin, then copies the UI state into styleBean and either
        // opens the upgrade page or goes on to pin or save.
        addWidgetButton?.setOnClickListener {
            val haveWidget = if (ThemeHelper.canPinWidget(this)) {
                "widget_add_devices_yes"
            } else {
                "widget_add_devices_no"
            }
            AnalyticsLogger.getOrCreate().logUserEvent(haveWidget)

            DesktopSelectNotesListActivity.isActive = true
            //这里进行的info自定义widget主题
            styleBean?.let {
                // The current opacity, position and font size are copied into the bean only here,
                // just before saving. The size is truncated to an Int.
                it.alpha = alphaSeekBar!!.progress
                it.select_widget_position = selectPosition
                it.font_size = fontSize.toInt()

                // note_id keeps its earlier value when the companion has no note or the note has
                // no id.
                getNote()?.get_id()?.let { id -> it.note_id = id.toLong() }
                it.widget_id = widgetId
                it.widgetFirebaseReport = widgetReport
                // The upgrade page opens for a VIP background when App.canShowAds() and
                // App.isPremiumBuild() are both false; otherwise pinning or saving goes ahead.
                if (it.isVipBg && !App.canShowAds() && !App.isPremiumBuild()
                ) {
                    it.widgetFirebaseReport?.run {
                        isReportShow = false
                        isReportAdd = true
                        isReportAddOk = false
                        WidgetNoteUpdater.reportStyleEvent(
                            WidgetCustomizeActivity::class.java.simpleName,
                            it.widgetFirebaseReport
                        )
                    }
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_vip_add_upgrade")
                    // On this path nothing is saved or pinned; the report is sent with
                    // isReportAddOk false.
                    PicPickerLauncher.launchVip(
                        this,
                        App.userConfig,
                        styleBean?.vipBgFirebaseReport
                    )

                } else {
                    // With a valid widgetId this saves through requestWidgetPin, which closes the
                    // tracked activities.
                    pinAllWidgets()
                }
            }
            //这里进行的info自定义widget主题
            if (!isFinishing) setStyleBean(styleBean) // a saved widget closed this screen and cleared it
        }

        // Each progress change, from the user or from code, repaints the opacity at once; the bean
        // takes the value only when the add button is pressed.
        alphaSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                applyOpacity(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        thumbnailAdapter.setOnItemClickListener(object : WidgetThemesThumbnailAdapter.OnItemClickListener {
            // Selecting in one row clears the other row's highlight with -1. The position indexes
            // both the saving list and the preview list, so each list must have at least as many
            // entries as the row, or the lookup throws IndexOutOfBoundsException.
            override fun onItemClick(position: Int) {
                thumbnailAdapter.setSelectPosition(position)
                previewAdapter.setSelectPosition(-1)
                // Cleared first, so for a position outside 1..8 the bean stays null after the
                // early return, and the preview keeps the last theme.
                styleBean = null

                when (selectPosition) {
                    1, 2, 5, 6 -> {
                        styleBean = WidgetThemes.INSTANCE.getColorBgWidgetThemes()[position]
                        applyStyleBean(WidgetThemes.INSTANCE.getAcOrBackgroundThemes()[position])
                    }

                    3, 4 -> {
                        styleBean = WidgetThemes.INSTANCE.getWidgetThemeTitles()[position]
                        applyStyleBean(WidgetThemes.INSTANCE.getAcThemeTitles()[position])
                    }

                    7, 8 -> {
                        styleBean = WidgetThemes.INSTANCE.getSpecialBgWidgetThemes()[position]
                        applyStyleBean(WidgetThemes.INSTANCE.getNestAcThemes()[position])
                    }

                    else -> return
                }
            }
        })

        previewAdapter.setOnItemClickListener(object : WidgetThemesPreviewAdapter.OnItemClickListener {
            // Mirrors the thumbnail handler for the second row, but uses the preview row's own
            // pair of lists for each group.
            override fun onItemClick(position: Int) {
                thumbnailAdapter.setSelectPosition(-1)
                previewAdapter.setSelectPosition(position)
                styleBean = null

                when (selectPosition) {
                    1, 2, 5, 6 -> {
                        styleBean = WidgetThemes.INSTANCE.getColorWidgetThemes()[position]
                        applyStyleBean(WidgetThemes.INSTANCE.getBgThemes()[position])
                    }

                    3, 4 -> {
                        styleBean = WidgetThemes.INSTANCE.getWidgetTitleThemes()[position]
                        applyStyleBean(WidgetThemes.INSTANCE.getColorTitleThemes()[position])
                    }

                    7, 8 -> {
                        styleBean = WidgetThemes.INSTANCE.getSpecialBtmBgThemes()[position]
                        applyStyleBean(WidgetThemes.INSTANCE.getBtmBgThemes()[position])
                    }

                    else -> return
                }
            }
        })

        // Updates the content text and the checklist at once; the bean gets the size only when the
        // add button is pressed.
        fontSizeAdapter.setClickListener { position: Int, size: Float ->
            fontSizeAdapter.setSelectPosition(position)
            fontSize = size
            setTitleSize(fontSize)
            checklistAdapter?.setTextSize(size)

        }

    }

    /**
     * Clears the shared style bean whenever this screen closes, including closes made through
     * ActivityStackManager or finishCustomPage.
     */
    override fun finish() {
        super.finish()
        setStyleBean(null)
    }

    /**
     * Calls finish again after destruction, so the shared bean is also cleared when the system
     * destroys the activity without a finish call.
     */
    override fun onDestroy() {
        super.onDestroy()
        finish()
    }

    /**
     * Both FontAdadpter callbacks do nothing; size changes reach this screen only through
     * fontSizeAdapter.
     */
    override fun fontFileApply(fontBean: FontBean) {}

    override fun fontSelected(index: Int) {}

    /**
     * The back key posts the same event as the toolbar arrow, and the default handling then closes
     * the screen; other keys pass straight through.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(WidgetSelectActivityEvent(true))
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Static storage that outlives any single instance. currentNote is written by setNote or
     * readIntentExtras and read by every instance. sharedStyleBean holds what the last add-button
     * press left, unless the screen was finishing, and finish clears it.
     */
    companion object {
        private var currentNote: Note? = null
        private var sharedStyleBean: WidgetStyleBean? = null
        fun setNote(note: Note?) {
            currentNote = note
        }
        fun getNote(): Note? {
            return currentNote
        }
        fun getStyleBean(): WidgetStyleBean? {
            return sharedStyleBean
        }
        fun setStyleBean(i: WidgetStyleBean?) {
            sharedStyleBean = i
        }

        /**
         * Closes the given customize page, or with null every open one (the style list closes
         * them when it closes).
         */
        fun finishCustomPage(page: android.app.Activity?) {
            // finishActivitiesOfClass selects by class, so a null page closes every open instance
            // of this screen.
            if (page != null) page.finish()
            else ActivityStackManager.getInstance().finishActivitiesOfClass(WidgetCustomizeActivity::class.java)
        }
    }
}
