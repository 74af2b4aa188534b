/*
 * Shows the trial-ended message with the trial length in days, read from AppSettings and styled
 * with spans, and reports button taps to the listener given to setListener. The close icon reports
 * CONFIRM; the VIP button opens the pay page and then reports DIRECT. The listener must be set
 * before the user taps, because both clicks call it without a null check.
 */
package notes.pro.android.notepad.ui.dialog.trial;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.utils.AppSettings;

import qnet.note.app.R;

public class TrialFinishDialog extends BaseDialogFragment {

    public TrialFinishDialog() {
    }

    public static TrialFinishDialog newInstance11() {
        return new TrialFinishDialog();
    }

    public enum ActionType {
        DIRECT,
        CONFIRM
    }

    /**
     * Rounds up to whole 86400-unit days: 90000 gives (90000 + 86399) / 86400 = 2, 86400 gives 1,
     * and 0 gives 0.
     */
    public static int ceilDays(long ms) {
        return (int)((ms + 86400L - 1L) / 86400L);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        TextView tvDay = view.findViewById(R.id.tv_trial_finish_content);
        long ms = AppSettings.getInstance().getExperienceTime();
        int day = ceilDays(ms);
        setDaysText(tvDay, day);

        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onActionSelected(ActionType.CONFIRM, TrialFinishDialog.this);
            }
        });
        view.findViewById(R.id.tv_go_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PayBannerManager().jumpToPay(v.getContext());
                listener.onActionSelected(ActionType.DIRECT, TrialFinishDialog.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.trial_finish_dialog;
    }

    /**
     * The first pair of spans covers indices 0 up to the digit count and the second pair covers
     * the rest, so for 7 days the single digit is drawn at 40 in the first color and the remaining
     * text at 24 in the second; the sizes are in dp because the second AbsoluteSizeSpan argument
     * is true.
     */
    public void setDaysText(TextView textView, int days) {
        String daysStr = String.valueOf(days);
        String fullText = daysStr + "天免费VIP\n试用已结束";

        SpannableStringBuilder span = new SpannableStringBuilder(fullText);

        // 数字部分设置样式
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#F54016")), 0, daysStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(40, true), 0, daysStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 其余部分设置样式
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#262626")), daysStr.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(24, true), daysStr.length(), fullText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(span);
    }

    private ActionListener listener;

    public interface ActionListener {
        void onActionSelected(TrialFinishDialog.ActionType type, TrialFinishDialog dialog);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Outside taps are kept from closing the dialog, so they can never skip the two listener
     * callbacks that drive the host activity.
     */
    @Override
    public boolean isCanceledOnTouchOutside() {
        // false is forbidden dismiss
        return false;
    }
}
