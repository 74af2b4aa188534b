/*
 * Feeds HomeEntryBean items to a banner from the youth banner library, with one full-size
 * ImageView per entry showing the entry's icon resource. onCreateHolder builds the ImageView in
 * code with no layout file, onBindView sets its image and click handler, and dispatchClick
 * forwards the entry's title to the OnTitleClickListener.
 */
package notes.pro.android.notepad.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import notes.pro.android.notepad.models.HomeEntryBean;

public class ImageAdapter extends BannerAdapter<HomeEntryBean, ImageAdapter.ImageViewHolder> {

    // 标题点击监听器
    private final OnTitleClickListener titleListener;

    // 构造函数，接收图片数据和标题点击监听器
    public ImageAdapter(List<HomeEntryBean> data, OnTitleClickListener listener) {
        super(data);  // 调用 BannerAdapter 的构造方法，传入数据列表
        this.titleListener = listener;  // 初始化标题点击监听器
    }

    // 根据标题，触发标题点击回调
    private void dispatchClick(@NonNull HomeEntryBean data, @NonNull View view) {
        // A null listener is allowed; taps are then ignored.
        if (titleListener != null) {
            titleListener.onTitleClick(data.getTitle());  // 调用回调函数，传递标题信息
        }
    }

    // 绑定数据到视图，并设置点击事件
    @Override
    public void onBindView(ImageViewHolder holder, HomeEntryBean data, int position, int size) {
        holder.imageView.setImageResource(data.getIcon());  // 设置图片资源
        // The handler is replaced on every bind, so a reused holder reports the title of the entry
        // it currently shows, not an earlier one.
        holder.imageView.setOnClickListener(v->dispatchClick(data, v));  // 设置点击事件监听器
    }

    // 创建 ViewHolder，返回一个新的 ImageViewHolder 实例
    @Override
    public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());  // 创建 ImageView
        imageView.setVisibility(View.VISIBLE);
        // 将作为 banner 的图片的 ImageView 的宽高参数赋值
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the icon to fill the banner without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);  // 设置图片缩放方式为 FIT_XY
        return new ImageViewHolder(imageView);  // 返回 ImageViewHolder，绑定图片视图
    }

    // ViewHolder 类，持有图片视图
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;  // 图片视图

        // 构造函数，初始化 ImageView
        public ImageViewHolder(@NonNull ImageView imageView) {
            super(imageView);  // 调用父类构造函数
            this.imageView = imageView;  // 初始化 ImageView
        }
    }

    // 标题点击监听接口
    public interface OnTitleClickListener {
        void onTitleClick(String name);  // 定义标题点击的回调方法
    }
}
