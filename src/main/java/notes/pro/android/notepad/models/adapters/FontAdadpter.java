/*
 * Shows a grid of font choices from the shared DetailFragment.fontList and lets the user pick,
 * unlock or download a font. onBindViewHolder sizes each row for the screen mode and sets its
 * selection, new, VIP, download and progress views. The row click then selects a bundled font,
 * applies a downloaded file, starts a download or opens the unlock screen. ThemeConfig.INSTANCE's
 * current font marks the one font being downloaded: it is set before startDownload and cleared in
 * each download callback, so every rebind can tell which row shows progress. Results go out
 * through FontSelectedListener.
 */
package notes.pro.android.notepad.models.adapters;

import app.widget.AnalyticsLogger;
import app.download.DownloadConfig;
import app.download.DownloadListener;
import app.download.DownloadTask;
import app.core.common.feature.notes.wave.PicPickerLauncher;
import app.util3.FileUtil;
import app.util3.ImageLoader;
import app.util3.NetworkUtils;
import app.util3.ThemeHelper;
import app.util3.BitmapUtils;
import app.prefs.ThemeConfig;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import java.io.File;
import java.util.List;
import java.util.Locale;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.RoundProgressBar;

import qnet.note.app.R;

/**
 * Rows are rebound with notifyDataSetChanged after any change to selection, download state or
 * progress, so every row's views are recomputed from these fields and ThemeConfig.
 */
public final class FontAdadpter extends RecyclerView.Adapter<FontAdadpter.GridViewHolder> {
    /**
     * Percentage from the running download. It is shared by all rows, but only the row whose font
     * name matches the current download marker displays it. It is reset to 0 when a download ends.
     */
    private int progress;
    /**
     * The same list object as DetailFragment.fontList, not a copy, so changes to that list show
     * here on the next notify.
     */
    private List<FontBean> list;
    private AppCompatActivity mContext;
    /**
     * Position drawn as selected; -1 means no row. indexOf also yields -1 when the finished font
     * is null or not in the list.
     */
    private int mSelectedIndex;
    private FontSelectedListener fontSelectedListener;
    /**
     * When true, rows use fixed 96x48 dp sizing with leading margins, and selection is drawn with
     * selectedView/selectedBgView instead of img.
     */
    private boolean isWidgetCustomizeActivity;

    /**
     * fontSelected receives a list position for bundled fonts; fontFileApply receives the bean for
     * fonts that exist as downloaded files.
     */
    public interface FontSelectedListener {
        void fontSelected(int i);

        void fontFileApply(FontBean fontBean);
    }

    /**
     * i becomes the initially selected position; pass -1 for none.
     */
    public FontAdadpter(AppCompatActivity context, int i, FontSelectedListener fontSelectedListener) {
        this.list = DetailFragment.fontList;
        this.mContext = context;
        this.mSelectedIndex = i;
        this.fontSelectedListener = fontSelectedListener;
    }

    @Override
    public final int getItemCount() {
        return this.list.size();
    }

    /**
     * Downloads bean's font file with one thread into the internal files directory, whose path the
     * bind and click code check as dir/fontName. The caller must already have set ThemeConfig's
     * current font to bean, because onDownloadSuccess applies that marker rather than bean itself.
     */
    private void startDownload(final FontBean bean, RoundProgressBar view) {
        DownloadConfig downloadConfig = new DownloadConfig().setThreadNum(1).setDownloadUrl("https://downloads.example/material/font/files/" + bean.getFontName());
        File internalDir = FileUtil.getInternalFilesDir();
        final FontAdadpter adapter = this;
        DownloadTask task = downloadConfig.setSaveDir(new File(internalDir.getAbsolutePath())).setListener(new DownloadListener() {
            @Override
            public void onDownloadFailed() {
                Log.e("DownloadTest", "onDownloadFailed ");
                AnalyticsLogger.Companion.getInstance().logUserEvent("edit_tool_font_font_dl_failed");
                ThemeConfig.INSTANCE.setCurrentFont(null);
                // Clearing the marker before the refresh hides this row's progress ring on rebind,
                // and shows its download icon again because the file is still missing.
                adapter.notifyDataSetChanged();
                Toast.makeText(App.instance, R.string.hv, Toast.LENGTH_SHORT).show();
                adapter.progress = 0;
            }

            @Override
            public void onDownloadTotalSize(long totalSize) {
            }

            @Override
            public void updateDownloadProgress(long downloadLength, float proportion, float downsize) {
                // proportion is truncated to an int percentage, for example 42.9 becomes 42, and
                // then all rows are redrawn so the downloading row's ring picks it up.
                adapter.progress = (int) proportion;
                adapter.getList().indexOf(bean);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPauseDownload() {
            }

            @Override
            public void onStopDownload() {
                // Only the in-progress marker and progress are cleared here. No toast is shown and
                // no event is logged.
                ThemeConfig.INSTANCE.setCurrentFont(null);
                adapter.notifyDataSetChanged();
                adapter.progress = 0;
            }

            @Override
            public void onDownloadSuccess(String filePath) {
                List<FontBean> fontList = adapter.getList();
                ThemeConfig themeConfig = ThemeConfig.INSTANCE;
                // Selection moves to the finished font before the marker is cleared. Reading the
                // marker after clearing would give null and no apply call.
                adapter.mSelectedIndex = fontList.indexOf(themeConfig.getCurrentFont());
                if (themeConfig.getCurrentFont() != null) {
                    FontSelectedListener listener = adapter.fontSelectedListener;
                    if (listener != null) {
                        listener.fontFileApply(themeConfig.getCurrentFont());
                    }
                }
                themeConfig.setCurrentFont(null);
                adapter.notifyDataSetChanged();
                AnalyticsLogger.Companion.getInstance().logUserEvent("edit_tool_font_font_dl_OK");
                adapter.progress = 0;
            }
        }).createTask(App.instance);
        // If no task could be created, the marker is cleared so that other downloads are not
        // blocked with a "busy" toast.
        if (task != null) {
            task.start();
        } else {
            ThemeConfig.INSTANCE.setCurrentFont(null);
            notifyDataSetChanged();
        }
        // The start event is logged whether or not a task was created. key_font is the country
        // code and font name joined by '_'.
        Bundle bundle = new Bundle();
        Context context = App.getAppContext();
        bundle.putString("key_font", ThemeHelper.getCountryCode(context) + '_' + bean.getFontName());
        AnalyticsLogger.Companion.getInstance().logEventBundle("edit_tool_font_font_dl_start", bundle);
    }

    @Override
    public final GridViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated rows are not attached yet; RecyclerView adds them itself.
        View inflate = LayoutInflater.from(this.mContext).inflate(R.layout.eh, viewGroup, false);
        return new GridViewHolder(inflate);
    }

    /**
     * Layout comes first, then selection, new and VIP badges, then download state and preview
     * image, and last the click handler. Because views are recycled, each visibility is set
     * explicitly in both branches.
     */
    @Override
    public final void onBindViewHolder(final GridViewHolder gridViewHolder, final int position) {
        boolean isRtlLanguage;
        float margin;
        Bitmap bitmapLarge;
        // Landscape rows use a fixed width of 106 dp. Portrait rows either use widget sizing or
        // split the screen width into three columns.
        if (ScreenUtils.isLandscape(this.mContext)) {
            gridViewHolder.getRootLayout().getLayoutParams().width = ScreenUtils.dpToPx(106);
        } else if (this.isWidgetCustomizeActivity) {
            // Sizes are converted with the system display density. For example, at density 2.0 the
            // row is 192x96 px.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(MathKt.roundToInt(Resources.getSystem().getDisplayMetrics().density * 96), MathKt.roundToInt(Resources.getSystem().getDisplayMetrics().density * 48));
            boolean isFarsi = Intrinsics.areEqual("fa", Locale.getDefault().getLanguage());
            // The first item gets a wider margin on the leading side
            if (position == 0) {
                if (isFarsi) {
                    isRtlLanguage = true;
                } else {
                    if (Intrinsics.areEqual("ar", Locale.getDefault().getLanguage())) {
                        isRtlLanguage = true;
                    } else {
                        isRtlLanguage = Intrinsics.areEqual("ur", Locale.getDefault().getLanguage());
                    }
                }
                // For left-to-right languages the margin goes on the left; for fa, ar and ur it
                // goes on the right. At density 2.0, 16 dp is 32 px.
                if (!isRtlLanguage) {
                    margin = (float) 16;
                    layoutParams.setMargins(MathKt.roundToInt(Resources.getSystem().getDisplayMetrics().density * margin), 0, 0, 0);
                } else {
                    margin = (float) 16;
                    layoutParams.setMargins(0, 0, MathKt.roundToInt(Resources.getSystem().getDisplayMetrics().density * margin), 0);
                }
            } else {
                if (isFarsi) {
                    isRtlLanguage = true;
                } else {
                    if (Intrinsics.areEqual("ar", Locale.getDefault().getLanguage())) {
                        isRtlLanguage = true;
                    } else {
                        isRtlLanguage = Intrinsics.areEqual("ur", Locale.getDefault().getLanguage());
                    }
                }
                // Other rows get an 8 dp leading gap, for example 24 px at density 3.0.
                if (!isRtlLanguage) {
                    margin = (float) 8;
                    layoutParams.setMargins(MathKt.roundToInt(Resources.getSystem().getDisplayMetrics().density * margin), 0, 0, 0);
                } else {
                    margin = (float) 8;
                    layoutParams.setMargins(0, 0, MathKt.roundToInt(Resources.getSystem().getDisplayMetrics().density * margin), 0);
                }
            }
            gridViewHolder.getRootLayout().setLayoutParams(layoutParams);
            // Card and image fill the root with no margins.
            FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The same fill params object is shared by the card and the image.
            fillParams.setMargins(0, 0, 0, 0);
            gridViewHolder.getCardView().setLayoutParams(fillParams);
            gridViewHolder.getImg().setLayoutParams(fillParams);
        } else {
            // Three columns after 18 dp of padding. For example, a 1080 px screen at density 3
            // gives (1080 - 54) / 3 = 342 px per row.
            gridViewHolder.getRootLayout().getLayoutParams().width = (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(18)) / 3;
        }
        final FontBean bean = this.list.get(position);
        // Outside widget mode, img serves as the selection marker; in widget mode the two selected
        // views are used instead.
        if (position == this.mSelectedIndex) {
            if (!this.isWidgetCustomizeActivity) {
                gridViewHolder.getImg().setVisibility(View.VISIBLE);
            } else {
                gridViewHolder.getSelectedView().setVisibility(View.VISIBLE);
                gridViewHolder.getSelectedBgView().setVisibility(View.VISIBLE);
            }
        } else if (!this.isWidgetCustomizeActivity) {
            gridViewHolder.getImg().setVisibility(View.GONE);
        } else {
            gridViewHolder.getSelectedView().setVisibility(View.GONE);
            gridViewHolder.getSelectedBgView().setVisibility(View.GONE);
        }
        // The "new" badge depends only on whether the font name is in ThemeConfig.newFonts.
        if (ThemeConfig.newFonts.contains(bean.getFontName())) {
            gridViewHolder.getFontNew().setVisibility(View.VISIBLE);
        } else {
            gridViewHolder.getFontNew().setVisibility(View.GONE);
        }
        // The VIP badge shows only for a VIP font while App.canShowAds() is false. The same
        // condition, or a premium build, also unlocks VIP fonts on click.
        if (!bean.isVip() || App.canShowAds()) {
            gridViewHolder.getVip().setVisibility(View.GONE);
        } else {
            gridViewHolder.getVip().setVisibility(View.VISIBLE);
        }
        // Fonts that are not bundled live as files named after fontName in the internal files
        // directory, so file existence decides between the download icon and nothing.
        if (!bean.isLocal()) {
            boolean fontFileExists = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + '/' + bean.getFontName()).exists();
            // This branch runs when the file is missing or any download is in progress. Only an
            // existing file with no download running shows neither icon nor ring.
            if (!fontFileExists || ThemeConfig.INSTANCE.getCurrentFont() != null) {
                ThemeConfig themeConfig = ThemeConfig.INSTANCE;
                if (themeConfig.getCurrentFont() != null) {
                    // The row being downloaded swaps its download icon for the progress ring at
                    // the shared progress value.
                    if (Intrinsics.areEqual(bean.getFontName(), themeConfig.getCurrentFont().getFontName())) {
                        gridViewHolder.getDownloadLogo().setVisibility(View.GONE);
                        gridViewHolder.getUpdateView().setVisibility(View.VISIBLE);
                        gridViewHolder.getUpdateView().setProgress(this.progress);
                    } else {
                        // While another font downloads, this row still shows the download icon
                        // only if its own file is missing.
                        boolean otherFileExists = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + '/' + bean.getFontName()).exists();
                        if (otherFileExists) {
                            gridViewHolder.getDownloadLogo().setVisibility(View.GONE);
                        } else {
                            gridViewHolder.getDownloadLogo().setVisibility(View.VISIBLE);
                        }
                        gridViewHolder.getUpdateView().setVisibility(View.GONE);
                    }
                } else {
                    gridViewHolder.getDownloadLogo().setVisibility(View.VISIBLE);
                    gridViewHolder.getUpdateView().setVisibility(View.GONE);
                }
            } else {
                gridViewHolder.getDownloadLogo().setVisibility(View.GONE);
                gridViewHolder.getUpdateView().setVisibility(View.GONE);
            }
            File avatarFile;
            // Theme state 1 always uses the dark preview. State 2 uses it only when
            // ThemeHelper.getUiMode returns 33. Every other case uses the normal preview.
            if (App.userConfig.getThemeState() != 1) {
                if (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance) == 33) {
                    avatarFile = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + '/' + bean.getFontAvataDark());
                } else {
                    avatarFile = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + '/' + bean.getFontAvata());
                }
            } else {
                avatarFile = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + '/' + bean.getFontAvataDark());
            }
            // Previews of remote fonts are decoded from image files in the internal files
            // directory. Bundled fonts load their preview by name through BitmapUtils instead.
            bitmapLarge = ImageLoader.getInstance().decodeFile(App.instance, avatarFile);
        } else {
            // Bundled fonts never download, so both download indicators are hidden.
            gridViewHolder.getUpdateView().setVisibility(View.GONE);
            gridViewHolder.getDownloadLogo().setVisibility(View.GONE);
            String avatarName;
            if (App.userConfig.getThemeState() != 1) {
                if (App.userConfig.getThemeState() == 2) {
                    App app = App.instance;
                    if (ThemeHelper.getUiMode(app) == 33) {
                        avatarName = bean.getFontAvataDark();
                    } else {
                        avatarName = bean.getFontAvata();
                    }
                } else {
                    avatarName = bean.getFontAvata();
                }
            } else {
                avatarName = bean.getFontAvataDark();
            }
            bitmapLarge = BitmapUtils.getBitmap(avatarName);
        }
        // A null bitmap leaves the preview view unchanged.
        if (bitmapLarge != null) {
            gridViewHolder.getFontPreview().setImageBitmap(bitmapLarge);
        }
        // position and bean are captured at bind time. Every path that changes state calls
        // notifyDataSetChanged, which rebinds rows with fresh captures.
        gridViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // A free bundled font is selected at once and reported by position. A VIP bundled
                // font does the same only when canShowAds or isPremiumBuild is true; otherwise the
                // unlock screen opens.
                if (bean.isLocal()) {
                    if (!bean.isVip()) {
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                        if (fontSelectedListener != null) {
                            fontSelectedListener.fontSelected(position);
                            return;
                        }
                        return;
                    }
                    if (App.canShowAds() || App.isPremiumBuild()) {
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                        if (fontSelectedListener != null) {
                            fontSelectedListener.fontSelected(position);
                            return;
                        }
                        return;
                    }
                    AppCompatActivity activity = mContext;
                    UserConfig config = App.userConfig;
                    StringBuilder sb = new StringBuilder();
                    // The launch tag has the form "font#<fontName>#<countryCode>".
                    sb.append("font#");
                    sb.append(bean.getFontName());
                    sb.append('#');
                    Context appContext = App.getAppContext();
                    sb.append(ThemeHelper.getCountryCode(appContext));
                    PicPickerLauncher.launch(activity, config, sb.toString());
                } else if (!bean.isVip()) {
                    boolean fontFileExists = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + '/' + bean.getFontName()).exists();
                    if (fontFileExists) {
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                        if (fontSelectedListener != null) {
                            fontSelectedListener.fontFileApply(bean);
                            return;
                        }
                        return;
                    }
                    App app = App.instance;
                    if (!NetworkUtils.isNetworkConnected(app)) {
                        Toast.makeText(App.instance, notepad.jishiben.riji.R.string.qh, Toast.LENGTH_SHORT).show();
                    } else if (ThemeConfig.INSTANCE.getCurrentFont() != null) {
                        Toast.makeText(App.instance, R.string.hw, Toast.LENGTH_SHORT).show();
                    } else {
                        // Setting the marker before the refresh lets the rebind show this row's
                        // progress ring. Setting mSelectedIndex to -1 removes every selection
                        // highlight until onDownloadSuccess picks the finished font.
                        ThemeConfig.INSTANCE.setCurrentFont(bean);
                        mSelectedIndex = -1;
                        notifyDataSetChanged();
                        startDownload(bean, gridViewHolder.getUpdateView());
                    }
                } else if (App.canShowAds() || App.isPremiumBuild()) {
                    boolean fontFileExists = new File(FileUtil.getInternalFilesDir().getAbsolutePath() + '/' + bean.getFontName()).exists();
                    if (fontFileExists) {
                        mSelectedIndex = position;
                        notifyDataSetChanged();
                        if (fontSelectedListener != null) {
                            fontSelectedListener.fontFileApply(bean);
                            return;
                        }
                        return;
                    }
                    App app2 = App.instance;
                    if (!NetworkUtils.isNetworkConnected(app2)) {
                        Toast.makeText(App.instance, notepad.jishiben.riji.R.string.qh, Toast.LENGTH_SHORT).show();
                    } else if (ThemeConfig.INSTANCE.getCurrentFont() != null) {
                        Toast.makeText(App.instance, R.string.hw, Toast.LENGTH_SHORT).show();
                    } else {
                        ThemeConfig.INSTANCE.setCurrentFont(bean);
                        mSelectedIndex = -1;
                        notifyDataSetChanged();
                        startDownload(bean, gridViewHolder.getUpdateView());
                    }
                } else {
                    AppCompatActivity activity2 = mContext;
                    UserConfig config2 = App.userConfig;
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("font#");
                    sb2.append(bean.getFontName());
                    sb2.append('#');
                    Context appContext2 = App.getAppContext();
                    sb2.append(ThemeHelper.getCountryCode(appContext2));
                    PicPickerLauncher.launch(activity2, config2, sb2.toString());
                }
            }
        });
    }

    /**
     * Returns the shared list itself, which the download callbacks use to resolve the finished
     * font's position.
     */
    public final List<FontBean> getList() {
        return this.list;
    }

    /**
     * Holds each row's child views, found once per inflated row. IDs come from two different R
     * classes, so the layout must contain all ten views for the getters to return non-null.
     */
    public static final class GridViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout cardView;
        private ImageView downloadLogo;
        private ImageView fontNew;
        private ImageView fontPreview;
        private ImageView img;
        private FrameLayout rootLayout;
        private View selectedBgView;
        private View selectedView;
        private RoundProgressBar updateView;
        private ImageView vip;

        /**
         * selectedBgView and selectedView are only toggled in widget mode, and img only outside
         * it.
         */
        public GridViewHolder(View view) {
            super(view);
            this.rootLayout = view.findViewById(R.id.rg);
            this.cardView = view.findViewById(R.id.h5);
            this.fontPreview = view.findViewById(R.id.re);
            this.img = view.findViewById(notepad.jishiben.riji.R.id.adk);
            this.vip = view.findViewById(notepad.jishiben.riji.R.id.y8);
            this.fontNew = view.findViewById(notepad.jishiben.riji.R.id.xg);
            this.updateView = view.findViewById(R.id.anf);
            this.downloadLogo = view.findViewById(R.id.x8);
            this.selectedBgView = view.findViewById(R.id.adh);
            this.selectedView = view.findViewById(R.id.adl);
        }

        public final FrameLayout getRootLayout() {
            return this.rootLayout;
        }

        public final FrameLayout getCardView() {
            return this.cardView;
        }

        public final ImageView getFontPreview() {
            return this.fontPreview;
        }

        public final ImageView getImg() {
            return this.img;
        }

        public final ImageView getVip() {
            return this.vip;
        }

        public final ImageView getFontNew() {
            return this.fontNew;
        }

        public final RoundProgressBar getUpdateView() {
            return this.updateView;
        }

        public final ImageView getDownloadLogo() {
            return this.downloadLogo;
        }

        public final View getSelectedBgView() {
            return this.selectedBgView;
        }

        public final View getSelectedView() {
            return this.selectedView;
        }
    }
}
