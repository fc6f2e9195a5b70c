/*
 * Edits the logged-in user's profile one field at a time, checks each change in the users table,
 * then logs out. The avatar step runs the whole gallery, crop and upload chain by feeding results
 * to the screen by hand. It then checks that the stored upload is a PNG.
 */
package com.zallenex.sfz.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.mine.MineInfromActivity;
import com.zallenex.sfz.util.ShareprefencesUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

/** Profile: nickname, sex, avatar upload, logout. */
public class ProfileTest extends ProfileBase {
	@Test
	public void editProfileAndLogout() {
		login("zhangsan");
		MineInfromActivity info = open(centre(), R.id.rel_user, MineInfromActivity.class);
		waitFor(() -> text(info, R.id.text_infrom_xb).equals("男"));
		// The user row is read once here; the later asserts on this same map see the updates made
		// by each step.
		Map<String, Object> user = server.find("users", "user_id", "1");

		click(info, R.id.rel_nc);
		Dialog name = ShadowDialog.getLatestDialog();
		name.findViewById(R.id.dialog_ok).performClick();
		toast("请输入昵称");
		// An empty nickname is refused and the dialog stays open.
		assertTrue(name.isShowing());
		((TextView) name.findViewById(R.id.et_info)).setText("小张");
		name.findViewById(R.id.dialog_ok).performClick();
		waitFor(() -> text(info, R.id.text_infrom_nc).equals("小张"));
		assertEquals("小张", user.get("nick_name"));

		click(info, R.id.rel_xb);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		waitFor(() -> text(info, R.id.text_infrom_xb).equals("保密"));
		// The third sex option, 保密, is stored as 3.
		assertEquals("3", user.get("sex"));

		click(info, R.id.rel_tx);
		AlertDialog icons = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("从相册选择", icons.getListView().getAdapter().getItem(0));
		shadowOf(icons).clickOnItem(0);
		Intent gallery = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		// The gallery answers with an image URI, which the screen passes on in a crop request.
		shadowOf(info).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(info).getNextStartedActivity();
		assertEquals("content://media/external/images/media/7", crop.getDataString());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The crop returns a 150×150 bitmap in its data extra, and the screen uploads it.
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		toast("头像上传成功");
		Map<String, Object> photo = server.find("photos", "user_id", "1");
		// The user's photo field points at the stored upload.
		assertEquals(photo.get("photo"), user.get("photo"));
		byte[] png = (byte[]) photo.get("png");
		// The first four bytes are the PNG signature, so the bitmap was encoded as PNG.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(png, 4));

		click(info, R.id.text_infrom_tc);
		// Logout clears the saved user and closes the screen.
		assertNull(ShareprefencesUtil.getUser(info));
		assertTrue(info.isFinishing());
	}
}
