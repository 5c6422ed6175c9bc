/*
 * Tests that MobilePayInterfaces.mobilePayMethod turns a channel JSON and an order JSON into a
 * pay, using a PayActivity built by Robolectric and a Page that records each callback. The Alipay
 * case runs inside Hosts.offline and waits until the page hears an answer, which must be a single
 * 201 failure. The WeChat cases call Hosts.installWeChat first, then idle the main looper and read
 * the next started activity. A complete order must start the WeChat pay entry with a PayReq
 * carrying every order value and no callback. An order without its sign key must start nothing and
 * report one 201 answer.
 */
package com.ixrotro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixrotro.pay.interfaces.MobilePayInterfaces;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

/** The page's efunboxPay.toPay on a phone: MobilePayInterfaces.mobilePayMethod. */
@RunWith(RobolectricTestRunner.class)
public class MobilePayInterfacesTest {

    private static final String WECHAT = "{\"channelCode\":\"5007\",\"payChannel\":\"wechat\"}";
    /**
     * Each key here maps to one PayReq field (appid to appId, package to packageValue, and so on),
     * so the assertion below can compare them in the same order.
     */
    private static final String ORDER = "{\"appid\":\"wx_app\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx_prepay_1\","
            + "\"noncestr\":\"n0nce\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"S1GN\"}";

    private final Page page = new Page();

    private PayActivity host() {
        // setup() runs the activity through create, start and resume, so it is a live host before
        // the pay call.
        return Robolectric.buildActivity(PayActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        // This takes the intent off the application's started queue, so each call consumes one
        // entry and returns null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aliOrderReportsThroughPayCallBack() throws Exception {
        // a device up for a while: the Alipay SDK answers a pay in the first seconds of the clock as a repeat
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        PayActivity host = host();
        Hosts.offline(() -> {
            new MobilePayInterfaces().mobilePayMethod(host, "{\"channelCode\":\"5007\",\"payChannel\":\"ali\"}",
                    "{\"data\":\"app_id=2021000000000000&biz_content=%7B%7D&sign=S1GN\"}", page);
            // The wait ends on the first answer, and the count check below then rules out a second
            // report.
            Hosts.idleUntil(() -> !page.heard.isEmpty());
        });
        assertEquals(1, page.heard.size());
        assertTrue(page.heard.get(0), page.heard.get(0).startsWith("201 支付失败:"));
    }

    @Test
    public void weChatOrderSendsPayReqOfItsKeysToWeChat() throws Exception {
        Hosts.installWeChat();
        new MobilePayInterfaces().mobilePayMethod(host(), WECHAT, ORDER, page);
        // Idling runs any work the call posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sent = nextStarted();
        assertEquals(Hosts.WECHAT_PAY_ENTRY, sent.getComponent().getClassName());
        PayReq req = new PayReq();
        // fromBundle rebuilds the request from the intent extras so that each field can be checked
        // by name.
        req.fromBundle(sent.getExtras());
        assertEquals(Arrays.asList("wx_app", "1900000109", "wx_prepay_1", "n0nce", "1700000000", "Sign=WXPay", "S1GN"),
                Arrays.asList(req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));
        // Sending the request to WeChat produces no pay answer on its own.
        assertTrue(page.heard.isEmpty());
    }

    @Test
    public void weChatOrderMissingAKeySendsNothingAndReportsAFailure() throws Exception {
        Hosts.installWeChat();
        // Removing the leading comma together with the pair keeps the order valid JSON that lacks
        // only the sign key.
        new MobilePayInterfaces().mobilePayMethod(host(), WECHAT, ORDER.replace(",\"sign\":\"S1GN\"", ""), page);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(nextStarted());
        assertEquals(Arrays.asList("201 服务器请求错误"), page.heard);
    }
}
