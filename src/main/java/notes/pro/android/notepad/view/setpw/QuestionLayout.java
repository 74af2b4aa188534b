/*
 * Shows the security-question step of lock setup and recovery as a LinearLayout that inflates its
 * own content, starts hidden and appears through show() or showWithMode(). Callers set the mode
 * flags, the passcode or pattern, and a listener through chained setters before the user confirms,
 * because the confirm click reads those fields only at click time. In the setup paths the click
 * saves the question position, the typed answer, and either the passcode or a JSON pattern into
 * UserConfig. In the verify paths it compares the typed answer with the stored one, then either
 * calls the listener or shows the error text. The spinner listener and the text watcher keep
 * selectedIndex and the confirm button style in step with what the user enters.
 */
package notes.pro.android.notepad.view.setpw;

import app.lock.setpw.LockScreenKt;
import app.util3.ThemeHelper;
import app.util3.KeyboardUtils;
import app.widget.AnalyticsLogger;


import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.gson.Gson;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;

import qnet.note.app.R;

public final class QuestionLayout extends LinearLayout {

    /**
     * Saved as the pwd code only in the firstSet branch of the confirm click.
     */
    private String pwdString;
    private View questionView;
    private TextView questionNumTv;
    /**
     * Besides hiding the counter in show(), this selects the pattern-saving branch of the confirm
     * click whenever firstSet is false.
     */
    private boolean hideQuestionNum;
    private TextView questionSpinnerTitle;
    private AppCompatSpinner questionSpinner;
    private ImageView questionSelectArrowImg;
    private TextView pwdQuestionErrorTv;
    private EditText questionEdt;
    private TextView questionConfirm;
    private QuestionLayoutListener questionLayoutListener;
    /**
     * Serialized to JSON with Gson and saved as the pattern password in the hideQuestionNum
     * branch.
     */
    private List<Integer> questionIndexes;
    /**
     * Holds the last spinner position and stays 0 until the spinner reports a selection. Both
     * setup branches save it as the question position, and showWithMode later uses that saved
     * value as an index into the question array.
     */
    private int selectedIndex;
    /**
     * The confirm click reads and writes this instance, while the theme check and the VIP id read
     * App.userConfig.
     */
    private UserConfig userConfig;
    private boolean firstSet;
    public static final QuestionLayout.Companion companion = new QuestionLayout.Companion();

    private final String tag;
    /**
     * Fixed at construction and passed to every applyButtonStyle call, so a later theme change
     * does not restyle this view.
     */
    private final boolean isSdk33;
    /**
     * This flag and resetFlow are set only by showWithMode, and nothing in this class sets either
     * back to false.
     */
    private boolean passcodeFlow;
    private boolean resetFlow;
    private Context hostContext;


    /**
     * All three constructors run the same setup. isSdk33, hostContext and userConfig must be
     * assigned before inflateView, because bindViews passes hostContext and isSdk33 straight to
     * applyButtonStyle.
     */
    public QuestionLayout(Context context) {
        super(context);
        this.tag = QuestionLayout.class.getSimpleName();
        // Theme mode 1 always applies it; mode 2 only when the UI mode is 33
        if (App.userConfig.getThemeMode() == 1) {
            this.isSdk33 = true;
        } else if (App.userConfig.getThemeMode() == 2) {
            this.isSdk33 = ThemeHelper.getUiMode(App.app) == 33;
        } else {
            this.isSdk33 = false;
        }


        this.hostContext = getContext();
        this.userConfig = UserConfig.factory.create(getContext ());


        this.inflateView(context);
    }

    public QuestionLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.tag = QuestionLayout.class.getSimpleName();
        if (App.userConfig.getThemeMode() == 1) {
            this.isSdk33 = true;
        } else if (App.userConfig.getThemeMode() == 2) {
            this.isSdk33 = ThemeHelper.getUiMode(App.app) == 33;
        } else {
            this.isSdk33 = false;
        }


        this.hostContext = getContext();
        this.userConfig = UserConfig.factory.create(getContext ());



        this.inflateView(context);

    }

    public QuestionLayout(Context context, AttributeSet attr, int defStyleAttr) {
       super(context, attr, defStyleAttr);
        this.tag = QuestionLayout.class.getSimpleName();
        if (App.userConfig.getThemeMode() == 1) {
            this.isSdk33 = true;
        } else if (App.userConfig.getThemeMode() == 2) {
            this.isSdk33 = ThemeHelper.getUiMode(App.app) == 33;
        } else {
            this.isSdk33 = false;
        }


        this.hostContext = getContext();
        this.userConfig = UserConfig.factory.create(getContext ());

        this.inflateView(context);
    }

    /**
     * bindViews has to run before bindListeners, since the listeners are attached to the fields
     * that bindViews fills in.
     */
    private final void inflateView(Context context) {
        View view = View.inflate(context, R.layout.dialog_set_question, this);
        this.questionView = view;

        this.questionView.setVisibility(GONE);

        this.bindViews(this.questionView);

        this.bindListeners(this.questionView);
    }

    private final void bindViews(View view) {

        View find = view.findViewById(R.id.question_num_tv);
        this.questionNumTv = ((TextView)find);

        // This counter text is set once here; this class afterwards only hides it and never
        // changes it.
        this.questionNumTv.setText("3/3");
        find = view.findViewById(R.id.question_spinner);
        this.questionSpinner = ((AppCompatSpinner)find);
        find = view.findViewById(R.id.question_select_arrow_img);
        this.questionSelectArrowImg = ((ImageView)find);
        find = view.findViewById(R.id.question_spinner_title);
        this.questionSpinnerTitle = ((TextView)find);
        find = view.findViewById(R.id.question_edt);
        this.questionEdt = ((EditText)find);
        find = view.findViewById(R.id.pwd_question_error_tv);
        this.pwdQuestionErrorTv = ((TextView)find);
        find = view.findViewById(R.id.question_confirm);
        this.questionConfirm = ((TextView)find);
        // The confirm button starts in its false style because the answer field is empty when
        // inflated.
        LockScreenKt.applyButtonStyle(this.hostContext, this.isSdk33, this.questionConfirm, false);
    }

    private final void bindListeners(View view) {
        Spinner spinner = this.questionSpinner;

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        EditText edt = this.questionEdt;

        edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // TextUtils.isEmpty is true for null or zero length. Typing "a" switches to the
                // true style, and deleting it back to "" switches to false. The click handler
                // itself does not check for an empty answer.
                if (TextUtils.isEmpty(charSequence)) {
                    LockScreenKt.applyButtonStyle(hostContext, isSdk33, questionConfirm, false);
                } else {
                    LockScreenKt.applyButtonStyle(hostContext, isSdk33, questionConfirm, true);
                }

                // Any edit after a wrong answer hides the error; INVISIBLE keeps its space, so the
                // fields below do not move.
                if (pwdQuestionErrorTv.getVisibility() == View.VISIBLE) {
                    pwdQuestionErrorTv.setVisibility(View.INVISIBLE);
                }

            }
        });
        TextView confirm = this.questionConfirm;

        if (confirm != null) {
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Uses the root view given to bindListeners, so the keyboard is hidden on
                    // every click, including when no flag is set.
                    KeyboardUtils.hideKeyboard(view);
                    // The flags are checked in the order firstSet, hideQuestionNum, passcodeFlow,
                    // resetFlow, and only the first true one runs.
                    if (firstSet) {
                        LockScreenKt.markLockSet();
                        userConfig.setPwdSetOk(true);
                        userConfig.setPwdCode(pwdString);
                        userConfig.setPwdQuestionPosition(selectedIndex);
                        UserConfig config = userConfig;
                        EditText answerEdt = questionEdt;
                        // The answer is stored exactly as typed, with no trimming or case change,
                        // so a later check must match it character for character.
                        config.setPwdQuestionContent(answerEdt != null && answerEdt.getText() != null ? answerEdt.getText().toString() : null);
                        if (questionLayoutListener != null) {
                            questionLayoutListener.onSetComplete();
                        }

                        AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_first_set_OK");
                        Bundle bundle = new Bundle();
                        bundle.putString("user_lock", App.userConfig.getVipId());
                        AnalyticsLogger.companion.getOrCreate().logEventBundle("vip_id_pwd", bundle);
                        Toast.makeText(App.app, R.string.lock_set_success, Toast.LENGTH_SHORT).show();
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_first_set_password_show3");
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_first_set_password_ok");
                    } else if (hideQuestionNum) {
                        LockScreenKt.markLockSet();
                        userConfig.setPatternPwdSetOk(true);
                        // Gson writes the list as a JSON array; for example, [0, 4, 8] is stored
                        // as "[0,4,8]".
                        userConfig.setSavePatternPassword((new Gson()).toJson(questionIndexes));
                        userConfig.setPwdQuestionPosition(selectedIndex);
                        UserConfig config = userConfig;
                        EditText answerEdt = questionEdt;
                        config.setPwdQuestionContent(answerEdt != null && answerEdt.getText() != null ? answerEdt.getText().toString() : null);
                        if (questionLayoutListener != null) {
                            questionLayoutListener.onSetComplete();
                        }

                        Toast.makeText(App.app, R.string.lock_set_success, Toast.LENGTH_SHORT).show();
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_first_set_pattern_show3");
                        AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_first_set_pattern_ok");
                    } else if (passcodeFlow) {
                        EditText answerEdt = questionEdt;
                        // TextUtils.equals is true when both values are null or hold the same
                        // characters. For example, a stored "Rex" and a typed "rex" do not match
                        // and take the error path.
                        if (TextUtils.equals(userConfig.getPwdQuestionContent(), answerEdt != null && answerEdt.getText() != null ? answerEdt.getText().toString() : null)) {
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_passcode_forget_pass");
                            if (questionLayoutListener != null) {
                                questionLayoutListener.onForgetSuccess();
                            }
                        } else {
                            if (pwdQuestionErrorTv != null) {
                                pwdQuestionErrorTv.setVisibility(View.VISIBLE);
                            }

                            // Brings the keyboard back so the user can retry at once.
                            KeyboardUtils.showKeyboard(questionEdt);
                            AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_passcode_forget_fail");
                        }

                    } else {

                    // When none of the four flags is set, the click only hides the keyboard.
                    if (resetFlow) {

                        EditText answerEdt = questionEdt;
                        if (TextUtils.equals(userConfig.getPwdQuestionContent(), answerEdt != null && answerEdt.getText() != null ? answerEdt.getText().toString() : null)) {
                            if (questionLayoutListener != null) {
                                questionLayoutListener.onVerifySuccess();
                            }

                        } else {
                            if (pwdQuestionErrorTv != null) {
                                pwdQuestionErrorTv.setVisibility(View.VISIBLE);
                            }

                            KeyboardUtils.showKeyboard(questionEdt);
                        }


                    }

                    }
                }
            });
        }
    }

    // mode 0: forgotten passcode check, mode 1: reset check
    public final QuestionLayout showWithMode(int mode) {
        // The two checks are independent, so any other mode leaves both flags as they were but
        // still shows the view.
        if (mode == 0) {
           passcodeFlow = true;
        }

        if (mode == 1) {
           resetFlow = true;
        }

        this.questionView.setVisibility(VISIBLE);

        this.questionEdt.requestFocus();

        KeyboardUtils.showKeyboard(this.questionEdt);

        this.questionNumTv.setVisibility(View.GONE);

        // INVISIBLE keeps the spinner's space, and the title below shows the stored question in
        // its place.
        this.questionSpinner.setVisibility(View.INVISIBLE);

        this.questionSelectArrowImg.setVisibility(View.GONE);
        Context appContext = App.getAppContext();
        String[] names = appContext.getResources().getStringArray(R.array.security_questions);

        // Uses the position saved during setup. For example, position 2 shows the third string of
        // the array, and a position outside the array throws ArrayIndexOutOfBoundsException.
        this.questionSpinnerTitle.setText(names[userConfig.getPwdQuestionPosition()]);
        AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_passcode_forget_show");

        return this;
    }

    /**
     * Used for the setup paths; unlike showWithMode, it leaves the spinner visible and does not
     * touch passcodeFlow or resetFlow.
     */
    public final QuestionLayout show() {
        this.questionView.setVisibility(VISIBLE);

        this.questionEdt.requestFocus();

        KeyboardUtils.showKeyboard(this.questionEdt);
        if (hideQuestionNum) {
            this.questionNumTv.setVisibility(View.GONE);
        }

        // The first-set show event is logged only when setFirstSet(true) was called before show().
        if (firstSet) {
            AnalyticsLogger.companion.getOrCreate().logUserEvent("lock_first_set_show3");
        }

        return this;
    }

    /**
     * Each setter returns this so calls can be chained. They must run before the user confirms,
     * because only the click reads these values.
     */
    public final QuestionLayout setFirstSet(boolean value) {
       firstSet = value;
        return this;
    }

    public final QuestionLayout setHideQuestionNum(boolean value) {
       hideQuestionNum = value;
        return this;
    }

    public final QuestionLayout setPwdString(String value) {
        this.pwdString = value;
        return this;
    }

    public final QuestionLayout setQuestionIndexes(List<Integer> list) {
        this.questionIndexes = list;
        return this;
    }

    public final QuestionLayoutListener getOnQuestionLayoutListener() {
        return this.questionLayoutListener;
    }

    /**
     * Only one listener is held; a new one replaces the old, and null makes every confirm path
     * skip the callback.
     */
    public final void setOnQuestionLayoutListener(QuestionLayoutListener questionLayoutListener) {
        this.questionLayoutListener = questionLayoutListener;
    }

    /**
     * onSetComplete comes from both setup branches, onVerifySuccess from the reset check, and
     * onForgetSuccess from the passcode check, each only after the answer or settings are handled.
     */
    public interface QuestionLayoutListener {
        void onSetComplete();

        void onVerifySuccess();

        void onForgetSuccess();
    }

    /**
     * Has no members; its single instance is the static field companion.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
