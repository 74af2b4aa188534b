/*
 * Builds and shows a MaterialDialog from settings collected beforehand. The Builder wraps one
 * DialogHelper, writes each setting through the static setters, and returns that same instance
 * from build() or create(). The instance's own build() then reads the flags in a fixed order. For
 * each flag that is set, it adds the title, input, message, icon, custom view, buttons or
 * listener. It then applies the cancel rules, shows the dialog and returns it. The button and
 * listener wrappers read their callbacks from the helper through the static getters when the event
 * fires. A null context or any exception during construction gives null instead of a dialog.
 */
package notes.pro.android.notepad.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;
import com.afollestad.materialdialogs.input.DialogInputExtKt;
import com.afollestad.materialdialogs.message.DialogMessageSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Each has* flag gates one section of build(), and the matching data fields are read only when
 * their flag is set. Setting text without its flag adds nothing, and setting a flag with null data
 * still makes the library call with null values.
 */
public final class DialogHelper {

    /**
     * Required by build(), which returns null before creating anything when this is null; the
     * Builder also uses it to resolve string resources.
     */
    private Context context;
    private boolean cancelable;
    private boolean cancelOnTouchOutside;
    private CancelCallback cancelCallback;
    private boolean autoDismiss;
    private DismissCallback dismissCallback;
    private boolean hasTitle;
    /**
     * Label of the dialog's positive button; written by neutral() and read only in the hasNeutral
     * branch of build().
     */
    private String neutralText;
    private ListCallback listCallback;
    /**
     * Message text, written by items() and shown only when hasListCallback is set.
     */
    private String positiveText;
    private View customView;
    private Integer customViewRes;
    private boolean customViewWrapContent;
    private boolean hasCustomView;
    private boolean hasCancelListener;
    private boolean hasShowListener;
    private boolean hasIcon;
    private ShowCallback showCallback;
    private Integer iconRes;
    private Drawable icon;
    /**
     * Gates the library's neutral button, which is labelled with negativeText and runs
     * negativeCallback.
     */
    private boolean hasNegative;
    private String negativeText;
    private ButtonCallback negativeCallback;
    /**
     * Label of the dialog's negative button, written by positive() and read only when hasPositive
     * is set.
     */
    private String positiveTextValue;
    private boolean hasPositive;
    private ButtonCallback neutralCallback;
    private boolean hasNeutral;
    private boolean hasPositiveCallback;
    private ButtonCallback positiveCallback;
    /**
     * Title text, written by neutralText() and shown only when hasTitle is set.
     */
    private String neutralTextValue;
    private boolean hasListCallback;
    /**
     * Starts true and is applied only to the positive button, inside the hasNeutral branch.
     */
    private boolean positiveEnabled;
    /**
     * When true, the positive and negative button labels are wrapped in grey font tags and parsed
     * as HTML; the title, message and neutral button stay plain.
     */
    private boolean useHtml;
    private boolean hasInput;
    private boolean inputMultiline;
    private String inputHint;
    private String inputPrefill;
    private boolean inputAllowEmpty;
    private InputCallback inputCallback;
    /**
     * Starts at 1 and is passed only to the input setup.
     */
    private int titleTextColor;
    private Integer titleRes;

    /**
     * Only these fields differ from Java's zero values: positiveEnabled, cancelable,
     * cancelOnTouchOutside and customViewWrapContent start true, and titleTextColor starts at 1.
     * Every other flag starts false and every reference starts null.
     */
    public DialogHelper() {
        this.titleTextColor = 1;
        this.positiveEnabled = true;
        this.cancelable = true;
        this.cancelOnTouchOutside = true;
        this.customViewWrapContent = true;
    }

    /**
     * These static accessors take the helper explicitly. The Builder writes through the setters,
     * and the wrappers created in build() read callbacks through the getters, so they see the
     * value held at the moment a button or listener fires.
     */
    public static final void setPositiveTextValue(DialogHelper helper, String text) {
        helper.positiveTextValue = text;
    }

    public static final void setUseHtml(DialogHelper helper, boolean useHtml) {
        helper.useHtml = useHtml;
    }

    public static final InputCallback getInputCallback(DialogHelper helper) {
        return helper.inputCallback;
    }

    public static final ShowCallback getShowCallback(DialogHelper helper) {
        return helper.showCallback;
    }

    public static final void setCancelOnTouchOutside(DialogHelper helper, boolean cancelOnTouchOutside) {
        helper.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    public static final DismissCallback getDismissCallback(DialogHelper helper) {
        return helper.dismissCallback;
    }

    public static final void setCustomViewRes(DialogHelper helper, Integer customViewRes) {
        helper.customViewRes = customViewRes;
    }

    public static final ButtonCallback getPositiveCallback(DialogHelper helper) {
        return helper.positiveCallback;
    }

    public static final ListCallback getListCallback(DialogHelper helper) {
        return helper.listCallback;
    }

    public static final ButtonCallback getNeutralCallback(DialogHelper helper) {
        return helper.neutralCallback;
    }

    public static final void setHasTitle(DialogHelper helper, boolean hasTitle) {
        helper.hasTitle = hasTitle;
    }

    public static final void setCustomViewWrapContent(DialogHelper helper, boolean wrapContent) {
        helper.customViewWrapContent = wrapContent;
    }

    public static final void setAutoDismiss(DialogHelper helper, boolean autoDismiss) {
        helper.autoDismiss = autoDismiss;
    }

    public static final void setDismissCallback(DialogHelper helper, DismissCallback callback) {
        helper.dismissCallback = callback;
    }

    public static final void setHasCustomView(DialogHelper helper, boolean hasCustomView) {
        helper.hasCustomView = hasCustomView;
    }

    public static final CancelCallback getCancelCallback(DialogHelper helper) {
        return helper.cancelCallback;
    }

    public static final void setPositiveEnabled(DialogHelper helper, boolean positiveEnabled) {
        helper.positiveEnabled = positiveEnabled;
    }

    public static final void setPositiveText(DialogHelper helper, String text) {
        helper.positiveText = text;
    }

    public static final void setHasPositive(DialogHelper helper, boolean hasPositive) {
        helper.hasPositive = hasPositive;
    }

    public static final Context getContext(DialogHelper helper) {
        return helper.context;
    }

    public static final void setCustomView(DialogHelper helper, View view) {
        helper.customView = view;
    }

    public static final void setNeutralText(DialogHelper helper, String text) {
        helper.neutralText = text;
    }

    public static final void setListCallback(DialogHelper helper, ListCallback callback) {
        helper.listCallback = callback;
    }

    public static final void setContext(DialogHelper helper, Context context) {
        helper.context = context;
    }

    public static final void setHasListCallback(DialogHelper helper, boolean hasListCallback) {
        helper.hasListCallback = hasListCallback;
    }

    public static final ButtonCallback getNegativeCallback(DialogHelper helper) {
        return helper.negativeCallback;
    }

    public static final void setCancelable(DialogHelper helper, boolean cancelable) {
        helper.cancelable = cancelable;
    }

    public static final void setPositiveCallback(DialogHelper helper, ButtonCallback callback) {
        helper.positiveCallback = callback;
    }

    public static final void setHasNeutral(DialogHelper helper, boolean hasNeutral) {
        helper.hasNeutral = hasNeutral;
    }

    public static final void setNeutralTextValue(DialogHelper helper, String text) {
        helper.neutralTextValue = text;
    }

    public static final void setNeutralCallback(DialogHelper helper, ButtonCallback callback) {
        helper.neutralCallback = callback;
    }

    /**
     * Fluent builder over one DialogHelper: every method mutates that helper and returns this for
     * chaining.
     */
    public static final class Builder {
        private final DialogHelper helper;

        /**
         * Rejects a null context at once through checkNotNullParameter, creates the single helper
         * this builder fills, and stores the context that later resolves string resources.
         */
        public Builder(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            helper = new DialogHelper();
            setContext(helper, context);
        }

        /**
         * Defaults bridge: each set bit in mask discards the matching argument. Bit 1 clears
         * textRes, 2 clears text, 4 forces enabled to true and 8 clears callback. For example,
         * mask = 5 sets textRes to null and enabled to true and keeps text and callback.
         */
        public static Builder neutralDefaults(
                Builder builder, Integer textRes, String text, boolean enabled, ButtonCallback callback, int mask, Object unused) {
            if ((mask & 1) != 0) {
                textRes = null;
            }
            if ((mask & 2) != 0) {
                text = null;
            }
            if ((mask & 4) != 0) {
                enabled = true;
            }
            if ((mask & 8) != 0) {
                callback = null;
            }
            // Delegates to neutral(), so these defaults end up on the dialog's positive button.
            return builder.neutral(textRes, text, enabled, callback);
        }

        /**
         * Bit 1 clears customViewRes, bit 2 clears customView and bit 4 forces wrapContent to true.
         * With mask = 3 both sources are null, yet customView() still marks a custom view as present.
         */
        public static Builder customViewDefaults(
                Builder builder, Integer customViewRes, View customView, boolean wrapContent, int mask, Object unused) {
            if ((mask & 1) != 0) {
                customViewRes = null;
            }
            if ((mask & 2) != 0) {
                customView = null;
            }
            if ((mask & 4) != 0) {
                wrapContent = true;
            }
            // Delegates to customView(), which sets hasCustomView whatever the mask cleared.
            return builder.customView(customViewRes, customView, wrapContent);
        }

        /**
         * Bit 1 clears textRes and bit 2 clears text before delegating. With mask = 0 both arguments
         * pass through unchanged.
         */
        public static Builder neutralTextDefaults(Builder builder, Integer textRes, String text, int mask, Object unused) {
            if ((mask & 1) != 0) {
                textRes = null;
            }
            if ((mask & 2) != 0) {
                text = null;
            }
            // Delegates to neutralText(), so these defaults set the title.
            return builder.neutralText(textRes, text);
        }

        /**
         * Returns the same helper every time, not a copy, so builder calls made after build()
         * still change the returned helper.
         */
        public final DialogHelper build() {
            return helper;
        }

        public final Builder cancelable(boolean cancelable) {
            DialogHelper.setCancelable(helper, cancelable);
            return this;
        }

        public final Builder cancelOnTouchOutside(boolean cancelOnTouchOutside) {
            setCancelOnTouchOutside(helper, cancelOnTouchOutside);
            return this;
        }

        /**
         * Marks a custom view as present even when both sources are null; the resource id and the
         * view are stored together and both handed to the library in build().
         */
        public final Builder customView(Integer customViewRes, View customView, boolean wrapContent) {
            setHasCustomView(helper, true);
            DialogHelper.setCustomView(helper, customView);
            setCustomViewRes(helper, customViewRes);
            setCustomViewWrapContent(helper, wrapContent);
            return this;
        }

        /**
         * Configures the dialog's negative button. The literal text is stored first and replaced
         * when textRes is non-null: positive(R.string.no, "Cancel", cb) ends with the resource
         * string, and positive(null, "Cancel", cb) keeps "Cancel". If the helper's context is
         * null, a non-null textRes leaves the label null rather than "Cancel".
         */
        public final Builder positive(Integer textRes, String text, ButtonCallback callback) {
            setHasPositive(helper, true);
            setPositiveTextValue(helper, text);
            if (textRes != null) {
                DialogHelper target = helper;
                Context context = getContext(target);
                // getString throws if the id is not a string resource, and nothing here catches
                // it, so the exception reaches the builder's caller.
                setPositiveTextValue(target, context != null ? context.getString(textRes) : null);
            }
            setPositiveCallback(helper, callback);
            return this;
        }

        /**
         * Configures the title by setting hasTitle and resolving the text as positive() does, with
         * a resource id winning over the literal.
         */
        public final Builder neutralText(Integer textRes, String text) {
            setHasTitle(helper, true);
            setNeutralTextValue(helper, text);
            if (textRes != null) {
                DialogHelper target = helper;
                Context context = getContext(target);
                setNeutralTextValue(target, context != null ? context.getString(textRes) : null);
            }
            return this;
        }

        public final Builder useHtml(boolean useHtml) {
            setUseHtml(helper, useHtml);
            return this;
        }

        /**
         * Configures the message text and its settings callback; the callback may be null, which
         * the wrapper in build() tolerates.
         */
        public final Builder items(Integer titleRes, String title, ListCallback callback) {
            setHasListCallback(helper, true);
            setPositiveText(helper, title);
            if (titleRes != null) {
                DialogHelper target = helper;
                Context context = getContext(target);
                setPositiveText(target, context != null ? context.getString(titleRes) : null);
            }
            setListCallback(helper, callback);
            return this;
        }

        /**
         * Requires a non-null listener. Setting autoDismiss here is what makes build() register
         * the dismiss wrapper, so a callback stored without this flag is not registered.
         */
        public final Builder onDismiss(DismissCallback dismissListener) {
            Intrinsics.checkNotNullParameter(dismissListener, "dismissListener");
            setAutoDismiss(helper, true);
            DialogHelper.setDismissCallback(helper, dismissListener);
            return this;
        }

        /**
         * Configures the dialog's positive button and its enabled state, resolving the label as
         * positive() does. A second call overwrites the label, the callback and the enabled state
         * together.
         */
        public final Builder neutral(Integer textRes, String text, boolean enabled, ButtonCallback callback) {
            setHasNeutral(helper, true);
            setPositiveEnabled(helper, enabled);
            setNeutralText(helper, text);
            if (textRes != null) {
                DialogHelper target = helper;
                Context context = getContext(target);
                setNeutralText(target, context != null ? context.getString(textRes) : null);
            }
            setNeutralCallback(helper, callback);
            return this;
        }

        /*
         * The names the screens call: the title is neutralText, the message is items, the
         * positive button (with its enabled state) is the neutral group, the negative button is
         * the positive group, the set* forms are the plain ones, and create() is build().
         */
        public final Builder title(Integer textRes, String text) {
            return neutralText(textRes, text);
        }

        public final Builder message(Integer textRes, String text, ListCallback callback) {
            return items(textRes, text, callback);
        }

        /**
         * Both setContent and setTitleAndContent set only the message, with no settings callback,
         * and leave the title untouched.
         */
        public final Builder setContent(Integer textRes, String text) {
            return items(textRes, text, null);
        }

        public final Builder setTitleAndContent(Integer textRes, String text) {
            return items(textRes, text, null);
        }

        public final Builder positiveButton(Integer textRes, String text, boolean enabled, ButtonCallback callback) {
            return neutral(textRes, text, enabled, callback);
        }

        public final Builder setPositiveButton(Integer textRes, String text, boolean enabled, ButtonCallback callback) {
            return neutral(textRes, text, enabled, callback);
        }

        public final Builder setPositive(Integer textRes, String text, boolean enabled, ButtonCallback callback) {
            return neutral(textRes, text, enabled, callback);
        }

        public final Builder negativeButton(Integer textRes, String text, ButtonCallback callback) {
            return positive(textRes, text, callback);
        }

        public final Builder setNegativeButton(Integer textRes, String text, ButtonCallback callback) {
            return positive(textRes, text, callback);
        }

        public final Builder setNegative(Integer textRes, String text, ButtonCallback callback) {
            return positive(textRes, text, callback);
        }

        /**
         * Toggles only the negative-button flag and leaves its label and callback as they were.
         * False hides a button configured earlier; true without an earlier negative call adds a
         * button with a null label whose click runs no callback.
         */
        public final Builder setShowNegative(boolean show) {
            setHasPositive(helper, show);
            return this;
        }

        public final Builder setCancelable(boolean cancelable) {
            return cancelable(cancelable);
        }

        public final Builder setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
            return cancelOnTouchOutside(cancelOnTouchOutside);
        }

        public final Builder setCustomView(Integer customViewRes, View customView, boolean wrapContent) {
            return customView(customViewRes, customView, wrapContent);
        }

        public final Builder setDismissCallback(DismissCallback dismissListener) {
            return onDismiss(dismissListener);
        }

        /**
         * Same as cancelable(true); because the helper starts cancelable, this only matters after
         * an earlier cancelable(false).
         */
        public final Builder cancelable() {
            return cancelable(true);
        }

        /**
         * Returns the same helper as build(); the dialog itself is created only by the helper's
         * own build().
         */
        public final DialogHelper create() {
            return build();
        }
    }

    /**
     * Reached through the cancel wrapper, which build() registers only when hasCancelListener is
     * set.
     */
    public interface CancelCallback {
        void onCancel(MaterialDialog materialDialog);
    }

    /**
     * Reached through the show wrapper, which build() registers only when hasShowListener is set.
     */
    public interface ShowCallback {
        void onShow(MaterialDialog dialog);
    }

    /**
     * Receives the entered text from the input wrapper after both arguments have been checked
     * non-null.
     */
    public interface InputCallback {
        void onInput(MaterialDialog materialDialog, CharSequence input);
    }

    /**
     * Handed to the message call in build(), where it receives that message's
     * DialogMessageSettings rather than a selected item.
     */
    public interface ListCallback {
        void onListSelected(DialogMessageSettings itemView);
    }

    /**
     * Shared by all three buttons; each wrapper skips the call when its callback is null.
     */
    public interface ButtonCallback {
        void onClick(MaterialDialog dialog);
    }

    /**
     * Reached through the dismiss wrapper, which is registered only after onDismiss() has set
     * autoDismiss.
     */
    public interface DismissCallback {
        void onDismiss(MaterialDialog dialog);
    }

    /**
     * Creates, configures and shows a new dialog on every call, so calling it twice shows two
     * dialogs. Returns the shown dialog, or null when the context is null or any step throws, so
     * callers must handle null.
     */
    public final MaterialDialog build() {
        Context context = this.context;
        if (context == null) {
            return null;
        }
        // One catch covers every step, including show(), so a failure anywhere logs a warning and
        // discards the partly built dialog.
        try {
            Intrinsics.checkNotNull(context);
            MaterialDialog it = new MaterialDialog(context, ModalDialog.INSTANCE);
            // The corner radius comes from a dimension resource passed in the resource slot, with
            // the literal slot left null.
            it.cornerRadius(null, notepad.jishiben.riji.R.dimen.eu);

            // Uses neutralTextValue, the title text that neutralText() resolved.
            if (this.hasTitle) {
                it.title(null, this.neutralTextValue);
            }

            // The input fields are copied into locals and passed by position, so their order must
            // match the library's input() parameters; inputHint is read straight from the field.
            if (this.hasInput) {
                boolean allowEmpty = this.inputAllowEmpty;
                String prefill = this.inputPrefill;
                boolean multiline = this.inputMultiline;
                int titleTextColor = this.titleTextColor;
                Integer titleRes = this.titleRes;
                // Kotlin function wrapper: Lambda(2) records an arity of two, and the Object
                // bridge casts both arguments and returns Unit.INSTANCE as a Unit-returning Kotlin
                // function must.
                final class InputAction extends Lambda implements Function2 {
                    public final DialogHelper outer;

                    public InputAction(DialogHelper outer) {
                        super(2);
                        this.outer = outer;
                    }

                    @Override
                    public Object invoke(Object o, Object o2) {
                        invoke((MaterialDialog) o, (CharSequence) o2);
                        return Unit.INSTANCE;
                    }

                    /**
                     * Throws on a null dialog or text before forwarding; with no InputCallback
                     * set, input is accepted and nothing is called.
                     */
                    public final void invoke(MaterialDialog dialog, CharSequence input) {
                        Intrinsics.checkNotNullParameter(dialog, "dialog");
                        Intrinsics.checkNotNullParameter(input, "text");
                        // Looked up when input arrives, not captured when build() ran.
                        InputCallback callback = DialogHelper.getInputCallback(outer);
                        if (callback != null) {
                            callback.onInput(dialog, input);
                        }
                    }
                }
                DialogInputExtKt.input(it, inputHint, null, prefill, null, titleTextColor, titleRes,
                        multiline, allowEmpty, new InputAction(this));
            }

            // The message text comes from positiveText, which items() filled.
            if (this.hasListCallback) {
                // Same wrapper pattern with an arity of one; its argument is the message's
                // DialogMessageSettings.
                final class ListAction extends Lambda implements Function1 {
                    public final DialogHelper outer;

                    public ListAction(DialogHelper outer) {
                        super(1);
                        this.outer = outer;
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((DialogMessageSettings) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(DialogMessageSettings itemView) {
                        // A null settings object throws here before the callback is reached.
                        Intrinsics.checkNotNullParameter(itemView, "$receiver");
                        ListCallback callback = DialogHelper.getListCallback(outer);
                        if (callback != null) {
                            callback.onListSelected(itemView);
                        }
                    }
                }
                it.message(null, this.positiveText, new ListAction(this));
            }

            // Both the resource id and the drawable are passed, and the library decides which one
            // is used.
            if (this.hasIcon) {
                it.icon(this.iconRes, this.icon);
            }

            // The three trailing customView flags are passed as false here; only the resource, the
            // view and wrapContent come from the helper.
            if (this.hasCustomView) {
                View customView2 = this.customView;
                DialogCustomViewExtKt.customView(it, this.customViewRes, customView2, this.customViewWrapContent,
                        false, false, false);
            }

            if (this.hasNeutral) {
                CharSequence charSequence;
                // Example: a neutralText of "OK" becomes "<font color='grey'>OK</font>" before
                // parsing; a null neutralText is concatenated as the letters null.
                if (this.useHtml) {
                    charSequence = Html.fromHtml("<font color='grey'>" + this.neutralText + "</font>");
                } else {
                    charSequence = this.neutralText;
                }
                // Wrapper for the positive button: it reads neutralCallback at click time and
                // skips the call when it is null.
                final class NeutralAction extends Lambda implements Function1 {
                    public final DialogHelper outer;

                    public NeutralAction(DialogHelper outer) {
                        super(1);
                        this.outer = outer;
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((MaterialDialog) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(MaterialDialog it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        ButtonCallback callback = DialogHelper.getNeutralCallback(outer);
                        if (callback != null) {
                            callback.onClick(it);
                        }
                    }
                }
                // Attaches the label and wrapper to the library's positive button before its
                // enabled state is set below.
                it.positiveButton(null, charSequence, new NeutralAction(this));
                // This group is the positive button, and its enabled state is applied only here.
                // Without it, positiveEnabled has no effect.
                DialogActionExtKt.getActionButton(it, WhichButton.POSITIVE).setEnabled(this.positiveEnabled);
            }

            // The positive group feeds the library's negative button, with the same HTML handling
            // applied to positiveTextValue.
            if (this.hasPositive) {
                CharSequence charSequence;
                if (this.useHtml) {
                    charSequence = Html.fromHtml("<font color='grey'>" + this.positiveTextValue + "</font>");
                } else {
                    charSequence = this.positiveTextValue;
                }
                // Wrapper for the negative button: it reads positiveCallback at click time and
                // skips the call when it is null.
                final class PositiveAction extends Lambda implements Function1 {
                    public final DialogHelper outer;

                    public PositiveAction(DialogHelper outer) {
                        super(1);
                        this.outer = outer;
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((MaterialDialog) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(MaterialDialog it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        ButtonCallback callback = DialogHelper.getPositiveCallback(outer);
                        if (callback != null) {
                            callback.onClick(it);
                        }
                    }
                }
                it.negativeButton(null, charSequence, new PositiveAction(this));
            }

            // The negative group feeds the library's neutral button, and its label is passed as
            // plain text whatever useHtml says.
            if (this.hasNegative) {
                final class NegativeAction extends Lambda implements Function1 {
                    public final DialogHelper outer;

                    public NegativeAction(DialogHelper outer) {
                        super(1);
                        this.outer = outer;
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((MaterialDialog) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * Reads negativeCallback at click time and skips the call when it is null.
                     */
                    public final void invoke(MaterialDialog it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        ButtonCallback callback = getNegativeCallback(outer);
                        if (callback != null) {
                            callback.onClick(it);
                        }
                    }
                }
                it.neutralButton(null, this.negativeText, new NegativeAction(this));
            }

            // autoDismiss gates only this listener registration; nothing else in build() reads it.
            if (autoDismiss) {
                final class DismissAction extends Lambda implements Function1 {
                    public final DialogHelper outer;

                    public DismissAction(DialogHelper outer) {
                        super(1);
                        this.outer = outer;
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((MaterialDialog) o);
                        return Unit.INSTANCE;
                    }

                    /**
                     * Reads dismissCallback when the dialog is dismissed, whichever way that
                     * happens.
                     */
                    public final void invoke(MaterialDialog it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        DismissCallback callback = getDismissCallback(outer);
                        if (callback != null) {
                            callback.onDismiss(it);
                        }
                    }
                }
                DialogCallbackExtKt.onDismiss(it, new DismissAction(this));
            }

            // Registers the cancel wrapper only when the flag is set, so a CancelCallback stored
            // without it is not called.
            if (this.hasCancelListener) {
                final class CancelAction extends Lambda implements Function1 {
                    public final DialogHelper outer;

                    public CancelAction(DialogHelper outer) {
                        super(1);
                        this.outer = outer;
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((MaterialDialog) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(MaterialDialog it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        CancelCallback callback = getCancelCallback(outer);
                        if (callback != null) {
                            callback.onCancel(it);
                        }
                    }
                }
                DialogCallbackExtKt.onCancel(it, new CancelAction(this));
            }

            // Registers the show wrapper only when the flag is set.
            if (this.hasShowListener) {
                final class ShowAction extends Lambda implements Function1 {
                    public final DialogHelper outer;

                    public ShowAction(DialogHelper outer) {
                        super(1);
                        this.outer = outer;
                    }

                    @Override
                    public Object invoke(Object o) {
                        invoke((MaterialDialog) o);
                        return Unit.INSTANCE;
                    }

                    public final void invoke(MaterialDialog it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        ShowCallback callback = getShowCallback(outer);
                        if (callback != null) {
                            callback.onShow(it);
                        }
                    }
                }
                // Registered before show() below, so the wrapper is in place when the dialog first
                // appears.
                DialogCallbackExtKt.onShow(it, new ShowAction(this));
            }

            // The cancel rules are applied after all content and before show(); both default to
            // true.
            it.cancelable(this.cancelable);
            it.cancelOnTouchOutside(this.cancelOnTouchOutside);
            // The dialog is already visible when returned, so callers only keep the reference, for
            // example to dismiss it later.
            it.show();
            return it;
        } catch (Exception e) {
            // Logs the exception under the "DialogHelper" tag and returns null, the same result as
            // a missing context.
            Log.w("DialogHelper", e);
            return null;
        }
    }

}
