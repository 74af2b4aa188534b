/*
 * Helpers for ad views inflated from XML and for inspecting their windows and children. The
 * attribute readers take the AttributeSet from layout inflation and read either plain values or
 * resource references. The other methods pick a format from the screen type, detect system overlay
 * windows and prune a ViewGroup down to one child. No state is kept between calls.
 */
package Ilil.Iu4e28iL.I1I.sdk.util;

import adsdk.ads.api.AdFormat;
import mobile.ads.common.AdSize;
import mobile.ads.common.DelayedExecutor;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ViewUtils {

    public static String getAttributeString(final Context context, final AttributeSet attributes, final String xmlNamespace, final String attribute) {
        if (context == null || attributes == null || xmlNamespace == null || attribute == null) return null;
        String result;
        // 0 is the default when the attribute is absent or is not a resource reference. In that
        // case the raw string value is used; otherwise the referenced string resource is loaded.
        final int value = attributes.getAttributeResourceValue(xmlNamespace, attribute, 0);
        if (value == 0) {
            result = attributes.getAttributeValue(xmlNamespace, attribute);
        } else {
            result = context.getResources().getString(value);
        }
        return result;
    }

    public static AdFormat getScreenType(final Context context) {
        return DelayedExecutor.isTablet(context) ? AdFormat.LARGE : AdFormat.STANDARD;
    }

    public static AdSize parseAdSize(final AttributeSet attrs) {
        if (attrs == null) return null;
        final String size = attrs.getAttributeValue("http://schemas.adsdk.example/android/1.0", "size");
        // An absent or empty size attribute gives null without calling AdSize.fromString.
        return StringUtils.hasText(size) ? AdSize.fromString(size) : null;
    }

    public static boolean shouldLoadAdOnCreate(final AttributeSet attrs) {
        // Defaults to false when attrs is null or the attribute is missing.
        return attrs != null && attrs.getAttributeBooleanValue("http://schemas.adsdk.example/android/1.0", "loadAdOnCreate", false);
    }

    public static boolean isOverlayWindow(final View view) {
        if (view == null || view.getRootView() == null || !(view.getRootView().getLayoutParams() instanceof WindowManager.LayoutParams)) {
            return false;
        }
        final WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getRootView().getLayoutParams();
        final int windowType = params.type;
        // Matches the phone, alert, error and overlay window types. TYPE_APPLICATION_OVERLAY
        // exists only from API 26, hence the version check.
        if (windowType == WindowManager.LayoutParams.TYPE_PHONE ||
                windowType == WindowManager.LayoutParams.TYPE_PRIORITY_PHONE ||
                windowType == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT ||
                windowType == WindowManager.LayoutParams.TYPE_SYSTEM_ERROR ||
                windowType == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY ||
                (Build.VERSION.SDK_INT >= 26 && windowType == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)) {
            return true;
        }
        return false;
    }

    public static void retainOnlyChild(ViewGroup viewGroup, View retain) {
        if (viewGroup == null) {
            return;
        }
        int retainIndex = viewGroup.indexOfChild(retain);
        if (retainIndex == -1) {
            viewGroup.removeAllViews();
        } else {
            // Children A, B, C, D with retain C at index 2: removing the first two leaves C, D
            // with C at index 0, then removing from index 1 leaves only C. If retain is not a
            // child, everything is removed.
            viewGroup.removeViews(0, retainIndex);
            viewGroup.removeViews(1, viewGroup.getChildCount() - 1);
        }
    }
}
