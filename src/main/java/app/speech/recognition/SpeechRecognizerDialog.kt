/*
 * Runs a voice dictation dialog. showDialog resolves the speech locale from the saved language
 * index or the system locale, inflates the views and wires the mic, cancel, finish and language
 * controls. With permission granted, a mic tap builds the recognizer intent, creates a recognizer
 * and starts listening. The class is its own RecognitionListener: onResults passes the first
 * non-empty hypothesis to ResultCallback.onResult, and onResults and onError both start listening
 * again unless manuallyStopped is set. stopRecognition sets that flag and destroys the recognizer,
 * which ends the loop, and restartListening clears it. Only showDialog sets the context field, so
 * it must run before showLanguagePicker or any mic tap.
 */
package app.speech.recognition

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.util3.ThemeHelper
import app.widget.AnalyticsLogger
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.list.listItemsSingleChoice
import java.util.Locale
import notes.pro.android.notepad.App
import notes.pro.android.notepad.utils.ScreenUtils
import notes.pro.android.notepad.view.record.AudioRecordWaveView
import qnet.note.app.R

/**
 * Every recognizer this class creates is bound to this instance, so all recognition callbacks
 * arrive at the overrides below.
 */
class SpeechRecognizerDialog : RecognitionListener {
    companion object {

    }

    /**
     * showDialog assigns this. showLanguagePicker and the mic handler dereference it with !!, so
     * calling them before showDialog throws.
     */
    private var context: Context? = null
    private var dialog: Dialog? = null
    private var waveView: AudioRecordWaveView? = null
    private var statusText: TextView? = null
    private var hintText: TextView? = null
    private var languageText: TextView? = null
    private var micImage: ImageView? = null
    private var languageIcon: ImageView? = null
    private var languageButton: LinearLayout? = null
    /**
     * Starts as Locale.US, and showDialog and showLanguagePicker replace it. initEngineRecognition
     * writes its toString() into the intent; for example, Locale("de") becomes "de".
     */
    private var locale: Locale = Locale.US
    /**
     * onBeginningOfSpeech sets this. The mic handler reads it to choose between stopping and
     * starting, and clears it after stopping. A tap before any speech is detected therefore starts
     * listening again.
     */
    private var speechBegun: Boolean = false
    private var listening: Boolean = false
    private var recognizerIntent: Intent? = null
    private var recognizer: SpeechRecognizer? = null
    /**
     * Set when stopRecognition finds a live recognizer and cleared by restartListening. onResults
     * and onError restart listening only while it is false.
     */
    private var manuallyStopped: Boolean = false
    private var callback: ResultCallback? = null

    /**
     * The mic flow calls onResult once for each non-empty top hypothesis. The finish and cancel
     * buttons call the matching methods just before or after stopping recognition.
     */
    interface ResultCallback {
        fun onResult(result: String)
        fun finish()
        fun cancel()
    }


    /**
     * Needs context, so it must run after showDialog. R.array.ah (labels) and R.array.ag (locale
     * codes) are read at the same index, so the two arrays must stay aligned. The new locale is
     * used only when initEngineRecognition next builds the intent.
     */
    fun showLanguagePicker() {
        // The saved index sets the initial radio selection. Picking the same row again skips the
        // whole update block.
        val selectIndex = App.userConfig.getSpeechLanguageIndex()
        MaterialDialog(context!!, ModalDialog).show {
            title(notepad.jishiben.riji.R.string.yh)
            listItemsSingleChoice(
                R.array.ah,
                initialSelection = selectIndex
            ) { dialog, index, text ->
                if (selectIndex != index) {
                    // Exceptions from the array lookups are swallowed, so a failed lookup skips
                    // the rest of this block.
                    try {
                        languageText?.let {
                            it.text =
                                App.instance2.resources.getStringArray(R.array.ah).get(index)
                        }
                        val lan =
                            App.instance2.resources.getStringArray(R.array.ag).get(index)
                        locale = Locale(lan)
                        App.userConfig.setSpeechLanguageIndex(index)
                    } catch (e: Exception) {

                    }
                }
            }
            positiveButton(notepad.jishiben.riji.R.string.vz)
        }
    }

    /**
     * The UI reset is posted through waveView, so it runs later on the view's message queue and
     * does nothing when waveView is null. The hintText and context arguments are used instead of
     * the fields.
     */
    fun showIdleState(hintText: TextView, context: Context) {
        isStopped = false
        waveView?.post {
            hintText.setText(R.string.b_)
            hintText.setTextColor(ContextCompat.getColor(context, R.color.b3))
            micImage?.setImageDrawable(
                ContextCompat.getDrawable(
                    context, R.drawable.a8g
                )
            )
            waveView?.stopWave()
        }
    }

    /**
     * The mic handler captures hasPermission, so permission is fixed for as long as this dialog is
     * open. A later grant has no effect until showDialog runs again.
     */
    fun showDialog(
        hasPermission: Boolean,
        context: Context,
        callback: ResultCallback?
    ) {
        this.context = context
        this.callback = callback
        // The label shown in languageText. Each branch below pairs it with the same array index
        // that sets locale.
        var languageTagF = ""
        val selectIndex = App.userConfig.getSpeechLanguageIndex()

        // An index of -1 means no language has been saved. The system locale is then matched
        // against R.array.ag by its full toString(), for example "en_US".
        if (selectIndex != -1) {
            locale =
                Locale(App.instance2.resources.getStringArray(R.array.ag).get(selectIndex))
            languageTagF =
                App.instance2.resources.getStringArray(R.array.ah).get(selectIndex)
        } else {
            val systemLanguage = Locale.getDefault()
            locale = systemLanguage
            var po = App.instance2.resources.getStringArray(R.array.ag)
                .indexOf(systemLanguage.toString())


            if (po >= 0) {
                languageTagF =
                    App.instance2.resources.getStringArray(R.array.ah).get(po)
                App.userConfig.setDefaultSpeechLanguageIndex(po)
            } else {
                // For a system locale such as pt_BR with no exact entry, the lookup below tries
                // "pt". A toString() of two characters or fewer skips this retry and goes straight
                // to the fallback.
                if (systemLanguage.toString().length > 2) {
                    // retry with the bare language code
                    po = App.instance2.resources.getStringArray(R.array.ag)
                        .indexOf(systemLanguage.toString().subSequence(0, 2))
                }

                // A po of -1 falls back to the built-in English label and default index 6.
                if (po < 0) {
                    languageTagF = "English (United states)"
                    App.userConfig.setDefaultSpeechLanguageIndex(6)
                } else {
                    languageTagF =
                        App.instance2.resources.getStringArray(R.array.ah).get(po)
                    App.userConfig.setDefaultSpeechLanguageIndex(po)
                }
            }
        }
        this.dialog = Dialog(context, notepad.jishiben.riji.R.style.fa)

        val inflater = LayoutInflater.from(context)
        // The layout is inflated without a parent, and setContentView attaches it further down.
        val view = inflater.inflate(R.layout.cf, null) as LinearLayout

        waveView = view.findViewById<AudioRecordWaveView>(R.id.me)
        hintText = view.findViewById<TextView>(R.id.md)
        statusText = view.findViewById<TextView>(R.id.afd)
        languageText = view.findViewById<TextView>(R.id.z1)
        languageText?.setText(languageTagF)
        languageIcon = view.findViewById<ImageView>(R.id.a4e)
        languageButton = view.findViewById<LinearLayout>(R.id.z7)

        // The icon and its surrounding row both open the same picker.
        languageIcon?.setOnClickListener { showLanguagePicker() }
        languageButton?.setOnClickListener {
            showLanguagePicker()
        }
        val dialogWrapper = view.findViewById<View>(R.id.aa7) as ConstraintLayout

        //cancel
        val cancelButton = view.findViewById<View>(R.id.ma)
        // Cancel tears down recognition first, through stopRecognition and then destroy. Only
        // after that does it notify the callback and close the dialog.
        cancelButton.setOnClickListener {

            stopRecognition(true)
            recognizer?.destroy()

            AnalyticsLogger.getInstance().logEvent("edit_tool_record_cancel")
            this.callback?.cancel()
            dialog?.dismiss()
        }

        //finish
        val finishButton = view.findViewById<View>(R.id.mb)
        // Finish runs the callback, resets the idle look and dismisses the dialog before it stops
        // and destroys the recognizer.
        finishButton.setOnClickListener {
            AnalyticsLogger.getInstance().logEvent("edit_tool_record_finish")
            this.callback?.finish()
            showIdleState(hintText!!, context)
            dialog?.dismiss()
            stopRecognition(true)
            recognizer?.destroy()
        }

        //start & stop
        micImage = view.findViewById<ImageView>(R.id.mc)

        // The tap toggles on speechBegun. After speech has begun, the tap stops recognition and
        // shows the stopped look. Otherwise, with permission, it rebuilds the intent and starts a
        // fresh listening session.
        micImage?.setOnClickListener {
            if (speechBegun) {
                stopRecognition(true)
                speechBegun = false
                listening = !listening
                // The UI change is posted to hintText's queue. Any exception, such as a null
                // context, is swallowed so the tap cannot crash.
                hintText?.post {
                    try {
                        hintText?.setText(R.string.sv)
                        hintText?.setTextColor(
                            ContextCompat.getColor(this@SpeechRecognizerDialog.context!!, R.color.p0)
                        )
                        micImage?.setImageResource(R.drawable.a8g)
                    } catch (e: Exception) {
                    }
                }


            } else {
                if (hasPermission) {
                    // The intent must be built before restartListening passes it to
                    // startListening. ensureRecognizerAvailable leaves a recognizer in place, so
                    // restartListening takes its branch that replaces the recognizer with a new
                    // one.
                    initEngineRecognition()
                    ensureRecognizerAvailable()
                    restartListening()
                    hintText?.post {
                        hintText?.setText(R.string.b_)
                        // 33: UI_MODE_TYPE_NORMAL | UI_MODE_NIGHT_YES
                        val dotColor =
                            if (App.userConfig.getThemeMode() == 1 || (App.userConfig.getThemeMode() == 2 && ThemeHelper.getUiMode(
                                    App.instance2
                                ) == 33)
                            ) R.color.s6
                            else R.color.b3
                        // dotColor is R.color.s6 when the theme mode is 1, or when it is 2 and
                        // ThemeHelper reports ui mode 33. Every other case uses R.color.b3.
                        hintText?.setTextColor(ContextCompat.getColor(context, dotColor))
                        micImage?.setImageDrawable(
                            ContextCompat.getDrawable(
                                context, R.drawable.a7y
                            )
                        )
                    }
                } else {
                    // Without permission, the tap only shows a toast and leaves the recognizer
                    // untouched.
                    Toast.makeText(
                        App.instance2,
                        R.string.a1m, Toast.LENGTH_SHORT
                    ).show()
                }

            }
        }
        val window = dialog?.window

        dialog?.setContentView(view)
        // Back presses and outside taps cannot close the dialog, so the cancel and finish buttons
        // are its exits here, and both tear down the recognizer.
        dialog?.setCancelable(false)

        // Landscape or large screens get a fixed 360×335 dp window with its own background.
        // Otherwise the window sits at the bottom at full screen width, with the content's
        // measured height.
        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            dialogWrapper.setBackgroundResource(R.drawable.ua)
            val params = window?.attributes
            params?.width = ScreenUtils.dpToPx(360)
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            params?.height = ScreenUtils.dpToPx(335)
            window?.attributes = params
        } else {
            window?.setGravity(Gravity.BOTTOM)
            val params = window?.attributes
            params?.x = 0
            params?.y = 0
            val displayMetrics = context.resources.displayMetrics
            params?.width = displayMetrics.widthPixels

            // An UNSPECIFIED measure gives the content's natural height, which becomes the window
            // height.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            params?.height = view.measuredHeight
            window?.attributes = params
        }

        dialog?.show()
        AnalyticsLogger.getInstance().logEvent("edit_tool_record_show")

        dialog?.setOnShowListener(NoOpShowListener)
        // Any dismissal, from either button or elsewhere, stops the wave animation.
        dialog?.setOnDismissListener {
            waveView?.stopWave()
        }
        resetState()
    }


    /**
     * The recognizer is created only when the device reports a recognition service. Otherwise it
     * stays null, and the null-safe calls that follow do nothing.
     */
    fun ensureRecognizerAvailable() {
        if (SpeechRecognizer.isRecognitionAvailable(App.instance2)) {

            ensureRecognizer()
        }
    }


    /**
     * With a live recognizer, this stops and cancels it, marks manuallyStopped and shows the
     * stopped status. It always destroys and nulls the field afterwards, so with no recognizer it
     * changes nothing except the null assignment.
     */
    fun stopRecognition(isStart: Boolean) {

        if (recognizer != null) {
            recognizer?.stopListening()
            recognizer?.cancel()
            manuallyStopped = true
            statusText?.let {
                it.setText(R.string.a1l)

            }
        }
        recognizer?.destroy()
        recognizer = null
    }

    /**
     * Marks that speech was detected, which lets the next mic tap stop listening instead of
     * restarting it.
     */
    override fun onBeginningOfSpeech() {
        speechBegun = true
        statusText?.let {
            it.setText(R.string.a1k)
        }
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
        Log.e("sttt", "SpeechRecognition: onEndOfSpeech")

    }

    /**
     * Every error code restarts listening unless the user stopped it, so dictation continues after
     * silence or recognition failures.
     */
    override fun onError(error: Int) {
        Log.e("sttt", "SpeechRecognition: onError: " + error)
        if (!manuallyStopped) restartListening()
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    override fun onPartialResults(partialResults: Bundle) {
        Log.e("sttt", "SpeechRecognition: onPartialResults(Bundle partialResults)")
        val result = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

    }

    override fun onReadyForSpeech(params: Bundle?) {

    }

    /**
     * Only the top hypothesis is forwarded, and only when it is non-empty. For example, ["hello
     * world", "hello word"] sends "hello world". Listening then restarts unless stopped manually.
     */
    override fun onResults(results: Bundle) {
        Log.e("sttt", "SpeechRecognition: onResults(Bundle results)")
        val result = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (result != null) {
            var text = StringBuilder()
            text.append(result[0])
            if (!TextUtils.isEmpty(result[0])) {
                callback?.onResult(result[0])
            }

            Log.e("sttt", "onResult: ${text}")
            if (!manuallyStopped) restartListening()
        }
        Log.e("sttt", "SpeechRecognition: onResults(Bundle params)")
    }

    override fun onRmsChanged(rmsdB: Float) {
    }

    /**
     * An existing recognizer is stopped, destroyed and replaced with a new one bound to this
     * listener. Without one, it falls back to ensureRecognizerAvailable. Either path clears
     * manuallyStopped first.
     */
    fun restartListening() {
        manuallyStopped = false
        if (recognizer != null) {
            recognizer?.stopListening()
            recognizer?.destroy()
            // Binds to a fixed recognition service component instead of the system default.
            recognizer = SpeechRecognizer.createSpeechRecognizer(
                App.instance2, ComponentName.unflattenFromString(
                    "com.google.android.googlequicksearchbox"
                            + "/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"
                )
            )
            recognizer?.setRecognitionListener(this)
        } else {
            ensureRecognizerAvailable()
        }

        // startListening uses the intent from the latest initEngineRecognition. If it throws,
        // stopRecognition destroys the recognizer and sets manuallyStopped, so no automatic
        // restart follows.
        if (SpeechRecognizer.isRecognitionAvailable(App.instance2)) {
            try {
                recognizer?.startListening(recognizerIntent)
            } catch (e: Exception) {
                stopRecognition(true)
            }

        } else {
            // Shown when no recognition service is available, whether or not a recognizer exists.
            Toast.makeText(
                App.instance2,
                R.string.a1i, Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Creates and binds a recognizer only when none exists, so repeated calls keep the same
     * instance.
     */
    private fun ensureRecognizer() {
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(
                App.instance2, ComponentName.unflattenFromString(
                    "com.google.android.googlequicksearchbox"
                            + "/com.google.android.voicesearch.serviceapi.GoogleRecognitionService"
                )
            )
            recognizer?.setRecognitionListener(this)
        }
    }

    private var isStopped = false

    /**
     * A new intent is built on each call from the current locale. Both EXTRA_LANGUAGE and
     * EXTRA_LANGUAGE_PREFERENCE get the same code, such as "de" for Locale("de").
     */
    private fun initEngineRecognition() {
        Log.e("stt", "SpeechRecognition: initEngineRecognition(): " + Locale.getDefault() + "  " + locale)
        recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        recognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        recognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, locale.toString()
        )
        recognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE, locale.toString()
        )
        recognizerIntent?.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, App.instance2.packageName)
        // Partial results are requested, and onPartialResults receives them.
        recognizerIntent?.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        recognizerIntent?.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10000)
        // These extras are hints to the recognizer. Input ends after 1500 ms of silence, with a
        // minimum listening length of 15000 ms.
        recognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 1500
        )
        recognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 15000
        )
        recognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 1500
        )

    }

    private fun resetState() {

    }
}
