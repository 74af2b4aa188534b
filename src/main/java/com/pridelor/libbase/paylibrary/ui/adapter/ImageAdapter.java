/*
 * Shows VIP feature slides in a banner: each VipFeature becomes one page. When the feature has a
 * picture string, Glide loads it and the caption is hidden. Otherwise the page shows a bundled
 * image resource and a caption resource. The banner library calls onCreateHolder once per inflated
 * page and onBindView each time a page is filled.
 */
package com.pridelor.libbase.paylibrary.ui.adapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<VipFeature, ImageAdapter.BannerViewHolder> {

    public ImageAdapter(List<VipFeature> mDatas) {
        super(mDatas);
    }

    //创建ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView adds the row itself; passing
        // parent still lets the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qnet_banner_item, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, VipFeature data, int position, int size) {
        //绑定数据
        if (!TextUtils.isEmpty(data.getPicResStr())) {
            // Glide shows the placeholder until the load finishes. AUTOMATIC lets Glide choose
            // what to keep in the disk cache.
            Glide.with(holder.imageView.getContext())
                    .load(data.getPicResStr())
                    .placeholder(R.mipmap.placeholder_banner)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .into(holder.imageView);
            // Holders are recycled, so each branch sets the caption visibility explicitly;
            // otherwise a page could keep the state of an earlier feature.
            holder.titleView.setVisibility(View.GONE);
        } else {
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to the
            // resource IDs.
            holder.imageView.setImageResource(data.getPicResId());
            holder.titleView.setText(data.getDescResId());
            holder.titleView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up the image and caption views once per inflated page, so binding does not search the
     * tree again.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.qnet_banner_image);
            titleView = itemView.findViewById(R.id.qnet_banner_title);
        }
    }
}
