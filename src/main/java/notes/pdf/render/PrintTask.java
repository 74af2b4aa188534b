/*
 * A Runnable that carries one print job's attributes, note, descriptor, cancellation signal and
 * result callback. When the print executor runs it, it passes them unchanged to
 * NotePrintAdapter.runWrite, which renders the PDF on that thread and then posts the outcome to
 * the main thread.
 */
package notes.pdf.render;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;

import notes.pro.android.notepad.models.Note;

public class PrintTask implements Runnable {
    private final NotePrintAdapter printer;
    private final PrintAttributes attributes;
    private final Note note;
    private final ParcelFileDescriptor descriptor;
    private final CancellationSignal signal;
    private final PrintDocumentAdapter.WriteResultCallback callback;

    public PrintTask(NotePrintAdapter pdfPrinter,
            PrintAttributes printAttributes,
            Note note,
            ParcelFileDescriptor fileDescriptor,
            CancellationSignal cancellationSignal,
            PrintDocumentAdapter.WriteResultCallback writeResultCallback) {
        this.printer = pdfPrinter;
        this.attributes = printAttributes;
        this.note = note;
        this.descriptor = fileDescriptor;
        this.signal = cancellationSignal;
        this.callback = writeResultCallback;
    }

    @Override
    public void run() {
        // Everything captured in the constructor is forwarded in order, so rendering and its
        // cancellation checks happen on whatever thread runs this task.
        NotePrintAdapter.runWrite(printer, attributes, note, descriptor, signal, callback);
    }
}
