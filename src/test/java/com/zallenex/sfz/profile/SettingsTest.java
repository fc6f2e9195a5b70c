/*
 * Covers the member-centre screens that need no product: feedback; the settings screen with its
 * push switch, cache size and clearing, about and help pages and version check; and the service
 * agreement reached from order confirmation. Where a step saves something, the server table or the
 * saved preference is checked as well.
 */
package com.zallenex.sfz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.home.WebViewActivity;
import com.zallenex.sfz.mall.MallConfirmActivity;
import com.zallenex.sfz.mine.MineAboutActivity;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.mine.MineFeedbackActivity;
import com.zallenex.sfz.mine.MineHelpActivity;
import com.zallenex.sfz.mine.MineSettingActivity;
import com.zallenex.sfz.util.ShareprefencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Feedback, settings (push, cache, about, help, version), service agreement. */
public class SettingsTest extends ProfileBase {
	@Test
	public void feedback() {
		login("zhangsan");
		MineFeedbackActivity feed = open(centre(), R.id.rel_feedback, MineFeedbackActivity.class);
		type(feed, R.id.edit_feed_phone, "13800000001");
		click(feed, R.id.text_feed_sure);
		// A phone number alone is refused; feedback content is required.
		toast("请输入反馈信息");
		type(feed, R.id.edit_feed_content, "希望多上新品");
		click(feed, R.id.text_feed_sure);
		toast("提交成功！");
		assertTrue(feed.isFinishing());
		// The feedback row is tied to user 1.
		assertEquals("1", server.find("feedbacks", "content", "希望多上新品").get("user_id"));
	}

	@Test
	public void settings() throws IOException {
		File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();
		for (String name : new String[] { "a.tmp", "b.tmp" }) {
			try (FileOutputStream out = new FileOutputStream(new File(cache, name))) {
				// Two files of 1536 bytes put 3072 bytes in the external cache, which the screen
				// shows as 3KB.
				out.write(new byte[1536]);
			}
		}
		MineActivity mine = centre();
		MineSettingActivity set = open(mine, R.id.rel_setting, MineSettingActivity.class);
		assertEquals("3KB", text(set, R.id.text_set_qchc));
		// Push starts on, shown by setting_push_k; one tap turns it off and swaps the image to
		// setting_push_g.
		assertEquals(R.drawable.setting_push_k, shadowOf(set.findViewById(R.id.ima_set_xxtz).getBackground()).getCreatedFromResId());
		click(set, R.id.rel_set_xxtz);
		assertEquals(false, ShareprefencesUtil.isPush(set));
		assertEquals(R.drawable.setting_push_g, shadowOf(set.findViewById(R.id.ima_set_xxtz).getBackground()).getCreatedFromResId());
		click(set, R.id.rel_set_qchc);
		// Clearing removes every file from the cache directory.
		assertEquals(0, cache.list().length);
		// A freshly opened settings screen reports the emptied cache as 0B.
		assertEquals("0B", text(open(mine, R.id.rel_setting, MineSettingActivity.class), R.id.text_set_qchc));

		MineAboutActivity about = open(set, R.id.rel_set_gywm, MineAboutActivity.class);
		waitFor(() -> text(about, R.id.text_about_title).equals("关于我们"));
		assertEquals("一家网上商城：正品好货，天天特卖。", text(about, R.id.text_about_content).trim());
		WebViewActivity web = open(about, R.id.rel_about_web, WebViewActivity.class);
		assertEquals("示例网站", text(web, R.id.text_web_title));
		// The about page's link opens the site inside the app's WebView.
		assertEquals("http://m.shop.example/", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		MineHelpActivity help = open(set, R.id.rel_set_bzzx, MineHelpActivity.class);
		waitFor(() -> text(help, R.id.text_about_title).equals("常见问题"));
		assertTrue(text(help, R.id.text_about_content).contains("如何下单？选好商品后点击立即购买。"));

		click(set, R.id.rel_set_dqbb);
		// The first check finds no newer version.
		toast("当前已是最新版本");
		// Raising and_name on the server's version row makes the next check offer an update
		// dialog.
		server.table("version").get(0).put("and_name", "2");
		click(set, R.id.rel_set_dqbb);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("检测到新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void serviceAgreement() {
		login("zhangsan");
		MallConfirmActivity order = confirm();
		// The agreement link sits in the header or footer of the confirmation list, so inList
		// finds it there.
		inList(order, R.id.tv_xy).performClick();
		MineHelpActivity help = next(order, MineHelpActivity.class);
		assertEquals("用户服务协议", text(help, R.id.text_about_title));
		// The title is set at once, but the body arrives later, so the test waits for it.
		waitFor(() -> text(help, R.id.text_about_content).contains("下单即表示您同意本协议"));
	}
}
