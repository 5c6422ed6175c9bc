/*
 * Starts the pay module's LoginActivity and PayActivity and presses their controls. The login
 * screen is given a phone number and all the permissions it asks for; it has to show the number
 * masked, open each agreement link in WebActivity, and launch a mini-program through the provider
 * from Hosts.installWeChat. The pay screen's WeChat button is checked through the SDK's log, and
 * its Alipay button through the dialog it shows.
 */
package com.ixrotro.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.ixrotro.android.xyyf.R;
import com.ixrotro.base.bean.WeChatBean;
import com.ixrotro.school.launcher.MainScreenTest;
import com.ixrotro.school.launcher.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** The pay module's demo screens: LoginActivity and PayActivity. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loginScreenShowsMaskedLineOpensAgreementsAndAsksMiniProgram() throws Exception {
        Hosts.installWeChat();
        // The number the login screen reads once its permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number("13812345678");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Grants every permission the screen asked for at start, then answers its callback as if
        // the user had allowed all of them.
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        TextView phone = login.findViewById(R.id.activity_login_phoneNumber);
        // The first three and last four digits stay, the middle four become stars: 13812345678
        // shows as 138****5678.
        assertTrue(phone.getText().toString(), phone.getText().toString().endsWith("138****5678"));

        TextView privacy = login.findViewById(R.id.activity_login_priv_checkbox);
        Spanned text = (Spanned) privacy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] types = {"privacy", "employ", "children"};
        assertEquals(3, links.length);
        // Six rounds: i = 0..2 use the three links before the main screen has run, i = 3 starts
        // it, and i = 3..5 use them again; i % 3 picks both the link and its expected type.
        for (int i = 0; i < 2 * links.length; i++) { // at first start, then after the main screen ran
            if (i == links.length) MainScreenTest.startMain(new Intent());
            links[i % 3].onClick(privacy);
            Intent web = nextStarted();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("https://web-tv.example/agreement?type=" + types[i % 3] + "&style=android",
                    web.getStringExtra("privacy_url"));
        }

        // The demo launches its mini-program with a placeholder id, the index page and type 0, as
        // the query args show.
        login.findViewById(R.id.start_wechat_mini).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(WeChatBean.getAPP_ID(), "YOUR_MINI_PROGRAM_ID", "pages/index/index", "0"),
                Hosts.weChatQueries.get(0).subList(0, 4));
    }

    /** The demo's WeChat order has an empty sign, which the real SDK turns down before WeChat. */
    @Test
    public void payScreenButtonsSendTheirRequests() throws Exception {
        Hosts.installWeChat();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        // The SDK rejects the demo order's empty sign and logs this under its PayReq tag, so no
        // activity is started.
        pay.findViewById(R.id.pay_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("checkArgs fail, invalid sign", ShadowLog.getLogsForTag("MicroMsg.PaySdk.PayReq").get(0).msg);
        assertNull(nextStarted());

        pay.findViewById(R.id.pay_ali).performClick();
        // The Alipay request shows its dialog from another thread, so the main looper is run until
        // a dialog exists, for 20 s at most.
        Hosts.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
