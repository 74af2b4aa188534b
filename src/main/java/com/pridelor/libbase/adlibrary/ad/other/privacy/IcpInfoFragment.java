/*
 * Shows the ICP filing tab of OtherAdPrivacyActivity. It fills one text view with a string
 * resource chosen by the host activity's target package name, the same way the
 * feature-introduction tab does.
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
 * ICP备案信息
 *
 */
public class IcpInfoFragment extends Fragment {

    public static IcpInfoFragment newInstance() {
        IcpInfoFragment fragment = new IcpInfoFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.qad_fragment_icp_info_details, container, false);
        TextView tvContent = layout.findViewById(R.id.tv_icp_info_text);
        // The cast requires OtherAdPrivacyActivity as host. Its package name is set in onCreate
        // before the pager builds any page.
        OtherAdPrivacyActivity activity = ((OtherAdPrivacyActivity) getActivity());
        String targetPackageName = activity.getTargetPackageName();
        // A name outside the three constants keeps the text view's default content from the
        // layout.
        if (OtherAdPrivacyActivity.PDD_PACKAGE_NAME.equals(targetPackageName)) {
            tvContent.setText(getString(R.string.qad_pdd_icp));
        } else if (OtherAdPrivacyActivity.YUANBAO_PACKAGE_NAME.equals(targetPackageName)) {
            tvContent.setText(getString(R.string.qad_tencent_yuanbao_icp));
        } else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE_NAME.equals(targetPackageName)) {
            tvContent.setText(getString(R.string.qad_pdd_kuaishou));
        }
        return layout;
    }
}
