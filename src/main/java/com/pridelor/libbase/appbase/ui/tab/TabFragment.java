/*
 * Runs a home screen with a bottom tab bar over a ViewPager. Tabs come from TabViewModel's title
 * and icon arrays plus any FragmentTabBean entries the application supplies, and pages are filled
 * by the subclass's loadPages once the base view model's loadingState first emits. Picking a tab
 * moves the pager, and the activity view model's tabIndex and tabTitle LiveData let other screens
 * pick a tab by index or by its visible label. While this fragment exists it watches the
 * activity's fragment manager to show a limited splash ad for some newly created pages. On resume
 * it may schedule a login check, which onPause cancels.
 */
package com.pridelor.libbase.appbase.ui.tab;

import common.page.support.ImageFileSaver;
import com.pridelor.libbase.utils.LibBaseSettings;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pridelor.libbase.BaseAlwaysFragment;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.UserManager;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.ad.AdFragment;
import com.pridelor.libbase.appbase.ad.SplashAdManager;
import com.pridelor.libbase.appbase.ad.SplashActivity;
import com.pridelor.libbase.appbase.bean.FragmentTabBean;
import com.pridelor.libbase.appbase.databinding.TabFragmentBinding;
import com.pridelor.libbase.appbase.utils.LoginConfig;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class TabFragment extends BaseAlwaysFragment {

    private AppBaseViewModel appViewModel;

    @Override
    public String getPageName() {
        return "应用主页面";
    }

    private PageAdapter pageAdapter;
    private TabViewModel tabViewModel;
    private TabFragmentBinding binding;
    /**
     * Page order shared by addPage and initPages; the adapter only ever gets a copy of it through
     * its constructor or setFragments.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public void initViewModel() {
        appViewModel = getActivityViewModel(AppBaseViewModel.class);
        tabViewModel = getOwnViewModel(TabViewModel.class);
    }


    /**
     * Tabs are built before the listener is attached, so the tab 0 selections made while adding
     * them do not reach onTabSelected; initTabs styles the first tab by hand for that reason.
     */
    private void setupTabListener() {
        initTabs();
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //滑动时对应的位置有标签的样式切换，这里使用的是自定义view来设置的
                int position = tab.getPosition();
                binding.viewPager.setCurrentItem(position);//设置不同标签，viewPager所对应的页面
                // Every tab added through addTabItem carries the layout_home_menu_item custom
                // view, so its tv_item_name label can be looked up and passed to the hook with its
                // current text.
                TabLayout.Tab tab1 = binding.tabLayout.getTabAt(position);
                View customView = tab1.getCustomView();
                TextView itemName = customView.findViewById(R.id.tv_item_name);
                onTabTitleChanged(binding.tabLayout, itemName, itemName.getText().toString());
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });
    }


    /**
     * Hook left empty here; it receives the tab layout, the newly selected tab's label view and
     * that label's text, so a subclass can restyle the selected tab.
     */
    public void onTabTitleChanged(TabLayout tabs, TextView tab, String title) {

    }

    /**
     * Reads binding, which initView sets, so the binding must exist before this runs.
     */
    private void observeLiveData() {
        //点击跳转首页到某个tab fragment
        appViewModel.tabIndex.observe(getViewLifecycleOwner(), this::selectTab);
        //根据tab title跳转到某个tab fragment
        appViewModel.tabTitle.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                int count = binding.tabLayout.getTabCount();
                for (int i = 0; i < count; i++) {
                    TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                    if (null == tab) {
                        continue;
                    }
                    View customView = tab.getCustomView();
                    if (customView == null) {
                        continue;
                    }
                    TextView itemName = customView.findViewById(R.id.tv_item_name);
                    if (itemName == null) {
                        continue;
                    }
                    String itemText = itemName.getText().toString().trim();
                    // Only the label is trimmed, not the requested title: a label " Mine " matches
                    // "Mine", but a request "Mine " matches nothing. The first matching tab wins.
                    if (s.equals(itemText)) {
                        tab.select();//选中
                        break;
                    }
                }
                // Clearing the value lets the same title be requested again; the null that comes
                // back is dropped by the isEmpty check above.
                appViewModel.tabTitle.postValue(null);
            }
        });
    }

    /**
     * A null index is ignored, and so is an index outside the tab range, since getTabAt then
     * returns null.
     */
    private void selectTab(Integer index) {
        if (null != index) {
            TabLayout.Tab tab = binding.tabLayout.getTabAt(index);
            if (null != tab) {
                tab.select();
            }
        }
    }

    private static final String TAG = TabFragment.class.getSimpleName();

    private void initTabs() {
        //加载标签数据
        String[] titles = tabViewModel.getTitles();
        // With active icons on, the icon array must exist and match the titles one to one: for 4
        // titles and 3 icons the length check throws IllegalArgumentException before any tab is
        // added.
        boolean isTabShowActiveIcon = getResources().getBoolean(R.bool.home_bottom_tab_active_icon);
        int[] icons = tabViewModel.getIcons();
        if (isTabShowActiveIcon) {
            Objects.requireNonNull(icons, "home_bottom_tab_active_icon = true ,R.array.array_bottom_tab_icon不能为空");
            if (icons.length != titles.length) {
                throw new IllegalArgumentException("R.array.array_bottom_tab_icon length != R.array.array_bottom_tab_title length");
            }
        }
        //添加TAB
        for (int i = 0; i < titles.length; i++) {
            // Passing 0 as the icon makes addTabItem use the inactive text size and set no
            // drawable.
            if (isTabShowActiveIcon) {
                addTabItem(titles[i], icons[i], i);
            } else {
                addTabItem(titles[i], 0, i);
            }
        }
        //给第一个tab设置选中样式
        TabLayout.Tab tab = binding.tabLayout.getTabAt(0);
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView itemName = customView.findViewById(R.id.tv_item_name);
                onTabTitleChanged(binding.tabLayout, itemName, tabViewModel.getTitles()[0]);
            }
        }
        // The icon marks the selected tab, so the sliding indicator is hidden by giving it zero
        // height.
        if (isTabShowActiveIcon) {
            binding.tabLayout.setSelectedTabIndicatorHeight(0);
        }


        binding.tabLayout.invalidate();
    }


    @NonNull
    private TabLayout.Tab createTab() {
        return binding.tabLayout.newTab();
    }

    /**
     * 设置顶部的分割线的颜色
     *
     * @param color 颜色值
     */
    public void setTabBarColor(int color) {
        binding.bottomLine.setBackgroundColor(color);
    }

    /**
     * 添加底部标签
     *
     * @param tabsTitle      标题
     * @param activeDrawable 图标资源，0表示无图标
     * @param position       位置
     * @return 标签的文字view
     */
    public TextView addTabItem(String tabsTitle, int activeDrawable, int position) {
        // Adds the tab only; with a null fragment addPage leaves the page list unchanged.
        return addTabItem(tabsTitle, activeDrawable, position, null);
    }

    /**
     * 加TAB和fragment
     *
     * @param tabsTitle      标题
     * @param activeDrawable 图标资源，0表示无图标
     * @param position       位置
     * @param fragment       页面，可为null
     * @return 标签的文字view
     */
    @NonNull
    public TextView addTabItem(String tabsTitle, int activeDrawable, int position, Fragment fragment) {
        //创建tab
        binding.tabLayout.addTab(createTab(), position);
        //自定义每个tab的样式
        binding.tabLayout.getTabAt(position).setCustomView(R.layout.layout_home_menu_item);
        // position is the tab index to insert at; tabs already at or after it shift one place
        // right.
        TextView textView = binding.tabLayout.getTabAt(position).getCustomView().findViewById(R.id.tv_item_name);
        textView.setText(tabsTitle);
        // A non-zero value is a drawable resource id drawn above the text; tabs with and without
        // icons take their text sizes from two different dimension resources.
        if (activeDrawable != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_active_icon_text_size));
            Drawable top = ResourcesCompat.getDrawable(getResources(), activeDrawable, null);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.home_bottom_tab_inactive_icon_text_size));
        }

        // Each call also selects tab 0 again, so adding tabs never moves the selection away from
        // the first one.
        addPage(position, fragment);
        //默认选择第一个
        binding.tabLayout.getTabAt(0).select();
        return textView;
    }

    /**
     * 添加页面
     *
     * @param position 位置
     * @param fragment 页面
     */
    public void addPage(int position, Fragment fragment) {
        // A null fragment is skipped; otherwise position must lie between 0 and the current page
        // count, or ArrayList.add throws. For example, with 3 pages loaded, a tab id of 5 fails.
        if (null != fragment) {
            fragments.add(position, fragment);
        }
        // Before initPages has run there is no adapter, so pages just collect in the list until
        // the adapter is built.
        if (null != pageAdapter) {
            pageAdapter.setFragments(fragments);
        }
    }


    /**
     * 隐藏下标签
     */
    public void hideTabBar() {
        // Posts false to TabViewModel's visibility LiveData; tabViewModel is what the binding
        // receives as its vm variable.
        tabViewModel.hideTabs();
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Binds tabViewModel as the vm variable, so initViewModel must already have set it or null
        // is bound.
        return new ImageFileSaver(R.layout.tab_fragment, BindingIds.vm, tabViewModel);
    }

    /**
     * 添加viewPager页面
     *
     * @param fragments 页面列表
     * @param titles    Tab的标题
     */
    public abstract void loadPages(List<Fragment> fragments, String[] titles);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered recursively, so fragments nested at any depth under this activity's manager
        // are reported too; onDestroy removes this same callback object.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks);
    }

    /**
     * Shows the "secondary_page" limited splash ad only for a BaseFragment that sits directly
     * inside a NavHostFragment and is neither a TabFragment nor an AdFragment; top-level fragments
     * and fragments that are not BaseFragment stop at the earlier checks.
     */
    private final FragmentManager.FragmentLifecycleCallbacks fragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            QLog.debug(TAG, "onFragmentCreated: " + f.getClass().getSimpleName());
            if (!(f instanceof BaseFragment)) {
                return;
            }

            Fragment parentFragment = f.getParentFragment();
            if (parentFragment == null) {
                return;
            }
            QLog.debug(TAG, "onFragmentCreated manager parentFragment: " + parentFragment.getClass().getSimpleName());

            if (f instanceof TabFragment) {
                return;
            }

            if (!(parentFragment instanceof NavHostFragment)) {
                return;
            }

            if (f instanceof AdFragment) {
                return;
            }

            QLog.debug(TAG, "onFragmentCreated: ShowAd");
            SplashAdManager.getInstance().showLimitSplashAdQuiet(activity, "secondary_page", SplashActivity.class, LibBaseSettings.getInstance().getConfig(), UserManager.getInstance().getSplashDelay());
        }
    };

    /**
     * Created anew on each resume; onPause removes its pending check so leaving within 800 ms
     * never opens the login screen.
     */
    private Handler loginHandler;

    private void checkLogin(Activity activity) {
        if (!UserInfoManager.getInstance().isLogin()) {
            LoginActivity.start(activity, "login");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when login is both enabled and required is the check scheduled; it opens
        // LoginActivity only if the user is not logged in by then.
        if (LoginConfig.isLoginEnabled() && LoginConfig.isLoginRequired()) {
            loginHandler = new Handler();
            loginHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkLogin(activity);
                }
            }, 800L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loginHandler != null) {
            loginHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeLiveData();
    }

    @Override
    public void initView() {
        // Stored in the field first because setupTabListener, addTabItem and the observers all
        // read binding.
        TabFragmentBinding myBinding = (TabFragmentBinding) getBinding();
        binding = myBinding;

        setupTabListener();

        // Application-supplied tabs go in after the resource tabs, each at its own tabId as the
        // index, with no page yet; initPages adds their fragments later.
        if (BaseApplication.getAppContext() instanceof BaseApp) {
            List<FragmentTabBean> beanList = ((BaseApp) BaseApplication.getAppContext()).getBeanList();
            for (FragmentTabBean bean : beanList) {
                addTabItem(bean.getTitle(), bean.getIconRes(), bean.getTabId(), null);
            }
        }

        // Whatever value arrives first, true or false, builds the pages once; the observer then
        // removes itself so later loading changes do not rebuild them.
        getBaseViewModel().loadingState.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                initPages();
                getBaseViewModel().loadingState.removeObserver(this);
            }
        });

        myBinding.centerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        });
    }

    public void selectTabAt(int index) {
        TabLayout.Tab tab = binding.tabLayout.getTabAt(index);
        if (null != tab) {
            tab.select();
        }
    }

    public void onActionClick() {

    }

    /**
     * Holds its own copy of the page list; setFragments replaces that copy and notifies the pager,
     * while a null list leaves it unchanged.
     */
    public static class PageAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public void setFragments(List<Fragment> fragmentList) {
            if (null == fragmentList) {
                return;
            }
            fragments.clear();
            fragments.addAll(fragmentList);
            notifyDataSetChanged();
        }

        public PageAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            // Only the visible page is moved to RESUMED; the other pages the pager keeps stay at
            // STARTED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            fragmentManager = fm;
            if (null == fragmentList) {
                return;
            }
            fragments.addAll(fragmentList);
        }

        private final FragmentManager fragmentManager;

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }


        /**
         * Fragments that are added and still in the list keep their current index; any other
         * fragment gets POSITION_NONE, so notifyDataSetChanged makes the pager destroy it and
         * build that slot again.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            Fragment fragment = (Fragment) object;
            if (fragment.isAdded() && fragments.contains(object)) {
                return fragments.indexOf(object);
            }

            return POSITION_NONE;
        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            Fragment fragment = (Fragment) object;
            if (fragments.contains(fragment)) {
                super.destroyItem(container, position, object);
                return;
            }
            fragmentManager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The default lookup may return a fragment the manager already holds for this slot;
            // when the list now has a different fragment at this position, that one is added
            // straight into the container and returned instead.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            Fragment newFragment = fragments.get(position);
            if (fragment == newFragment) {
                return fragment;
            }

            int id = container.getId();
            fragmentManager.beginTransaction().add(id, newFragment)
                    .commitNowAllowingStateLoss();
            return newFragment;
        }

        @Nullable
        @Override
        public Parcelable saveState() {
            // Returning null means the adapter saves nothing of its own for the pager to restore.
            return null;
        }

    }

    /**
     * Rebuilds the page list from scratch: the subclass fills it, application beans are inserted
     * at their tab ids, and only then is the adapter created. With 4 pages the offscreen limit is
     * 4, so all of them stay in memory.
     */
    private void initPages() {
        fragments.clear();
        String[] titles = tabViewModel.getTitles();
        loadPages(fragments, titles);

        if (BaseApplication.getAppContext() instanceof BaseApp) {
            List<FragmentTabBean> beanList = ((BaseApp) BaseApplication.getAppContext()).getBeanList();
            for (FragmentTabBean bean : beanList) {
                addPage(bean.getTabId(), bean.getFragment());
            }
        }

        pageAdapter = new PageAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(pageAdapter);
        //设置缓存屏数为fragments的数量，保证切换Tab时不会销毁页面
        binding.viewPager.setOffscreenPageLimit(fragments.size());

        //viewPager页面切换的监听
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }
}
