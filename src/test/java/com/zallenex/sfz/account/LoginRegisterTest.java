/*
 * Exercises the login, register and forgot-password screens reached from the personal centre. Each
 * test opens the login screen through loginScreen, fills fields and presses buttons by id, and
 * reads toasts and the stub server's tables to check the outcome. The register and reset flows
 * first send a code to a phone number and read it back from the server with code before
 * submitting.
 */
package com.zallenex.sfz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.ChangPasswordActivity;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.mine.MineRegisterActivity;
import com.zallenex.sfz.util.ShareprefencesUtil;

import org.junit.Test;

/** Login, register, forgot password. */
public class LoginRegisterTest extends StubShopTest {
	/**
	 * Opens the login screen through the centre's rel_nouser entry; every test here starts logged
	 * out.
	 */
	MineLoginActivity loginScreen() {
		return open(centre(), R.id.rel_nouser, MineLoginActivity.class);
	}

	@Test
	public void loginFromCentre() {
		MineLoginActivity login = loginScreen();
		// A too-short password and a wrong one give different toasts: the first is refused with
		// its own message, the second with the username-or-password error.
		assertFalse(login(login, "zhangsan", "zhang12"));
		assertEquals("请输入正确的密码！", toast());
		assertFalse(login(login, "zhangsan", "zhang000000"));
		assertEquals("用户名或密码错误", toast());
		assertTrue(login(login, "zhangsan", "zhang123456"));
		// After a successful login the stored user carries the server's integral, 500.
		assertEquals("500", ShareprefencesUtil.getUser(login).getIntegral());
		MineActivity mine = centre();
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rel_user).getVisibility());
		assertEquals("zhangsan", text(mine, R.id.user_name));
	}

	@Test
	public void registerWithCode() {
		MineLoginActivity login = loginScreen();
		MineRegisterActivity reg = open(login, R.id.text_mine_zc, MineRegisterActivity.class);
		type(reg, R.id.text_yhm, "13800000001");
		click(reg, R.id.text_hqyzm);
		toast("该手机号已注册");
		type(reg, R.id.text_yhm, "13900000003");
		click(reg, R.id.text_hqyzm);
		toast("发送成功！");
		// The code button stays disabled after a successful send.
		assertFalse(reg.findViewById(R.id.text_hqyzm).isEnabled());
		String code = code("13900000003");
		// Types a code sure to differ from the real one: if the sent code is 111111 it types
		// 222222, otherwise 111111.
		type(reg, R.id.text_yzm, code.equals("111111") ? "222222" : "111111");
		type(reg, R.id.text_mm, "wang123456");
		type(reg, R.id.text_qrmm, "wang123456");
		// ZS8801 belongs to user 1, which is why the new row's inviter_id is checked as 1 below.
		type(reg, R.id.text_yqm, "ZS8801");
		click(reg, R.id.text_qr);
		toast("验证码错误");
		type(reg, R.id.text_yzm, code);
		click(reg, R.id.text_qr);
		// A successful registration finishes the screen; waiting for that makes sure the server
		// row exists before it is read.
		waitFor(reg::isFinishing);
		assertEquals("1", server.find("users", "mobile", "13900000003").get("inviter_id"));
		assertTrue(login(login, "13900000003", "wang123456"));
		assertEquals("13900000003", ShareprefencesUtil.getUser(login).getMobile());
	}

	@Test
	public void forgotPassword() {
		MineLoginActivity login = loginScreen();
		ChangPasswordActivity find = open(login, R.id.text_mine_wjmm, ChangPasswordActivity.class);
		assertEquals("忘记密码", text(find, R.id.text_changepassword_title));
		type(find, R.id.text_yhm, "13900000009");
		click(find, R.id.text_hqyzm);
		// Here the rule is reversed from registration: an unknown number is refused, and a
		// registered one gets a code.
		toast("该手机号未注册");
		type(find, R.id.text_yhm, "13800000002");
		click(find, R.id.text_hqyzm);
		type(find, R.id.text_yzm, code("13800000002"));
		type(find, R.id.text_mm, "lisi999999");
		type(find, R.id.text_qrmm, "lisi999999");
		click(find, R.id.text_qr);
		waitFor(find::isFinishing);
		// After the reset the old password no longer logs in.
		assertFalse(login(login, "lisi", "lisi123456"));
		assertEquals("用户名或密码错误", toast());
		assertTrue(login(login, "lisi", "lisi999999"));
	}
}
