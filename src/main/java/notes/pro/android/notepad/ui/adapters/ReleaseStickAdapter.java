/*
 * Displays four fixed sticker images in square cells sized so two fit per row. Each bind sets the
 * cell side to half of the screen width less 86 dp and 38 dp. When the layout is large or
 * landscape, it uses half of 350 dp less 38 dp instead.
 */
package notes.pro.android.notepad.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class ReleaseStickAdapter extends RecyclerView.Adapter<ReleaseStickAdapter.ViewHolder> {
    private final Context context;
    private final boolean isPremiumUser;
    private final List<Integer> imageResIds;
    private final String countryCode;

    public ReleaseStickAdapter(Context context, String countryCode, boolean isPremiumUser) {
        this.context = context;
        this.countryCode = countryCode;
        this.isPremiumUser = isPremiumUser;
        this.imageResIds = CollectionUtils.listOf(Integer.valueOf(R.drawable.img_landview_31), Integer.valueOf(R.drawable.img_landview_32), Integer.valueOf(R.drawable.img_landview_33), Integer.valueOf(R.drawable.img_landview_34));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Hard-coded to four to match imageResIds. Adding images to the list alone shows no more
        // cells, and a shorter list makes get(position) throw.
        return 4;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ViewGroup.LayoutParams layoutParams = holder.getRootLayout().getLayoutParams();
        // With a 1080 px screen at 3x density, 1080 - 258 - 114 = 708, so each square side is 354
        // px.
        int screenWidth = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(86)) - ScreenUtils.dpToPx(38);
        if (ScreenUtils.isLargeLayout(this.context) || ScreenUtils.isLandscape(this.context)) {
            // Large or landscape layouts ignore the screen width and use a fixed 350 dp area,
            // keeping cells at a steady size.
            screenWidth = ScreenUtils.dpToPx(350) - ScreenUtils.dpToPx(38);
        }
        int size = screenWidth / 2;
        layoutParams.height = size;
        layoutParams.width = size;
        holder.getStickImage().setImageResource(this.imageResIds.get(position).intValue());
    }

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout freeView;
        private final View rootLayout;
        private final ImageView stickImage;

        public ViewHolder(View view) {
            super(view);
            this.stickImage = view.findViewById(R.id.ag3);
            this.rootLayout = view.findViewById(R.id.abp);
            this.freeView = view.findViewById(R.id.ru);
        }

        public final ImageView getStickImage() {
            return this.stickImage;
        }

        public final View getRootLayout() {
            return this.rootLayout;
        }
    }
}
