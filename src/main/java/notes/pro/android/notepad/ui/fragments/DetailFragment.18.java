package notes.pro.android.notepad.ui.fragments;

import app.theme.model.WidgetItem;
import editor.rich.text.core.ui.attachment.Listener;
import lib.core.app.common.storage.cache.BackgroundCache;
import app.prefs.ThemeConfig;
import app.util3.BitmapUtils;
import app.util3.DrawableLoader;
import app.util3.EditBgUtil;
import app.util3.FileUtil;
import app.util3.ThemeHelper;
import lib.core.app.common.widget.WidgetCallback;

import app.ui.widgets.PickerCallback;
import app.widget.popup.base.callback.ViewActions;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import com.neopixl.pixlui.components.edittext.EditText;
import com.pridelor.libbase.BaseFragment;
import com.youth.banner.util.BannerUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.adapters.FontAdadpter;
import notes.pro.android.notepad.models.adapters.FontColorAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter;
import notes.pro.android.notepad.models.adapters.HighLightAdadpter1;
import notes.pro.android.notepad.models.listeners.OnAttachingFileListener;
import notes.pro.android.notepad.models.listeners.OnNoteSaved;
import notes.pro.android.notepad.models.listeners.OnReminderPickedListener;
import notes.pro.android.notepad.ui.activities.EditActivity;
import notes.pro.android.notepad.ui.adapters.TagsAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;
import notes.pro.android.notepad.view.InputHelperView;

import qnet.note.app.R;

public class DetailFragment extends BaseFragment implements TextWatcher, View.OnClickListener, ViewActions, PickerCallback, Listener, FontAdadpter.FontSelectedListener, FontColorAdadpter.FontColorListener, HighLightAdadpter.HighLightListener, HighLightAdadpter1.HighLightListener1, OnAttachingFileListener, OnNoteSaved, OnReminderPickedListener, WidgetCallback, DialogAddCategory.DialogActionListener, DialogAddCategory.CateListener, DialogAddCategory.ValueListener, DialogAddCategory.BackgroundDialogListener, DialogAddCategory.AddCategoryListener, InputHelperView.EditActionListener {
    private boolean isDirty;

    public EditActivity activity;
    public Note note;
    @BindView(10305)
    public EditText content;

    @BindView(10474)
    public ImageView bgImgBottom;

    @BindView(10473)
    public ImageView bgImgBottomEnd;
    @BindView(10471)
    public ImageView bgImgBottomEndLeft;
    private boolean isBold = false;
    private String highlightColor = "#F3CFB5";
    @BindView(10315)
    public TextView topTimeText;
    @BindView(10316)
    public ConstraintLayout detailWrapperView;
    @BindView(10310)
    public EditText title;
    @BindView(11397)
    public ImageView topLedtImageView;
    @BindView(11398)
    public ImageView topWrapImageView;
    @BindView(10476)
    public ImageView editDateView;
    private boolean readOnly = false;
    private String categoryNameText = "";
    private TagsAdapter tagsAdapter;
    private FontBean selectedFont = null;

    private List<String> categoryNameCache = new ArrayList<>();

    @BindView(10520)
    public ImageView exitView;

    @BindView(10709)
    public View fragment_layout;

    /**
     * 设置编辑页背景
     *
     * @param limit    是否重新解析背景 id
     * @param position 背景item position
     * @param id       背景id
     * @param item     背景 item
     */
    public void applyBackground(boolean limit, int position, String id, WidgetItem item) {

        // Default tint, also used as the fallback when id is null. A null id with an attached
        // activity only sets this tint and returns, before any view is reset.
        String color = "#B3FCDD86";
        if ((id == null) && (activity != null)) {
            activity.setBgColor(color);
            return;
        }
        // The switch below dereferences item, so this lookup from id and position must yield an
        // item whenever the caller passes none.
        if (item == null) {
            item = EditBgUtil.Companion.getBackgroundItem(id, position);
        }
        // With limit set, the colour or resource name comes from the item and is also kept in
        // categoryNameText. Without it, the id itself is used as the colour or resource name.
        if (limit) {
            color = EditBgUtil.Companion.resolveBackground(activity, item);
            categoryNameText = color;
        } else {
            color = id;
        }

        Drawable drawable = null;
        // Any non-empty value other than a color_select key is taken as a drawable resource name.
        // color_select keys are mapped to #AARRGGBB strings instead. For example "color_select4"
        // becomes "#B3FFACBC", where B3 = 179/255, about 70% alpha. Other color_select keys keep
        // their name and get no drawable.
        if (!TextUtils.isEmpty(color) && !color.startsWith("color_select")) {
            drawable = DrawableLoader.loadDrawable(activity, color);
        } else {
            if (color.equals("color_select4")) {
                color = "#B3FFACBC";
            } else if (color.equals("color_select6")) {
                color = "#B3FCDD86";
            } else if (color.equals("color_select2")) {
                color = "#B3B7B7FF";
            } else if (color.equals("color_select1")) {
                color = "#B394C8FF";
            }
        }

        // For names starting with "grid_color" the drawable is set as loaded. For every other
        // "grid_" name it is cast to BitmapDrawable and tiled, so those resources must load as
        // bitmaps.
        if (!TextUtils.isEmpty(color) && color.startsWith("grid_")) {
            int isSet = 1;
            if (color.startsWith("grid_color")) {
                isSet = 0;
            }
            if (isSet == 0) {
                if (drawable != null) {
                    activity.setBgDrawable(drawable);
                }
            } else if (drawable != null) {
                BitmapDrawable bgDrawable = (BitmapDrawable) drawable;
                if (bgDrawable != null) {
                    activity.setBgDrawable(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(bgDrawable.getBitmap())));
                }
            }
        }

        // Every call first clears the wrapper background, the bottom, top and end images, the
        // undo/redo tint and the toolbar colour. Each case below sets only the views it uses, so
        // nothing from the previous background is left behind. A type with no case, such as 8,
        // ends with only this reset applied.
        detailWrapperView.setBackground(null);
        bgImgBottom.setImageDrawable(null);
        bgImgBottomEnd.setImageDrawable(null);
        bgImgBottomEndLeft.setImageDrawable(null);
        topLedtImageView.setImageDrawable(null);
        topWrapImageView.setImageDrawable(null);

        // Dark branches turn the undo/redo tint back on; every other path keeps it off.
        setUndoRedoTint(false);
        setTopToolbarColor("");

        switch (item.getType()) {
            case 0://颜色背景
                // && binds tighter than ||, so this reads as themeMode == 1 || (themeMode == 2 &&
                // uiMode == 33). Theme mode 2 takes the dark path only together with that UI mode;
                // mode 1 always takes it.
                if (App.userConfig.getThemeMode() == 1 || App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(App.instance2) == 33) {
                    if (!"#ffffffff".equals(color) && !"#B394C8FF".equals(color)) {
                        exitView.setImageResource(R.drawable.fc);
                        // The gradient list is read at index 0 and 1, so a non-null result must
                        // hold at least two entries.
                        List<String> toolbarColor0 = ThemeConfig.getPureBgGradient(color);
                        if (toolbarColor0 != null) {
                            setTopToolbarColor(toolbarColor0.get(1));
                            // On API 22 and below the second gradient entry becomes the
                            // background; newer versions use the first.
                            if (Build.VERSION.SDK_INT <= 22) {
                                activity.setBgColor(toolbarColor0.get(1));
                            } else {
                                activity.setBgColor(toolbarColor0.get(0));
                            }
                        } else {
                            activity.setBgColor(color);
                        }

                        if (tagsAdapter != null) {
                            tagsAdapter.setDarkMode(false);
                            tagsAdapter.notifyDataSetChanged();
                        }

                        content.L丨1丨1丨I();

                        title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                        content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                        setTextColorAll(ContextCompat.getColor(activity, R.color.bi));
                    }

                    // Dark styling always follows the block above, so the background, text colours
                    // and exit icon set there are replaced here. Only the toolbar tint from the
                    // gradient and the changes made by content.L丨1丨1丨I() can outlast it.
                    setTopToolbarColor("#0AFBF9F7");
                    activity.setBgColor("#121214");

                    setUndoRedoTint(true);
                    title.setTextColor(ContextCompat.getColor(activity, R.color.so));
                    content.setTextColor(ContextCompat.getColor(activity, R.color.sk));
                    setTextColorAll(ContextCompat.getColor(activity, R.color.sk));
                    topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.s_));
                    editDateView.setImageResource(R.drawable.ir);
                    exitView.setImageResource(R.drawable.fd);
                    updateThemeColors(true);
                    if (tagsAdapter != null) {
                        tagsAdapter.setDarkMode(true);
                        tagsAdapter.notifyDataSetChanged();
                    }
                    // Ends the dark path; the light handling below runs only when the theme
                    // condition is false.
                    break;
                }
                // Pure white and "#B394C8FF" switch the theme colours back to light.
                if ("#ffffffff".equals(color) || "#B394C8FF".equals(color)) {
                    updateThemeColors(false);
                }
                List<String> toolbarColor0 = ThemeConfig.getPureBgGradient(color);
                if (toolbarColor0 != null) {
                    setTopToolbarColor(toolbarColor0.get(1));
                    activity.setBgColor(toolbarColor0.get(0));
                } else {
                    activity.setBgColor(color);
                }

                if (content.L丨1丨1丨I()) {
                    setLineDrawing(false, "#F3CFB5");
                }

                title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity, R.color.bi));
                break;
            case 1://图片背景
                if (drawable != null) {
                    activity.setBgDrawable(drawable);
                }

                if (content.L丨1丨1丨I()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 2:
                // For type 2, a background starting with '#' is a colour and anything else is a
                // drawable name. An empty background falls to the tiled-bitmap branch instead.
                if (!TextUtils.isEmpty(item.getBackground())) {
                    if (item.getBackground().startsWith("#")) {
                        activity.setBgColor(item.getBackground());
                    } else {
                        Drawable copy = DrawableLoader.loadDrawable(activity, item.getBackground());
                        activity.setBgDrawable(copy);
                    }

                    // Highlight colour comes from the background, compared case-insensitively:
                    // "#fefbff" gives "#BEE2FF", and any unlisted background gives "#F5F4F4". It
                    // is kept in highlightColor for later calls.
                    String currentColor;
                    if ("#FEFBFF".equalsIgnoreCase(item.getBackground())) {
                        currentColor = "#BEE2FF";
                    } else if ("#FEFBF0".equalsIgnoreCase(item.getBackground())) {
                        currentColor = "#F3CFB5";
                    } else if ("#2F2F2F".equalsIgnoreCase(item.getBackground())) {
                        currentColor = "#767676";
                    } else {
                        currentColor = "#F5F4F4";
                    }

                    highlightColor = currentColor;

                    // 初始化字体
                    TextPaint paint = new TextPaint();
                    paint.setTextSize(BannerUtils.dp2px(16));
                    paint.setAntiAlias(true); // 使用抗锯齿功能
                    paint.setFlags(Paint.ANTI_ALIAS_FLAG);
                    // Font order: an asset named from note.getLongitude(), or "moarope.ttf" when
                    // that is null. Then selectedFont from the internal files dir. If both fail,
                    // the paint keeps the default typeface.
                    try {
                        Typeface typeface = Typeface.createFromAsset(App.instance2.getAssets(), note.getLongitude() != null ? getFontName2(note.getLongitude()) : "moarope.ttf");
                        paint.setTypeface(typeface);
                    } catch (Exception e) {
                        if (selectedFont != null) {
                            try {
                                Typeface typeface = Typeface.createFromFile(FileUtil.getInternalFilesDir().getAbsolutePath() + "/" + selectedFont.getFontName());
                                paint.setTypeface(typeface);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    // Deferred 300 ms on fragment_layout's message queue, so the min height is
                    // computed after this method returns and pending layout has run.
                    fragment_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateContentMinHeight();
                        }
                    }, 300);

                    // The only place line drawing is switched on, and only for type 2 with a
                    // non-empty background. The other types turn it off with "#F3CFB5" when
                    // content.L丨1丨1丨I() is true.
                    setLineDrawing(true, highlightColor);
                } else {
                    if (drawable != null) {
                        BitmapDrawable bgDrawable = (BitmapDrawable) drawable;
                        if (bgDrawable != null) {
                            activity.setBgDrawable(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(bgDrawable.getBitmap())));
                        }
                    }

                    title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                    content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                    setTextColorAll(ContextCompat.getColor(activity, R.color.bi));

                    if (ThemeConfig.INSTANCE.isSpecialBackground(color)) {
                        updateCategoryTextColor(0);
                    }

                    if (content.L丨1丨1丨I()) {
                        setLineDrawing(false, "#F3CFB5");
                    }
                }
                break;
            case 3:
                // Hex values are applied as colours; anything else goes through setBgImage with
                // the drawable loaded above, which is null for color_select keys.
                if (color.startsWith("#")) {
                    activity.setBgColor(color);
                } else {
                    activity.setBgImage(true, drawable);
                }

                // These three names put the bottom image in the left-end slot; all others use the
                // end slot.
                if (TextUtils.equals("img_special24_bg", color) || TextUtils.equals("img_special_pet01", item.getBottomImage()) || TextUtils.equals("img_special_shopping11_n", item.getBottomImage())) {
                    bgImgBottomEndLeft.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                } else {
                    bgImgBottomEnd.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                }

                title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity, R.color.bi));

                if (content.L丨1丨1丨I()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 4:

                if (drawable != null) {
                    activity.setBgImage(true, drawable);
                }

                detailWrapperView.setBackground(DrawableLoader.loadDrawable(activity, item.getWrapperBackground()));
                bgImgBottomEnd.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));

                title.setTextColor(ContextCompat.getColor(activity,R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity,R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity,R.color.bi));
                if (ThemeConfig.INSTANCE.isSpecialBackground(color)) {
                    updateCategoryTextColor(0);
                }

                if (content.L丨1丨1丨I()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 9:
                if (!TextUtils.isEmpty(item.getBottomBackground())) {
                    if (item.getBottomBackground().startsWith("#")) {
                        activity.setBgColor(item.getBottomBackground());
                    } else {
                        Drawable drawable2 = DrawableLoader.loadDrawable(activity, item.getBottomBackground());
                        if (drawable2 != null) {
                            activity.setBgImage(true, drawable2);
                        }
                    }
                }

                // Failures while loading the wrapper or bottom images are swallowed, so the top
                // image and text colour steps below still run.
                try {
                    detailWrapperView.setBackground(DrawableLoader.loadDrawable(activity, item.getWrapperBackground()));
                    // Listed bottom images are shown unscaled in the end slot. All others are
                    // scaled to screen width in portrait and placed in bgImgBottom.
                    if ("img_special_love01_bottom".equalsIgnoreCase(item.getBottomImage()) ||
                            "img_special_easter04_bottom".equalsIgnoreCase(item.getBottomImage()) ||
                            "img_special_pet04".equalsIgnoreCase(item.getBottomImage()) ||
                            "img_shopping_bottom17".equalsIgnoreCase(item.getBottomImage()) ||
                            "img_paper_bottom01".equalsIgnoreCase(item.getBottomImage()) ||
                            "img_paper_bottom04".equalsIgnoreCase(item.getBottomImage()) ||
                            "img_paper_bottom03".equalsIgnoreCase(item.getBottomImage()) ||
                            "img_special_music02".equalsIgnoreCase(item.getBottomImage())) {
                        bgImgBottomEnd.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                    } else {
                        try {
                            int screenWidth = ScreenUtils.getScreenWidth();
                            BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(activity, item.getBottomImage());
                            if (bitmapDrawable != null) {
                                // In landscape the unscaled drawable goes to bgImgBottomEnd, not
                                // to the bgImgBottom view used in portrait.
                                if (ScreenUtils.isLandscape(activity)) {
                                    bgImgBottomEnd.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                                } else {
                                    Bitmap bitmapDrawable1 = BitmapUtils.scaleBitmapToWidth(bitmapDrawable.getBitmap(), screenWidth, 0);
                                    if (bitmapDrawable1 != null) {
                                        // The view height follows the scaled bitmap so the image
                                        // is not cropped or letterboxed by a stale height.
                                        ViewGroup.LayoutParams layoutParams = bgImgBottom.getLayoutParams();
                                        layoutParams.height = bitmapDrawable1.getHeight();
                                        bgImgBottom.setLayoutParams(layoutParams);
                                        bgImgBottom.setImageBitmap(bitmapDrawable1);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                        }
                    }

                } catch (Exception e) {
                }

                if (!TextUtils.isEmpty(item.getTopImage())) {
                    Drawable drawable2 = DrawableLoader.loadDrawable(activity, item.getTopImage());
                    if (drawable2 != null) {
                        // Only "left" and "wrap" (any case) place the top image; any other gravity
                        // shows none.
                        if ("left".equalsIgnoreCase(item.getTopGravity())) {
                            topLedtImageView.setImageDrawable(drawable2);
                        } else if ("wrap".equalsIgnoreCase(item.getTopGravity())) {
                            topWrapImageView.setImageDrawable(drawable2);
                        }
                    }
                }

                if (ThemeConfig.INSTANCE.isSpecialBackground(color)) {
                    updateCategoryTextColor(0);
                }

                if (content.L丨1丨1丨I()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 5:
                // Type 5 always uses the colour as the background. The bottom image is
                // width-scaled in portrait, with the same unscaled fallback as type 9.
                activity.setBgColor(color);
                try {
                    int screenWidth = ScreenUtils.getScreenWidth();
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(activity, item.getBottomImage());
                    if (bitmapDrawable != null) {
                        if (ScreenUtils.isLandscape(activity)) {
                            bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                        } else {
                            Bitmap bitmapDrawable1 = BitmapUtils.scaleBitmapToWidth(bitmapDrawable.getBitmap(), screenWidth, 0);
                            if (bitmapDrawable1 != null) {
                                ViewGroup.LayoutParams layoutParams = bgImgBottom.getLayoutParams();
                                layoutParams.height = bitmapDrawable1.getHeight();
                                bgImgBottom.setLayoutParams(layoutParams);
                                bgImgBottom.setImageBitmap(bitmapDrawable1);
                            }
                        }
                    }
                } catch (Exception e) {
                    bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                }

                title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity, R.color.bi));
                // Premium ids get dark text here, and the same styling is applied again after the
                // switch.
                if (ThemeConfig.INSTANCE.isPremiumBackground(id)) {
                    title.setTextColor(ContextCompat.getColor(activity, R.color.so));
                    content.setTextColor(ContextCompat.getColor(activity, R.color.sk));
                    setTextColorAll(ContextCompat.getColor(activity, R.color.sk));
                    topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.s_));
                    editDateView.setImageResource(R.drawable.ir);
                    exitView.setImageResource(R.drawable.fd);
                    updateThemeColors(true);
                }

                if (content.L丨1丨1丨I()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 6:
                if (drawable == null) {
                    // drawable 为空时这里会抛出 NullPointerException
                    activity.setBgDrawable(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(((BitmapDrawable) null).getBitmap())));
                } else {
                    title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                    content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                    setTextColorAll(ContextCompat.getColor(activity, R.color.bi));

                    ThemeConfig.INSTANCE.isSpecialBackground(color);

                    content.L丨1丨1丨I();
                }
                break;
            case 7: /**将图片缩放底部*/
                if (drawable != null) {
                    activity.setBgImage(true, drawable);
                }

                try {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(activity, item.getBottomImage());
                    // Landscape is checked before the null check, so the unscaled drawable is set
                    // even when the cast result is null.
                    if (ScreenUtils.isLandscape(activity)) {
                        bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                    } else {
                        int screenWidth = ScreenUtils.getScreenWidth();
                        if (bitmapDrawable != null) {
                            Bitmap bitmapDrawable1 = BitmapUtils.scaleBitmapToWidth(bitmapDrawable.getBitmap(), screenWidth, 0);
                            if (bitmapDrawable1 != null) {
                                ViewGroup.LayoutParams layoutParams = bgImgBottom.getLayoutParams();
                                layoutParams.height = bitmapDrawable1.getHeight();
                                bgImgBottom.setLayoutParams(layoutParams);
                                bgImgBottom.setImageBitmap(bitmapDrawable1);
                            }
                        }
                    }
                } catch (Exception e) {
                    bgImgBottom.setImageDrawable(DrawableLoader.loadDrawable(activity, item.getBottomImage()));
                }

                title.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                content.setTextColor(ContextCompat.getColor(activity, R.color.bi));
                setTextColorAll(ContextCompat.getColor(activity, R.color.bi));

                if (ThemeConfig.INSTANCE.isSpecialBackground(color)) {
                    updateCategoryTextColor(0);
                }

                if (content.L丨1丨1丨I()) {
                    setLineDrawing(false, "#F3CFB5");
                }
                break;
            case 10: /**根据唯一标识本地读取缓存*/
            {
                // For type 10 the id is the file name inside BackgroundCache's directory; the
                // file's existence is not checked here.
                File bgFile = new File(BackgroundCache.getCacheDir(), id);
                Uri imageUri = Uri.fromFile(bgFile);
                activity.setBgImageUri(true, imageUri);
            }
            break;
        }

        // Runs after every case, including type 10 and types with no case.
        if (!content.L丨1丨1丨I()) {
            resetChecklistMinHeight();
        }

        // This runs after the switch for every type, so premium ids always end up with these text
        // colours and icons, whatever the case set before.
        if (ThemeConfig.INSTANCE.isPremiumBackground(id)) {
            title.setTextColor(ContextCompat.getColor(activity, R.color.so));
            content.setTextColor(ContextCompat.getColor(activity, R.color.sk));
            setTextColorAll(ContextCompat.getColor(activity, R.color.sk));
            topTimeText.setTextColor(ContextCompat.getColor(activity, R.color.s_));
            editDateView.setImageResource(R.drawable.ir);
            exitView.setImageResource(R.drawable.fd);
            updateThemeColors(true);
        }
    }
}
