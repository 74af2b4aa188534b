/*
 * Inflates a toolbar layout into this FrameLayout, keeps references to its container, left image,
 * title, divider, text button, billing image and six right-side images, and lets callers restyle
 * or show and hide each of them. The view registers itself as click listener on its clickable
 * children, and onClick switches on the clicked view's id. Clicks on the left image and the button
 * go to ToolbarListener, and clicks on the six right images go to ToolbarRightListener. An event
 * is dropped when the matching listener has not been set. The three showRightImageState methods
 * each set all six right images, so the resulting combination does not depend on which state was
 * shown before.
 */
package notes.pro.android.notepad.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public class ToolbarView extends FrameLayout implements View.OnClickListener {
    private View containerView;
    private ToolbarListener toolbarListener;
    private ToolbarRightListener rightListener;
    private ImageView leftImage;
    private TextView titleText;
    private View divider;
    /**
     * The visibility of these six images is switched as a group by the showRightImageState
     * methods, and each can also be toggled or restyled one at a time.
     */
    private ImageView rightImageOne, rightImageFour, rightImageFive, rightImageTwo, rightImageNine, rightImageEight;
    private Button rightButton;
    private ImageView billingImage;
    /**
     * Gates setToolbarRightBtnBillingShow: the billing image becomes visible only when this flag
     * and the argument are both true.
     */
    private boolean billingEnabled;

    public ToolbarView(Context context) {
        // Both shorter constructors chain to the three-argument one, so initViews runs exactly
        // once whichever constructor the inflater or caller uses.
        this(context, null);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs right after super so every child field is assigned before any public setter can
        // dereference it.
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as root attaches the layout to this FrameLayout, so the returned view is
        // the toolbar itself and the lookups below search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.gq, this);
        containerView = view.findViewById(R.id.zd);
        leftImage = (ImageView) view.findViewById(notepad.jishiben.riji.R.id.akv);
        titleText = (TextView) view.findViewById(notepad.jishiben.riji.R.id.al6);
        rightButton = (Button) view.findViewById(R.id.al0);
        rightImageOne = (ImageView) view.findViewById(R.id.al1);
        rightImageFour = (ImageView) view.findViewById(R.id.al4);
        rightImageFive = (ImageView) view.findViewById(R.id.al5);
        rightImageTwo = (ImageView) view.findViewById(R.id.al2);
        divider = view.findViewById(R.id.akw);
        billingImage = (ImageView) view.findViewById(R.id.al3);
        rightImageEight = (ImageView) view.findViewById(R.id.al8);
        rightImageNine = (ImageView) view.findViewById(R.id.al9);
        // One shared listener serves every clickable child, which is why onClick has to tell them
        // apart by view id.
        rightImageFour.setOnClickListener(this);
        rightImageFive.setOnClickListener(this);
        rightImageNine.setOnClickListener(this);
        rightImageEight.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        rightImageOne.setOnClickListener(this);
        rightImageTwo.setOnClickListener(this);
        divider.setVisibility(GONE);
        billingImage.setOnClickListener(this);
    }

    public void applyDefaultStyle() {
        // Overwrites the title color, container background, left icon and left background, so it
        // replaces earlier calls to those four setters; calls made after it win instead.
        setToolbarTitleColor(ContextCompat.getColor(App.getAppContext(), notepad.jishiben.riji.R.color.bd));
        setToolbarLayoutBackGround(notepad.jishiben.riji.R.color.rz);
        setToolbarLeftResources(notepad.jishiben.riji.R.drawable.fb);
        setToolbarLeftBackground(notepad.jishiben.riji.R.drawable.p2);
    }

    public void hideRightImageFour() {
        rightImageFour.setVisibility(GONE);
    }

    /**
     * Shows images One, Two and Five and hides Four, Eight and Nine.
     */
    public void showRightImageStateOne() {
        rightImageOne.setVisibility(View.VISIBLE);
        rightImageFour.setVisibility(GONE);
        rightImageTwo.setVisibility(View.VISIBLE);
        rightImageEight.setVisibility(GONE);
        rightImageNine.setVisibility(GONE);
        rightImageFive.setVisibility(View.VISIBLE);
    }

    /**
     * Shows images Two, Eight and Five and hides One, Four and Nine.
     */
    public void showRightImageStateTwo() {
        rightImageOne.setVisibility(GONE);
        rightImageFour.setVisibility(GONE);
        rightImageNine.setVisibility(GONE);
        rightImageTwo.setVisibility(View.VISIBLE);
        rightImageEight.setVisibility(View.VISIBLE);
        rightImageFive.setVisibility(View.VISIBLE);
    }

    /**
     * Shows images Nine, Five and Two and hides One, Four and Eight.
     */
    public void showRightImageStateThree() {
        rightImageOne.setVisibility(GONE);
        rightImageFour.setVisibility(GONE);
        rightImageNine.setVisibility(View.VISIBLE);
        rightImageFive.setVisibility(View.VISIBLE);
        rightImageTwo.setVisibility(View.VISIBLE);
        rightImageEight.setVisibility(GONE);
        rightImageFive.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Ids that match no case fall through with no action.
        switch (v.getId()) {
            case notepad.jishiben.riji.R.id.akv:
                // A click that arrives before a listener is set is ignored rather than failing.
                if (toolbarListener != null)
                    toolbarListener.onLeftClick(v);
                break;
            case R.id.al0:
                if (toolbarListener != null) {
                    toolbarListener.onActionClick(v);
                }
                break;
            case R.id.al1:
                if (rightListener != null) {
                    rightListener.onRightOneClick(v);
                }
                break;
            case R.id.al2:
                if (rightListener != null) {
                    rightListener.onRightTwoClick(v);
                }
                break;
            case R.id.al4:
                if (rightListener != null) {
                    rightListener.onRightFourClick(v);
                }
                break;
            case R.id.al9:
                if (rightListener != null) {
                    rightListener.onRightNineClick(v);
                }
                break;
            case R.id.al8:
                if (rightListener != null) {
                    rightListener.onRightEightClick(v);
                }
                break;
            case R.id.al5:
                if (rightListener != null) {
                    rightListener.onRightFiveClick(v);
                }
                break;
        }
    }

    public void setOnToolbarClickListener(ToolbarListener listener) {
        // Replaces any earlier listener; passing null stops left and button clicks from being
        // forwarded.
        this.toolbarListener = listener;
    }

    public void setOnToolbarRightClickListener(ToolbarRightListener listener) {
        this.rightListener = listener;
    }

    public void setToolbarBackShow(boolean isShow) {
        // Showing the back image clears the title's padding, while hiding it pads the title on
        // both sides by a dimension resource, so either call overwrites any padding set elsewhere.
        if (isShow) {
            leftImage.setVisibility(VISIBLE);
            titleText.setPadding(0, 0, 0, 0);
        } else {
            leftImage.setVisibility(GONE);
            int padding = App.getAppContext().getResources().getDimensionPixelOffset(R.dimen.lq);
            titleText.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * This and setToolbarLayoutBackGround both replace the container's background, so the later
     * call wins.
     */
    public void setToolbarLayoutBackColor(int color) {
        containerView.setBackgroundColor(color);
    }

    public void setToolbarLayoutBackGround(int res) {
        containerView.setBackgroundResource(res);
    }

    public void setToolbarLeftBackground(int res) {
        leftImage.setBackgroundResource(res);
    }

    public void setToolbarLeftBackground(Drawable drawable) {
        leftImage.setBackground(drawable);
    }

    public void setToolbarLeftResources(int res) {
        leftImage.setImageResource(res);
    }

    public void setToolbarLeftResources(Drawable drawable) {
        leftImage.setImageDrawable(drawable);
    }

    public void setToolbarRightBtn1Background(int res) {
        rightImageOne.setBackgroundResource(res);
    }

    public void setToolbarRightBtn1Res(int res) {
        rightImageOne.setImageResource(res);
    }

    public void setToolbarRightBtn1Show(boolean isShow) {
        rightImageOne.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setToolbarRightBtn2Show(boolean isShow) {
        rightImageTwo.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setToolbarRightBtnBillingShow(boolean b) {
        // The argument alone cannot show the image: with billingEnabled false, passing true still
        // leaves it GONE.
        billingImage.setVisibility((billingEnabled && b) ? VISIBLE : GONE);
    }

    public void setToolbarRightBtnShow(boolean isShow) {
        rightButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setToolbarTitle(int resource) {
        // The string is resolved through the App context, not this view's context.
        setToolbarTitle(App.getAppContext().getString(resource));
    }

    public void setToolbarTitle(String title) {
        titleText.setText(title);
    }

    public void setToolbarTitleColor(int color) {
        titleText.setTextColor(color);
    }

    public void setToolbarTitleSize(int size) {
        // The size is taken as raw pixels, not sp, so 48 yields 48 px whatever the user's font
        // scale.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setToolbarTitleType(Typeface typeface) {
        titleText.setTypeface(typeface);
    }

    /**
     * Receives clicks from the left image and the text button.
     */
    public interface ToolbarListener {
        void onLeftClick(View backView);

        void onActionClick(View moreView);
    }

    /**
     * Receives clicks from the six right-side images, one callback per image.
     */
    public interface ToolbarRightListener {
        void onRightOneClick(View oneView);
        void onRightFourClick(View fourView);
        void onRightNineClick(View nineView);
        void onRightEightClick(View eightView);
        void onRightFiveClick(View fiveView);
        void onRightTwoClick(View twoView);
    }
}
