/*
 * Checks that values written through the UserConfig instance from UserConfigProvider.create read
 * back through the instances from Companion.getInstance and factory.get. Each read uses a
 * differently named getter from its setter, so a mismatch in storage keys fails here.
 */
package notes.pro.android.notepad.constant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserConfigTest {

    @Test
    public void settingsReadBackUnderTheNamesTheScreensUse() {
        Context context = RuntimeEnvironment.getApplication();
        // Written through the instance App.onCreate makes, read through the ones the screens make.
        UserConfig app = UserConfig.UserConfigProvider.create(context);
        app.setThemeState(2);
        app.setSettingsDate(3);
        app.setPwdCode("1234");
        app.setShowClipboard(false);
        app.setFirstTime(42L);
        app.setFirstPromoShown(true);

        UserConfig screen = UserConfig.Companion.getInstance(context);
        // The theme value 2 must come back from both getThemeMode and getNightMode, so the two
        // getters read the same stored setting.
        assertEquals(2, screen.getThemeMode());
        assertEquals(2, UserConfig.factory.get(context).getNightMode());
        assertEquals(3, screen.getDateFormatIndex());
        assertEquals("1234", screen.getLockPassword());
        assertFalse(screen.isClipboardNotifyEnabled());
        assertEquals(42L, screen.getInstallTime());
        assertTrue(screen.isFirstPromoShown());
    }
}
