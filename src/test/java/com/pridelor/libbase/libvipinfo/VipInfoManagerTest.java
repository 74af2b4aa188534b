/*
 * Checks VipInfoManager's VIP flag in three situations: a fresh store, a forced trial, and a
 * refresh from an HTTP server on the loopback address. MMKV is shadowed by ShadowMMKV, so cached
 * state lives in memory and starts empty in each test. The server test points HttpManager's base
 * URL at a JDK HttpServer, calls refreshVipInfo and then fetchVipInfo, and polls the main looper
 * until each result arrives. The finally block stops the server and restores the saved URL so
 * later tests see the original endpoint.
 */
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
import com.pridelor.libbase.utils.LibBaseSettings;

import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.sun.net.httpserver.HttpServer;

import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;
import sdk.http.client.HttpManager;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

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
        // Runs before each test with that test's application, since Robolectric builds a new
        // application per test.
        LibBaseSettings.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void freshInstallIsNotVipAndAPayAttemptEndsUnpaid() {
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
        assertFalse(new PayBannerManager().hasPaid());

        PayExecuteActivity page = Robolectric.buildActivity(PayExecuteActivity.class).setup().get();
        // Calls the Alipay entry point directly, with order string "order" and a
        // default-constructed plan item.
        page.invokeAliPaySdk("order", new PayExecuteActivity.VipTypeItem());
        shadowOf(Looper.getMainLooper()).idle();

        // In this runtime the Alipay path ends with this toast rather than a payment.
        assertEquals("Alipay is not available", ShadowToast.getTextOfLatestToast());
        // The app's pay-complete listener may bring the home screen back; no success page opens.
        Intent next = shadowOf(page).getNextStartedActivity();
        // Passes when no activity was started, or only one whose class name ends with
        // ".MainActivity".
        assertTrue("no success page", next == null || next.getComponent().getClassName().endsWith(".MainActivity"));
        assertFalse(new PayBannerManager().hasPaid());
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
    }

    @Test
    public void aTrialForcesVipOnlyWhileItRuns() {
        // Turning the flag on makes getVipInfo report VIP, and turning it off again reverts it,
        // with no server involved.
        VipInfoManager.getInstance().setForceVip(true);
        assertTrue(VipInfoManager.getInstance().getVipInfo().isVip);
        VipInfoManager.getInstance().setForceVip(false);
        assertFalse(VipInfoManager.getInstance().getVipInfo().isVip);
    }

    @Test
    public void theServersVipStateIsCachedAndAFailedFetchKeepsIt() throws Exception {
        // A one-element array lets the handler lambda read whichever body the test stored last;
        // code 600 carries isVip true and an expiry time in milliseconds.
        String[] body = {"{\"code\":600,\"data\":{\"isVip\":true,\"expireTime\":4102444800000}}"};
        // Port 0 lets the system pick a free loopback port, which is read back through
        // getAddress().getPort(); a backlog of 0 uses the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/user/vipInfo", exchange -> {
            byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count rather than the character count, so it
            // matches exactly what is written.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // Saved so the finally block can put the original base URL back.
        String baseUrl = HttpManager.getInstance().getBaseUrl();
        HttpManager.getInstance().setBaseUrl("http://localhost:" + server.getAddress().getPort() + "/");
        try {
            VipInfoManager.getInstance().refreshVipInfo();
            // Waits up to about 5 seconds for the refresh to store isVip true.
            for (int i = 0; i < 100 && !VipInfoManager.getInstance().getVipInfo().isVip; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(VipInfoManager.getInstance().getVipInfo().isVip);

            // From here on the server answers code 500, a failed fetch.
            body[0] = "{\"code\":500,\"msg\":\"busy\"}";
            // Counted down by whichever callback runs; the loop below waits on it instead of on
            // the VIP flag, which should not change.
            java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
            VipInfoManager.getInstance().fetchVipInfo(new ApiObserver<VipInfoEntity>() {
                @Override
                public void onSuccess(VipInfoEntity data) {
                    done.countDown();
                }

                @Override
                public void onError(ApiException e) {
                    done.countDown();
                }
            });
            for (int i = 0; i < 100 && done.getCount() > 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, done.getCount());
            // The failed fetch leaves the cached VIP state at true.
            assertTrue(VipInfoManager.getInstance().getVipInfo().isVip);
        } finally {
            server.stop(0);
            HttpManager.getInstance().setBaseUrl(baseUrl);
        }
    }
}
