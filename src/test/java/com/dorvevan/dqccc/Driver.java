package com.dorvevan.dqccc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvevan.dqccc.application.DqcccApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Clock;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric (paused looper) the way a user does: it launches the manifest's launcher
 * activity, follows the activities that the app starts (results go back when one finishes), runs the services
 * it starts, and offers a user's steps. After each step it settles: the stand-in server, the app's background
 * threads (loopj, AsyncTask, image loading, stand-ins) and the main looper all quiet. It does none of a job's
 * work itself.
 */
public class Driver {
	private static final String PKG = "com.dorvevan.dqccc";
	/** Stack frames of these packages are not the app's work (JVM, test machinery, Smack's reader, server). */
	private static final String[] NOT_APP = { "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.robolectric.",
			"org.junit.", "org.apache.maven.", "org.jivesoftware.", "stubserver.", "android.", "androidx.",
			"dalvik.", "libcore.", "com.dorvevan.dqccc.utils.UidHeadServlet", "org.kxml2.", "org.xmlpull.", "com.android.internal.", "org.conscrypt." };

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<Screen> stack = new ArrayList<Screen>();
	/** Intents started for a result that no activity of the app answers (the camera, the gallery). */
	private final List<Screen> pending = new ArrayList<Screen>();
	private final Map<String, Service> services = new HashMap<String, Service>();
	private static final Map<String, Boolean> SERVICES = new HashMap<String, Boolean>();
	private int picks;

	/** A started activity, who started it and with what request code. */
	private static final class Screen {
		ActivityController<? extends Activity> controller;
		Activity activity;
		Intent intent;
		Screen from;
		int requestCode;
		boolean stopped;
	}

	/** Starts (and resets) the stand-in server and launches the manifest's launcher activity. */
	public static Driver launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return start(main);
	}

	/** Starts (and resets) the stand-in server and launches the given activity. */
	public static Driver launch(Class<? extends Activity> activity) {
		return start(new Intent(RuntimeEnvironment.getApplication(), activity));
	}

	private static Driver start(Intent intent) {
		StubServer.reset();
		com.dorvevan.dqccc.utils.CacheUtils.clear();
		// roaming lives in static fields, which outlast a test; each starts at home, as a new process does
		DqcccApplication.ManyouInfo.isManyou = false;
		DqcccApplication.ManyouInfo.isManyouShow = false;
		DqcccApplication.ManyouInfo.isManyouON = false;
		DqcccApplication.ManyouInfo.isQuan = false;
		DqcccApplication.ManyouInfo.isShouye = false;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // 有 SD 卡的手机
		SystemClock.setCurrentTimeMillis(now()); // 手机的时钟：此时此刻，不是 1970 年
		Driver d = new Driver();
		d.open(intent, null, -1);
		return d.settle();
	}

	/** The activity on top. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
	}

	/** The latest toast's text. */
	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public Driver type(String id, String text) {
		View v = view(id);
		if (!(v instanceof TextView)) {
			throw new AssertionError("type: " + id + " is no text field");
		}
		v.requestFocus();
		((TextView) v).setText(text);
		return settle();
	}

	public Driver click(String id) {
		press(view(id));
		return settle();
	}

	/** Presses the view (a dialog's button, a list's row, a tab ...) that shows the text. */
	public Driver tap(String text) {
		press(withText(text));
		return settle();
	}

	/** The shown view that shows the text, in the windows on top. */
	private View withText(String text) {
		for (View root : reversed(roots())) {
			View found = withText(root, text);
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("nothing shows \"" + text + "\" on " + current() + "\n" + dump());
	}

	/** Clicks row n of a list (or grid), or selects it in a spinner. */
	public Driver item(String listId, int n) {
		AdapterView<?> list = list(listId, n);
		if (list instanceof Spinner) {
			list.setSelection(n);
		} else {
			list.performItemClick(row(list, n), n, list.getItemIdAtPosition(n));
		}
		return settle();
	}

	/** Long-presses the view with that id name (see view): the nearest view that listens for it, or its list row. */
	public Driver longClick(String id) {
		hold(view(id));
		return settle();
	}

	/** Long-presses the view that shows the text (see tap). */
	public Driver longTap(String text) {
		hold(withText(text));
		return settle();
	}

	/** Long-presses row n of a list. */
	public Driver longItem(String listId, int n) {
		AdapterView<?> list = list(listId, n);
		hold(list, row(list, n), n);
		return settle();
	}

	/** Scrolls the list so that row n shows (and is laid out). */
	public Driver scroll(String listId, int n) {
		list(listId, n).setSelection(n);
		return settle();
	}

	/** As a finger: pulls the PullToRefreshView with that id name down from the top of its content, to refresh. */
	public Driver pullDown(String id) {
		return pull(id, true);
	}

	/** As a finger: pulls the PullToRefreshView with that id name up from the end of its content, for the next page. */
	public Driver pullUp(String id) {
		return pull(id, false);
	}

	private Driver pull(String id, boolean down) {
		ViewGroup ptr = (ViewGroup) view(id);
		View content = ptr.getChildAt(1);
		if (content instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) content;
			list.setSelection(down ? 0 : list.getCount() - 1);
		} else if (content instanceof ScrollView) {
			((ScrollView) content).fullScroll(down ? View.FOCUS_UP : View.FOCUS_DOWN);
		}
		settle();
		int[] ys = { 1000, down ? 1020 : 980, down ? 2000 : 0, down ? 2000 : 0 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 10, ys[i], 0));
		}
		return settle();
	}

	private AdapterView<?> list(String listId, int n) {
		View v = view(listId);
		if (!(v instanceof AdapterView)) {
			throw new AssertionError(listId + " is no list");
		}
		AdapterView<?> list = (AdapterView<?>) v;
		if (n >= list.getCount()) {
			throw new AssertionError(listId + " has " + list.getCount() + " rows, no row " + n);
		}
		return list;
	}

	private static View row(AdapterView<?> list, int n) {
		View row = list.getChildAt(n - list.getFirstVisiblePosition());
		return row != null ? row : list.getAdapter().getView(n, null, list);
	}

	/**
	 * Answers the pending image pick with the file: the gallery's answer is a content Uri whose row holds the
	 * file's path (column 1, "_data") and whose stream is the file; the camera's is the picture as the "data"
	 * extra.
	 */
	public Driver pick(String file) throws IOException {
		Screen p = null;
		for (Screen s : pending) {
			String a = s.intent.getAction();
			if (Intent.ACTION_PICK.equals(a) || Intent.ACTION_GET_CONTENT.equals(a)
					|| MediaStore.ACTION_IMAGE_CAPTURE.equals(a)) {
				p = s;
			}
		}
		if (p == null) {
			throw new AssertionError("pick: no image pick is pending");
		}
		pending.remove(p);
		final String path = new File(file).getAbsolutePath();
		Intent data = new Intent();
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(p.intent.getAction())) {
			byte[] bytes = Files.readAllBytes(Paths.get(path)); // decodeFile would need java.io opened to Robolectric
			data.putExtra("data", BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		} else {
			final int n = ++picks;
			Uri uri = Uri.parse("content://gallery/images/" + n); // Robolectric's own "media" provider knows no files
			shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
				public boolean moveToFirst() {
					return true;
				}

				public int getCount() {
					return 1;
				}

				public int getColumnIndex(String column) {
					return MediaStore.MediaColumns.DATA.equals(column) ? 1 : 0;
				}

				public int getColumnIndexOrThrow(String column) {
					return getColumnIndex(column);
				}

				public String getString(int column) {
					return column == 1 ? path : String.valueOf(n);
				}

				public void close() {
				}
			});
			shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
				try {
					return new FileInputStream(path);
				} catch (FileNotFoundException e) {
					throw new IllegalStateException(e);
				}
			});
			data.setData(uri);
		}
		if (stack.contains(p.from)) {
			shadowOf(p.from.activity).receiveResult(p.intent, Activity.RESULT_OK, data);
		}
		return settle();
	}

	/** The back key, to the window on top (a dialog, a popup or the activity). */
	public Driver back() {
		List<View> roots = roots();
		View top = roots.get(roots.size() - 1);
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/** Logs in through the app's LoginActivity, which must be on top: its last welcome page, name, password, login. */
	public Driver login(String user, String pass) {
		if (current() == null || !current().getClass().getName().equals(PKG + ".login.LoginActivity")) {
			throw new AssertionError("login: LoginActivity is not shown but " + current());
		}
		ViewPager pager = (ViewPager) view("viewPager");
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		settle();
		return type("etUserName", user).type("etPassword", pass).click("btLogin");
	}

	/** Each shown view of the windows on top: id name, class, text. */
	public String dump() {
		StringBuilder out = new StringBuilder(String.valueOf(current())).append('\n');
		for (View root : roots()) {
			dump(root, "  ", out);
		}
		return out.toString();
	}

	/** Draws the screen (the activity, then its dialogs and popups) into a PNG file; needs @GraphicsMode(NATIVE). */
	public Driver shot(String file) throws IOException {
		List<View> roots = roots();
		View decor = roots.get(0);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (View root : roots) {
			canvas.save();
			ViewGroup.LayoutParams lp = root.getLayoutParams();
			if (root != decor && lp instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams w = (WindowManager.LayoutParams) lp;
				if ((w.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
					canvas.drawColor((int) (w.dimAmount * 255) << 24);
				}
				if (w.type == WindowManager.LayoutParams.TYPE_APPLICATION) {
					canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
				} else {
					canvas.translate(w.x, w.y);
				}
			}
			root.draw(canvas);
			canvas.restore();
		}
		File f = new File(file).getAbsoluteFile();
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return this;
	}

	/**
	 * Lets the step's work finish: runs the main looper's due tasks, follows started and finished activities,
	 * and waits until the server answers nothing, no thread runs the app's code and the looper stays idle; then
	 * the clock moves on to what comes due within two seconds, as on a phone, a timer's task once a step.
	 */
	public Driver settle() {
		long end = now() + 30000;
		int quiet = 0;
		String busy = null;
		Set<List<Object>> ran = new HashSet<List<Object>>();
		while (quiet < 3) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean moved = follow();
			busy = StubServer.busy() ? "the stand-in server" : workingThread();
			quiet = moved || busy != null || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
			if (quiet == 3 && moveOn(ran)) {
				quiet = 0;
			}
			if (now() > end) {
				System.err.println("settle: gave up waiting for " + busy);
				break;
			}
			try {
				Thread.sleep(quiet == 0 ? 5 : 20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return this;
	}

	/** Moves the clock on to the first task due within two seconds that has not run in this step; true if any. */
	private static boolean moveOn(Set<List<Object>> ran) {
		long now = SystemClock.uptimeMillis();
		long due = -1;
		MessageQueue queue = Looper.getMainLooper().getQueue();
		synchronized (queue) {
			for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null && m.getWhen() <= now + 2000;
					m = ReflectionHelpers.getField(m, "next")) {
				Object task = m.getCallback() == null ? m.what : m.getCallback().getClass();
				if (m.getTarget() != null && ran.add(Arrays.asList(m.getTarget(), task))) {
					due = m.getWhen();
					break;
				}
			}
		}
		if (due >= 0) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(due - now, 0)));
		}
		return due >= 0;
	}

	/** Real time: the sandbox's System.currentTimeMillis is Robolectric's clock, which stands still. */
	private static long now() {
		return Clock.systemUTC().millis();
	}

	/** A thread that runs the app's code, a service's own threads (they live as long as it) aside. */
	private static String workingThread() {
		threads: for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			boolean app = false;
			for (StackTraceElement f : e.getValue()) {
				String c = f.getClassName();
				if (!startsWithAny(c, NOT_APP)) {
					if (SERVICES.computeIfAbsent(c, Driver::isService)) {
						continue threads;
					}
					app = true;
				}
			}
			if (app && e.getKey() != Thread.currentThread()) {
				return e.getKey().getName();
			}
		}
		return null;
	}

	/** Whether the class or one that encloses it is a Service. */
	private static boolean isService(String className) {
		for (String c = className; ; c = c.substring(0, c.lastIndexOf('$'))) {
			try {
				if (Service.class.isAssignableFrom(Class.forName(c, false, Driver.class.getClassLoader()))) {
					return true;
				}
			} catch (ClassNotFoundException | LinkageError e) {
				// a lambda's or a hidden class's name
			}
			if (c.indexOf('$') < 0) {
				return false;
			}
		}
	}

	private static boolean startsWithAny(String s, String[] prefixes) {
		for (String p : prefixes) {
			if (s.startsWith(p)) {
				return true;
			}
		}
		return false;
	}

	/** Opens the activities and services the app started, closes those that finished; true if any. */
	private boolean follow() {
		boolean moved = false;
		List<ShadowActivity.IntentForResult> started = new ArrayList<ShadowActivity.IntentForResult>();
		for (ShadowActivity.IntentForResult i; (i = shadowOf(app).getNextStartedActivityForResult()) != null;) {
			started.add(0, i);
		}
		Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		for (ShadowActivity.IntentForResult i : started) {
			Class<?> c = component(i.intent);
			if (c != null && Activity.class.isAssignableFrom(c)) {
				open(i.intent, top, i.requestCode);
			} else if (i.requestCode >= 0) {
				Screen p = new Screen();
				p.intent = i.intent;
				p.from = top;
				p.requestCode = i.requestCode;
				pending.add(p);
			} else {
				System.out.println("(not followed: " + i.intent + ")");
			}
			moved = true;
		}
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			Class<?> c = component(i);
			if (c != null && Service.class.isAssignableFrom(c)) {
				Service s = services.get(c.getName());
				if (s == null) {
					s = Robolectric.buildService(c.asSubclass(Service.class), i).create().get();
					services.put(c.getName(), s);
				}
				s.onStartCommand(i, 0, services.size());
			}
			moved = true;
		}
		for (Screen s : new ArrayList<Screen>(stack)) {
			if (s.activity.isFinishing()) {
				close(s);
				moved = true;
			}
		}
		return moved;
	}

	private Class<?> component(Intent intent) {
		ComponentName cn = intent.getComponent();
		if (cn == null) {
			cn = intent.resolveActivity(app.getPackageManager());
		}
		try {
			return cn == null ? null : Class.forName(cn.getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError("the app starts " + cn.getClassName() + ", which is not in the build", e);
		}
	}

	private void open(Intent intent, Screen from, int requestCode) {
		Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null) {
			top.controller.pause();
		}
		Screen s = new Screen();
		s.intent = intent;
		s.from = from;
		s.requestCode = requestCode;
		stack.add(s);
		try {
			s.controller = Robolectric.buildActivity(component(intent).asSubclass(Activity.class), intent);
			s.activity = s.controller.get();
			s.controller.setup();
		} catch (RuntimeException | Error e) {
			stack.remove(s);
			throw e;
		}
		if (top != null) {
			top.controller.stop();
			top.stopped = true;
		}
	}

	/** A finished activity goes; its result goes back to who started it for one; the one below comes back. */
	private void close(Screen s) {
		boolean wasTop = current() == s.activity;
		stack.remove(s);
		if (wasTop) {
			s.controller.pause();
		}
		if (s.requestCode >= 0 && stack.contains(s.from)) {
			ShadowActivity done = shadowOf(s.activity);
			shadowOf(s.from.activity).receiveResult(s.intent, done.getResultCode(), done.getResultIntent());
		}
		Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (wasTop && top != null && top.stopped) {
			top.controller.restart().resume();
			top.stopped = false;
		}
		if (!s.stopped) {
			s.controller.stop();
		}
		s.controller.destroy();
	}

	/** The windows of the activity on top, bottom first: its own, then its dialogs and popups. */
	private List<View> roots() {
		Activity top = current();
		if (top == null) {
			throw new AssertionError("no activity is shown");
		}
		List<View> roots = new ArrayList<View>();
		roots.add(top.getWindow().getDecorView());
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			if (v != roots.get(0) && v.isShown() && owner(v.getContext()) == top) {
				roots.add(v);
			}
		}
		return roots;
	}

	private static Activity owner(Context c) {
		while (c instanceof ContextWrapper && !(c instanceof Activity)) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity ? (Activity) c : null;
	}

	private static <T> List<T> reversed(List<T> list) {
		Collections.reverse(list);
		return list;
	}

	/** The text of the view with that id name (see view). */
	public String text(String idName) {
		return ((TextView) view(idName)).getText().toString();
	}

	/** The number of rows of the list with that id name (see view); 0 before it has an adapter. */
	public int rows(String idName) {
		AdapterView<?> list = (AdapterView<?>) view(idName);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/**
	 * The view with that id name in the windows on top, a shown one first. NAME#N is the Nth shown view of that
	 * id (from 0, in the order of the screen), NAME/N its child N (NAME#N/N/N ... goes on down).
	 */
	public View view(String name) {
		String[] path = name.split("/");
		String[] idName = path[0].split("#");
		int id = app.getResources().getIdentifier(idName[0], "id", PKG);
		if (id == 0) {
			throw new AssertionError("no id named " + idName[0]);
		}
		List<View> found = new ArrayList<View>();
		for (View root : reversed(roots())) {
			collect(root, id, found);
		}
		List<View> shown = new ArrayList<View>();
		for (View v : found) {
			if (v.isShown()) {
				shown.add(v);
			}
		}
		int n = idName.length > 1 ? Integer.parseInt(idName[1]) : 0;
		if (shown.size() <= n && (n > 0 || found.isEmpty())) {
			throw new AssertionError("no view " + name + " on " + current() + "\n" + dump());
		}
		View v = shown.isEmpty() ? found.get(0) : shown.get(n);
		for (int i = 1; i < path.length; i++) {
			v = v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(Integer.parseInt(path[i])) : null;
			if (v == null) {
				throw new AssertionError("no view " + name + " on " + current() + "\n" + dump());
			}
		}
		return v;
	}

	private static void collect(View v, int id, List<View> found) {
		if (v.getId() == id) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, found);
			}
		}
	}

	private static View withText(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** As a finger does: the nearest view that listens for clicks, or the list row the view lies in. */
	private static void press(View v) {
		if (!v.isEnabled()) {
			throw new AssertionError("not enabled: " + v);
		}
		for (View c = v; c != null; ) {
			ViewParent p = c.getParent();
			if (c.hasOnClickListeners() || c instanceof CompoundButton) {
				c.performClick();
				return;
			}
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				int n = list.getPositionForView(c);
				list.performItemClick(c, n, list.getItemIdAtPosition(n));
				return;
			}
			View under = p instanceof ViewGroup ? under((ViewGroup) p, c) : null;
			if (under != null) {
				under.performClick();
				return;
			}
			c = p instanceof View ? (View) p : null;
		}
		v.performClick();
	}

	/** A sibling drawn beneath c, under c's middle, that takes the touch c lets through (a word over a picture). */
	private static View under(ViewGroup p, View c) {
		int x = (c.getLeft() + c.getRight()) / 2;
		int y = (c.getTop() + c.getBottom()) / 2;
		for (int i = p.indexOfChild(c) - 1; i >= 0; i--) {
			View s = p.getChildAt(i);
			if (s.isShown() && s.hasOnClickListeners() && x >= s.getLeft() && x < s.getRight() && y >= s.getTop()
					&& y < s.getBottom()) {
				return s;
			}
		}
		return null;
	}

	/** As a finger's long press: the nearest view that listens for it, or the list row the view lies in. */
	private static void hold(View v) {
		for (View c = v; c != null; ) {
			ViewParent p = c.getParent();
			if (c.isLongClickable()) {
				c.performLongClick();
				return;
			}
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				hold(list, c, list.getPositionForView(c));
				return;
			}
			c = p instanceof View ? (View) p : null;
		}
		throw new AssertionError("nothing listens for a long press on " + v);
	}

	private static void hold(AdapterView<?> list, View row, int n) {
		if (list.getOnItemLongClickListener() == null) {
			throw new AssertionError("nothing listens for a long press on " + list);
		}
		list.getOnItemLongClickListener().onItemLongClick(list, row, n, list.getItemIdAtPosition(n));
	}

	private void dump(View v, String indent, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		String id = "";
		if (v.getId() != View.NO_ID) {
			try {
				id = app.getResources().getResourceEntryName(v.getId());
			} catch (Resources.NotFoundException e) {
				id = "#" + v.getId();
			}
		}
		out.append(indent).append(id.isEmpty() ? "-" : id).append(' ').append(v.getClass().getSimpleName());
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(" \"").append(((TextView) v).getText()).append('"');
		}
		if (v instanceof Checkable && ((Checkable) v).isChecked()) {
			out.append(" [checked]");
		}
		out.append('\n');
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				dump(((ViewGroup) v).getChildAt(i), indent + "  ", out);
			}
		}
	}
}
