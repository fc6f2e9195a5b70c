/*
 * Checks that a MallDetailActivity in the back stack ignores replies while stopped and takes them
 * again once resumed. The first screen loads product 1 and is then paused and stopped. A second
 * screen loads product 2 while the stopped one keeps its old title. After the first screen is
 * restarted and resumed and the front one finishes, a new request for product 4 updates the first
 * screen.
 */
package com.zallenex.sfz;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.zallenex.sfz.mall.MallDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** A screen in the back stack leaves the replies to the one in front, and takes them again once back. */
public class SubscriptionTest extends StubShopTest {
	@Test
	public void stoppedScreenTakesNoReplies() {
		// setup() drives the screen through create, start and resume, so its request for product 1
		// goes out straight away.
		ActivityController<MallDetailActivity> under = Robolectric
				.buildActivity(MallDetailActivity.class, new Intent().putExtra("product_id", "1")).setup();
		waitFor(() -> text(under.get(), R.id.tv_title).equals("真丝连衣裙"));
		under.pause().stop();
		MallDetailActivity front = start(MallDetailActivity.class, new Intent().putExtra("product_id", "2"));
		waitFor(() -> text(front, R.id.tv_title).equals("纯棉T恤"));
		// The stopped screen still shows product 1's title, so the product 2 reply reached only
		// the front screen.
		assertEquals("真丝连衣裙", text(under.get(), R.id.tv_title));

		under.restart().resume();
		front.finish();
		// This screen exists only to trigger a reply for product 4; the wait below watches the
		// restored screen, not this one.
		start(MallDetailActivity.class, new Intent().putExtra("product_id", "4"));
		waitFor(() -> text(under.get(), R.id.tv_title).equals("蓝牙耳机"));
		under.pause().stop().destroy();
	}
}
