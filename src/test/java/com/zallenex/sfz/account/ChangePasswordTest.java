/*
 * Walks the change-password screen from account security over HTTPS. A registered number other
 * than the user's is refused. The user's own number gets a code, and the new password ends up in
 * the stub server's users table. Conscrypt is off for the whole class so the server's JDK TLS
 * works.
 */
package com.zallenex.sfz.account;

import static org.junit.Assert.assertEquals;

import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.AccsecurityActivity;
import com.zallenex.sfz.mine.ChangPasswordActivity;

import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;

/** Change password over https (the JDK's TLS, as Conscrypt breaks the JDK server). */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangePasswordTest extends StubShopTest {

	@Test
	public void changePasswordOverHttps() throws Exception {
		// HTTPS is switched on before login and before any screen is opened.
		server.startHttps();
		login("zhangsan");
		AccsecurityActivity acc = open(centre(), R.id.rel_accsecurity, AccsecurityActivity.class);
		ChangPasswordActivity chang = open(acc, R.id.rel_acc_xgmm, ChangPasswordActivity.class);
		assertEquals("修改账户密码", text(chang, R.id.text_changepassword_title));
		type(chang, R.id.text_yhm, "13800000002");
		click(chang, R.id.text_hqyzm);
		// On this screen a number that is already registered to another account is refused.
		toast("该手机号已注册");
		type(chang, R.id.text_yhm, "13800000001");
		click(chang, R.id.text_hqyzm);
		toast("发送成功！");
		type(chang, R.id.text_yzm, code("13800000001"));
		type(chang, R.id.text_mm, "zhang888888");
		type(chang, R.id.text_qrmm, "zhang888888");
		click(chang, R.id.text_qr);
		toast("修改成功！");
		// Read straight from the server's table for user_id 1, the account logged in above.
		assertEquals("zhang888888", server.find("users", "user_id", "1").get("password"));
	}
}
