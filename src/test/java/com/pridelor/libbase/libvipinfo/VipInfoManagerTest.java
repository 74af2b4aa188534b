package com.pridelor.libbase.libvipinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.pridelor.libbase.ShadowMMKV;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.utils.AttachmentUriHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class VipInfoManagerTest {

    @Before
    public void setUp() {
        AttachmentUriHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshInstallIsNotVipAndAPayAttemptEndsUnpaid() {
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
        assertFalse(new PayBannerManager().hasPaid());

        PayExecuteActivity page = Robolectric.buildActivity(PayExecuteActivity.class).setup().get();
        page.invokeAliPaySdk("order", new PayExecuteActivity.VipTypeItem());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Alipay is not available", ShadowToast.getTextOfLatestToast());
        // The app's pay-complete listener may bring the home screen back; no success page opens.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertTrue("no success page", next == null || next.getComponent().getClassName().endsWith(".MainActivity"));
        assertFalse(new PayBannerManager().hasPaid());
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
    }

    @Test
    public void aTrialForcesVipOnlyWhileItRuns() {
        VipInfoManager.getInstance().setForceVip(true);
        assertTrue(VipInfoManager.getInstance().getVipInfo().isVip);
        VipInfoManager.getInstance().setForceVip(false);
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
    }
}
