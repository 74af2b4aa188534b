/*
 * Shows the privacy icon at full size on a black overlay that is 20% opaque, and opens the stored
 * URI when the touch listener reports a gesture.
 */
package com.adsdk.mobile.core.nativead;

import lib.ads.core.sdk.SdkInstance;
import lib.ads.core.gesture.GestureTouchListener;
import lib.ads.core.gesture.GestureTouchListener.GestureCallback;
import lib.ads.core.sdk.util.UriUtils;
import lib.ads.core.sdk.settings.GestureSettings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.applovin.sdk.R;

public class PrivacyOverlayView
        extends FrameLayout
        implements GestureCallback {

    /**
     * Used by the gesture listener and by UriUtils.openUri, and its getContext() supplies the
     * context for opening imageUri.
     */
    private final SdkInstance callback;
    private final Uri imageUri;

    public PrivacyOverlayView(Uri uri, SdkInstance appOpenAdView, Context context) {
        super(context);
        callback = appOpenAdView;
        imageUri = uri;

        setBackgroundColor(Color.BLACK);
        // View alpha also applies to child views, so the icon is drawn at 20% opacity too.
        setAlpha(0.2f);
        ImageView privacyIconView = new ImageView(getContext());
        privacyIconView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        privacyIconView.setImageResource(R.drawable.privacy_icon);
        addView(privacyIconView);

        // This view is passed as the GestureCallback, so a recognized gesture reaches
        // onGestureTriggered.
        setOnTouchListener(new GestureTouchListener(callback, GestureSettings.PRIVACY_ICON, context, this));
    }

    @Override
    public void onGestureTriggered(View v, PointF gesture) {
        // The view and gesture point are ignored, so every triggered gesture opens the same URI.
        UriUtils.openUri(callback.getContext(), imageUri, callback);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
