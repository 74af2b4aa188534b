/*
 * Shows the feature-introduction tab of OtherAdPrivacyActivity. It inflates a single text view and
 * fills it with the string resource that matches the host activity's target package name.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridelor.libbase.adlibrary.R;

/**
 * 功能介绍
 */

public class FeatureIntroFragment extends Fragment {

    public static FeatureIntroFragment newInstance() {
        FeatureIntroFragment fragment = new FeatureIntroFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.qad_fragment_feature_intro_details, container, false);
        TextView tvContent = layout.findViewById(R.id.tv_introduction_text);
        // The cast assumes OtherAdPrivacyActivity is the host. That activity sets the package name
        // in onCreate, before its pager creates this fragment.
        OtherAdPrivacyActivity activity = ((OtherAdPrivacyActivity) getActivity());
        String targetPackageName = activity.getTargetPackageName();
        // Only the three package-name constants map to text. Any other name leaves the layout's
        // default text in place.
        if (OtherAdPrivacyActivity.PDD_PACKAGE_NAME.equals(targetPackageName)) {
            tvContent.setText(getString(R.string.qad_pdd_introduction));
        } else if (OtherAdPrivacyActivity.YUANBAO_PACKAGE_NAME.equals(targetPackageName)) {
            tvContent.setText(getString(R.string.qad_tencent_yuanbao_introduction));
        } else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE_NAME.equals(targetPackageName)) {
            tvContent.setText(getString(R.string.qad_kuaishou_introduction));
        }

        return layout;
    }
}
