/*
 * Shows a dialog of seven swipeable picker pages with tabs. Each page is a fragment fed a list of
 * WidgetItem entries chosen from the screen type and the device country code. setupAdapter builds
 * the page fragments and their tab titles and hands them to the nested ViewPagerAdapter.
 * setupViews sizes the pager, links the tabs to it, and reports tab taps and swipes through
 * ColorCategoryTracker and AnalyticsLogger. The fromTabClick flag is shared between the tab click
 * listeners and onPageSelected, so a page change that follows a tap is not also logged as a swipe.
 * The PickerCallback is handed to every page and gets onReset when the fragment is destroyed.
 */
package notes.pro.android.notepad.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.widget.AnalyticsLogger
import app.theme.catalog.ItemRegistry
import app.theme.catalog.TemplateCatalog
import app.theme.catalog.PhilippinesTemplateCatalog
import app.theme.catalog.TemplateRegistry
import app.theme.catalog.ThemeCatalog
import app.theme.catalog.MexicoThemeCatalog
import app.theme.catalog.JapanThemeCatalog
import app.theme.catalog.ThemeTemplates
import app.theme.catalog.IndonesiaThemeTemplates
import app.theme.catalog.IndiaThemeTemplates
import app.theme.catalog.ThailandThemeTemplates
import app.theme.model.WidgetItem
import app.ui.widgets.PickerCallback
import app.util3.ThemeHelper
import app.notes.core.feature.editor.sketch.ColorCategoryTracker
import device.display.screen.ScreenChecker
import com.google.android.material.tabs.TabLayout
import com.pridelor.libbase.BaseApplication
import notes.pro.android.notepad.App
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.NoScrollViewPager
import qnet.note.app.R
import java.util.Locale

/**
 * currentPage is the page index the pager opens on. colorId is passed to every page, except that
 * values of 100 or more reach the first page as -1.
 */
class DialogColorFragment(
    private val mContext: Activity,
    private val colorId: Int,
    private val addCateInterface: PickerCallback,
    private var currentPage: Int
) :
    DialogFragment() {

    private var rootView: View? = null
    private var cache: HashMap<*, *>? = null
    private var viewPager: NoScrollViewPager? = null
    private val TAG = DialogColorFragment::class.java.simpleName

    private var fromTabClick: Boolean = false
    private var tabLayout: TabLayout? = null
    /**
     * Holds what ScreenUtils.isLandscape returned when the fragment was constructed. It is not
     * updated on later rotation, so pager height and swipe tracking follow the orientation at
     * creation time.
     */
    private var isTablet = false
    private var firstLoad: Boolean = true
    private var lastPosition: Int = -1

    init {
        this.isTablet = ScreenUtils.isLandscape(mContext)
    }


    /**
     * Called from onCreateView. The order of steps matters: the adapter must be set before
     * setupWithViewPager so the tabs are created from its titles, and the per-tab click listeners
     * can only be attached after that, once the tabs exist.
     */
    private fun setupViews(view: View) {
        firstLoad = true
        tabLayout = view.findViewById(R.id.jf)
        viewPager = view.findViewById(R.id.jh)
        if (isTablet) {
            val params = viewPager!!.layoutParams
            params.height =
                ScreenUtils.dpToPx(105)
            viewPager?.layoutParams = params
        } else if (ScreenUtils.isLargeLayout(mContext)) {
            val params = viewPager!!.layoutParams
            // The height comes from screen width, not from content. For example, a width of 1080
            // gives 1080 / 6 * 3.22 = 579.6, which is truncated to 579, plus 20 dp of padding.
            params.height = (ScreenUtils.getScreenWidth() / 6 * 3.22).toInt() + ScreenUtils.dpToPx(
                20
            )
            viewPager?.layoutParams = params
        } else {
            val params = viewPager!!.layoutParams
            // Same formula with a quarter of the width. For example, 1080 / 4 * 3.22 = 869.4,
            // which is truncated to 869, plus 20 dp.
            params.height = (ScreenUtils.getScreenWidth() / 4 * 3.22).toInt() + ScreenUtils.dpToPx(
                20
            )
            viewPager?.layoutParams = params
        }

        setupAdapter(viewPager!!)
        tabLayout?.setupWithViewPager(viewPager)
        // Set only after the adapter is attached, so the index can be matched against the seven
        // pages.
        viewPager?.currentItem = currentPage
        view.findViewById<View>(R.id.g7).setOnClickListener { dialog?.dismiss() }
        tabLayout?.setVisibility(View.VISIBLE)
        view.findViewById<View>(R.id.zx)?.setVisibility(View.VISIBLE)
        // Swipe direction is reported only when the pager was not sized for landscape.
        if (!isTablet) {
            val pager = viewPager
            if (pager != null) {
                pager.setOnTouchEvent(object : NoScrollViewPager.SwipeListener {
                    override fun onSwipe(isLeftToRight: Boolean) {
                        ColorCategoryTracker.applyTracking(
                            pager.getCurrentItem(),
                            null,
                            null,
                            isLeftToRight
                        )
                    }
                })
            }
        }
        tabLayout?.let {
            // Use a simple for-loop to iterate over the tab indices
            for (i in 0 until it.tabCount) {
                val tab: TabLayout.Tab? = it.getTabAt(i)

                // Check for null to prevent potential NPE if the index is invalid
                tab?.view?.let { v ->
                    // Pass the index 'i' to the logging function for tracking
                    v.setOnClickListener {
                        // Set to true only when the tapped tab differs from the shown page.
                        // Tapping the current tab causes no onPageSelected call to clear the flag,
                        // so leaving it false keeps the next real swipe from being mistaken for a
                        // tap.
                        fromTabClick = viewPager?.currentItem != i
                        ColorCategoryTracker.applyTracking(i, true, null, null)
                    }
                }
            }
        }
        // Registered after currentItem is set, so the initial jump to currentPage neither updates
        // DetailFragment.fontStyle nor logs an event.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Publishes the selected page index through a static field on DetailFragment, so
                // it outlives this dialog.
                DetailFragment.fontStyle = position

                if (tabLayout != null && tabLayout?.visibility == View.VISIBLE) {
                    if (!fromTabClick) {
                        // The event name is the category name at the page's position plus
                        // "_swipe". ColorCategoryTracker.getCategories() therefore needs an entry
                        // for every page index.
                        AnalyticsLogger.getFirebaseAnalytics()
                            .logUserEvent(ColorCategoryTracker.getCategories().get(position) + "_swipe")
                    }

                    // Cleared after every selection, so the flag covers only the one page change
                    // that follows a tap.
                    fromTabClick = false
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Builds one fragment per page into an eight-slot array, but only slots 0 to 6 are filled and
     * added. An offscreen limit of 8 therefore keeps all seven pages alive, while the
     * resume-only-current behaviour resumes just the visible one. The fourth argument given to
     * each page is its index plus one.
     */
    private fun setupAdapter(viewPager: ViewPager) {
        viewPager.offscreenPageLimit = 8
        val arr = arrayOfNulls<Fragment>(8)
        var country_code = ThemeHelper.getCountryCode(App.app)
        val CAT_STICKER = 1
        var CAT_LOCAL = colorId
        // CAT_LOCAL is -1 only for page 0. Pages 1, 3 and 5 reset it to colorId, and pages 2, 4
        // and 6 reuse the value left by the page before. For example, colorId 105 gives page 0 -1
        // and pages 1 to 6 105, while colorId 7 gives every page 7.
        if (colorId >= 100) CAT_LOCAL = -1
        for (i in arr.indices) {
            when (i) {
                0 -> {
                    var entryList: List<WidgetItem> = ItemRegistry.entryList01
                    // The default list depends on the screen type: tablet gives entryList01, fold
                    // gives entryList02, and any other screen gives entryList03. A matching
                    // country code below replaces this choice.
                    if (ScreenChecker.isTabletScreen(BaseApplication.getAppContext())) {
                        entryList = ItemRegistry.entryList01
                    } else if (ScreenChecker.isFoldScreen(BaseApplication.getAppContext())) {
                        entryList = ItemRegistry.entryList02
                    } else {
                        entryList = ItemRegistry.entryList03
                    }

                    // TextUtils.isEmpty is true for null as well as "", so the !! that follows
                    // runs only on a non-empty code. The comparison lowercases the code, so "US"
                    // and "us" both select the same list.
                    if (!TextUtils.isEmpty(country_code)) {
                        if ("us" == country_code!!.lowercase(Locale.getDefault())) {
                            entryList = TemplateRegistry.templates
                        } else if ("tw" == country_code.lowercase(Locale.getDefault())) {
                            entryList = ThemeTemplates.templates
                        } else if ("mx" == country_code.lowercase(Locale.getDefault())) {
                            entryList = MexicoThemeCatalog.items
                        } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                            entryList = TemplateCatalog.templates
                        } else if ("gb" == country_code.lowercase(Locale.getDefault())) {
                            entryList = ThemeCatalog.themes
                        } else if ("id" == country_code.lowercase(Locale.getDefault())) {
                            entryList = IndonesiaThemeTemplates.templates
                        } else if ("ph" == country_code.lowercase(Locale.getDefault())) {
                            entryList = PhilippinesTemplateCatalog.templates
                        } else if ("th" == country_code.lowercase(Locale.getDefault())) {
                            entryList = ThailandThemeTemplates.templates
                        } else if ("jp" == country_code.lowercase(Locale.getDefault())) {
                            entryList = JapanThemeCatalog.themes
                        } else if ("in" == country_code.lowercase(Locale.getDefault())) {
                            entryList = IndiaThemeTemplates.TEMPLATES
                        }
                    }
                    arr[i] = HotStickBgFragment(
                        mContext,
                        CAT_LOCAL,
                        entryList,
                        CAT_STICKER,
                        addCateInterface
                    )
                }

                1 -> {
                    CAT_LOCAL = colorId
                    arr[i] = ColorRecommendFragment(
                        mContext,
                        CAT_LOCAL,
                        ItemRegistry.entryList08,
                        2,
                        addCateInterface
                    )
                }

                2 -> {
                    // The lists for pages 2 to 5 and the title chains further down must move
                    // together. By default these pages get entryList07, 10, 09 and 06 with titles
                    // ez, vl, a0v and mn. For "in" they get 06, 07, 10 and 09 with titles mn, ez,
                    // vl and a0v. Each list keeps the same title wherever it lands, so changing a
                    // country's list here means changing its title below.
                    var recommend_entries: List<WidgetItem> = ItemRegistry.entryList07
                    if (!TextUtils.isEmpty(country_code)) {
                        if ("id" == country_code!!.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList10
                        } else if ("in" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList06
                        } else if ("th" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList06
                        } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList06
                        }
                    }
                    // CAT_LOCAL here is still colorId from page 1, never the -1 used by page 0.
                    arr[i] = ColorRecommendFragment(
                        mContext,
                        CAT_LOCAL,
                        recommend_entries,
                        3,
                        addCateInterface
                    )
                }

                3 -> {
                    CAT_LOCAL = colorId
                    var recommend_entries: List<WidgetItem> = ItemRegistry.entryList10
                    if (!TextUtils.isEmpty(country_code)) {
                        if ("id" == country_code!!.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList06
                        } else if ("in" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList07
                        } else if ("tw" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList06
                        } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList07
                        }
                    }
                    arr[i] = ColorRecommendFragment(
                        mContext,
                        CAT_LOCAL,
                        recommend_entries,
                        4,
                        addCateInterface
                    )
                }

                4 -> {
                    var recommend_entries: List<WidgetItem> = ItemRegistry.entryList09
                    if (!TextUtils.isEmpty(country_code)) {
                        if ("in" == country_code!!.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList10
                        } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList10
                        }
                    }
                    arr[i] = ColorRecommendFragment(
                        mContext,
                        CAT_LOCAL,
                        recommend_entries,
                        5,
                        addCateInterface
                    )
                }

                5 -> {
                    CAT_LOCAL = colorId
                    var recommend_entries: List<WidgetItem> = ItemRegistry.entryList06
                    if (!TextUtils.isEmpty(country_code)) {
                        if ("in" == country_code!!.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList09
                        } else if ("tw" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList10
                        } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList09
                        } else if ("id" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList07
                        } else if ("th" == country_code.lowercase(Locale.getDefault())) {
                            recommend_entries = ItemRegistry.entryList07
                        }
                    }
                    arr[i] = ColorRecommendFragment(
                        mContext,
                        CAT_LOCAL,
                        recommend_entries,
                        6,
                        addCateInterface
                    )
                }

                6 -> {
                    arr[i] = ColorRecommendFragment(
                        mContext,
                        CAT_LOCAL,
                        ItemRegistry.entryList04,
                        7,
                        addCateInterface
                    )
                }

                else -> {}
            }
        }
        // Uses childFragmentManager because the pages are nested inside this dialog fragment.
        // Fragments and titles are added in page order, and that order gives the position numbers
        // used by the tracker and by onPageSelected.
        val adp = ViewPagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // Slots 0 to 6 were all filled by the loop above, so these !! reads cannot hit an empty
        // slot.
        adp.addFragment(arr[0]!!, resources.getString(R.string.a37))
        adp.addFragment(arr[1]!!, resources.getString(R.string.a1g))
        // Each title starts from the default string for the list that page gets with no country
        // code. It is then overridden for the same countries whose list was changed for that page.
        var title = resources.getString(R.string.ez)
        if (!TextUtils.isEmpty(country_code)) {
            if ("in" == country_code!!.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.mn)
            } else if ("th" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.mn)
            } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.mn)
            } else if ("id" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.vl)
            }
        }
        adp.addFragment(arr[2]!!, title)
        title = resources.getString(R.string.vl)
        if (!TextUtils.isEmpty(country_code)) {
            if ("in" == country_code!!.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.ez)
            } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.ez)
            } else if ("tw" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.mn)
            } else if ("id" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.mn)
            }
        }
        adp.addFragment(arr[3]!!, title)
        title = resources.getString(R.string.a0v)
        if (!TextUtils.isEmpty(country_code)) {
            if ("in" == country_code!!.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.vl)
            } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.vl)
            }
        }
        adp.addFragment(arr[4]!!, title)
        title = resources.getString(R.string.mn)
        if (!TextUtils.isEmpty(country_code)) {
            if ("in" == country_code!!.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.a0v)
            } else if ("br" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.a0v)
            } else if ("tw" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.vl)
            } else if ("id" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.ez)
            } else if ("th" == country_code.lowercase(Locale.getDefault())) {
                title = resources.getString(R.string.ez)
            }
        }
        adp.addFragment(arr[5]!!, title)
        // The last page takes no country-based list or title.
        adp.addFragment(arr[6]!!, resources.getString(R.string.a1y))
        viewPager.adapter = adp
    }

    /**
     * Dismisses only a dialog that is currently showing. Any exception thrown while dismissing is
     * caught and ignored, so callers may invoke this at any point in the lifecycle.
     */
    fun dismissSafely() {
        try {
            if (dialog != null && dialog!!.isShowing)
                dialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * Does nothing while cache is null.
     */
    fun clearCache() {
        cache?.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate, so it is in place before the dialog is built in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog window uses the R.style.k7 theme, and onStart later adjusts its size and
        // position.
        val dialog = Dialog(requireContext(), R.style.k7)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the window's size and position are set in onStart instead.
        val view = inflater.inflate(R.layout.cd, null, false)
        // The pager and tabs are wired up before the view is handed back to the framework.
        setupViews(view)
        rootView = view
        val dialog = Dialog(requireContext(), R.style.k7)
        val window = dialog.getWindow()
        window?.setGravity(Gravity.BOTTOM)
        var wlp: WindowManager.LayoutParams? = null
        if (window != null) {
            wlp = window.getAttributes()
        }
        if (window != null) {
            wlp = window.getAttributes()
        }
        wlp?.x = 0
        wlp?.y = 0
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        rootView?.measure(0, 0)
        wlp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        wlp?.alpha = 1.0f
        window?.setAttributes(wlp)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destruction of the fragment, not only on a user dismiss, so the callback
        // resets even when the host tears the dialog down.
        addCateInterface?.onReset()
    }

    override fun onStart() {
        super.onStart()
        var dialog = getDialog()
        if (dialog != null) {
            // Makes the dialog cancelable, so the back key can close it.
            dialog.setCancelable(true)
        }
        dialog = getDialog()
        var window: Window? = null
        if (dialog != null) {
            window = dialog.getWindow()
        }
        // A solid white background replaces the theme's window background each time the fragment
        // starts.
        window?.setBackgroundDrawable(
            ColorDrawable(
                resources.getColor(
                    android.R.color.white
                )
            )
        )
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        var wlp: WindowManager.LayoutParams? = null
        if (window != null) {
            wlp = window.getAttributes()
        }
        wlp?.gravity = 80
        // Full width with wrapped height lets the pager's fixed height from setupViews decide how
        // tall the sheet is.
        wlp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        wlp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.setAttributes(wlp)
    }


    /**
     * Keeps fragments and titles in two parallel lists that addFragment keeps the same length. All
     * pages must be added before the adapter is attached, because nothing here calls
     * notifyDataSetChanged.
     */
    class ViewPagerAdapter(fm: FragmentManager, behavior: Int) :
        FragmentStatePagerAdapter(fm, behavior) {
        private val fragments: MutableList<Fragment> = ArrayList()
        private val titles: MutableList<String> = ArrayList()

        // Custom method to easily add a pair of fragment and title
        fun addFragment(fragment: Fragment, title: String) {
            fragments.add(fragment)
            titles.add(title)
        }

        override fun getCount(): Int {
            // Return the number of tabs or fragments
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            // Return the specific Fragment for a given position
            return fragments[position]
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Return the corresponding title for a given position
            return titles[position]
        }
    }
}
