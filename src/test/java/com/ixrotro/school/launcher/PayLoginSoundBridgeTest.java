/*
 * Tests the efunboxPay, efunboxMobileLogin, efunboxKeySound and efunboxAnswerSound bridges on a
 * main screen started through startMain. Each test clears the static activity list and the pay and
 * login callbacks first, fetches a bridge from the shadow WebView and calls it as a page would,
 * through MainScreenTest.fromPage. WeChat's answers are played by building the app's WeChat entry
 * activities with an intent from Hosts.weChatAnswer, and each outcome is read as the JavaScript
 * URL the page last got. Started activities are found by draining the shadow application's started
 * intents.
 */
package com.ixrotro.school.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.SoundPool;
import android.os.Looper;

import com.ixrotro.android.xyyf.wxapi.WXEntryActivity;
import com.ixrotro.android.xyyf.wxapi.WXPayEntryActivity;
import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.bean.WeChatBean;
import com.ixrotro.pay.Hosts;
import com.ixrotro.pay.util.PayConsts;
import com.ixrotro.school.launcher.activity.MainActivity;
import com.ixrotro.school.launcher.jsinterface.AnswerSoundInterface;
import com.ixrotro.school.launcher.jsinterface.KeyDownSoundInterface;
import com.ixrotro.school.launcher.jsinterface.LoginInterfaces;
import com.ixrotro.school.launcher.jsinterface.PayInterfaces;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The page's efunboxPay, efunboxMobileLogin, efunboxKeySound and efunboxAnswerSound, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PayLoginSoundBridgeTest {

    /**
     * A WeChat pay order; the test reads back each of its fields from the PayReq sent to WeChat,
     * in this order.
     */
    private static final String ORDER = "{\"appid\":\"wx_app\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx_prepay_1\","
            + "\"noncestr\":\"n0nce\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"S1GN\"}";

    MainActivity main;

    @Before
    public void setUp() {
        // a fresh process: no activity and no callback left by an earlier test
        BaseApplication.mActivityList.clear();
        // Both are static, so a callback left by one test could otherwise receive another test's
        // answer.
        PayConsts.mCallBack = null;
        PayConsts.mLoginCallback = null;
        main = MainScreenTest.startMain(new Intent()).get();
    }

    private <T> T bridge(String name) {
        // The cast is unchecked: the caller's variable type picks T, and a bridge of another type
        // fails only when assigned.
        return (T) shadowOf(main.getWebView()).getJavascriptInterface(name);
    }

    private String page() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main.getWebView()).getLastLoadedUrl();
    }

    private static Intent startedFor(String className) {
        // Drains started activities until one matches; those before it are dropped, and null means
        // none was started for that class.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(className)) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void aliOrderEndsInPayStatus() throws Exception {
        PayInterfaces pay = bridge("efunboxPay");
        Hosts.offline(() -> {
            // Channel code 5007 with the ali channel, and the order string in the data field.
            MainScreenTest.fromPage(() -> pay.toPay("{\"channelCode\":\"5007\",\"payChannel\":\"ali\"}",
                    "{\"data\":\"app_id=2021000000000000&biz_content=%7B%7D&sign=S1GN\"}"));
            // Waits until the page has got a payStatus call.
            Hosts.idleUntil(() -> page().startsWith("javascript:payStatus"));
        });
        // Run under Hosts.offline, the order ends in status 201, a failure.
        assertTrue(page(), page().startsWith("javascript:payStatus('201','支付失败:"));
    }

    @Test
    public void weChatOrderGoesToWeChatAndItsAnswerReachesThePage() throws Exception {
        PayInterfaces pay = bridge("efunboxPay");
        Hosts.installWeChat();
        MainScreenTest.fromPage(() -> pay.toPay("{\"channelCode\":\"5007\",\"payChannel\":\"wechat\"}", ORDER));
        PayReq req = new PayReq();
        // The intent started for WeChat's pay entry carries the PayReq in its extras; fromBundle
        // reads it back.
        req.fromBundle(startedFor(Hosts.WECHAT_PAY_ENTRY).getExtras());
        assertEquals(Arrays.asList("wx_app", "1900000109", "wx_prepay_1", "n0nce", "1700000000", "Sign=WXPay", "S1GN"),
                Arrays.asList(req.appId, req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));

        for (int err : new int[]{BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL}) {
            PayResp resp = new PayResp();
            resp.errCode = err;
            resp.prepayId = "wx_prepay_1";
            Robolectric.buildActivity(WXPayEntryActivity.class, Hosts.weChatAnswer(WXPayEntryActivity.class, resp)).setup();
            // ERR_OK is 0 and gives 200; ERR_USER_CANCEL is -2 and gives 201 with -2 after the
            // colon.
            assertEquals(err == 0 ? "javascript:payStatus('200','支付成功')" : "javascript:payStatus('201','支付失败:-2')", page());
        }
    }

    @Test
    public void otherChannelOrTextNotJsonOnlyToasts() throws Exception {
        PayInterfaces pay = bridge("efunboxPay");
        String before = page();
        // Channel code 4013 instead of 5007, then text that is not JSON: each only shows the same
        // toast.
        for (String channel : new String[]{"{\"channelCode\":\"4013\",\"payChannel\":\"ali\"}", "5007"}) {
            ShadowToast.reset();
            MainScreenTest.fromPage(() -> pay.toPay(channel, ORDER));
            assertEquals("调用错支付了", ShadowToast.getTextOfLatestToast());
        }
        // Neither call made the page load anything.
        assertEquals(before, page());
    }

    @Test
    public void alipayAndWeChatInstalledOnceTheirPackagesAre() throws Exception {
        PayInterfaces pay = bridge("efunboxPay");
        LoginInterfaces login = bridge("efunboxMobileLogin");
        assertFalse(pay.hasAliPay());
        assertFalse(login.hasWeChatInstall());
        PackageInfo alipay = new PackageInfo();
        // Installing this package is enough for hasAliPay to turn true.
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        Hosts.installWeChat();
        assertTrue(pay.hasAliPay());
        assertTrue(login.hasWeChatInstall());
    }

    @Test
    public void weChatLoginSendsAuthAndAnAnsweredCodeAsksTheAccessToken() throws Exception {
        LoginInterfaces login = bridge("efunboxMobileLogin");
        Hosts.installWeChat();
        // Login type "1" with empty extra data sends WeChat an auth request with the user-info
        // scope.
        MainScreenTest.fromPage(() -> login.toLogin("5007", "1", ""));
        Intent sent = startedFor("com.tencent.mm.plugin.base.stub.WXEntryActivity");
        SendAuth.Req req = new SendAuth.Req(sent.getExtras());
        assertEquals("snsapi_userinfo", req.scope);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "CODE1";
        // An answered code under Hosts.offline ends in loginCallBack with status 201.
        Hosts.offline(() -> {
            Robolectric.buildActivity(WXEntryActivity.class, Hosts.weChatAnswer(WXEntryActivity.class, resp)).setup();
            Hosts.idleUntil(() -> page().startsWith("javascript:loginCallBack"));
        });
        assertTrue(page(), page().startsWith("javascript:loginCallBack('5007','201',"));

        String before = page();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled answer finishes the entry activity and sends the page nothing.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, Hosts.weChatAnswer(WXEntryActivity.class, resp)).setup().get().isFinishing());
        assertEquals(before, page());
    }

    private void miniProgramAnswers(String extMsg) {
        // The extMsg set here is what the page should get as the third loginCallBack argument.
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = extMsg;
        Robolectric.buildActivity(WXEntryActivity.class, Hosts.weChatAnswer(WXEntryActivity.class, resp)).setup();
    }

    @Test
    public void miniProgramLaunchesAndItsAnswerReachesLoginCallBack() throws Exception {
        LoginInterfaces login = bridge("efunboxMobileLogin");
        Hosts.installWeChat();
        MainScreenTest.fromPage(() -> login.toWeChatMiniProgram("gh_direct", 0, "pages/a"));
        // The first four recorded query values: app id, mini program id, path, and program type as
        // a string.
        assertEquals(Arrays.asList(WeChatBean.getAPP_ID(), "gh_direct", "pages/a", "0"), Hosts.weChatQueries.get(0).subList(0, 4));
        miniProgramAnswers("t0");
        assertEquals("javascript:loginCallBack('5007','200','t0')", page());

        // Login type "2" takes the mini program id, type and path from its JSON extra data.
        MainScreenTest.fromPage(() -> login.toLogin("5007", "2", "{\"miniProgramId\":\"gh_mini\",\"programType\":2,\"path\":\"pages/login\"}"));
        assertEquals(Arrays.asList(WeChatBean.getAPP_ID(), "gh_mini", "pages/login", "2"), Hosts.weChatQueries.get(1).subList(0, 4));
        miniProgramAnswers("t1");
        assertEquals("javascript:loginCallBack('5007','200','t1')", page());
    }

    private static SoundPool pool(Object bridge, String util) {
        // Reads the bridge's sound util field and then that util's soundPool, by reflection.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(bridge, util), "soundPool");
    }

    @Test
    public void keyAndAnswerSoundsLoadPlayAndRelease() throws Exception {
        KeyDownSoundInterface key = bridge("efunboxKeySound");
        AnswerSoundInterface answer = bridge("efunboxAnswerSound");
        SoundPool click = pool(key, "soundPoolUtil");
        SoundPool correct = pool(answer, "soundPoolCorrectUtil");
        SoundPool error = pool(answer, "soundPoolErrorUtil");
        // No load has been reported yet, so none of the three reports complete.
        assertFalse(key.soundComplete() || answer.soundCorrectComplete() || answer.soundErrorComplete());
        // the platform reports each load done
        shadowOf(click).notifyResourceLoaded(R.raw.click_music, true);
        shadowOf(correct).notifyResourceLoaded(R.raw.answer_correctly, true);
        shadowOf(error).notifyResourceLoaded(R.raw.answer_error, true);
        assertTrue(key.soundComplete() && answer.soundCorrectComplete() && answer.soundErrorComplete());

        // Each bridge plays its own resource only after the load above was reported.
        MainScreenTest.fromPage(() -> key.startKeySound("1", "1"));
        MainScreenTest.fromPage(() -> answer.startCorrectSound("1", "1"));
        MainScreenTest.fromPage(() -> answer.startErrorSound("1", "1"));
        assertTrue(shadowOf(click).wasResourcePlayed(R.raw.click_music));
        assertTrue(shadowOf(correct).wasResourcePlayed(R.raw.answer_correctly));
        assertTrue(shadowOf(error).wasResourcePlayed(R.raw.answer_error));

        // releaseSound releases the correct and error pools of the answer bridge.
        MainScreenTest.fromPage(answer::releaseSound);
        // PlayerBase.mState: 0 is AudioPlaybackConfiguration.PLAYER_STATE_RELEASED
        assertEquals(Arrays.asList(0, 0), Arrays.asList((int) ReflectionHelpers.getField(correct, "mState"),
                (int) ReflectionHelpers.getField(error, "mState")));
    }
}
