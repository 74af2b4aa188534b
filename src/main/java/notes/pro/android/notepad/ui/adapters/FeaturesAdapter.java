/*
 * Shows ten feature entries, each an icon with a string-resource title, and reports taps on an
 * icon to the caller by position. The constructor reads every title once, onCreateViewHolder picks
 * one of two item layouts by layoutType, and onBindViewHolder sets each cell to a quarter of the
 * available width before filling in icon and title. Icons and titles are read at the same index,
 * so both lists must keep the same length and order.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.ViewHolder> {

    private final Context context;
    /**
     * Icon drawables in display order. getItemCount counts this list, so an icon without a
     * matching title at the same index makes titles.get fail in onBindViewHolder.
     */
    private final List<Integer> iconResIds = CollectionsKt.listOf(
            R.drawable.a5c, R.drawable.a6l, R.drawable.a9j, R.drawable.a77, R.drawable.a56,
            R.drawable.a7o, R.drawable.a80, R.drawable.a6a, R.drawable.a6q, R.drawable.a8d);

    private final List<String> titles;
    private final OnItemClickListener listener;
    // 2 selects the alternative item layout and full-width sizing
    private final int layoutType;

    public FeaturesAdapter(Context context, int layoutType, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.layoutType=layoutType;

        // Titles come from App.instance2's resources rather than the passed context and are read
        // only here, so a later resource change is not seen until a new adapter is built. The
        // tenth title comes from the notepad.jishiben.riji R class.
        String title1 = App.instance2.getResources().getString(R.string.f0);
        String title2 = App.instance2.getResources().getString(R.string.i3);
        String title3 = App.instance2.getResources().getString(R.string.a6w);
        String title4 = App.instance2.getResources().getString(R.string.mw);
        String title5 = App.instance2.getResources().getString(R.string.ba);
        String title6 = App.instance2.getResources().getString(R.string.ti);
        String title7 = App.instance2.getResources().getString(R.string.jl);
        String title8 = App.instance2.getResources().getString(R.string.a5w);
        String title9 = App.instance2.getResources().getString(R.string.a67);
        String title10 = App.instance2.getResources().getString(notepad.jishiben.riji.R.string.fr);

        titles=CollectionsKt.listOf(title1,title2,title3,title4,title5,title6,title7,title8,title9,title10);

        listener=onItemClickListener;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView nameView;
        private final LinearLayout rootLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ur);

            nameView = itemView.findViewById(R.id.a5_);

            rootLayout = itemView.findViewById(R.id.abp);


        }

        public final LinearLayout getRootLayout() {
            return rootLayout;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final TextView getNameView() {
            return nameView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return this.iconResIds.size();
    }

    @Override
    public FeaturesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutResId;
        if(layoutType==2){
            layoutResId = R.layout.fq;
        }else {
            layoutResId = R.layout.fp;
        }
        View view = LayoutInflater.from(this.context).inflate(layoutResId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeaturesAdapter.ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams=holder.getRootLayout().getLayoutParams();
        int screenWidth_minus_padding;

        // Width is a quarter of the screen width left after padding. For example, on a 1080 px
        // screen where dpToPx(36) returns 108, layout type 2 gives (1080 - 108) / 4 = 243 px.
        if(layoutType==2)
        {
            screenWidth_minus_padding=ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(36)*1;
            layoutParams.width=screenWidth_minus_padding/4;
        }else {

            // Other layouts also subtract 72 dp, so with dpToPx(72) at 216 the same screen gives
            // (1080 - 216 - 108) / 4 = 189 px. The width is written into the existing params
            // object.
            screenWidth_minus_padding=ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(72) - ScreenUtils.dpToPx(36)*1;
            layoutParams.width=screenWidth_minus_padding/4;
            // In landscape or on a large layout the screen width is ignored, and cells are sized
            // as if the row were 350 dp wide.
            if(ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)){
                layoutParams.width=(ScreenUtils.dpToPx(350)-ScreenUtils.dpToPx(36)*1)/4;
            }
        }
        holder.getImageView().setImageResource(iconResIds.get(position));
        holder.getNameView().setText(titles.get(position));

        // Only the icon reacts to taps, and it reports the position captured at bind time. With a
        // null listener, taps do nothing.
        holder.getImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnItemClickListener listener1=listener;
                if(listener1!=null){
                    listener1.onItemClick(position);
                }
            }
        });
    }

}
