/*
 * Drives WXEntryActivity with answers built by Hosts.weChatAnswer, as if WeChat had just returned
 * to the app, and checks what each answer leads to. A Page registered through
 * MobileLoginInterfaces.MobileLogin collects the reports in heard, each as a status code, a space,
 * then the message. A successful login answer makes the activity ask for an access token over
 * HTTP. Those tests therefore run under Hosts.offline or Hosts.weChatServer and wait with
 * Hosts.idleUntil, because the reply reaches the main looper from another thread. Mini-program
 * answers are checked with and without a running main screen.
 */
package com.ixrotro.android.xyyf.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixrotro.base.BaseApplication;
import com.ixrotro.base.bean.WeChatBean;
import com.ixrotro.pay.Hosts;
import com.ixrotro.pay.Page;
import com.ixrotro.pay.bean.LoginType;
import com.ixrotro.pay.interfaces.MobileLoginInterfaces;
import com.ixrotro.pay.util.PayConsts;
import com.ixrotro.school.launcher.MainScreenTest;
import com.ixrotro.school.launcher.activity.MainActivity;
import com.ixrotro.school.launcher.activity.SplashActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** WeChat's login and mini-program answers, as the WeChat app sends them to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Receives the reports of the login under test; the asserts compare its heard list with
     * strings such as "201 error".
     */
    private final Page page = new Page();

    @Before
    public void freshProcess() {
        // Empties the activity list before each test, so the no-main-screen cases are not affected
        // by activities left from an earlier test in the same process.
        BaseApplication.mActivityList.clear();
    }

    private WXEntryActivity weChatAnswers(BaseResp resp) {
        // setup() takes the activity through create, start and resume, so the answer has been
        // handled by the time the instance is returned.
        return Robolectric.buildActivity(WXEntryActivity.class, Hosts.weChatAnswer(WXEntryActivity.class, resp)).setup().get();
    }

    @Test
    public void loginOkAsksAccessTokenAndReportsItsFailure() throws Exception {
        // Registers page as the callback for a WeChat login; no activity is passed, since this
        // path needs none.
        new MobileLoginInterfaces().MobileLogin(null, "5007", LoginType.WECHAT_LOGIN, null, page);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "CODE1";
        // The token request gets a 502 from the local proxy, so the activity takes its failure
        // path at once and reports it.
        Hosts.offline(() -> {
            WXEntryActivity entry = weChatAnswers(resp);
            Hosts.idleUntil(() -> !page.heard.isEmpty());
            assertTrue(entry.isFinishing());
        });
        // The first HttpLog entry is the request line, which holds the app id, the secret and the
        // code taken from resp.
        String asked = ShadowLog.getLogsForTag("com.ixrotro.android.xyyf--HttpLog").get(0).msg;
        assertEquals("GET https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + WeChatBean.getAPP_ID()
                + "&secret=" + WeChatBean.getWX_SECRET() + "&code=CODE1&grant_type=authorization_code", asked);
        assertEquals(1, page.heard.size());
        // Only the "201 " prefix is fixed, because the text after it depends on the failure; the
        // whole report serves as the assertion message.
        assertTrue(page.heard.get(0), page.heard.get(0).startsWith("201 "));
    }

    @Test
    public void cancelAndDenialOnlyFinish() {
        new MobileLoginInterfaces().MobileLogin(null, "5007", LoginType.WECHAT_LOGIN, null, page);
        // Each error code gets its own activity; neither may ask for a token or report to the
        // page.
        for (int err : new int[]{BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED}) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = err;
            assertTrue(weChatAnswers(resp).isFinishing());
        }
        assertTrue(page.heard.isEmpty());
    }

    @Test
    public void miniProgramAnswerWithNoMainScreenRelaunchesTheApp() {
        new MobileLoginInterfaces().MobileLogin(null, "5007", LoginType.WECHAT_LOGIN, null, page);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"token\":\"t1\"}";
        // No main activity is alive after freshProcess, so instead of reporting, the entry screen
        // starts SplashActivity and finishes.
        WXEntryActivity entry = weChatAnswers(resp);
        assertTrue(entry.isFinishing());
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(page.heard.isEmpty());
    }

    @Test
    public void miniProgramAskedByThePageAnswersItWhileMainScreenIsAlive() throws Exception {
        // Installs a signed WeChat and its provider, so the SDK accepts the launch and records the
        // query's selection args.
        Hosts.installWeChat();
        MainActivity main = MainScreenTest.startMain(new Intent()).get();
        new MobileLoginInterfaces().MobileLogin(main, "5007", LoginType.WECHAT_MiniProgram_LOGIN,
                "{\"miniProgramId\":\"gh_mini\",\"programType\":2,\"path\":\"pages/login\"}", page);
        // Runs the launch posted to the main looper, so the query has reached the provider before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The first four args are the app id, the mini-program id, the path and the program type
        // as a string, all taken from the JSON above.
        assertEquals(Arrays.asList(WeChatBean.getAPP_ID(), "gh_mini", "pages/login", "2"),
                Hosts.weChatQueries.get(0).subList(0, 4));

        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"token\":\"t1\"}";
        // errCode keeps its default 0, which is ERR_OK, so this answer reports "200 " followed by
        // extMsg.
        assertTrue(weChatAnswers(resp).isFinishing());
        // The same resp is reused with a failure code; extMsg is still set but must not appear in
        // the second report.
        resp.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        weChatAnswers(resp);
        assertEquals(Arrays.asList("200 {\"token\":\"t1\"}", "201 error"), page.heard);
    }

    @Test
    public void miniProgramFailureWhileMainScreenIsAliveReportsOnlyTheError() throws Exception {
        MainScreenTest.startMain(new Intent());
        // The main screen is alive, but the callback was registered without it, and the failure
        // must still produce only the error report.
        new MobileLoginInterfaces().MobileLogin(null, "5007", LoginType.WECHAT_LOGIN, null, page);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        assertTrue(weChatAnswers(resp).isFinishing());
        assertEquals(Arrays.asList("201 error"), page.heard);
    }

    private static SendAuth.Resp loginOk(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        return resp;
    }

    @Test
    public void accessTokenErrorAnswerIsReportedAndFinishes() throws Exception {
        new MobileLoginInterfaces().MobileLogin(null, "5007", LoginType.WECHAT_LOGIN, null, page);
        // A well-formed server reply that carries an errcode; it has to be reported word for word
        // after "201 ".
        String used = "{\"errcode\":40163,\"errmsg\":\"code been used\"}";
        Hosts.weChatServer(used, () -> true, () -> {
            WXEntryActivity entry = weChatAnswers(loginOk("CODE1"));
            Hosts.idleUntil(() -> !page.heard.isEmpty());
            assertTrue(entry.isFinishing());
        });
        assertEquals(Arrays.asList("201 " + used), page.heard);
    }

    /** The token's answer comes after the app restarted while WeChat was open (no page asked), or after the user left. */
    @Test
    public void accessTokenAnswerWithNoCallbackOrNoScreenLeavesTheAppUp() throws Exception {
        PayConsts.mLoginCallback = null;
        Hosts.offline(() -> {
            WXEntryActivity entry = weChatAnswers(loginOk("CODE1"));
            Hosts.idleUntil(entry::isFinishing);
            assertTrue(entry.isFinishing());
        });
        new MobileLoginInterfaces().MobileLogin(null, "5007", LoginType.WECHAT_LOGIN, null, page);
        // Gates the server's reply; weChatServer's interceptor parks until it turns true.
        boolean[] left = {false};
        Hosts.weChatServer("{\"errcode\":40029,\"errmsg\":\"invalid code\"}", () -> left[0], () -> {
            ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                    Hosts.weChatAnswer(WXEntryActivity.class, loginOk("CODE2"))).setup();
            // Destroys the entry screen while its token request is still held by the interceptor.
            entry.pause().stop().destroy();
            // Releases the reply only now, so the report comes after the screen is gone.
            left[0] = true;
            Hosts.idleUntil(() -> !page.heard.isEmpty());
        });
        assertEquals(1, page.heard.size());
    }
}
