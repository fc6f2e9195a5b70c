package com.zallenex.sfz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.ChangPasswordActivity;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.mine.MineLoginActivity;
import com.zallenex.sfz.mine.MineRegisterActivity;
import com.zallenex.sfz.util.ShareprefencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A1 login, A2 register, A3 forgot password. */
public class LoginRegisterTest extends StubShopTest {

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void toast(String text) {
		waitFor(() -> ShadowToast.showedToast(text));
	}

	/** The code the server last sent to this phone, read from its log. */
	String code(String phone) {
		waitFor(() -> server.log().stream().anyMatch(l -> l.contains(phone)));
		String line = server.log().stream().filter(l -> l.contains(phone)).reduce((a, b) -> b).get();
		return line.substring(line.length() - 6);
	}

	MineLoginActivity loginScreen() {
		MainActivity main = launch();
		click(main, R.id.tab_mine);
		MineActivity mine = next(main, MineActivity.class);
		click(mine, R.id.rel_nouser);
		return next(mine, MineLoginActivity.class);
	}

	boolean login(Activity a, String name, String password) {
		ShadowToast.reset();
		type(a, R.id.text_yhm, name);
		type(a, R.id.text_mm, password);
		click(a, R.id.text_mine_dl);
		waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return a.isFinishing();
	}

	@Test
	public void loginFromCentre() {
		MineLoginActivity login = loginScreen();
		assertFalse(login(login, "zhangsan", "zhang12"));
		assertEquals("请输入正确的密码！", ShadowToast.getTextOfLatestToast());
		assertFalse(login(login, "zhangsan", "zhang000000"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login(login, "zhangsan", "zhang123456"));
		assertEquals("500", ShareprefencesUtil.getUser(login).getIntegral());
		MainActivity main = launch();
		click(main, R.id.tab_mine);
		MineActivity mine = next(main, MineActivity.class);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.rel_user).getVisibility());
		assertEquals("zhangsan", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
	}

	@Test
	public void loginByMobileGivesResult() {
		MineLoginActivity login = start(MineLoginActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MineLoginActivity.class).putExtra("setResult", true));
		assertTrue(login(login, "13800000002", "lisi123456"));
		assertEquals(200, shadowOf(login).getResultCode());
		assertEquals("lisi", ShareprefencesUtil.getUser(login).getUser_name());
	}

	@Test
	public void registerWithCode() {
		MineLoginActivity login = loginScreen();
		click(login, R.id.text_mine_zc);
		MineRegisterActivity reg = next(login, MineRegisterActivity.class);
		type(reg, R.id.text_yhm, "13800000001");
		click(reg, R.id.text_hqyzm);
		toast("该手机号已注册");
		type(reg, R.id.text_yhm, "13900000003");
		click(reg, R.id.text_hqyzm);
		toast("发送成功！");
		assertFalse(reg.findViewById(R.id.text_hqyzm).isEnabled());
		String code = code("13900000003");
		type(reg, R.id.text_yzm, code.equals("111111") ? "222222" : "111111");
		type(reg, R.id.text_mm, "wang123456");
		type(reg, R.id.text_qrmm, "wang123456");
		type(reg, R.id.text_yqm, "ZS8801");
		click(reg, R.id.text_qr);
		toast("验证码错误");
		type(reg, R.id.text_yzm, code);
		click(reg, R.id.text_qr);
		waitFor(reg::isFinishing);
		assertEquals("1", server.find("users", "mobile", "13900000003").get("inviter_id"));
		assertTrue(login(login, "13900000003", "wang123456"));
		assertEquals("13900000003", ShareprefencesUtil.getUser(login).getMobile());
	}

	@Test
	public void forgotPassword() {
		MineLoginActivity login = loginScreen();
		click(login, R.id.text_mine_wjmm);
		ChangPasswordActivity find = next(login, ChangPasswordActivity.class);
		assertEquals("忘记密码", ((TextView) find.findViewById(R.id.text_changepassword_title)).getText().toString());
		type(find, R.id.text_yhm, "13900000009");
		click(find, R.id.text_hqyzm);
		toast("该手机号未注册");
		type(find, R.id.text_yhm, "13800000002");
		click(find, R.id.text_hqyzm);
		type(find, R.id.text_yzm, code("13800000002"));
		type(find, R.id.text_mm, "lisi999999");
		type(find, R.id.text_qrmm, "lisi999999");
		click(find, R.id.text_qr);
		waitFor(find::isFinishing);
		assertFalse(login(login, "lisi", "lisi123456"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(login(login, "lisi", "lisi999999"));
	}
}
