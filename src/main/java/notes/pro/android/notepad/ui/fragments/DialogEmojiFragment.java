/*
 * Shows a bottom-anchored dialog with a horizontal strip of six tag icons above a six-page
 * ViewPager of EmojiRecommendFragment pages built from the loaded emoji list and emoji packs.
 * onCreateView inflates the layout and hands it to initViews, which sizes the pager, fills it
 * through setupViewPager and links tag taps and page swipes so each follows the other. The window
 * is then sized, and onStart applies the same sizing again with a white background. Every page
 * receives the activity and RecurrenceListener given to the constructor, and onDestroy calls that
 * listener's onCancelled.
 */
package notes.pro.android.notepad.ui.fragments;

import app.theme.model.LinkText;
import app.ui.widgets.RecurrenceListener;
import app.util3.EmojiUtils;
import app.util3.TextSpanUtils;
import app.widget.AnalyticsLogger;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import notes.pro.android.notepad.models.EmojiPack;
import notes.pro.android.notepad.ui.adapters.EmojiSelectTagAdapter;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class DialogEmojiFragment extends DialogFragment {
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private HashMap cacheMap;
    private final AppCompatActivity context;
    private final int initialTab;
    private final RecurrenceListener addCateInterface;
    private View rootView;

    /**
     * Empties cacheMap when it exists; onDestroyView calls this so nothing held in it outlives the
     * fragment's view.
     */
    public void clearCache() {
        if (this.cacheMap != null) {
            this.cacheMap.clear();
        }

    }

    /**
     * Dismisses only when a dialog exists and is currently showing, so calling it on a hidden or
     * never-shown fragment does nothing; any exception from the dismiss is swallowed, so callers
     * need no guard of their own.
     */
    public final void dismissSafely() {
        try {
            if (this.getDialog() != null) {
                Dialog dialog = this.getDialog();
                Intrinsics.checkNotNull(dialog);
                Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
                if (dialog.isShowing()) {
                    Dialog dialogToDismiss = this.getDialog();
                    if (dialogToDismiss != null) {
                        dialogToDismiss.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            // dismissing may fail once the fragment state is saved; ignored
        }

    }

    /**
     * Null checks reject a missing activity or listener at construction, so later code can use
     * both fields without checking them.
     */
    public DialogEmojiFragment(AppCompatActivity mContext, int initialTab, RecurrenceListener addCateInterface) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(addCateInterface, "addCateInterface");
        this.context = mContext;
        this.initialTab = initialTab;
        this.addCateInterface = addCateInterface;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The frame style is set before super.onCreate, ahead of the dialog being built, so it is
        // in place when the fragment configures its dialog.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a plain Dialog with the project theme instead of relying on the theme passed to
        // setStyle.
        return new Dialog(this.requireContext(), R.style.k7);
    }

    /**
     * Runs once per created view, before the window is sized; the pager must be found and given
     * its adapter before tag taps can move it.
     */
    private final void initViews(View view) {
        this.recyclerView = view.findViewById(R.id.jf);
        this.viewPager = view.findViewById(R.id.jh);
        Intrinsics.checkNotNull(this.viewPager);
        ViewGroup.LayoutParams lp = this.viewPager.getLayoutParams();
        // pager height derived from the screen width, fixed height when ScreenUtils.isLandscape holds
        int dimension = (int) (ScreenUtils.getScreenWidth() / 4 * 3.22) + ScreenUtils.dpToPx(20);
        lp.height = ScreenUtils.isLandscape(this.getContext()) ? ScreenUtils.dpToPx(300) : dimension;
        if (this.viewPager != null) {
            this.viewPager.setLayoutParams(lp);

        }

        // setupViewPager needs a non-null pager, so the checked local is passed rather than the
        // nullable field.
        ViewPager viewPager = this.viewPager;
        Intrinsics.checkNotNull(viewPager);
        this.setupViewPager(viewPager);
        if (this.viewPager != null) {
            // Page 0 is shown first, matching the tag adapter's initial selection of 0 below.
            this.viewPager.setCurrentItem(0);
        }

        View cancel = view != null ? view.findViewById(R.id.g7) : null;
        // Tapping the cancel view dismisses the dialog, which later leads to onDestroy and the
        // listener's onCancelled.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Dialog dialog = DialogEmojiFragment.this.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }

            }
        });
        // Six icons, one per pager page, in page order, so tag position i selects page i.
        Integer[] iconRes = new Integer[]{R.drawable.a3f, R.drawable.a3b, R.drawable.a3e, R.drawable.a3c, R.drawable.a3a, R.drawable.a3d};


        // Tag taps move the pager to the same index; the static accessor reads the viewPager field
        // from inside the anonymous listener.
        final EmojiSelectTagAdapter tagAdapter = new EmojiSelectTagAdapter(this.context, CollectionsKt.arrayListOf(iconRes), 0, new EmojiSelectTagAdapter.OnTagSelectListener() {
            @Override
            public void onTagSelected(int position) {
                if (DialogEmojiFragment.getViewPager(DialogEmojiFragment.this) != null) {
                    DialogEmojiFragment.getViewPager(DialogEmojiFragment.this).setCurrentItem(position);
                }

            }
        });
        final ViewPager viewPager1 = this.viewPager;
        Intrinsics.checkNotNull(viewPager1);
        viewPager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tag in step with swiped pages, so tags and pages stay
                // aligned in both directions.
                tagAdapter.setSelectedPosition(position);
                // Each of the six page indices logs its own event; any other index logs nothing.
                if (position == 0) {
                    AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("edit_tool_emoji_cate_free");
                } else if (position == 1) {
                    AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("edit_tool_emoji_cate_shopping");
                } else if (position == 2) {
                    AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("edit_tool_emoji_cate_school");
                } else if (position == 3) {
                    AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("edit_tool_emoji_cate_heart");
                } else if (position == 4) {
                    AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("edit_tool_emoji_cate_animal");
                } else if (position == 5) {
                    AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("edit_tool_emoji_cate_plant");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Logged each time the views are initialized, that is, once per created dialog view.
        AnalyticsLogger.Companion.getFirebaseAnalytics().logUserEvent("edit_tool_emoji_OK");
        if (this.recyclerView != null) {
            // The tag strip scrolls horizontally and is not reversed, so tag 0 sits at the left.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        }

        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(tagAdapter);
        }

    }

    /**
     * Builds all six pages up front. The emoji list is loaded once and shared by every page, while
     * the emoji pack list is fetched separately for each of pages 1 to 5.
     */
    private final void setupViewPager(ViewPager viewPager) {
        List<LinkText> emojiBeansList = EmojiUtils.loadEmojiList();
        Fragment[] fragmentArray = new Fragment[6];

        for(int i = 0; i < 6; ++i) {
            if (i == 0) {
                AppCompatActivity activity = this.context;
                RecurrenceListener listener = this.addCateInterface;
                Intrinsics.checkNotNullExpressionValue(emojiBeansList, "emojiBeansList");
                // Page 0 differs from the rest: its flag is false, it gets no pack list and its
                // index is -1.
                fragmentArray[0] = new EmojiRecommendFragment(activity, false, listener, emojiBeansList, null, -1);
            } else if (i == 1) {
                List<EmojiPack> preRecommendList = TextSpanUtils.getEmojiPackList(this.context);
                Intrinsics.checkNotNullExpressionValue(preRecommendList, "EmojiManager.getEmojiPackList(mContext)");
                AppCompatActivity activity = this.context;
                RecurrenceListener listener = this.addCateInterface;
                Intrinsics.checkNotNullExpressionValue(emojiBeansList, "emojiBeansList");
                // Pages 1 to 5 pass true, the pack list and the index i - 1; for example page 3
                // receives pack index 2.
                fragmentArray[1] = new EmojiRecommendFragment(activity, true, listener, emojiBeansList, preRecommendList, 0);
            } else if (i == 2) {
                List<EmojiPack> preRecommendList = TextSpanUtils.getEmojiPackList(this.context);
                Intrinsics.checkNotNullExpressionValue(preRecommendList, "EmojiManager.getEmojiPackList(mContext)");
                AppCompatActivity activity = this.context;
                RecurrenceListener listener = this.addCateInterface;
                Intrinsics.checkNotNullExpressionValue(emojiBeansList, "emojiBeansList");
                fragmentArray[2] = new EmojiRecommendFragment(activity, true, listener, emojiBeansList, preRecommendList, 1);
            } else if (i == 3) {
                List<EmojiPack> preRecommendList = TextSpanUtils.getEmojiPackList(this.context);
                Intrinsics.checkNotNullExpressionValue(preRecommendList, "EmojiManager.getEmojiPackList(mContext)");
                AppCompatActivity activity = this.context;
                RecurrenceListener listener = this.addCateInterface;
                Intrinsics.checkNotNullExpressionValue(emojiBeansList, "emojiBeansList");
                fragmentArray[3] = new EmojiRecommendFragment(activity, true, listener, emojiBeansList, preRecommendList, 2);
            } else if (i == 4) {
                List<EmojiPack> preRecommendList = TextSpanUtils.getEmojiPackList(this.context);
                Intrinsics.checkNotNullExpressionValue(preRecommendList, "EmojiManager.getEmojiPackList(mContext)");
                AppCompatActivity activity = this.context;
                RecurrenceListener listener = this.addCateInterface;
                Intrinsics.checkNotNullExpressionValue(emojiBeansList, "emojiBeansList");
                fragmentArray[4] = new EmojiRecommendFragment(activity, true, listener, emojiBeansList, preRecommendList, 3);
            } else if (i == 5) {
                List<EmojiPack> preRecommendList = TextSpanUtils.getEmojiPackList(this.context);
                Intrinsics.checkNotNullExpressionValue(preRecommendList, "EmojiManager.getEmojiPackList(mContext)");
                AppCompatActivity activity = this.context;
                RecurrenceListener listener = this.addCateInterface;
                Intrinsics.checkNotNullExpressionValue(emojiBeansList, "emojiBeansList");
                fragmentArray[5] = new EmojiRecommendFragment(activity, true, listener, emojiBeansList, preRecommendList, 4);
            }
        }

        // The child fragment manager makes the page fragments belong to this dialog fragment
        // rather than to the activity.
        FragmentManager fragmentManager = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
        Intrinsics.checkNotNull(fragmentManager);
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed
        // and neighbouring pages stay started.
        DialogEmojiFragment.ViewPagerAdapter adapterPager = new DialogEmojiFragment.ViewPagerAdapter(fragmentManager, 1);
        Fragment fragment = fragmentArray[0];
        Intrinsics.checkNotNull(fragment);
        // All six pages get the same title string; the tag icons, not these titles, label the
        // pages on screen.
        String title = this.getResources().getString(R.string.a37);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.tag_hot)");
        adapterPager.addFragment(fragment, title);
        fragment = fragmentArray[1];
        Intrinsics.checkNotNull(fragment);
        title = this.getResources().getString(R.string.a37);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.tag_hot)");
        adapterPager.addFragment(fragment, title);
        fragment = fragmentArray[2];
        Intrinsics.checkNotNull(fragment);
        title = this.getResources().getString(R.string.a37);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.tag_hot)");
        adapterPager.addFragment(fragment, title);
        fragment = fragmentArray[3];
        Intrinsics.checkNotNull(fragment);
        title = this.getResources().getString(R.string.a37);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.tag_hot)");
        adapterPager.addFragment(fragment, title);
        fragment = fragmentArray[4];
        Intrinsics.checkNotNull(fragment);
        title = this.getResources().getString(R.string.a37);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.tag_hot)");
        adapterPager.addFragment(fragment, title);
        fragment = fragmentArray[5];
        Intrinsics.checkNotNull(fragment);
        title = this.getResources().getString(R.string.a37);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.tag_hot)");
        adapterPager.addFragment(fragment, title);
        // The adapter is attached only after all six pages are added, since getCount reads the
        // list size when the pager first asks for pages.
        viewPager.setAdapter(adapterPager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent, so the root's own layout parameters are not applied from a
        // container; the window settings below decide the dialog size.
        View view = inflater.inflate(R.layout.ce, null, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        this.initViews(view);
        rootView = view;
        Dialog d = this.getDialog();
        Window win = d != null ? d.getWindow() : null;
        if (win != null) {
            // 80 is Gravity.BOTTOM, so the dialog sits at the bottom edge of the screen.
            win.setGravity(80);
        }

        WindowManager.LayoutParams params = win != null ? win.getAttributes() : null;
        if (params != null) {
            params.x = 0;
        }

        if (params != null) {
            params.y = 0;
        }

        if (rootView != null) {
            rootView.measure(0, 0);
        }

        // Landscape or large layouts get a fixed 488 dp width; otherwise -1 (MATCH_PARENT) fills
        // the screen width.
        if (ScreenUtils.isLandscape(this.getContext()) || ScreenUtils.isLargeLayout(this.getContext())) {
            if (params != null) {
                params.width = ScreenUtils.dpToPx(488);
            }
        } else {
            if (params != null) {
                params.width = -1;
            }
        }

        if (params != null) {
            // -2 is WRAP_CONTENT, so the dialog height follows its content, mainly the pager
            // height set in initViews.
            params.height = -2;
        }

        if (params != null) {
            params.alpha = 1.0F;
        }

        if (win != null) {
            win.setAttributes(params);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // The listener's onCancelled is called whenever this fragment is destroyed, whether or not
        // the cancel view was used.
        super.onDestroy();
        if (this.addCateInterface != null) {
            this.addCateInterface.onCancelled();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCache();
    }

    /**
     * Runs after onCreateView, so the gravity, width and height set here are the values finally in
     * effect on the window.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog currentDialog = this.getDialog();
        Intrinsics.checkNotNull(currentDialog);
        // Cancelable means back presses and outside touches can close the dialog.
        currentDialog.setCancelable(true);
        Dialog dialog = this.getDialog();
        Intrinsics.checkNotNull(dialog);
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
        Window win = dialog.getWindow();
        Intrinsics.checkNotNull(win);
        // A solid white background replaces the window's default background.
        win.setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(android.R.color.white)));
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = this.getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(dm);
                }
            }
        }

        WindowManager.LayoutParams attrssa = win.getAttributes();
        Intrinsics.checkNotNullExpressionValue(attrssa, "win.attributes");
        attrssa.gravity = 80;
        // Same width rule as in onCreateView: 488 dp for landscape or large layouts, otherwise
        // MATCH_PARENT.
        attrssa.width = (ScreenUtils.isLandscape(this.getContext()) || ScreenUtils.isLargeLayout(this.getContext())) ? ScreenUtils.dpToPx(488) : -1;
        attrssa.height = -2;
        win.setAttributes(attrssa);
    }

    /**
     * Static accessor that gives the anonymous tag listener in initViews access to the private
     * viewPager field.
     */
    public static ViewPager getViewPager(DialogEmojiFragment fragment) {
        return fragment.viewPager;
    }

    /**
     * Keeps pages and titles in two parallel lists whose indices must stay aligned; addFragment is
     * the only way to add to them.
     */
    public static final class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        /**
         * Appends to both lists together, so position n in each list refers to the same page.
         */
        public final void addFragment(Fragment fragment, String title) {
            Intrinsics.checkNotNullParameter(fragment, "fragment");
            Intrinsics.checkNotNullParameter(title, "title");
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment built in setupViewPager rather than creating a new one;
            // positions outside 0 to getCount() - 1 throw from the list.
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        /**
         * The FragmentManager and behavior go straight to the superclass; setupViewPager passes
         * the child manager and behavior 1.
         */
        public ViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
            Intrinsics.checkNotNullParameter(fm, "fm");
        }
    }
}
