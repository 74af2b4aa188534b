/*
 * Lists the permissions a target app declares, read from a JSON asset chosen by the host
 * activity's package name. loadPermissions turns each top-level entry that holds a title and a
 * desc into a PermissionInfo. onViewCreated then appends two text views per entry to a
 * LinearLayout from the inflated layout. Loading runs on every view creation, so a recreated view
 * reads the asset again.
 */
package com.pridelor.libbase.adlibrary.ad.other.privacy;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.ad.other.privacy.entity.PermissionInfo;
import com.pridelor.libbase.utilcode.util.DensityUtils;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 权限列表
 */
public class PermissionFragment extends Fragment {

    public static PermissionFragment newInstance() {
        PermissionFragment fragment = new PermissionFragment();
        return fragment;
    }

    /**
     * Never throws to the caller: any failure to open or parse the asset is logged, and the
     * entries collected so far are returned. The host must be OtherAdPrivacyActivity because of
     * the cast below.
     */
    public List<PermissionInfo> loadPermissions(Context context) {
        String filePath = null;
        OtherAdPrivacyActivity activity = ((OtherAdPrivacyActivity) getActivity());
        String targetPackageName = activity.getTargetPackageName();
        // Any package name outside the three constants leaves filePath null. Any exception the
        // open call then raises is caught below.
        if (OtherAdPrivacyActivity.PDD_PACKAGE_NAME.equals(targetPackageName)) {
            filePath = "qad_pdd_permissions.json";
        } else if (OtherAdPrivacyActivity.YUANBAO_PACKAGE_NAME.equals(targetPackageName)) {
            filePath = "qad_tencent_yuanbao_permissions.json";
        } else if (OtherAdPrivacyActivity.KUAISHOU_PACKAGE_NAME.equals(targetPackageName)) {
            filePath = "qad_kuaishou_permissions.json";
        }

        List<PermissionInfo> permissions = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(filePath))) {
            Gson gson = new Gson();
            // Parses the whole file as one object whose top-level values are themselves objects.
            // For example, {"camera":{"title":"Camera","desc":"Take photos"}} yields one
            // PermissionInfo.
            JsonObject jsonObject = gson.fromJson(reader, JsonObject.class);

            // 遍历 JSON 对象
            for (String key : jsonObject.keySet()) {
                // A value that is not an object, or a title or desc that can't be read as a
                // string, throws. The catch then returns the entries gathered before it and drops
                // the rest; a missing field only skips its own entry.
                JsonObject entry = jsonObject.getAsJsonObject(key);

                String title = entry.has("title") ? entry.get("title").getAsString() : null;
                String desc = entry.has("desc") ? entry.get("desc").getAsString() : null;

                // 检查是否存在 title 和 desc 字段，且值不为 null
                if (title != null && desc != null) {
                    PermissionInfo permission = new PermissionInfo();
                    permission.setTitle(title);
                    permission.setDesc(desc);
                    permissions.add(permission);
                }
            }
        } catch (Exception e) {
            Log.e("JsonReader", "Error reading or parsing JSON", e);
        }
        return permissions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.qad_fragment_permission_details, container, false);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout llPermissionsLayout = view.findViewById(R.id.ll_permissions_layout);
        List<PermissionInfo> permissions = loadPermissions(getActivity());
        // Each entry becomes a bulleted title line followed by its description. The description's
        // larger left padding (24 versus 5, both passed through dp2px) indents it under the title.
        for (int i = 0; i < permissions.size(); i++) {
            PermissionInfo permissionInfo = permissions.get(i);
            String title = permissionInfo.getTitle();
            String desc = permissionInfo.getDesc();
            TextView tvTitle = new TextView(getActivity());
            tvTitle.setText("·" + title);
            tvTitle.setTextSize(13);
            tvTitle.setTextColor(Color.parseColor("#333333"));
            tvTitle.setPadding(DensityUtils.dp2px(5.0F), DensityUtils.dp2px(7.0F), DensityUtils.dp2px(5.0F), 0);

            TextView tvDesc = new TextView(getActivity());
            tvDesc.setText(desc);
            tvDesc.setTextSize(13);
            tvDesc.setPadding(DensityUtils.dp2px(24.0F), DensityUtils.dp2px(4.0F), DensityUtils.dp2px(10.0F), 0);
            tvDesc.setTextColor(Color.parseColor("#333333"));
            llPermissionsLayout.addView(tvTitle);
            llPermissionsLayout.addView(tvDesc);
        }
    }
}
