/*
 * Runs the pay flow against a LocalApiServer whose replies depend on the request path and on two
 * fields the tests set: paid, which makes goPay return a completed order, and banners, which
 * splices banner lists into the member-info config. openPayPage loads pay data through
 * PayLauncher, waits until PayDataCache holds it, then follows the intent that
 * PayBannerManager.jumpToPay starts. The tests cover plan prices, both pay methods, the success
 * page, the home key, banner sizing, and detaching the shared pay web view when a page closes. The
 * cache is cleared after each test because PayDataCache is obtained through getInstance.
 */
package com.pridelor.libbase.paylibrary.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.LocalApiServer;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.PayLauncher;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.R;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import qcom.common.web.X5WebView;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The base library's pay page (Mine's VIP banner), with its plans and pay methods as the vendor's
 * server (a small one on this machine) offers them to an unpaid user; Alipay and WeChat Pay are
 * stand-ins that take no money.
 */
@RunWith(RobolectricTestRunner.class)
public class PayExecuteActivityTest {
    private LocalApiServer server;
    /**
     * Every request path in arrival order; a CopyOnWriteArrayList lets tests stream it while the
     * handler appends.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();
    /** The server's order: a paid one once a test says so. */
    private volatile boolean paid;
    /** The config's banner pictures for the pay and success pages: none unless a test says so. */
    private volatile String banners = "";

    @Before
    public void startServer() throws Exception {
        // Member info always reports open and mustPay with pay types Ali and Wx, plus the banners
        // text. goPay returns order p9 when paid is set; otherwise it returns preorder p1 with two
        // plans: "1" at 12 with 15 struck through, and "12" at 98 marked "Best value". goAliPay
        // and goWxPay return order data, and any other path gets code 500.
        server = new LocalApiServer(path -> {
            paths.add(path);
            return path.endsWith("/app/member/info") ? "{\"code\":600,\"data\":{\"open\":true,\"mustPay\":true" + banners + ",\"payTypeList\":[\"Ali\",\"Wx\"]}}"
                    : path.endsWith("/pay/goPay") && paid ? "{\"code\":600,\"data\":{\"pay\":true,\"order\":{\"orderNum\":\"p9\",\"expireTime\":\"2027-12-15\"}}}"
                    : path.endsWith("/pay/goPay") ? "{\"code\":600,\"data\":{\"pay\":false,\"preOrder\":{\"orderNum\":\"p1\"},\"product\":{\"vipTypeInfo\":["
                    + "{\"vipTypeNum\":\"1\",\"title\":\"One month\",\"price\":\"12\",\"description\":\"15\",\"deleteLine\":true},"
                    + "{\"vipTypeNum\":\"12\",\"title\":\"One year\",\"price\":\"98\",\"promote\":\"Best value\"}]}}}"
                    : path.endsWith("/pay/goAliPay") ? "{\"code\":600,\"data\":{\"orderInfo\":\"order=p1\"}}"
                    : path.endsWith("/pay/goWxPay") ? "{\"code\":600,\"data\":{\"appid\":\"a\",\"partnerid\":\"b\",\"prepayid\":\"c\",\"noncestr\":\"d\",\"timestamp\":\"1\",\"sign\":\"e\"}}"
                    : "{\"code\":500,\"msg\":\"not here\"}";
        });
    }

    @After
    public void stopServer() {
        server.stop();
        // Clears the cached pay data so a later test's idleUntil waits for fresh data instead of
        // seeing this test's.
        PayDataCache.getInstance().clear();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Pays with the method whose row is tapped in the pay dialog; the stand-in's answer is toasted. */
    private static String payWith(PayExecuteActivity page, int methodRow) throws InterruptedException {
        // The open button brings up the PayDialog, found by its "PayDialog" tag.
        page.findViewById(R.id.qnet_tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PayDialog dialog = (PayDialog) page.getSupportFragmentManager().findFragmentByTag("PayDialog");
        View sheet = dialog.getDialog().getWindow().getDecorView();
        // The dialog must show ¥98, so callers select the yearly plan before paying.
        assertEquals("¥98", text(sheet, R.id.qnet_dialog_tv_price));
        sheet.findViewById(methodRow).performClick();
        sheet.findViewById(R.id.qnet_tv_pay_now).performClick();
        // Remembers the latest toast, then waits until a different text is toasted and returns it;
        // if none arrives within about 5 seconds, the old text is returned and the caller's
        // assertion fails.
        String before = ShadowToast.getTextOfLatestToast();
        idleUntil(() -> !Objects.equals(ShadowToast.getTextOfLatestToast(), before));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The pay page, opened as the app does once its start has loaded the pay data. */
    private static ActivityController<PayExecuteActivity> openPayPage() throws Exception {
        // The pay data that the app's start loads (PaySdk.initSdk), from the local server.
        PayLauncher.launch(null);
        // Both the config and the plan list must be cached before jumpToPay can choose the pay
        // page.
        idleUntil(() -> PayDataCache.getInstance().getPayConfig() != null && PayDataCache.getInstance().getVipTypeInfoList() != null);
        new PayBannerManager().jumpToPay(RuntimeEnvironment.getApplication());
        // jumpToPay starts the activity from the application, so the intent is read from the
        // application's shadow and passed to buildActivity to keep its extras.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PayExecuteActivity> page = Robolectric.buildActivity(PayExecuteActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void plansShowTheirPricesAndEitherPayMethodEndsUnpaid() throws Exception {
        PayExecuteActivity page = openPayPage().get();

        RecyclerView plans = page.findViewById(R.id.qnet_pay_recycler_view);
        // One row for each of the two plans that goPay returns.
        assertEquals(2, plans.getChildCount());
        assertEquals("¥12", text(plans.getChildAt(0), R.id.qnet_vip_price));
        assertEquals("One year", text(plans.getChildAt(1), R.id.qnet_vip_title));
        // The first plan is selected at first, so the open button starts with "¥12"; tapping the
        // second row switches it to "¥98".
        assertTrue(text(page.getWindow().getDecorView(), R.id.qnet_tv_open).startsWith("¥12"));
        plans.getChildAt(1).performClick();
        assertTrue(text(page.getWindow().getDecorView(), R.id.qnet_tv_open).startsWith("¥98"));

        // Each pay attempt first requests its method's order data from the server, and the paths
        // check that both requests were made.
        assertEquals("Alipay is not available", payWith(page, R.id.qnet_ll_ali));
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/pay/goAliPay")));
        assertEquals("WeChat Pay is not available", payWith(page, R.id.qnet_ll_wx));
        assertTrue(paths.stream().anyMatch(p -> p.endsWith("/pay/goWxPay")));

        // KEY_HAS_PAY stays "0", no payment-status request is made, and the page starts no
        // activity.
        assertEquals("0", PayDataCache.getInstance().getValue(PayDataCache.KEY_HAS_PAY));
        assertFalse(paths.stream().anyMatch(p -> p.endsWith("/pay/getPayStatus")));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aPaidUserOpensTheSuccessPageWithTheOrderAndExpiry() throws Exception {
        paid = true;
        PayLauncher.launch(null);
        // With paid set, goPay returns order p9, and the cache records KEY_HAS_PAY as "1".
        idleUntil(() -> PayDataCache.getInstance().getPayConfig() != null && "1".equals(PayDataCache.getInstance().getValue(PayDataCache.KEY_HAS_PAY)));
        new PayBannerManager().jumpToPay(RuntimeEnvironment.getApplication());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // For a paid user jumpToPay opens the success page instead of the pay page.
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        PaySuccessActivity page = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        View root = page.getWindow().getDecorView();
        // The order's expireTime appears in the title as "VIP until 2027-12-15", and its orderNum
        // "p9" in the success text.
        assertEquals("VIP until 2027-12-15", text(root, R.id.qnet_tv_vip_type));
        assertEquals("p9", text(root, R.id.qnet_tv_success));

        View renew = root.findViewById(R.id.qnet_tv_at_once);
        // The renew button must be both shown and laid out with a positive height.
        assertTrue(renew.isShown() && renew.getHeight() > 0);
        renew.performClick();
        assertEquals(PayExecuteActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Renewing opens the pay page and finishes the success page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void pressingHomeOnThePayPageShowsNoOverlayWarning() throws Exception {
        ActivityController<PayExecuteActivity> page = openPayPage();
        // Drops toasts shown while loading, so the null check below sees only toasts from the
        // home-key broadcast and the pause.
        ShadowToast.reset();

        // The system's broadcast for the home key, then the page pauses.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        page.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The page's banner shows the server's pictures, each page as large as the banner. */
    private static void assertBannerFilledWithPictures(Activity page, int pictures) {
        shadowOf(Looper.getMainLooper()).idle();
        // getRealCount counts the pictures the server supplied, and width and height are compared
        // as one "WxH" string so a single failure message shows both.
        Banner banner = page.findViewById(R.id.qnet_page_banner);
        View picture = banner.findViewById(R.id.qnet_banner_image);
        assertTrue(banner.isShown() && banner.getHeight() > 0);
        assertEquals(pictures, banner.getRealCount());
        assertEquals(banner.getWidth() + "x" + banner.getHeight(), picture.getWidth() + "x" + picture.getHeight());
    }

    @Test
    public void theServersBannerPicturesFillTheSuccessAndPayPagesBanners() throws Exception {
        paid = true;
        // The text starts with a comma so it joins the member-info JSON after mustPay: the pay
        // page gets two pictures, and the success page one picture plus a title.
        banners = ",\"buyInfo\":{\"bannerList\":[\"http://localhost/b1.png\",\"http://localhost/b2.png\"]},"
                + "\"successInfo\":{\"buyTitle\":\"Welcome to VIP\",\"bannerList\":[\"http://localhost/s1.png\"]}";
        PayLauncher.launch(null);
        idleUntil(() -> PayDataCache.getInstance().getPayConfig() != null && "1".equals(PayDataCache.getInstance().getValue(PayDataCache.KEY_HAS_PAY)));
        new PayBannerManager().jumpToPay(RuntimeEnvironment.getApplication());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        assertBannerFilledWithPictures(success, 1);
        assertEquals("Welcome to VIP", ((TextView) success.findViewById(R.id.tv_pay_title)).getText().toString());

        success.findViewById(R.id.qnet_tv_at_once).performClick();
        Intent renew = shadowOf(success).getNextStartedActivity();
        // The renew intent from the success page opens a pay page whose banner holds the two
        // buyInfo pictures.
        assertBannerFilledWithPictures(Robolectric.buildActivity(PayExecuteActivity.class, renew).setup().get(), 2);
    }

    @Test
    public void aClosedPayPageIsNotKeptByThePayWebViewThatLaterPagesShare() throws Exception {
        ActivityController<PayExecuteActivity> page = openPayPage();
        // PaySdk's main web view, which sits inside the open pay page.
        X5WebView shared = PaySdk.getInstance().getMainWebView();
        assertNotNull(shared.getParent());

        // The user closes the page; PaySdk keeps the web view for the next pay page.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // After the page is destroyed PaySdk keeps the same web view object, but its context is no
        // longer an Activity and it has no parent, so it holds on to the closed page through
        // neither.
        assertSame(shared, PaySdk.getInstance().getMainWebView());
        assertFalse(shared.getContext() instanceof Activity);
        assertNull(shared.getParent());
    }
}
