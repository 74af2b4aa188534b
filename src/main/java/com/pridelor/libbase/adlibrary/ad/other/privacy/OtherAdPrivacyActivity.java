/*
 * Hosts a four-tab privacy screen for one of three target apps. A static launch method puts the
 * app's package name into the intent under "packageName". onCreate reads it back, finishes early
 * if it is absent or empty, and otherwise builds the tabs. Each tab's fragment calls
 * getTargetPackageName on this activity to pick its own text, asset file or web page, so the name
 * must be set before initViews attaches the pager. setTabTitle and ViewPagerAdapter.createFragment
 * share the same tab order.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pridelor.libbase.adlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用隐私页面
 *
 */
public class OtherAdPrivacyActivity extends FragmentActivity {
    /**
     * 拼多多包名
     */
    public static final String PDD_PACKAGE_NAME = "com.xunmeng.pinduoduo";
    /**
     * 腾讯元宝包名
     */
    public static final String YUANBAO_PACKAGE_NAME = "com.tencent.hunyuan.app.chat";

    /**
     * 快手包名
     */
    public static final String KUAISHOU_PACKAGE_NAME = "com.smile.gifmaker";
    /**
     * Read from the "packageName" extra in onCreate and null until then. It is non-empty whenever
     * initViews runs.
     */
    private String targetPackageName;

    /**
     * 拼多多
     */
    public static void launchPdd(Context context) {
        Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
        intent.putExtra("packageName", PDD_PACKAGE_NAME);
        // FLAG_ACTIVITY_NEW_TASK lets the caller pass any Context, not only an Activity.
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * 腾讯元宝
     */
    public static void launchYuanbao(Context context) {
        Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
        intent.putExtra("packageName", YUANBAO_PACKAGE_NAME);
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Same pattern as launchPdd and launchYuanbao; only the package name stored under
     * "packageName" differs.
     */
    public static void launchKuaishou(Context context) {
        Intent intent = new Intent(context, OtherAdPrivacyActivity.class);
        intent.putExtra("packageName", KUAISHOU_PACKAGE_NAME);
        context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qad_other_ad_privacy_activity);
        Bundle bundle = getIntent().getExtras();
        // Missing extras or an empty name close the screen before any tab is built, so fragments
        // never read a missing name. An unknown non-empty name still passes these checks.
        if (bundle == null) {
            finish();
            return;
        }
        targetPackageName = bundle.getString("packageName");
        if (TextUtils.isEmpty(targetPackageName)) {
            finish();
            return;
        }
        initViews();
    }

    public String getTargetPackageName() {
        return targetPackageName;
    }

    private void initViews() {
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        ViewPager2 viewPager = findViewById(R.id.viewPager);
        //禁止左右滑动
        viewPager.setUserInputEnabled(false);
        // The adapter must be set before TabLayoutMediator.attach, which throws when the pager has
        // no adapter. With swipes off, tab taps routed by the mediator are the only way to switch
        // pages.
        viewPager.setAdapter(new ViewPagerAdapter(this));
        new TabLayoutMediator(tabLayout, viewPager, this::setTabTitle).attach();
        TextView tvTitle = findViewById(R.id.tv_title);
        String targetPackageName = getTargetPackageName();
        // An unrecognized package name leaves the title text from the layout.
        if (PDD_PACKAGE_NAME.equals(targetPackageName)) {
            tvTitle.setText(getResources().getString(R.string.pdd_app_name));
        } else if (YUANBAO_PACKAGE_NAME.equals(targetPackageName)) {
            tvTitle.setText(getResources().getString(R.string.tencent_yuanbao_app_name));
        } else if (KUAISHOU_PACKAGE_NAME.equals(targetPackageName)) {
            tvTitle.setText(getResources().getString(R.string.kuaishou_app_name));
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * TabLayoutMediator calls this once per page. Positions 0 to 3 must match the order in
     * ViewPagerAdapter.createFragment, and any other position leaves the tab without text.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        switch (position) {
            case 0:
                tab.setText(getResources().getString(R.string.qad_tab_permissions_detail));
                break;
            case 1:
                tab.setText(getResources().getString(R.string.qad_tab_privacy_policy));
                break;
            case 2:
                tab.setText(getResources().getString(R.string.qad_tab_feature_introduction));
                break;
            case 3:
                tab.setText(getResources().getString(R.string.qad_tab_record_information));
                break;
        }
    }

    /**
     * The page count is the size of the list built in the constructor, so a new page needs a
     * fragment here, a matching case in createFragment and one in setTabTitle.
     */
    public static class ViewPagerAdapter extends FragmentStateAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
            fragments.add(PermissionFragment.newInstance());
            fragments.add(PrivacyPolicyFragment.newInstance());
            fragments.add(FeatureIntroFragment.newInstance());
            fragments.add(IcpInfoFragment.newInstance());
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Builds a fresh fragment each time the pager asks for a page. Position 3, and any
            // higher index, yields the ICP tab.
            switch (position) {
                case 0:
                    return PermissionFragment.newInstance();
                case 1:
                    return PrivacyPolicyFragment.newInstance();
                case 2:
                    return FeatureIntroFragment.newInstance();
                default:
                    return IcpInfoFragment.newInstance();
            }
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }
    }
}
