package com.callevan.medicalHousekeeper;

import android.app.Activity;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.activity.LoginActivity;
import com.callevan.medicalHousekeeper.activity.MainActivity;
import com.callevan.medicalHousekeeper.base.App;
import com.callevan.medicalHousekeeper.utils.MVUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules the session rests on, the envelope's relogin code and the stored user. */
public class SessionRulesTest extends AppTest {

    @Test
    public void aSessionTheServerDroppedSendsTheUserToLoginOnTheNextRequest() throws Exception {
        String sid = saveSession(PHONE);
        Activity main = AppStart.launch();
        post("order_s2/app/logout", "{}", sid); // the session ends elsewhere
        click(main.findViewById(R.id.rb_mine)); // the mine tab asks for housekeeper/mine: code 120
        assertEquals(LoginActivity.class, AppStart.follow(main).getClass());
        assertEquals("", MVUtils.getString("USER", ""));
    }

    @Test
    public void theStoredUserOutlivesARestartOfTheProcess() throws Exception {
        String sid = saveSession(PHONE);
        Activity main = AppStart.launch();
        setStatic(App.class, "user", null); // a new process has only what MMKV kept
        click(main.findViewById(R.id.rb_health));
        assertEquals(sid, App.getUser_2().getSid());
        assertEquals(MainActivity.class, AppStart.follow(main).getClass());

        setStatic(App.class, "user", null);
        MVUtils.put("USER", "");
        click(main.findViewById(R.id.rb_contact));
        assertEquals(LoginActivity.class, AppStart.follow(main).getClass());
    }
}
