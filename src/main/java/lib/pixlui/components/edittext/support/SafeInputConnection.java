/*
 * Passes its arguments unchanged to EditText.HookedInputConnection and differs only in
 * endComposing, where any Exception thrown by the superclass is caught and discarded, so the
 * caller sees a normal return.
 */
package lib.pixlui.components.edittext.support;

import android.view.inputmethod.InputConnection;

import com.neopixl.pixlui.components.edittext.EditText;

public class SafeInputConnection extends EditText.HookedInputConnection {

    public SafeInputConnection(EditText editText, InputConnection inputConnection, boolean fullEditor, EditText hostText) {
        super(editText, inputConnection, fullEditor, hostText);
    }


    @Override
    public void endComposing() {
        try {
            super.endComposing();
        } catch (Exception e) {
        }
    }
}
