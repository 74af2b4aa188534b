package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfDocument;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.FreshDatabases;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import qnet.note.app.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing, PDF export and printing of a note, from the open editor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EditActivityShareTest.ShadowPdfDocument.class, EditActivityShareTest.ShadowPrintManager.class})
public class EditActivityShareTest {

    /** Robolectric has no PDF engine: this one counts the pages, and writes a document that says how many. */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        private int pages;

        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            return 1;
        }

        @Implementation
        protected void nativeFinishPage(long document) {
            pages++;
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            out.write(("%PDF-1.4\n% " + pages + " page(s)\n%%EOF\n").getBytes(StandardCharsets.ISO_8859_1));
        }

        @Implementation
        protected void nativeClose(long document) {
        }
    }

    /** Robolectric has no print system: this keeps the document the app hands it. */
    @Implements(PrintManager.class)
    public static class ShadowPrintManager {
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter document, PrintAttributes attributes) {
            adapter = document;
            return null;
        }
    }

    private ActivityController<EditActivity> editor;
    private EditActivity a;

    /** A new note, opened as the list's create button opens it, with a title and some text. */
    @Before
    public void open() throws Exception {
        FreshDatabases.open();
        MainActivity.editingNote = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("edit_from", "Home");
        editor = Robolectric.buildActivity(EditActivity.class, intent).setup();
        a = editor.get();
        ShadowLooper.idleMainLooper();
        detail().title.setText("Shopping");
        detail().content.setText("milk and bread");
    }

    @After
    public void close() {
        editor.pause().stop().destroy();
    }

    private DetailFragment detail() {
        return (DetailFragment) a.getSupportFragmentManager().findFragmentByTag("detail");
    }

    /** Taps the toolbar's share button, then the given row of the share choice. */
    private void share(int row) {
        a.findViewById(R.id.a8p).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    /** The ACTION_SEND that the chooser started last carries. */
    private Intent sent() {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    @Test
    public void noteIsSharedAsText() {
        share(R.id.ajr);
        Intent send = sent();
        assertEquals("Shopping", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Shopping" + System.lineSeparator() + "milk and bread", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The runs of rows in which some pixel of the left half differs from the row's right end: the lines of text. */
    private static int textLines(Bitmap picture) {
        int lines = 0;
        boolean inLine = false;
        for (int y = 0; y < picture.getHeight(); y++) {
            boolean ink = false;
            for (int x = 0; x < picture.getWidth() / 2 && !ink; x++) {
                ink = picture.getPixel(x, y) != picture.getPixel(picture.getWidth() - 1, y);
            }
            lines += ink && !inLine ? 1 : 0;
            inLine = ink;
        }
        return lines;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is drawn for real, so its lines can be counted
    public void noteIsSharedAsAnImage() throws InterruptedException {
        // From Android 10 on the picture goes to the shared pictures (MediaStore): here it is written to this stream
        Uri picture = Uri.parse("content://media/external/file/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shadowOf(App.instance2.getContentResolver()).registerOutputStream(picture, png);
        share(R.id.ac9);
        for (int i = 0; i < 200 && shadowOf(a).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50); // the image is drawn on a pool thread, which posts the share back
            ShadowLooper.idleMainLooper();
        }
        Intent send = sent();
        assertEquals("image/png", send.getType());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("\u0089PNG", new String(png.toByteArray(), 0, 4, StandardCharsets.ISO_8859_1));
        assertEquals("the date, the title and the text", 3, textLines(BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size())));
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("no dialog dims the editor after the chooser", d.isShowing());
        }
    }

    @Test
    public void pdfExportForAPayingUserWritesThePdfAndSharesIt() throws Exception {
        App.userConfig.setHasBuy(true); // as the billing code marks a bought lifetime licence
        share(R.id.a8_);
        ShadowLooper.idleMainLooper();
        Intent send = sent();
        assertEquals("application/pdf", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        File[] pdfs = new File(a.getCacheDir(), "notePdf").listFiles();
        assertEquals(1, pdfs.length);
        assertEquals("%PDF", new String(Files.readAllBytes(pdfs[0].toPath()), 0, 4, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void printingHandsThePrintSystemTheNoteAsADocument() throws Exception {
        App.userConfig.setHasBuy(true);
        detail().moreView.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.x6).performClick();
        // The print system asks the document for its layout, then has it written into its file
        PrintDocumentAdapter document = ShadowPrintManager.adapter;
        PrintAttributes a4 = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("r", "r", 300, 300)).setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        document.onLayout(null, a4, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
        }, null);
        File out = new File(a.getCacheDir(), "print.pdf");
        PageRange[][] written = new PageRange[1][];
        document.onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        written[0] = pages;
                    }
                });
        for (int i = 0; i < 200 && written[0] == null; i++) {
            Thread.sleep(50); // written on the print thread, which reports back on the main thread
            ShadowLooper.idleMainLooper();
        }
        assertNotNull(written[0]);
        assertEquals("%PDF-1.4\n% 1 page(s)", new String(Files.readAllBytes(out.toPath()), StandardCharsets.ISO_8859_1).substring(0, 20));
    }

    @Test
    public void shareChoiceDrawsAPanelItsWordsReadOn() {
        a.findViewById(R.id.a8p).performClick();
        TextView row = ShadowDialog.getLatestDialog().findViewById(R.id.ajr);
        // The window is transparent (style fc): the panel is the layout's own background
        int panel = ((ColorDrawable) ((View) row.getParent()).getBackground()).getColor();
        assertTrue(ColorUtils.calculateContrast(ColorUtils.compositeColors(row.getCurrentTextColor(), panel), panel) >= 4.5);
    }
}
