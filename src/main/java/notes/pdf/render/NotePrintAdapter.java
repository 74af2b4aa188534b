/*
 * Prints a note to PDF through Android's print framework. onLayout stores the requested attributes
 * and reports an unknown page count. onWrite queues a PrintTask on AppExecutors.printExecutor, and
 * that task calls back into postWrite, which builds a PrintedPdfDocument, has NotePdfRenderer draw
 * the note into it and writes it to the given descriptor. The outcome is posted to the main looper
 * as a WriteTask, which reports cancelled, finished or failed to the framework's callback. The
 * content, attachments and font given to the constructor are kept both per instance and in static
 * fields that the public static writePdf reads.
 */
package notes.pdf.render;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;
import android.text.Editable;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import editor.rich.text.core.ui.attachment.AttachmentEditor;
import app.core.base.common.util.AppExecutors;
import notes.pro.android.notepad.models.FontBean;
import notes.pro.android.notepad.models.Note;

public class NotePrintAdapter extends PrintDocumentAdapter {
    /**
     * True on every SDK except API 23; on API 23 renderPdf rebuilds the attributes with zero
     * margins.
     */
    public static final boolean supportsCustomMargins = Build.VERSION.SDK_INT != Build.VERSION_CODES.M;
    /**
     * Bound to the main looper, so the write result always reaches the framework's callback on the
     * main thread, whatever thread did the rendering.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String documentName;
    private final Note note;
    /**
     * Null until onLayout has run; onWrite passes this value on, so a write depends on a layout
     * having come first.
     */
    private PrintAttributes printAttributes;
    private Context context;
    /**
     * Static so the static writePdf can read them. Building another adapter replaces these values;
     * a print job renders from its own adapter's copies below.
     */
    private static Editable contentText;
    private static List<AttachmentEditor> spanList = new ArrayList<>();
    private static FontBean fontBean;
    private final Editable noteContentText;
    private final List<AttachmentEditor> noteSpanList;
    private final FontBean noteFontBean;


    public NotePrintAdapter(Context context, String printJobName, Note note, Editable contentText,
            List<AttachmentEditor> spanList, FontBean fontBean) {
        this.context = context;
        this.documentName = printJobName;
        this.note = note;
        NotePrintAdapter.contentText = contentText;
        NotePrintAdapter.spanList = spanList;
        NotePrintAdapter.fontBean = fontBean;
        this.noteContentText = contentText;
        this.noteSpanList = spanList;
        this.noteFontBean = fontBean;
    }


    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // Keep the requested page attributes for writing
        this.printAttributes = newAttributes;

        PrintDocumentInfo info = new PrintDocumentInfo.Builder(documentName)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();

        // Content layout reflow is complete
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }


    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        // Ignores the requested page ranges and renders from the attributes stored by the last
        // onLayout.
        writeInBackground(printAttributes, note, destination, cancellationSignal, writeResultCallback);
    }

    @Override
    public void onFinish() {
    }


    /**
     * Static entry point that renders whatever content, attachments and font the most recently
     * constructed adapter stored.
     */
    public static boolean writePdf(Context context, PrintedPdfDocument pdfDocument,
            PrintAttributes pdfPrintAttrs, Note note,
            ParcelFileDescriptor fileDescriptor, CancellationSignal cancellationSignal)
            throws IOException {
        return writePdf(context, pdfDocument, pdfPrintAttrs, note, fileDescriptor,
                cancellationSignal, contentText, spanList, fontBean);
    }

    private static boolean writePdf(Context context, PrintedPdfDocument pdfDocument,
            PrintAttributes pdfPrintAttrs, Note note,
            ParcelFileDescriptor fileDescriptor, CancellationSignal cancellationSignal,
            Editable contentText, List<AttachmentEditor> spanList, FontBean fontBean)
            throws IOException {

        // Any color mode other than monochrome counts as color; renderNote receives the inverse,
        // so it gets true exactly for monochrome.
        boolean drawBackground = pdfPrintAttrs.getColorMode() !=
                PrintAttributes.COLOR_MODE_MONOCHROME;
        boolean ret = false;

        try {

            // A cancelled job returns false without rendering, but the finally block still closes
            // the document and the descriptor.
            if (cancellationSignal.isCanceled()) {
                return false;
            }

            NotePdfRenderer.renderNote(context, note, !drawBackground, pdfDocument, contentText,
                    spanList, fontBean);

            // An IOException here propagates to the caller, but only after the finally block has
            // closed both the document and the descriptor.
            pdfDocument.writeTo(new FileOutputStream(fileDescriptor.getFileDescriptor()));
            ret = true;
        } finally {
            // The document and the descriptor are always closed, on success, failure or
            // cancellation, so neither may be used after this call.
            pdfDocument.close();

            if (fileDescriptor != null) {
                try {
                    fileDescriptor.close();
                } catch (IOException ioe) {

                }
            }
        }

        return ret;
    }

    public static void runWrite(NotePrintAdapter pdfPrinter,
            PrintAttributes printAttributes,
            Note note,
            ParcelFileDescriptor fileDescriptor,
            CancellationSignal cancellationSignal,
            WriteResultCallback writeResultCallback) {
        pdfPrinter.postWrite(
                printAttributes,
                note,
                fileDescriptor,
                cancellationSignal, writeResultCallback);
    }

    public static void finishWrite(CancellationSignal cancellationSignal,
            WriteResultCallback writeResultCallback,
            boolean result) {
        notifyWriteResult(cancellationSignal, writeResultCallback, result);
    }

    private static void notifyWriteResult(CancellationSignal cancellationSignal,
            WriteResultCallback writeResultCallback,
            boolean result) {
        // Cancellation is checked first, so a cancelled job is reported as cancelled even when the
        // write succeeded.
        if (cancellationSignal.isCanceled()) {
            // Cancelled
            writeResultCallback.onWriteCancelled();
        } else if (result) {
            // Success
            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } else {
            // Failed
            writeResultCallback.onWriteFailed(null);
        }
    }

    private static PrintAttributes.Builder copyAttributes(PrintAttributes other) {
        PrintAttributes.Builder b = new PrintAttributes.Builder()
                .setMediaSize(other.getMediaSize())
                .setResolution(other.getResolution())
                .setMinMargins(other.getMinMargins());

        // Color mode is copied only when it is nonzero, so an unset mode is left unset on the
        // copy.
        if (other.getColorMode() != 0) {
            b.setColorMode(other.getColorMode());
        }

        // getDuplexMode exists only from API 23 on, so older devices never copy duplex mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (other.getDuplexMode() != 0) {
                b.setDuplexMode(other.getDuplexMode());
            }
        }

        return b;
    }

    private boolean renderPdf(PrintAttributes printAttributes,
            Note note,
            ParcelFileDescriptor fileDescriptor,
            CancellationSignal cancellationSignal,
            WriteResultCallback writeResultCallback) {
        PrintAttributes pdfPrintAttrs;
        boolean result = false;
        if (supportsCustomMargins) {
            // use printAttributes as is
            pdfPrintAttrs = printAttributes;
        } else {
            // Make copy of attributes
            PrintAttributes.Builder b = copyAttributes(printAttributes);

            // Apply 0 margins
            b.setMinMargins(new PrintAttributes.Margins(0, 0, 0, 0));

            pdfPrintAttrs = b.build();
        }

        try {
            if (!cancellationSignal.isCanceled()) {

                // A PrintedPdfDocument is built only after a first cancellation check, and
                // cancellation is checked again before rendering.
                PrintedPdfDocument pdfDocument = (supportsCustomMargins) ? new PrintedPdfDocument(
                        context,
                        pdfPrintAttrs) : new PrintedPdfDocument(context, printAttributes);
                if (!cancellationSignal.isCanceled()) {
                    result = writePdf(context,
                            pdfDocument,
                            pdfPrintAttrs,
                            note,
                            fileDescriptor,
                            cancellationSignal,
                            noteContentText,
                            noteSpanList,
                            noteFontBean);
                } else {
                    // Cancelled after the document was built: writePdf never runs, so this branch
                    // closes the document and the descriptor itself.
                    pdfDocument.close();
                    if (fileDescriptor != null) {
                        fileDescriptor.close();
                    }
                }

            }
        } catch (Exception e) {
            // Any exception, including an IOException from writePdf, leaves result false, so the
            // job is reported as failed unless it was also cancelled.
            e.printStackTrace();
        }

        return result;
    }


    private void postWrite(PrintAttributes printAttributes,
            final Note note,
            ParcelFileDescriptor fileDescriptor,
            CancellationSignal cancellationSignal,
            WriteResultCallback writeResultCallback) {
        // Runs synchronously on the thread that called runWrite; only the reporting step is handed
        // back to the main thread.
        boolean result = renderPdf(printAttributes,
                note,
                fileDescriptor,
                cancellationSignal,
                writeResultCallback);

        mainHandler.post(new WriteTask(cancellationSignal, writeResultCallback, result));
    }


    public void writeInBackground(PrintAttributes printAttributes,
            final Note note,
            final ParcelFileDescriptor fileDescriptor,
            final CancellationSignal cancellationSignal,
            final WriteResultCallback writeResultCallback) {
        // Returns at once; the rendering happens later, when the executor runs the PrintTask.
        AppExecutors.printExecutor.execute(
                new PrintTask(this, printAttributes, note, fileDescriptor,
                        cancellationSignal, writeResultCallback));
    }

}
