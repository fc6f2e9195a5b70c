package com.zallenex.sfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.util.ShareprefencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubshop.ShopServer;

/**
 * What the tests share: the stub shop server (its data fresh for each test), waiting on the main
 * looper for its replies, logging in, and following the app from one screen to the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubShopTest {
	protected ShopServer server;
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		server = ShopServer.start();
		server.reset();
	}

	@After
	public void stopScreens() {
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).pause().stop().destroy();
		}
		EventBus.getDefault().removeAllStickyEvents();
		ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until the condition holds (the server's reply has arrived). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no reply in time");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Stores the data file's user of this user_name as the logged-in user, as the login screen does. */
	protected User login(String userName) {
		Map<String, Object> row = server.find("users", "user_name", userName);
		User user = new User();
		user.setUser_id((String) row.get("user_id"));
		user.setUser_key((String) row.get("user_key"));
		user.setUser_name(userName);
		user.setNick_name((String) row.get("nick_name"));
		user.setMobile((String) row.get("mobile"));
		ShareprefencesUtil.setUser(RuntimeEnvironment.getApplication(), user);
		return user;
	}

	/** Creates, starts and resumes a screen with this intent. */
	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** The screen that the given one started last, checked to be of this class, started in turn. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The launcher, as the app starts. */
	protected MainActivity launch() {
		return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
	}
}
