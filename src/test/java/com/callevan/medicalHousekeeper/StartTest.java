/*
 * Launches the app without saving a session first and checks that the launch chain ends on
 * LoginActivity, with 登录 among the texts visible there.
 */
package com.callevan.medicalHousekeeper;

import android.app.Activity;

import com.callevan.host.AppStart;
import com.callevan.medicalHousekeeper.activity.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void withoutSavedTokenTheStartShowsLogin() {
        Activity now = AppStart.launch();
        assertEquals(LoginActivity.class, now.getClass());
        assertTrue(AppStart.texts(now).contains("登录"));
    }
}
