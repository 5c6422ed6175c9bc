/*
 * Drives the older pay screen and push-click screen under Robolectric, each test starting from
 * reset static state and an old main screen whose WebView receives the results. The pay helper
 * builds PayActivity from a "type" and a "payString" extra and idles the main looper; the tests
 * then read toasts, started intents and the main page's last loaded URL. Hosts supplies offline
 * running, idling until a condition holds and a WeChat install, and the static
 * EfunboxPayInterfaces.isHuaWeiPaying flag is set by one test and checked after.
 */
package com.ixrotro.android.xyyf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixrotro.android.xyyf.activity.MainActivity;
import com.ixrotro.android.xyyf.interfaces.EfunboxPayInterfaces;
import com.ixrotro.android.xyyf.pay.PayActivity;
import com.ixrotro.android.xyyf.push.MipushTestActivity;
import com.ixrotro.pay.Hosts;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The older version's pay screen (WeChat, Alipay, Huawei IAP) and push-click screen, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class OldPayPushTest {

    /**
     * The pay screen copies these seven fields into a PayReq, checked below in the order appId,
     * partnerId, prepayId, nonceStr, timeStamp, packageValue, sign; removing the sign field gives
     * an order the screen refuses.
     */
    private static final String WECHAT_ORDER = "{\"appid\":\"wx_app\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx_prepay_1\","
            + "\"noncestr\":\"n0nce\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"S1GN\"}";

    Context app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh before each test; pay and push results are looked for in this screen's WebView,
     * not in the screen that produced them.
     */
    MainActivity main;

    @Before
    public void newProcess() {
        // Static state from an earlier test in the same JVM is cleared before the main screen is
        // built.
        OldVersionTest.newProcess();
        main = OldVersionTest.startMain(new Intent());
    }

    private static PayActivity pay(String type, String order) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("type", type).putExtra("payString", order)).setup().get();
        // Runs work the pay screen posted during setup, so toasts and started intents exist before
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return pay;
    }

    @Test
    public void aliOrderAnswersUnpaidToThePageAndTheCloseBroadcastEndsTheScreen() throws Exception {
        // The type "2" order is checked on the main page only after the offline block returns,
        // since the pay screen reports there and then finishes.
        Hosts.offline(() -> {
            PayActivity pay = pay("2", "app_id=2021000000000000&biz_content=%7B%7D&sign=S1GN");
            // The finish comes after setup, so the looper is run until it happens rather than
            // checked at once.
            Hosts.idleUntil(pay::isFinishing);
            assertTrue(pay.isFinishing());
        });
        assertEquals("javascript:commonPayResult(-11)", OldVersionTest.lastUrl(main));
    }

    @Test
    public void weChatOrderAsksForWeChatSendsItsPayReqOnceInstalledAndEndsWhenAKeyIsMissing() throws Exception {
        // Taken before, so the check below proves exactly one new toast came from this pay screen.
        int toasts = ShadowToast.shownToastCount();
        pay("1", WECHAT_ORDER);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        // Without WeChat installed nothing is started, only the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With WeChat installed the same order keeps the screen open and starts the WeChat pay
        // entry with the PayReq packed into its extras, which fromBundle reads back.
        Hosts.installWeChat();
        assertFalse(pay("1", WECHAT_ORDER).isFinishing());
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Hosts.WECHAT_PAY_ENTRY, sent.getComponent().getClassName());
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        assertEquals(Arrays.asList("wx_app", "1900000109", "wx_prepay_1", "n0nce", "1700000000", "Sign=WXPay", "S1GN"),
                Arrays.asList(req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));

        // The same order without its sign key finishes the screen during setup.
        assertTrue(pay("1", WECHAT_ORDER.replace(",\"sign\":\"S1GN\"", "")).isFinishing());
    }

    @Test
    public void huaweiOrderTakesTheNotSignedInPathAndNeverReachesOrderSuccess() {
        // Kept to show the type "3" path sends nothing to the page.
        String page = OldVersionTest.lastUrl(main);
        // Set beforehand so the test can show the sign-in result clears it.
        EfunboxPayInterfaces.isHuaWeiPaying = true;
        PayActivity pay = pay("3", "{\"productId\":\"vip_1\",\"developerPayload\":\"u1\",\"reservedinfor\":\"r\"}");
        assertEquals("启动IAP返回的登录页面", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult signIn = shadowOf(pay).getNextStartedActivityForResult();
        // The screen asks for sign-in with request code 6666; answering RESULT_OK with an empty
        // intent takes the not-signed-in path, which finishes the screen and clears the flag.
        assertEquals(6666, signIn.requestCode);

        shadowOf(pay).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertTrue(pay.isFinishing());
        assertFalse(EfunboxPayInterfaces.isHuaWeiPaying);
        assertEquals(page, OldVersionTest.lastUrl(main));
    }

    /** The push SDK calls onMessage with the message it read from the notification's intent; returns the screen it opened. */
    private static Intent pushClick(String body) {
        // The push screen must finish itself and start MainActivity; the caller hands that intent
        // to startMain as the system would.
        MipushTestActivity push = Robolectric.buildActivity(MipushTestActivity.class).setup().get();
        push.onMessage(new Intent().putExtra("body", body));
        assertTrue(push.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pushClickOpensTheOldMainWithTheBodysUrlWhichLoadsItWithItsQuery() {
        // Each url ends in "?", so the loaded URL is the url followed directly by the query
        // starting appCode=5007&uuid=.
        for (String url : Arrays.asList("https://web-tv.example/news?", "https://web-tv.example/offer?")) {
            String loaded = OldVersionTest.lastUrl(OldVersionTest.startMain(pushClick("{\"extra\":{\"url\":\"" + url + "\"}}")));
            assertTrue(loaded, loaded.startsWith(url + "appCode=5007&uuid="));
        }
        // a body with no url, an empty one or one that is no JSON opens the default page
        for (String body : Arrays.asList("{}", "", "not json")) {
            String loaded = OldVersionTest.lastUrl(OldVersionTest.startMain(pushClick(body)));
            assertTrue(loaded, loaded.startsWith("https://web-tv.example?appCode=5007&uuid="));
        }
    }
}
