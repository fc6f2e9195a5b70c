/*
 * Follows the address book under 账户安全: reading rows, adding through the three-level area picker,
 * editing, making an address the default and deleting one. Each step ends by handing a child
 * screen's result back to the list screen, or by resuming it, and then waits for the list to
 * change.
 */
package com.zallenex.sfz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.zallenex.sfz.R;
import com.zallenex.sfz.business.AreaEvent;
import com.zallenex.sfz.mine.AccsecurityActivity;
import com.zallenex.sfz.mine.MineAddaddressActivity;
import com.zallenex.sfz.mine.MineAddressActivity;
import com.zallenex.sfz.mine.MineReaddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import de.greenrobot.event.EventBus;

/** Addresses: list, add with the area picker, edit, set default, delete. */
public class AddressTest extends ProfileBase {
	/** The row's receiver, phone, area, street and default mark. */
	static String address(AbsListView list, int i) {
		View v = row(list, i);
		String s = "";
		for (int id : new int[] { R.id.text_address_xm, R.id.text_address_dhh, R.id.text_address_dq,
				R.id.text_address_dz, R.id.text_address_mr }) {
			s += text(v, id) + " ";
		}
		// trim removes the trailing space, so a row without the default mark ends with its street.
		return s.trim();
	}

	MineReaddressActivity tap(MineAddressActivity addresses, int i) {
		row(list(addresses, R.id.listview), i).performClick();
		// Tapping a row opens its detail screen, from which edit, default and delete start.
		return next(addresses, MineReaddressActivity.class);
	}

	@Test
	public void addEditDefaultDelete() {
		login("zhangsan");
		AccsecurityActivity acc = open(centre(), R.id.rel_accsecurity, AccsecurityActivity.class);
		MineAddressActivity addresses = open(acc, R.id.rel_acc_shdz, MineAddressActivity.class);
		AbsListView list = loadedList(addresses, R.id.listview, 2);
		assertEquals("张三 13800000001 浙江省杭州市西湖区 文三路100号 默认", address(list, 0));
		assertEquals("张小明 13900000002 广东省深圳市南山区 科技园路8号", address(list, 1));

		row(list, 2).performClick(); // the footer after the two rows
		MineAddaddressActivity add = next(addresses, MineAddaddressActivity.class);
		// The picker is opened only once the area data has been posted as a sticky AreaEvent.
		waitFor(() -> EventBus.getDefault().getStickyEvent(AreaEvent.class) != null);
		click(add, R.id.rel_dq);
		// Province, city and district dialogs come in turn: first, first, then second gives
		// 浙江省杭州市滨江区.
		for (int pick : new int[] { 0, 0, 1 }) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(pick);
		}
		assertEquals("浙江省杭州市滨江区", text(add, R.id.text_dq));
		type(add, R.id.text_shr, "王五");
		// A ten-digit phone is refused on save; the eleven-digit one below is accepted.
		type(add, R.id.text_sjh, "1390000000");
		type(add, R.id.text_jd, "江南大道1号");
		type(add, R.id.text_yb, "310051");
		click(add, R.id.text_bc);
		toast("请输入正确的手机号！");
		type(add, R.id.text_sjh, "13900000003");
		click(add, R.id.text_bc);
		toast("添加成功！");
		// Hands the add screen's result to the list screen, which then shows the third address.
		result(add, addresses, add.getIntent());
		waitFor(() -> count(list) == 3);
		assertEquals("王五 13900000003 浙江省杭州市滨江区 江南大道1号", address(list, 2));

		MineReaddressActivity re = tap(addresses, 1);
		click(re, R.id.text_bc);
		Intent editing = shadowOf(re).getNextStartedActivity();
		// The detail screen forwards its result, so the editor's answer goes to the list screen
		// and not to the detail.
		assertTrue((editing.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		MineAddaddressActivity edit = start(MineAddaddressActivity.class, editing);
		type(edit, R.id.text_jd, "科技园路9号");
		click(edit, R.id.text_bc);
		toast("修改成功！");
		// The result reaches the list screen as if it came from the detail screen, whose intent
		// started the chain.
		result(edit, addresses, re.getIntent());
		waitFor(() -> address(list, 1).equals("张小明 13900000002 广东省深圳市南山区 科技园路9号"));

		MineReaddressActivity def = tap(addresses, 1);
		click(def, R.id.rel_mr);
		toast("设置成功！");
		MineAddaddressActivity kept = open(def, R.id.text_bc, MineAddaddressActivity.class);
		click(kept, R.id.text_bc);
		toast("修改成功！"); // an edit right after 设为默认 keeps it the default
		assertEquals("1", server.find("addresses", "receiver", "张小明").get("is_default"));
		// Resuming the list screen reloads it, and the new default moves to the top.
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(addresses);
		waitFor(() -> address(list, 0).equals("张小明 13900000002 广东省深圳市南山区 科技园路9号 默认"));

		// Row 2 now holds the address added above; deleting it leaves the first address second and
		// no longer the default.
		MineReaddressActivity del = tap(addresses, 2);
		click(del, R.id.rel_sc);
		toast("删除成功！");
		result(del, addresses, del.getIntent());
		waitFor(() -> count(list) == 2);
		assertEquals("张三 13800000001 浙江省杭州市西湖区 文三路100号", address(list, 1));
	}
}
