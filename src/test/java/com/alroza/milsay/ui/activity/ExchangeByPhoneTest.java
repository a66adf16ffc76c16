/*
 * Changes the bound phone number on the exchange screen. Entering the bound number is refused
 * before any code is sent. A new number gets a code, and the send button turns off. A wrong code
 * keeps the page open, while the code the backend sent moves the account, closes the page and
 * updates the stored account.
 */
package com.alroza.milsay.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.net.callback.UserPrefs;
import backend.BackendServer;
import com.alroza.milsay.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Changing the bound phone: the bound phone is refused, the new one gets a code, and only the right code moves the account. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeByPhoneTest {
    @Test
    public void theRightCodeMovesTheAccountToTheNewPhone() throws Exception {
        BackendServer server = BackendServer.start();
        Member.logIn(server, "13800000031");
        int uid = server.uidOfPhone("13800000031");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ExchangeByPhoneActivity.class);
        ExchangeByPhoneActivity page = Robolectric.buildActivity(ExchangeByPhoneActivity.class, open).setup().get();
        // The page shows the currently bound number as soon as it opens.
        assertEquals("当前绑定手机号：13800000031", page.binding.secondText.getText().toString());
        assertEquals("获取验证码", page.binding.fourthText.getText().toString());

        page.binding.contentInput.setText("13800000031");
        page.binding.fourthText.performClick();
        // Only the toast refuses the bound number; no code goes out for it.
        assertEquals("新手机号不能和绑定手机号重复", ShadowToast.getTextOfLatestToast());

        page.binding.contentInput.setText("13900000031");
        page.binding.fourthText.performClick();
        Member.run(1000);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // After a send the button stays disabled.
        assertFalse(page.binding.fourthText.isEnabled());
        String code = server.sentCode("13900000031");
        // Picks whichever of 111111 and 222222 differs from the sent code, so this code is always
        // wrong.
        page.binding.titleInput.setText(code.equals("111111") ? "222222" : "111111");
        page.binding.thirdText.performClick();
        Member.run(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the page open for another try.
        assertFalse(page.isFinishing());

        page.binding.titleInput.setText(code);
        page.binding.thirdText.performClick();
        Member.run(1000);
        assertEquals("恭喜，更改绑定手机成功，以后请使用新手机号登录。", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // The same uid now belongs to the new number, the old number maps to nobody, and the local
        // account info shows the new phone.
        assertEquals(uid, (int) server.uidOfPhone("13900000031"));
        assertNull(server.uidOfPhone("13800000031"));
        assertEquals("13900000031", UserPrefs.INSTANCE.getUserAccountInfo().getPhone());
    }
}
