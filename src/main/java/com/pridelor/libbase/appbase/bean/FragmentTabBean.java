/*
 * Plain mutable holder tying a tab's title, fragment, tab id and icon resource together, so
 * tab-building code can pass them around as one value.
 */
package com.pridelor.libbase.appbase.bean;

import androidx.fragment.app.Fragment;

/**
 * Every field is set by the constructor and can be replaced through its setter. No check is made
 * on the values, so a null fragment or title is stored as given.
 */
public class FragmentTabBean {

    private String title;
    private Fragment fragment;
    private int tabId;
    private int iconRes;

    public FragmentTabBean(String title, Fragment fragment, int tabId, int iconRes) {
        this.title = title;
        this.fragment = fragment;
        this.tabId = tabId;
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public int getTabId() {
        return tabId;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }
}
