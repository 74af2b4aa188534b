/*
 * Turns an inflated layout into its generated binding class in two steps. getLayoutId maps a root
 * view's tag string to a layout resource id, and getDataBinder maps that id to a number from 1 to
 * 11, checks the view's tag and builds the matching BindingImpl. Both tables are filled once in
 * the static block and only read afterwards.
 */
package com.pridelor.libbase.appbase;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layouts and their tags to their binding classes (what the data-binding
 * compiler writes; no compiler runs). Unknown layouts give null or 0, so the mappers from
 * collectDependencies can answer them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout resource id to the case number used by the switch in getDataBinder.
   * SparseIntArray gives 0 for an absent key, which is why 0 means the layout is not in this
   * module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);
  /**
   * Maps the tag a binding layout's root view carries back to its layout resource id; only
   * getLayoutId reads it.
   */
  private static final HashMap<String, Integer> TAG_LOOKUP = new HashMap<>(11);

  static {
    // Each layout is entered in both tables, and its number here must match its case in
    // getDataBinder. Adding a layout needs a put in each table and a new case; 11 is only the
    // starting capacity.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.about_fragment, 1);
    TAG_LOOKUP.put("layout/about_fragment_0", com.pridelor.libbase.appbase.R.layout.about_fragment);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.appbase_dialog_video_edit_save, 2);
    TAG_LOOKUP.put("layout/appbase_dialog_video_edit_save_0", com.pridelor.libbase.appbase.R.layout.appbase_dialog_video_edit_save);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.base_item_entry, 3);
    TAG_LOOKUP.put("layout/base_item_entry_0", com.pridelor.libbase.appbase.R.layout.base_item_entry);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.dialog_common_save, 4);
    TAG_LOOKUP.put("layout/dialog_common_save_0", com.pridelor.libbase.appbase.R.layout.dialog_common_save);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.entry_list_fragment, 5);
    TAG_LOOKUP.put("layout/entry_list_fragment_0", com.pridelor.libbase.appbase.R.layout.entry_list_fragment);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.item_about, 6);
    TAG_LOOKUP.put("layout/item_about_0", com.pridelor.libbase.appbase.R.layout.item_about);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.layout_home_menu_item, 7);
    TAG_LOOKUP.put("layout/layout_home_menu_item_0", com.pridelor.libbase.appbase.R.layout.layout_home_menu_item);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.qnet_appbase_activity_main, 8);
    TAG_LOOKUP.put("layout/qnet_appbase_activity_main_0", com.pridelor.libbase.appbase.R.layout.qnet_appbase_activity_main);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.tab_fragment, 9);
    TAG_LOOKUP.put("layout/tab_fragment_0", com.pridelor.libbase.appbase.R.layout.tab_fragment);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.welcome_child_fragment, 10);
    TAG_LOOKUP.put("layout/welcome_child_fragment_0", com.pridelor.libbase.appbase.R.layout.welcome_child_fragment);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pridelor.libbase.appbase.R.layout.welcome_fragment_dialog, 11);
    TAG_LOOKUP.put("layout/welcome_fragment_dialog_0", com.pridelor.libbase.appbase.R.layout.welcome_fragment_dialog);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout outside this module yields 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag names the layout variant the view was inflated from. Without it the view cannot be
      // matched, so a missing tag throws instead of returning null.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1:
          // The tag must equal this exact string, _0 suffix included. Calling equals on the
          // constant means a tag that is not a String never matches, and a mismatch throws rather
          // than binding the wrong view tree.
          if ("layout/about_fragment_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.AboutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        case 2:
          if ("layout/appbase_dialog_video_edit_save_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.AppbaseDialogVideoEditSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for appbase_dialog_video_edit_save is invalid. Received: " + tag);
        case 3:
          if ("layout/base_item_entry_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.BaseItemEntryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for base_item_entry is invalid. Received: " + tag);
        case 4:
          if ("layout/dialog_common_save_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.DialogCommonSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_save is invalid. Received: " + tag);
        case 5:
          if ("layout/entry_list_fragment_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.EntryListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for entry_list_fragment is invalid. Received: " + tag);
        case 6:
          if ("layout/item_about_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.ItemAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_about is invalid. Received: " + tag);
        case 7:
          if ("layout/layout_home_menu_item_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.LayoutHomeMenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_menu_item is invalid. Received: " + tag);
        case 8:
          if ("layout/qnet_appbase_activity_main_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.QnetAppbaseActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qnet_appbase_activity_main is invalid. Received: " + tag);
        case 9:
          if ("layout/tab_fragment_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.TabFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_fragment is invalid. Received: " + tag);
        case 10:
          if ("layout/welcome_child_fragment_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_child_fragment is invalid. Received: " + tag);
        case 11:
          if ("layout/welcome_fragment_dialog_0".equals(tag)) {
            return new com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for welcome_fragment_dialog is invalid. Received: " + tag);
      }
    }
    // Reached only for ids missing from the table; every stored value is one of the cases 1 to 11.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This overload, for layouts with several root views, answers null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or one not in TAG_LOOKUP, gives 0. For example, "layout/tab_fragment_0" gives
    // R.layout.tab_fragment, while "layout/tab_fragment_1" gives 0.
    Integer value = tag == null ? null : TAG_LOOKUP.get(tag);
    return value == null ? 0 : value;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No variable names are supplied, so every id converts to null.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // One dependency, the androidx base-adapters mapper, is listed so the data-binding library can
    // ask it about layouts this class does not map.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
