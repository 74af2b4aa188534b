/*
 * Shows a two-column grid of widget styles and sends the user to the next screen when one is
 * tapped. onCreate picks a theme from the user's theme mode, registers with EventBus, and reads
 * the sidebar flag and an optional report object from the intent. It then builds the toolbar, the
 * locale-dependent layout and the list, in that order. The sidebar flag decides where a tap goes:
 * in sidebar mode the last grid item asks the launcher to pin a widget and the other items open
 * SidebarSelectNotesListActivity; otherwise WidgetCustomizeActivity opens. The one-based position,
 * the point-report flag and the report travel as intent extras, and onEvent clears the
 * point-report flag when a back event arrives.
 */
package notes.pro.android.notepad.ui.activities.widget

import app.widget.AnalyticsLogger
import app.widget.handlers.SequenceHolder
import app.theme.model.WidgetFirebaseReport
import app.event.WidgetSelectActivityEvent
import app.util3.ThemeHelper
import app.util3.WidgetNoteUpdater
import app.util3.StatusBarUtils

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import app.resources.ResourceIds

import notes.pro.android.notepad.App
import notes.pro.android.notepad.ui.activities.BaseActivity
import notes.pro.android.notepad.ui.adapters.WidgetAdapter
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.ToolbarView

import notepad.jishiben.riji.R as CommonR
import qnet.note.app.R

import java.util.Locale

/**
 * 描述：小组件选择页面
 */
class WidgetSelectActivity : BaseActivity() {
    /**
     * Set in onCreate before setContentView, then read for the status bar colour and the toolbar
     * title colour.
     */
    private var isDarkTheme = false
    private val TAG: String = "SelectWidgetActivity"
    private lateinit var widgetAdapter: WidgetAdapter

    /**
     * One-based index of the tapped grid item (tapping position 0 stores 1), sent on as
     * "select_widget_position".
     */
    private var selectedPosition: Int = 1
    /**
     * Comes from the "is_sidebar" extra and stays true when the extra is absent.
     */
    private var isSidebar = true
    /**
     * Starts true and becomes false once a back event reaches onEvent; it is forwarded as
     * "is_point_report" to whichever screen opens next.
     */
    private var isPointReport = true
    private var firebaseReport: WidgetFirebaseReport? = null
    private var selectedWidgetKey: String? = null

    /**
     * The isFinishing guard makes only the first call run super.finish and
     * WidgetCustomizeActivity.finishCustomPage(null), so repeated calls do nothing.
     */
    override fun finish() {
        if (!isFinishing) {
            super.finish()
            WidgetCustomizeActivity.finishCustomPage(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The theme has to be applied before setContentView so the layout inflates with it. With
        // mode 2 the style depends on ThemeHelper.getUiMode: only a result of 33 picks the same
        // style as mode 1.
        when {
            App.userConfig.getThemeMode() == 1 -> {
                // 选择 暗黑模式
                isDarkTheme = true
                setTheme(CommonR.style.h9)
            }
            App.userConfig.getThemeMode() == 2 -> {
                // 选择 跟随系统
                if (ThemeHelper.getUiMode(App.app) == 33) {
                    isDarkTheme = true
                    setTheme(CommonR.style.h9)
                } else {
                    isDarkTheme = false
                    setTheme(CommonR.style.h8)
                }
            }
            else -> {
                // 选择 普通模式
                isDarkTheme = false
                setTheme(CommonR.style.h8)
            }
        }

        setContentView(R.layout.b0)

        StatusBarUtils.setStatusBarColor(this,
            if (isDarkTheme) {
                ContextCompat.getColor(this, R.color.fi)
            } else {
                ContextCompat.getColor(this, R.color.f8)
            }
        )

        // Registration here is paired with unregister in onDestroy. While registered, onEvent
        // receives WidgetSelectActivityEvent.
        EventBus.getDefault().register(this)

        AnalyticsLogger.getInstance().logUserEvent("widget_style_show_all")

        if (intent != null) {
            isSidebar = intent.getBooleanExtra("is_sidebar", true)
            // as? leaves the field null when the extra is missing or holds another type, and then
            // no report is sent.
            firebaseReport =
                intent.getSerializableExtra("widget_firebase_report") as? WidgetFirebaseReport
            if (firebaseReport != null) {
                // Marks the report as shown before handing it, with this class's simple name, to
                // reportStyleEvent. The same object later goes to the adapter and into the next
                // screen's intent.
                firebaseReport!!.setReportShow(true)
                val classname: String = this@WidgetSelectActivity.javaClass.simpleName
                WidgetNoteUpdater.reportStyleEvent(classname, firebaseReport)
            }
        }

        // setupLocaleLayout and setupWidgetList read isSidebar and firebaseReport, so they must
        // run after the intent has been read above.
        setupToolbar()
        setupLocaleLayout()
        setupWidgetList()
    }

    private fun setupLocaleLayout() {
        //是否是RTL语言
        val locale = Locale.getDefault()
        val language = locale.language
        // Only the language codes fa, ar and ur get the swapped arrow image. All other languages
        // keep the layout's default.
        val isRtl = language == "fa" || language == "ar" || language == "ur"
        if (isRtl) {
            var rightBackImageView: ImageView? = null
            rightBackImageView = this@WidgetSelectActivity.findViewById<ImageView?>(ResourceIds.widget_select_arrow_image)
            if (rightBackImageView != null) {
                val drawable = ResourcesCompat.getDrawable(
                    this@WidgetSelectActivity.getResources(),
                    R.drawable.n9,
                    null
                )
                rightBackImageView.setImageDrawable(drawable)
            }
        }

        // In sidebar mode the bottom button layout is hidden; otherwise it stays visible and its
        // text is set to R.string.bz.
        if (isSidebar) {
            val llBottomSidebar = this@WidgetSelectActivity.findViewById<LinearLayout?>(ResourceIds.widget_select_btn_layout)
            llBottomSidebar?.visibility = View.GONE
        } else {
            val tvDesktop = this@WidgetSelectActivity.findViewById<TextView?>(ResourceIds.widget_select_text)
            tvDesktop?.setText(R.string.bz)
        }
    }

    /**
     * Every toolbar call sits behind a null check, so a layout without the toolbar id skips all of
     * them. The left button calls finish, which also triggers finishCustomPage.
     */
    private fun setupToolbar() {
        val toolbar = findViewById<ToolbarView>(ResourceIds.toolbar)
        if (toolbar != null) {
            toolbar.setToolbarTitle(R.string.ej)
        }
        if (toolbar != null) {
            toolbar.setToolbarLayoutBackColor(0)
        }
        if (toolbar != null) {
            if (isDarkTheme) {
                toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), CommonR.color.rz))
            } else {
                toolbar.setToolbarTitleColor(ContextCompat.getColor(App.getAppContext2(), R.color.cf))
            }
        }
        if (toolbar != null) {
            toolbar.setToolbarLeftResources(CommonR.drawable.fb)
        }
        if (toolbar != null) {
            toolbar.setToolbarLeftBackground(CommonR.drawable.p2)
        }
        if (toolbar != null) {
            toolbar.setToolbarBackShow(true)
        }
        if (toolbar != null) {
            toolbar.setOnToolbarClickListener(object : ToolbarView.ToolbarListener {
                override fun onLeftClick(v: View?) {
                    finish()
                }

                override fun onActionClick(v: View?) {
                }
            })
        }
        if (toolbar != null) {
            toolbar.hideRightImageFour()
        }
    }

    /**
     * The adapter is built from the sidebar flag and the shared SequenceHolder sequence. Its click
     * callback passes a zero-based position, which is stored one-based before routing.
     */
    private fun setupWidgetList() {
        widgetAdapter = WidgetAdapter(this@WidgetSelectActivity)
            .setupItems(
                isSidebar,
                SequenceHolder.instance.sequence,
            )
            .setMenuConfig(firebaseReport)
            .setOnItemClickListener { position: Int ->
                selectedPosition = position + 1
                // In sidebar mode the last item (position 5 when imageIds holds 6 entries)
                // requests a pinned home-screen widget instead of opening a screen.
                if (isSidebar) {
                    // sidebar
                    if (position == widgetAdapter.imageIds.size - 1) {
                        //添加桌面小组件跳转
                        val appWidgetManager =
                            AppWidgetManager.getInstance(this@WidgetSelectActivity)
                        val widgetProviders = appWidgetManager.installedProviders
                        // Each installed provider whose component string contains the
                        // SelectFunctionWidgetProvider name gets a pin request.
                        // requestPinAppWidget exists only from API 26 (O), so on older versions
                        // the tap does nothing.
                        for (providerInfo in widgetProviders) {
                            if (providerInfo.provider.toString().isNotEmpty()) {
                                if (providerInfo.provider.toString()
                                        .contains("notes.pro.android.notepad.widget.SelectFunctionWidgetProvider")
                                ) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        val widgetManager =
                                            AppWidgetManager.getInstance(this@WidgetSelectActivity)
                                        widgetManager.requestPinAppWidget(
                                            providerInfo.provider.clone(),
                                            Bundle(),
                                            null
                                        )
                                    }
                                }
                            }
                        }
                    } else {
                        if (selectedWidgetKey != null) {
                            AnalyticsLogger.getInstance().logUserEvent(selectedWidgetKey)
                        }
                        startActivitySafely(
                            this@WidgetSelectActivity,
                            Intent(this@WidgetSelectActivity, SidebarSelectNotesListActivity::class.java)
                                .putExtra("select_widget_position", selectedPosition)
                                .putExtra("is_point_report", isPointReport)
                                .putExtra("widget_firebase_report", firebaseReport)
                        )
                        // Only this sidebar path applies the R.anim.m / R.anim.q transition.
                        overridePendingTransition(R.anim.m, R.anim.q)
                    }
                } else {
                    // widget
                    startActivitySafely(
                        this@WidgetSelectActivity,
                        Intent(this@WidgetSelectActivity, WidgetCustomizeActivity::class.java)
                            .putExtra("select_widget_position", selectedPosition)
                            .putExtra("is_point_report", isPointReport)
                            .putExtra("widget_firebase_report", firebaseReport)
                    )
                }
            }

        // Two columns, laid out vertically and not reversed.
        val gridLayoutManager = GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false)
        val rvResources = findViewById<RecyclerView>(ResourceIds.widget_select_list)
        rvResources?.layoutManager = gridLayoutManager
        rvResources?.adapter = widgetAdapter
        // On large or landscape screens the bottom button layout's width becomes 350 dp converted
        // to pixels. Any exception here, such as a missing view, is swallowed so the screen still
        // opens.
        try {
            if (ScreenUtils.isLargeLayout(this) || ScreenUtils.isLandscape(this)) {
                val llBottomSidebar = this.findViewById<LinearLayout>(ResourceIds.widget_select_btn_layout)
                val layoutParams: ViewGroup.LayoutParams = llBottomSidebar.getLayoutParams()
                layoutParams.width = ScreenUtils.dpToPx(350)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers WidgetSelectActivityEvent to this method by its onEvent name. A back event
     * logs the show event again and turns off point reporting for screens opened afterwards.
     */
    fun onEvent(event: WidgetSelectActivityEvent) {
        if (event.isBack()) {
            AnalyticsLogger.getInstance().logUserEvent("widget_style_show_all")
            isPointReport = false
        }
    }

    /**
     * A null intent is skipped; a non-null one goes straight to startActivity without a try block.
     */
    private fun startActivitySafely(context: Activity, intent: Intent?) {
        if (intent != null) {
            context.startActivity(intent)
        }
    }
}
