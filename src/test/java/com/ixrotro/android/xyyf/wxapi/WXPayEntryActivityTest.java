/*
 * Runs WXPayEntryActivity on two pay answers built with Hosts.weChatAnswer, one paid and one
 * cancelled. It checks that the screen finishes each time and that the Page set as the pay
 * callback hears a "200 " report for the first and a "201 " report for the second.
 */
package com.ixrotro.android.xyyf.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrotro.pay.Hosts;
import com.ixrotro.pay.Page;
import com.ixrotro.pay.util.PayConsts;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** WeChat's pay answer, as the WeChat app sends it to WXPayEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Test
    public void payAnswerReports200WhenPaidAnd201Otherwise() {
        Page page = new Page();
        PayConsts.mCallBack = page; // as mobilePayMethod leaves it
        // The paid answer comes first, then the cancelled one; each gets a new activity, and the
        // reports land in this order.
        for (int err : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            PayResp resp = new PayResp();
            resp.errCode = err;
            // The same prepay id is used for both answers, so only the error code differs between
            // them.
            resp.prepayId = "wx_prepay_1";
            WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                    Hosts.weChatAnswer(WXPayEntryActivity.class, resp)).setup().get();
            assertTrue(entry.isFinishing());
        }
        // The second report ends with the cancel error code, -2, after the failure text.
        assertEquals(Arrays.asList("200 支付成功", "201 支付失败:-2"), page.heard);
    }
}
