/*
 * Drives the account screens against the test backend: logging in, refusals, the purchase answer
 * and the web screen. Each test starts from fresh preferences, so nothing is stored until a test
 * logs in.
 */
package com.vellalia.titu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellalia.titu.model.ConfigUtil;
import com.vellalia.titu.model.ViUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** LoginActivity, CzActivity and WbActivity. */
public class AccountTest extends AppTest {

    /**
     * Types both fields and clicks without waiting; callers await the result themselves.
     */
    private LoginActivity logIn(String username, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.username, username);
        type(login, R.id.password, password);
        login.findViewById(R.id.button1).performClick();
        return login;
    }

    @Test
    public void loginStoresAccountAndOpensLessons() throws Exception {
        // The backend is expected to accept lisi/abc888 as id 1002 at level "0".
        LoginActivity login = logIn("lisi", "abc888");
        await(login::isFinishing);
        ConfigUtil config = ConfigUtil.getConfigUtil(context);
        assertEquals("1002", config.getid());
        assertEquals("lisi", config.getusername());
        assertEquals("0", ViUtil.getConfigUtil(context).getvi());

        // After login, OdActivity is set up and awaited until its button has a listener; no
        // activity is expected to have started.
        View button1 = Robolectric.setupActivity(OdActivity.class).findViewById(R.id.button1);
        await(button1::hasOnClickListeners);
        assertNull(next());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        LoginActivity login = logIn("lisi", "123456");
        await(() -> toast() != null);
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        // The logged-in flag was never set, so getid reads "".
        assertEquals("", ConfigUtil.getConfigUtil(context).getid());
    }

    @Test
    public void emptyFieldIsRefused() {
        // No await is needed: the empty check refuses before any request is made.
        logIn("lisi", "");
        assertEquals("用户名和密码不能为空", toast());
    }

    @Test
    public void purchaseAnswersUnpaid() throws Exception {
        // Stores the account directly, without going through the server.
        login("zhangsan", "1001");
        ViUtil.getConfigUtil(context).setvi("0");
        CzActivity cz = Robolectric.setupActivity(CzActivity.class);
        cz.findViewById(R.id.button1).performClick();
        TextView answer = cz.findViewById(R.id.textView1);
        await(() -> answer.length() > 0);
        assertEquals("未付款，会员未开通", answer.getText().toString());
        // The level stays "0" because only a 200 answer changes it.
        assertEquals("0", ViUtil.getConfigUtil(context).getvi());
    }

    @Test
    public void webScreenLoadsItsLink() {
        Intent page = new Intent(context, WbActivity.class).putExtra("lj", "http://www.app-host.example/index.php/Home/Rj/index");
        // buildActivity hands the intent to the screen, so getStringExtra finds the extra.
        WbActivity wb = Robolectric.buildActivity(WbActivity.class, page).setup().get();
        WebView web = wb.findViewById(R.id.webView);
        assertEquals("http://www.app-host.example/index.php/Home/Rj/index", shadowOf(web).getLastLoadedUrl());
    }
}
