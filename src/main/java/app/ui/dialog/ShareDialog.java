/*
 * Builds and shows a share sheet for one note, with options to share text only, images only or
 * recordings only, to save as a picture and to export a PDF. Each option forwards the note to a
 * NoteActionListener and then dismisses the dialog. Before wiring the buttons, it scans the note's
 * attachments to set two flags: one for JPEG/PNG images and one for AMR recordings. These flags
 * hide options that have nothing to share and choose the suffixes of analytics events. The width
 * is then picked from screen size and layout, and show events are logged just before the dialog
 * appears.
 */
package app.ui.dialog;

import app.widget.AnalyticsLogger;

import com.pridelor.libbase.utils.ScreenChecker;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.Iterator;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;

import qnet.note.app.R;

public class ShareDialog {

    public static ShareDialog getInstance() {
        return ShareDialogHolder.getInstance();
    }

    public static class ShareDialogHolder {
        /**
         * INSTANCE is created once, when the holder class is first initialized through
         * getInstance, and ShareDialog keeps no per-call state.
         */
        private static final ShareDialog INSTANCE = new ShareDialog();

        private ShareDialogHolder() {
        }

        public static ShareDialog getInstance() {
            return INSTANCE;
        }
    }

    /**
     * showPdfOption false hides the PDF row, and fromHome changes only which show-time event names
     * are logged. activity and note must be non-null, while a null listener just skips the
     * callbacks.
     */
    public final void show(boolean showPdfOption, boolean fromHome, Activity activity, final Note note,
                           final DialogAddCategory.NoteActionListener noteActionListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(note, "note");
        final Dialog dialog = new Dialog(activity, R.style.fc);
        View inflate = LayoutInflater.from(activity).inflate(R.layout.jv, null, false);

        TextView textOnlyView = (TextView) inflate.findViewById(R.id.ajr);
        TextView imageOnlyView = (TextView) inflate.findViewById(R.id.vk);
        TextView recordingOnlyView = (TextView) inflate.findViewById(R.id.aa8);
        TextView saveAsPicView = (TextView) inflate.findViewById(R.id.ac9);
        View saveAsPdfView = inflate.findViewById(R.id.a8_);
        if (!showPdfOption) {
            Intrinsics.checkNotNullExpressionValue(saveAsPdfView, "saveAsPDF");
            saveAsPdfView.setVisibility(View.GONE);
        }
        // Whether the note has image attachments / audio recordings
        final Ref.BooleanRef viewStateFlag = new Ref.BooleanRef();
        // Both flags start true and are cleared below when their attachment kind is absent. They
        // are Ref holders so that the click listeners read the final values later.
        viewStateFlag.element = true;
        final Ref.BooleanRef audioStateFlag = new Ref.BooleanRef();
        audioStateFlag.element = true;
        // A null or empty attachment list hides both the images-only and recordings-only options
        // and clears both flags.
        if (note.getAttachmentsList() == null || note.getAttachmentsList().size() <= 0) {
            if (recordingOnlyView != null) {
                recordingOnlyView.setVisibility(View.GONE);
            }
            if (imageOnlyView != null) {
                imageOnlyView.setVisibility(View.GONE);
            }
            viewStateFlag.element = false;
            audioStateFlag.element = false;
        } else {
            Iterator<?> iterator = note.getAttachmentsList().iterator();
            int imageCount = 0;
            int recordingCount = 0;
            while (iterator.hasNext()) {
                Attachment next = (Attachment) iterator.next();
                // Only exact MIME strings count: image/jpeg and image/png as images, audio/amr as
                // recordings, and any other type is ignored. For example, image/png, image/png and
                // audio/amr give imageCount 2 and recordingCount 1, so both flags stay true.
                if (Intrinsics.areEqual(next.getMime_type(), "image/jpeg") || Intrinsics.areEqual(next.getMime_type(), "image/png")) {
                    imageCount++;
                } else if (Intrinsics.areEqual(next.getMime_type(), "audio/amr")) {
                    recordingCount++;
                }
            }
            // The counts only decide zero versus non-zero. A note whose attachments are all of
            // other types hides both options, just as an empty list does.
            if (imageCount == 0) {
                if (imageOnlyView != null) {
                    imageOnlyView.setVisibility(View.GONE);
                }
                viewStateFlag.element = false;
            }
            if (recordingCount == 0) {
                if (recordingOnlyView != null) {
                    recordingOnlyView.setVisibility(View.GONE);
                }
                audioStateFlag.element = false;
            }
        }

        if (textOnlyView != null) {
            textOnlyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (noteActionListener != null) {
                        noteActionListener.onShareTextOnly(note);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AnalyticsLogger.Companion companion = AnalyticsLogger.companion;
                    // Logs the base event first, then a second event whose suffix encodes the
                    // flags: 1234 for images and recordings, 124 for images only, 134 for
                    // recordings only, and 14 for neither.
                    companion.getOrCreate().logUserEvent("share_dialog_textonly");
                    AnalyticsLogger logger;
                    String eventName;
                    if (viewStateFlag.element && audioStateFlag.element) {
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_textonly1234";
                    } else if (viewStateFlag.element && !audioStateFlag.element) {
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_textonly124";
                    } else if (!viewStateFlag.element && audioStateFlag.element) {
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_textonly134";
                    } else {
                        if (viewStateFlag.element || audioStateFlag.element) {
                            return;
                        }
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_textonly14";
                    }
                    logger.logUserEvent(eventName);
                }
            });
        }
        if (imageOnlyView != null) {
            imageOnlyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (noteActionListener != null) {
                        noteActionListener.onShareImageOnly(note);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AnalyticsLogger.Companion companion = AnalyticsLogger.companion;
                    // Only two suffixes exist here, 1234 and 124, and in other flag states no
                    // second event is logged. For example, a note with images and no recordings
                    // logs share_dialog_imageonly124.
                    companion.getOrCreate().logUserEvent("share_dialog_imageonly");
                    AnalyticsLogger logger;
                    String eventName;
                    if (viewStateFlag.element && audioStateFlag.element) {
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_imageonly1234";
                    } else {
                        if (!viewStateFlag.element || audioStateFlag.element) {
                            return;
                        }
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_imageonly124";
                    }
                    logger.logUserEvent(eventName);
                }
            });
        }
        if (recordingOnlyView != null) {
            recordingOnlyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (noteActionListener != null) {
                        noteActionListener.onShareRecordingOnly(note);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AnalyticsLogger.Companion companion = AnalyticsLogger.companion;
                    // Mirrors the image option: 1234 when both kinds exist, 134 when only
                    // recordings exist, and no second event otherwise.
                    companion.getOrCreate().logUserEvent("share_dialog_recordingonly");
                    AnalyticsLogger logger;
                    String eventName;
                    if (viewStateFlag.element && audioStateFlag.element) {
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_recordingonly1234";
                    } else {
                        if (viewStateFlag.element || !audioStateFlag.element) {
                            return;
                        }
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_recordingonly134";
                    }
                    logger.logUserEvent(eventName);
                }

            });
        }
        if (saveAsPdfView != null) {
            saveAsPdfView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (noteActionListener != null) {
                        noteActionListener.onExportPdf(note);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // PDF export logs a single event with no flag suffix.
                    AnalyticsLogger.companion.getOrCreate().logUserEvent("share_dialog_save_as_pdf");
                }
            });
        }
        if (saveAsPicView != null) {
            saveAsPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (noteActionListener != null) {
                        noteActionListener.onSaveAsPicture(note);
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    AnalyticsLogger.Companion companion = AnalyticsLogger.companion;
                    // Uses the same four-way suffix mapping as the text-only option.
                    companion.getOrCreate().logUserEvent("share_dialog_save_as_pic");
                    AnalyticsLogger logger;
                    String eventName;
                    if (viewStateFlag.element && audioStateFlag.element) {
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_save_as_pic1234";
                    } else if (viewStateFlag.element && !audioStateFlag.element) {
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_save_as_pic124";
                    } else if (!viewStateFlag.element && audioStateFlag.element) {
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_save_as_pic134";
                    } else {
                        if (viewStateFlag.element || audioStateFlag.element) {
                            return;
                        }
                        logger = companion.getOrCreate();
                        eventName = "share_dialog_save_as_pic14";
                    }
                    logger.logUserEvent(eventName);
                }
            });
        }

        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(inflate);
        // Returning true consumes every key event, and only key code 4 (KeyEvent.KEYCODE_BACK)
        // dismisses, so other keys do nothing while the dialog is up.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == 4) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                return true;
            }
        });

        Application application = App.app;
        Intrinsics.checkNotNullExpressionValue(application, "App.app");
        // The default width is the screen width minus the R.dimen.md margin on each side. For
        // example, a 1080 px screen with md at 48 px gives 1080 - 96 = 984 px.
        int width = ScreenUtils.getScreenWidth(activity) - (application.getResources().getDimensionPixelSize(R.dimen.md) * 2);
        // Tablets and landscape screens get a fixed 341 dp instead.
        if (ScreenUtils.isTablet(activity) || ScreenUtils.isLandscape(activity)) {
            width = ScreenUtils.dpToPx(341);
        }
        boolean bottomLayout = ScreenChecker.isBottomLayout(activity);
        // A bottom layout overrides both choices with the full screen width, and it also gets
        // bottom gravity below.
        if (bottomLayout) {
            width = ScreenUtils.getScreenWidth(activity);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // Gravity.BOTTOM docks the dialog at the bottom of the screen.
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            if (bottomLayout) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    attributes.gravity = Gravity.BOTTOM;
                }
            }
        }
        try {
            // Marks the share dialog as shown in the user config before any event is logged or the
            // dialog appears.
            App.userConfig.setShareDialogShown(true);
            AnalyticsLogger.companion.getOrCreate().logUserEvent(fromHome ? "home_show_show" : "share_dialog_show");
            // After the general show event, one flag-specific event is logged. With both kinds
            // present that is home_share_show14 from home or share_dialog_show_1234 otherwise.
            // Images only gives home_share_show1234 or share_dialog_show_124.
            if (viewStateFlag.element && audioStateFlag.element) {
                AnalyticsLogger.companion.getOrCreate().logUserEvent(fromHome ? "home_share_show14" : "share_dialog_show_1234");
                dialog.show();
                return;
            }
            AnalyticsLogger logger;
            String eventName;
            if (viewStateFlag.element && !audioStateFlag.element) {
                logger = AnalyticsLogger.companion.getOrCreate();
                eventName = fromHome ? "home_share_show1234" : "share_dialog_show_124";
            } else {
                // Reaching here means the note has no images. With no recordings either, this logs
                // home_share_show124 or share_dialog_show_14. With recordings, it falls through to
                // share_dialog_show_134, which ignores fromHome.
                if (viewStateFlag.element || !audioStateFlag.element) {
                    if (!viewStateFlag.element && !audioStateFlag.element) {
                        AnalyticsLogger.companion.getOrCreate().logUserEvent(fromHome ? "home_share_show124" : "share_dialog_show_14");
                    }
                    dialog.show();
                    return;
                }
                logger = AnalyticsLogger.companion.getOrCreate();
                eventName = "share_dialog_show_134";
            }
            logger.logUserEvent(eventName);
            // Any exception in this block is discarded, so a throw before this call leaves the
            // dialog unshown and unlogged.
            dialog.show();
        } catch (Exception unused) {
        }
    }
}
