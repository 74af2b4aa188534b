/*
 * Lists user comments in a RecyclerView: each row shows a name, the comment text and an avatar
 * loaded by Glide. The adapter keeps the list reference given to its constructor and reads it on
 * every bind and count. If the caller changes that list, RecyclerView needs a notify call to see
 * the change. dipToPx converts the avatar corner size from dp to pixels.
 */
package com.pridelor.libbase.paylibrary.ui.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;

import java.util.ArrayList;

public class UserCommentsAdapter extends RecyclerView.Adapter<UserCommentsAdapter.CommentViewHolder> {

    /**
     * The empty initializer is overwritten by the constructor, which may store null; getItemCount
     * guards against that.
     */
    private ArrayList<UserCommentsData> comments = new ArrayList<>();
    private Context context;

    public UserCommentsAdapter(Context context, ArrayList<UserCommentsData> comments) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        UserCommentsData comment = comments.get(position);
        holder.phoneView.setText(comment.getName());
        holder.commentView.setText(comment.getContent());
        // The corner radius is half of 37dp. At density 2.0, dipToPx gives 74 and 74 >> 1 = 37 px.
        // The shape is rebuilt from the holder's current model on every bind.
        holder.userIcon.setShapeAppearanceModel(holder.userIcon.getShapeAppearanceModel().toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, dipToPx(context, 37f) >> 1)
                .build());

        // Glide.with(view) ties the request to that view's lifecycle. thumbnail(0.33f) first shows
        // a one-third-size version while the full image loads.
        Glide.with(holder.userIcon)
                .load(comment.getImages())
                .thumbnail(0.33f)
                .into(holder.userIcon);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.qnet_user_comments_item, parent, false);
        return new CommentViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list reports 0 rows, so onBindViewHolder is never called on it.
        if (comments == null) return 0;
        return comments.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        public ShapeableImageView userIcon;
        public TextView phoneView;
        public TextView commentView;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            userIcon = itemView.findViewById(R.id.siv_user_icon);
            phoneView = itemView.findViewById(R.id.tv_user_phone);
            commentView = itemView.findViewById(R.id.tv_user_comment);
        }
    }

    /**
     * applyDimension multiplies dip by the display density, and adding 0.5 before the int cast
     * rounds positive values to the nearest pixel. At density 2.75, 37dp gives 101.75, then
     * 102.25, then 102.
     */
    public int dipToPx(Context context, float dip) {
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
        return (int) (scale + 0.5f);
    }
}
