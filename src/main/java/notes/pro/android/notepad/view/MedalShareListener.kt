/*
 * Handles the medal dialog's button in one of two ways, chosen by showAchievement. When it is
 * true, the handler swaps the two referenced views' visibility, renders the content view to a
 * bitmap, shares it through NoteImageShare, logs events and dismisses the dialog after a delay.
 * When it is false, it clears MainActivity.editingNote, opens EditActivity tagged as coming from
 * Achievement and dismisses the dialog at once. Both ObjectRef holders are read at click time, so
 * they see whatever their owner stored last.
 */
package notes.pro.android.notepad.view

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import app.widget.AnalyticsLogger
import app.util3.NoteImageShare
import app.common.util.log.Logger
import kotlin.jvm.internal.Ref
import notes.pro.android.notepad.ui.activities.EditActivity
import notes.pro.android.notepad.ui.activities.MainActivity

/**
 * 勋章对话框：按钮点击监听器
 *
 * 为 true 时截取勋章视图并分享，否则打开编辑页新建笔记，并记录分析事件
 */
class MedalShareListener(
    val showAchievement: Boolean,
    val shareViewRef: Ref.ObjectRef<*>,
    val shareContentRef: Ref.ObjectRef<*>,
    val activity: Activity,
    val fromAchievement: Boolean,
    val dialog: Dialog?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The share view is hidden and the share content is shown before the content is captured
        // as a bitmap.
        if (showAchievement) {
            (shareViewRef.element as View?)?.setVisibility(View.INVISIBLE)
            (shareContentRef.element as View?)?.setVisibility(View.VISIBLE)

            val image: Bitmap? = NoteImageShare.viewToBitmap(shareContentRef.element as View?)
            NoteImageShare.shareMedalImage(activity, image)

            AnalyticsLogger.getOrCreate().logUserEvent("medal_share_click")
            // With fromAchievement set, two more events are logged after medal_share_click.
            if (fromAchievement) {
                AnalyticsLogger.getOrCreate().logUserEvent("medal_home_success_click_a")
                AnalyticsLogger.getOrCreate().logUserEvent("medal_home_success_click")
            }
            (shareViewRef.element as View?)?.postDelayed({
                // This runs 1500 ms later through the share view, so the dialog stays up while
                // sharing starts. If shareView's element is null, nothing is posted and this path
                // does not dismiss the dialog.
                dialog?.dismiss()
            }, 1500)
        } else {
            AnalyticsLogger.getOrCreate().logUserEvent("medal_create_note_click")
            // Clears MainActivity.editingNote before EditActivity starts, and the edit_from extra
            // records Achievement as the source.
            MainActivity.editingNote = null
            val intent: Intent = Intent(activity, EditActivity::class.java)
            intent.putExtra("edit_from", "Achievement")
            startActivity(activity, intent)
            dialog?.dismiss()
        }
    }

    companion object {
        /**
         * 记录调用日志后启动 Activity，intent 为 null 时不启动
         */
        @JvmStatic
        fun startActivity(activity: Activity, intent: Intent?) {
            // Writes a fixed debug line, then starts the activity only when the intent is not
            // null.
            Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
            if (intent != null) {
                activity.startActivity(intent)
            }
        }
    }
}
