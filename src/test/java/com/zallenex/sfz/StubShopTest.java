/*
 * Gives each test a running stub server with reset data and builds screens through Robolectric
 * controllers. A test walks the app by starting or launching a screen, clicking a view, then
 * following the intent it fired with next. Server replies arrive off the main thread, so checks go
 * through waitFor, which runs the main looper until a condition holds. Every started screen is
 * torn down after the test so that EventBus and ImageLoader state does not reach the next one.
 */
package com.zallenex.sfz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zallenex.sfz.entity.User;
import com.zallenex.sfz.mine.MineActivity;
import com.zallenex.sfz.refreshview.PullToRefreshBase;
import com.zallenex.sfz.util.ShareprefencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubshop.ShopServer;

/**
 * What the tests share: the stub shop server (its data fresh for each test), waiting on the main
 * looper for its replies, logging in, following the app from one screen to the next, and reading
 * its views, lists and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubShopTest {
	protected ShopServer server;
	/**
	 * Controllers of every screen made by start, in creation order, so stopScreens can close them
	 * and recreate can find one.
	 */
	private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws Exception {
		// as on a phone that the user touches: a list's selection then may be a header row
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		server = ShopServer.start();
		// Resets the data so each test begins from the same records.
		server.reset();
	}

	@After
	public void stopScreens() {
		// Closes the newest screen first, as a back stack unwinds.
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).pause().stop().destroy();
		}
		// Sticky events could otherwise reach the next test's screens when they register.
		EventBus.getDefault().removeAllStickyEvents();
		// Lets the next test's screens set ImageLoader up again.
		ImageLoader.getInstance().destroy();
	}

	/** Runs the main looper until the condition holds (the server's reply has arrived). */
	public static void waitFor(BooleanSupplier condition) {
		// A 10 s limit. Each round runs every task due on the main looper, then sleeps 20 ms so
		// the server thread can answer.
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

	/** Stores the data file's user of this user_name as the logged-in user, as the login screen stores the reply. */
	protected void login(String userName) {
		Gson gson = new Gson();
		// A round trip through Gson turns the server's record into a User by matching key names to
		// field names.
		User user = gson.fromJson(gson.toJson(server.find("users", "user_name", userName)), User.class);
		ShareprefencesUtil.setUser(RuntimeEnvironment.getApplication(), user);
	}

	/** The code the server last sent to this phone, read from its log. */
	protected String code(String phone) {
		waitFor(() -> server.log().stream().anyMatch(l -> l.contains(phone)));
		// reduce keeps the last matching line, so a resent code wins over an older one.
		String line = server.log().stream().filter(l -> l.contains(phone)).reduce((a, b) -> b).get();
		// The code is taken as the last six characters of that line.
		return line.substring(line.length() - 6);
	}

	/** Logs in on the login screen; whether the screen finished (else it showed a toast). */
	protected static boolean login(Activity screen, String name, String password) {
		// Cleared first so that an earlier toast does not count as this login's answer.
		ShadowToast.reset();
		type(screen, R.id.text_yhm, name);
		type(screen, R.id.text_mm, password);
		click(screen, R.id.text_mine_dl);
		// Either outcome ends the wait: a successful login finishes the screen, and a failure
		// shows a toast.
		waitFor(() -> screen.isFinishing() || toast() != null);
		return screen.isFinishing();
	}

	/** Creates, starts and resumes a screen with this intent. */
	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup drives the screen through create, start and resume and makes it visible.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/** Makes this screen anew, as the system does when the phone is turned; the new screen. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T recreate(T screen) {
		// Throws NoSuchElementException for a screen not made by start. Afterwards the same
		// controller hands back the new screen.
		return ((ActivityController<T>) started.stream().filter(c -> c.get() == screen).findFirst().get()).recreate().get();
	}

	/** The screen that the given one started last, checked to be of this class, started in turn. */
	protected <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity also removes the intent from the queue, so each started screen
		// can be followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	/** The launcher, as the app starts. */
	protected MainActivity launch() {
		return start(MainActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	/** The personal centre, opened from the launcher's tab bar. */
	protected MineActivity centre() {
		return centre(launch());
	}

	protected MineActivity centre(MainActivity main) {
		return open(main, R.id.tab_mine, MineActivity.class);
	}

	/** Clicks the view of this id and follows to the screen it started. */
	protected <T extends Activity> T open(Activity from, int id, Class<T> type) {
		click(from, id);
		return next(from, type);
	}

	/** The class of the screen this one started last, or null. */
	protected static String started(Activity a) {
		// Consumes the intent as next does, so a later next will not see it.
		Intent intent = shadowOf(a).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	/** The finished screen's result handed to the screen that asked for it with that intent. */
	protected static void result(Activity from, Activity to, Intent request) {
		// Passes the code and data the finished screen set with setResult to the asking screen's
		// onActivityResult.
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	protected static void click(View v, int id) {
		v.findViewById(id).performClick();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	protected static String text(Activity a, int id) {
		// Searches the whole window, decor view included.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The latest toast's text. */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits for this toast. */
	protected static void toast(String text) {
		waitFor(() -> text.equals(toast()));
	}

	/** The pull-to-refresh list or grid of this id. */
	protected static PullToRefreshBase<?> pullToRefresh(Activity a, int id) {
		return (PullToRefreshBase<?>) a.findViewById(id);
	}

	/**
	 * Drags this list or grid by dy pixels as a user does: down (dy > 0) at its start, up at its
	 * end; whether that began a refresh (the loading row of that end stays out).
	 */
	public static boolean pull(PullToRefreshBase<?> view, int dy) {
		AbsListView list = (AbsListView) view.getRefreshableView();
		// Scrolls to the end being pulled and lets the list lay out, since a pull only starts at
		// an edge.
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		// Starts 10 px down, or dy further down for an upward drag, so no point lies above the
		// view: dy = -200 gives 210, 110, 10, 10.
		float y = Math.max(0, -dy) + 10;
		// The first move covers half of dy and must pass the touch slop to start the pull. UP
		// repeats the last point, so the pulled distance is |dy| / 2, e.g. 100 for dy = 200, and
		// it must reach the row height for a refresh.
		float[] ys = { y, y + dy / 2f, y + dy, y + dy };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < ys.length; i++) {
			// Events are 10 ms apart at x = 100 and are dispatched to the pull view itself, so it
			// can take the gesture from the list.
			MotionEvent e = MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(e);
			e.recycle();
		}
		// The pull view's last child is its footer row. That row's first child is its content,
		// visible only while the row is out.
		ViewGroup footer = (ViewGroup) view.getChildAt(view.getChildCount() - 1);
		// Read after UP: the header is checked through isHeaderShown, the footer by whether its
		// content is still showing.
		return dy > 0 ? view.isHeaderShown() : footer.getChildAt(0).getVisibility() == View.VISIBLE;
	}

	/** The list or grid inside the pull-to-refresh view of this id. */
	protected static AbsListView list(Activity a, int id) {
		return (AbsListView) pullToRefresh(a, id).getRefreshableView();
	}

	/** That list or grid, once it shows this many rows. */
	protected static AbsListView loadedList(Activity a, int id, int rows) {
		AbsListView list = list(a, id);
		waitFor(() -> count(list) == rows);
		return list;
	}

	protected static int headers(AbsListView list) {
		// Only a ListView has header views; a grid counts from 0.
		return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
	}

	/** The rows, header and footer views left out. */
	protected static int count(AbsListView list) {
		int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
		// A ListView with headers or footers wraps the adapter, whose count includes them, so they
		// are taken off.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - headers(list) - footers;
	}

	/** Row i (after the header views) as the adapter binds it now. */
	protected static View row(AbsListView list, int i) {
		// A null convert view makes the adapter build a fresh row. The result shows current data
		// but is not the view on screen.
		return list.getAdapter().getView(i + headers(list), null, list);
	}

	/** Clicks row i (after the header views) as the user taps it. */
	protected static void clickRow(AbsListView list, int i) {
		// Passes the position with headers included, as a real tap does, so a pull list's listener
		// sees row 0 as position 1.
		list.performItemClick(row(list, i), i + headers(list), 0);
	}
}
