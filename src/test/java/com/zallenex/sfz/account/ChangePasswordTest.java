package com.zallenex.sfz.account;

import static com.zallenex.sfz.account.LoginRegisterTest.click;
import static com.zallenex.sfz.account.LoginRegisterTest.toast;
import static com.zallenex.sfz.account.LoginRegisterTest.type;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.zallenex.sfz.MainActivity;
import com.zallenex.sfz.R;
import com.zallenex.sfz.StubShopTest;
import com.zallenex.sfz.mine.AccsecurityActivity;
import com.zallenex.sfz.mine.ChangPasswordActivity;
import com.zallenex.sfz.mine.MineActivity;

import org.junit.Test;
import org.robolectric.annotation.ConscryptMode;

/** A4: change password over https (the JDK's TLS, as Conscrypt breaks the JDK server). */
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChangePasswordTest extends StubShopTest {

	@Test
	public void changePasswordOverHttps() throws Exception {
		server.startHttps();
		login("zhangsan");
		MainActivity main = launch();
		click(main, R.id.tab_mine);
		MineActivity mine = next(main, MineActivity.class);
		click(mine, R.id.rel_accsecurity);
		AccsecurityActivity acc = next(mine, AccsecurityActivity.class);
		click(acc, R.id.rel_acc_xgmm);
		ChangPasswordActivity chang = next(acc, ChangPasswordActivity.class);
		assertEquals("修改账户密码", ((TextView) chang.findViewById(R.id.text_changepassword_title)).getText().toString());
		type(chang, R.id.text_yhm, "13800000002");
		click(chang, R.id.text_hqyzm);
		toast("该手机号已注册");
		type(chang, R.id.text_yhm, "13800000001");
		click(chang, R.id.text_hqyzm);
		toast("发送成功！");
		String line = server.log().get(server.log().size() - 1);
		type(chang, R.id.text_yzm, line.substring(line.length() - 6));
		type(chang, R.id.text_mm, "zhang888888");
		type(chang, R.id.text_qrmm, "zhang888888");
		click(chang, R.id.text_qr);
		toast("修改成功！");
		assertEquals("zhang888888", server.find("users", "user_id", "1").get("password"));
	}
}
