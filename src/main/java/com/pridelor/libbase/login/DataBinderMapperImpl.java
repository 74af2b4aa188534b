/*
 * Maps this module's six data-binding layouts to their binding classes. A layout resource id is
 * first turned into a local index from 1 to 6 through LAYOUT_ID_MAP. The root view's tag must then
 * equal the expected "layout/<name>_0" string before the matching BindingImpl is built.
 * getLayoutId does the reverse lookup from tag to resource id, convertBrIdToString turns variable
 * ids into names, and collectDependencies adds the base-adapters mapper.
 */
package com.pridelor.libbase.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridelor.libbase.login.databinding.BindPhoneFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.BindPhoneRepeatBindDialogBindingImpl;
import com.pridelor.libbase.login.databinding.LoginMyFragmentTopContainerBindingImpl;
import com.pridelor.libbase.login.databinding.LogoutAccountFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.SafeCenterFragmentBindingImpl;
import com.pridelor.libbase.login.databinding.UserInfoFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BIND_PHONE = 1;

  private static final int LAYOUT_BIND_PHONE_REPEAT_DIALOG = 2;

  private static final int LAYOUT_LOGIN_MY_TOP_CONTAINER = 3;

  private static final int LAYOUT_LOGOUT_ACCOUNT = 4;

  private static final int LAYOUT_SAFE_CENTER = 5;

  private static final int LAYOUT_USER_INFO = 6;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why local indices start at 1: a
   * result of 0 means the layout is not one of these six.
   */
  private static final SparseIntArray LAYOUT_ID_MAP = new SparseIntArray(6);

  static {
    LAYOUT_ID_MAP.put(R.layout.bind_phone_fragment, LAYOUT_BIND_PHONE);
    LAYOUT_ID_MAP.put(R.layout.bind_phone_repeat_bind_dialog, LAYOUT_BIND_PHONE_REPEAT_DIALOG);
    LAYOUT_ID_MAP.put(R.layout.login_my_fragment_top_container, LAYOUT_LOGIN_MY_TOP_CONTAINER);
    LAYOUT_ID_MAP.put(R.layout.logout_account_fragment, LAYOUT_LOGOUT_ACCOUNT);
    LAYOUT_ID_MAP.put(R.layout.safe_center_fragment, LAYOUT_SAFE_CENTER);
    LAYOUT_ID_MAP.put(R.layout.user_info_fragment, LAYOUT_USER_INFO);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    int localizedLayoutId = LAYOUT_ID_MAP.get(layoutId);
    // For example, a resource id from another module maps to 0, skips the switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is treated as an error rather than as a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BIND_PHONE: {
          // The check uses equals on the Object tag, so a non-String tag also fails. A tag such as
          // "layout/bind_phone_fragment_1" falls through to the IllegalArgumentException.
          if ("layout/bind_phone_fragment_0".equals(tag)) {
            return new BindPhoneFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BIND_PHONE_REPEAT_DIALOG: {
          if ("layout/bind_phone_repeat_bind_dialog_0".equals(tag)) {
            return new BindPhoneRepeatBindDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bind_phone_repeat_bind_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGIN_MY_TOP_CONTAINER: {
          if ("layout/login_my_fragment_top_container_0".equals(tag)) {
            return new LoginMyFragmentTopContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_my_fragment_top_container is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGOUT_ACCOUNT: {
          if ("layout/logout_account_fragment_0".equals(tag)) {
            return new LogoutAccountFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for logout_account_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SAFE_CENTER: {
          if ("layout/safe_center_fragment_0".equals(tag)) {
            return new SafeCenterFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safe_center_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_USER_INFO: {
          if ("layout/user_info_fragment_0".equals(tag)) {
            return new UserInfoFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_info_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.LAYOUT_IDS.get(tag);
    // The lookup misses with null, which is mapped to 0 before unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This variant never builds a binding. For a known layout it only checks that the first view
    // carries a tag, then returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    if(LAYOUT_ID_MAP.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for any id outside 0 to 3.
    return BrIdHolder.BR_IDS.get(id);
  }

  public static class BrIdHolder {
    public static final SparseArray<String> BR_IDS = new SparseArray<String>(4);

    static {
      BR_IDS.put(0, "_all");
      BR_IDS.put(1, "click");
      BR_IDS.put(2, "entryAdapter");
      BR_IDS.put(3, "vm");
    }

    private BrIdHolder() {}
  }

  public static class LayoutIdHolder {
    /**
     * The keys are the same tag strings tested in getDataBinder. Adding a layout means updating
     * LAYOUT_ID_MAP, the switch and this map together, or lookups in one direction will miss.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<String, Integer>(6);

    static {
      LAYOUT_IDS.put("layout/bind_phone_fragment_0", R.layout.bind_phone_fragment);
      LAYOUT_IDS.put("layout/bind_phone_repeat_bind_dialog_0", R.layout.bind_phone_repeat_bind_dialog);
      LAYOUT_IDS.put("layout/login_my_fragment_top_container_0", R.layout.login_my_fragment_top_container);
      LAYOUT_IDS.put("layout/logout_account_fragment_0", R.layout.logout_account_fragment);
      LAYOUT_IDS.put("layout/safe_center_fragment_0", R.layout.safe_center_fragment);
      LAYOUT_IDS.put("layout/user_info_fragment_0", R.layout.user_info_fragment);
    }

    private LayoutIdHolder() {}
  }
}
