/*
 * Rotates through adapter items by alternating two child views: each tick binds the next item into
 * one view and animates it in while the other animates out. switchTask reposts itself on the
 * scheduler every intervalMillis, so rotation continues until stop or clearViews removes it.
 * setAdapter rebuilds the children through restart, and rotation starts only when the adapter has
 * at least two items.
 */
package notes.pro.android.notepad.view;

import app.ui.widgets.CallbackScheduler;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.Objects;

import resources.attrs.attrs.attrs.attrs.attrs.Styleable;

import qnet.note.app.R;

public class TextBanner extends FrameLayout {

    private BannerAdapter2 adapter;

    private View viewOne;
    private View viewTwo;

    /**
     * Counts ticks since the last restart; its parity picks which view shows the next item, and
     * modulo the item count gives that item.
     */
    private int currentIndex = 0;
    private int intervalMillis = 5000;
    private int animationDuration = 800;
    private CallbackScheduler scheduler = new CallbackScheduler();

    private Animation inAnimation;
    private Animation outAnimation;

    private Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            showNext();
            scheduler.postDelayed(this, intervalMillis);
        }
    };

    public TextBanner(Context context) {
        this(context, null);
    }

    public TextBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.textBannerAttrs, defStyleAttr, 0);
            animationDuration = typedArray.getInteger(3, animationDuration);
            intervalMillis = typedArray.getInteger(2, intervalMillis);
            int inAnimResId = typedArray.getResourceId(0, R.anim.bk);
            int outAnimResId = typedArray.getResourceId(1, R.anim.bl);

            typedArray.recycle();
            inAnimation = AnimationUtils.loadAnimation(getContext(), inAnimResId);
            outAnimation = AnimationUtils.loadAnimation(getContext(), outAnimResId);
            // Durations from attributes apply only when both animations are the defaults, so
            // custom animations keep their own timing.
            if (inAnimResId == R.anim.bk && outAnimResId == R.anim.bl) {
                inAnimation.setDuration(animationDuration);
                outAnimation.setDuration(animationDuration);
            }
        } else {
            inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bk);
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.bl);
            inAnimation.setDuration(animationDuration);
            outAnimation.setDuration(animationDuration);
        }
    }


    private void ensureAdapter() {
        // Throws NullPointerException with this message when no adapter was set.
        Objects.requireNonNull(adapter, "TextBanner has no adapter.");
    }

    private void bindView(View first, int index) {
        adapter.bindView(first, index);
    }

    private void restart() {
        clearViews();
        // With zero items the banner stays empty; with one item it shows item 0 in viewTwo and
        // never schedules a switch.
        if (adapter.getCount() != 0) {
            addViews();
            bindView(viewTwo, currentIndex);
            if (adapter.getCount() >= 2) {
                start();
            }
        }
    }

    private void showNext() {
        ensureAdapter();
        if (adapter.getCount() == 0) return;
        ++currentIndex;
        View front;
        // E.g. with 3 items, tick 1 binds item 1 into viewOne, tick 2 binds item 2 into viewTwo,
        // and tick 3 wraps to item 0 in viewOne.
        if (currentIndex % 2 == 0) {
            bindView(viewTwo, currentIndex % adapter.getCount());
            animateSwap(viewTwo, viewOne);
            front = viewOne;
        } else {
            bindView(viewOne, currentIndex % adapter.getCount());
            animateSwap(viewOne, viewTwo);
            front = viewTwo;
        }
        // The outgoing view is moved to the front of the child order.
        bringChildToFront(front);
    }

    private void animateSwap(View in, View out) {

        in.startAnimation(inAnimation);
        in.setVisibility(VISIBLE);
        out.startAnimation(outAnimation);
        out.setVisibility(VISIBLE);
        // The listener sits on the one shared inAnimation, so each swap replaces the previous
        // listener and only the latest out view is hidden when the animation ends; both views stay
        // visible while animating.
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                out.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void clearViews() {
        if (viewOne != null) {
            viewOne.clearAnimation();
        }
        if (viewTwo != null) {
            viewTwo.clearAnimation();
        }
        this.clearAnimation();
        removeAllViews();
        stop();
        currentIndex = 0;
    }

    private void addViews() {
        // viewOne is added first, so viewTwo, which restart binds to item 0, is drawn on top.
        viewTwo = adapter.createView(this);
        viewOne = adapter.createView(this);
        addView(viewOne);
        addView(viewTwo);
    }

    public void stop() {
        scheduler.removeCallbacks(switchTask);
    }

    public void setAdapter(BannerAdapter2 adapter) {
        // A null adapter is ignored and the current one is kept.
        if (adapter != null) {
            this.adapter = adapter;
            this.adapter.attachObserver(new AdapterObserver() {
            });
            restart();
        }
    }

    public void start() {
        // Removing first keeps a single pending switch when start is called again.
        scheduler.removeCallbacks(switchTask);
        scheduler.postDelayed(switchTask, intervalMillis);
    }

    public static abstract class BannerAdapter2 {

        private AdapterObserver observer;

        public abstract int getCount();

        public abstract View createView(ViewGroup parent);

        public abstract void bindView(View view, int position);

        private void attachObserver(AdapterObserver observer) {
            this.observer = observer;
        }
    }

    public interface AdapterObserver {

    }


}
