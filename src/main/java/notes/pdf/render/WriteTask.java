/*
 * A Runnable posted to the main looper once a print job's rendering has ended. It hands the job's
 * cancellation signal, callback and boolean result to NotePrintAdapter.finishWrite, which reports
 * cancelled, finished or failed.
 */
package notes.pdf.render;

import android.os.CancellationSignal;
import android.print.PrintDocumentAdapter;

public class WriteTask implements Runnable {
    private final CancellationSignal signal;
    private final PrintDocumentAdapter.WriteResultCallback callback;
    private final boolean success;

    public WriteTask(CancellationSignal cancellationSignal,
            PrintDocumentAdapter.WriteResultCallback writeResultCallback,
            boolean result) {
        this.signal = cancellationSignal;
        this.callback = writeResultCallback;
        this.success = result;
    }

    @Override
    public void run() {
        NotePrintAdapter.finishWrite(signal, callback, success);
    }
}
