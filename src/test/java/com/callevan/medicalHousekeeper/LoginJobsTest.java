/*
 * Tests for the session flows: resuming a saved login, SMS-code login, the agreement dialog and
 * its pages, switching the server, logging out and cancelling the account. Each starts the app
 * through AppStart.launch or launchLoggedIn and moves between screens with AppStart.follow,
 * checking toasts, the latest dialog and stored preferences. The agreement dialog that opens on
 * the login screen must be accepted with its right button before the login controls are used; its
 * left button closes the login screen. openSettings and loadedUrl are shared steps that reach the
 * settings screen through the Mine tab and read the URL a web screen loaded.
 */
package com.callevan.medicalHousekeeper;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.activity.LoginActivity;
import com.callevan.medicalHousekeeper.activity.MainActivity;
import com.callevan.medicalHousekeeper.activity.SettingActivity;
import com.callevan.medicalHousekeeper.activity.WebViewActivity;
import com.callevan.medicalHousekeeper.request.RequestManager;
import com.callevan.medicalHousekeeper.utils.MVUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session jobs, each from SplashActivity. */
public class LoginJobsTest extends AppTest {

    @Test
    public void savedSessionResumesAndAnUnknownTokenGoesToLogin() throws Exception {
        assertEquals(MainActivity.class, launchLoggedIn().getClass());

        // An unknown token makes the same launch land on the login screen instead of the main one.
        RequestManager.setToken("no-such-session");
        assertEquals(LoginActivity.class, AppStart.launch().getClass());
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        Activity login = AppStart.launch();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right)); // accept the agreement

        // Asking for a code with no phone number entered is refused locally with a toast.
        click(login.findViewById(R.id.tv_get_code));
        assertEquals("请输入正确的手机号码", lastToast());
        type(login, R.id.et_phone, PHONE);
        click(login.findViewById(R.id.tv_get_code));
        assertEquals("验证码已发送", lastToast());

        ((CheckBox) login.findViewById(R.id.cb_login)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        assertEquals("请输入正确的验证码", lastToast());
        // The real code is read from the server; the wrong one is whichever of 0000 and 1111
        // differs from it, e.g. 1111 when the real code is 0000.
        String code = server.lastSmsCode(PHONE);
        type(login, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(login.findViewById(R.id.tv_login));
        assertEquals("验证码错误", lastToast());
        // After a wrong code the app starts no new screen, so following from the login screen
        // returns it unchanged.
        assertEquals(login, AppStart.follow(login));

        type(login, R.id.et_code, code);
        click(login.findViewById(R.id.tv_login));
        assertEquals(MainActivity.class, AppStart.follow(login).getClass());
        // The stored USER preference holds the new token after a successful login.
        assertTrue(MVUtils.getString("USER", "").contains(RequestManager.getToken()));
    }

    @Test
    public void refusingTheAgreementClosesTheLoginScreen() {
        Activity login = AppStart.launch();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_left));
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementAndPrivacyOpenFromLoginAndSettings() throws Exception {
        Activity login = AppStart.launch();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        // The agreement text carries clickable spans; the second one opens the privacy page.
        ClickableSpan[] spans = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        spans[1].onClick(agreement);
        // The page URL is built on the server's base URL, so it changes with whichever server the
        // app points at.
        assertEquals(server.url() + "html/h5/#/serve_privacy5", loadedUrl(AppStart.follow(login)));

        Activity settings = openSettings();
        click(settings.findViewById(R.id.form_agreement));
        assertEquals(server.url() + "html/h5/#/serve_agreement5", loadedUrl(AppStart.follow(settings)));
    }

    @Test
    public void nineQuickTapsOnTheLogoSwitchTheServer() {
        Activity login = AppStart.launch();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        // Nine taps on the logo in a row open the server chooser, whose text names the server now
        // in use.
        for (int i = 0; i < 9; i++) {
            login.findViewById(R.id.iv_logo).performClick();
        }
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) chooser.findViewById(R.id.tv_content)).getText().toString().contains(server.url()));
        click(chooser.findViewById(R.id.tv_right));
        // The choice is saved under BASE_URL in the preferences named after the package, and
        // RequestManager takes it up at once.
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("com.callevan.medicalHousekeeper", 0)
                .getString("BASE_URL", "");
        assertEquals("https://www.production-server.example/", stored);
        assertEquals(stored, RequestManager.getInstance().getBaseUrl());
    }

    @Test
    public void logOutFromSettings() throws Exception {
        Activity settings = openSettings();
        String token = RequestManager.getToken();
        // Logging out asks first; the dialog's right button confirms it.
        click(settings.findViewById(R.id.tv_logout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals(LoginActivity.class, AppStart.follow(settings).getClass());
        assertEquals("", MVUtils.getString("USER", ""));
        // The old token, sent to the flush endpoint after logout, gets code 120 instead of 0.
        assertEquals(120, post("order_s2/app/flush", "{}", token).get("code").getAsInt());
    }

    @Test
    public void cancelTheAccount() throws Exception {
        Activity settings = openSettings();
        click(settings.findViewById(R.id.form_account_security));
        Activity security = AppStart.follow(settings);
        // Cancelling the account goes settings, account security, cancel screen, then a confirm
        // dialog; each step opens the next screen.
        click(security.findViewById(R.id.form_account_cancel));
        Activity cancel = AppStart.follow(security);
        click(cancel.findViewById(R.id.tv_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        assertEquals(LoginActivity.class, AppStart.follow(cancel).getClass());
        // The stored USER preference is emptied, as on logout.
        assertEquals("", MVUtils.getString("USER", ""));
    }

    private Activity openSettings() throws Exception {
        Activity main = launchLoggedIn();
        click(main.findViewById(R.id.rb_mine));
        // The settings icon sits on the Mine tab, so the tab is selected first.
        click(main.findViewById(R.id.iv_setting));
        Activity settings = AppStart.follow(main);
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    private static String loadedUrl(Activity web) {
        assertEquals(WebViewActivity.class, web.getClass());
        // Fails if the screen is not the web screen, then returns the URL its web view last
        // loaded.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }
}
