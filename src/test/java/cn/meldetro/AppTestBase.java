package cn.meldetro;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import cn.meldetro.app.MCApplication;
import cn.meldetro.app.flash.ActivityFlash;
import cn.meldetro.app.main.ActivityMain;
import cn.meldetro.app.welcome.ActivityVideo;
import cn.meldetro.app.welcome.ActivityWelcome;
import cn.meldetro.ctrl.account.RequestRegistry;
import cn.meldetro.ctrl.account.ResultCallback;
import cn.meldetro.ctrl.crash.CrashHandler;
import cn.meldetro.ctrl.model.UserProfile;
import cn.meldetro.ctrl.search.ObjectStore;
import cn.meldetro.module.util.CommonUtil;
import cn.meldetro.people.R;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import standin.StandIn;

/** Runs a test against the stand-in server, with the app's HTTP clients pointed at it through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StandIn server;
	private static volatile Throwable crash;
	/** The phone's address book, call log and SMS inbox (one contact, one call, one SMS at the start of each test). */
	protected PhoneData phone;
	private static final java.util.List<ActivityController<?>> screens = new java.util.ArrayList<>();

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = StandIn.start(0);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
		}
		// each test is a new process: the card-scan SDK's singleton and the caller card's window must not keep the last test's application
		ReflectionHelpers.setStaticField(cn.meldetro.uploadSdk.MkxServer.class, "instance", null);
		ReflectionHelpers.setStaticField(cn.meldetro.app.callershow.FloatingCallerView.class, "instance", null);
		phone = Robolectric.setupContentProvider(PhoneData.class, "com.android.contacts");
		ShadowContentResolver.registerProviderInternal("call_log", phone);
		ShadowContentResolver.registerProviderInternal("sms", phone);
		phone.add("contacts", "_id", 1);
		phone.add("data", "contact_id", 1, "mimetype", "vnd.android.cursor.item/name", "data1", "张三");
		phone.add("data", "contact_id", 1, "mimetype", "vnd.android.cursor.item/phone_v2", "data1", "13800000001", "data2", 2);
		phone.add("calls", "number", "13800000002", "date", 1000000000000L, "type", 1, "duration", 30);
		phone.add("sms", "address", "13800000003", "date", 1000000000000L, "type", 1, "body", "hi");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Launches the app from its launcher icon on a new phone and goes through the onboarding as a trial user. */
	protected ActivityMain startAsTrialUser() {
		ActivityVideo video = onboard();
		ShadowDialog.getLatestDialog().findViewById(R.id.welcome_waiting_message_btn).performClick();
		return next(video, ActivityMain.class);
	}

	/** The onboarding of a first start (trial login, slide bar, consent, video) until the contact upload's dialog offers to go on. */
	protected ActivityVideo onboard() {
		ActivityVideo video = next(launch(), ActivityVideo.class);
		assertTrue(waitFor(() -> video.findViewById(R.id.video_end_bg_rl).getVisibility() == View.VISIBLE));
		slide(video.findViewById(R.id.video_open_bar_iv));
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// the user reads the prompt meanwhile the slide's progress (on the real clock) comes to its end, so the video plays
		long read = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > read);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		SurfaceHolder holder = ((SurfaceView) video.findViewById(R.id.video_sv)).getHolder();
		for (SurfaceHolder.Callback c : shadowOf((SurfaceView) video.findViewById(R.id.video_sv)).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(holder);
		}
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.welcome_waiting_message_btn) != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.welcome_waiting_message_btn).getVisibility() == View.VISIBLE));
		return video;
	}

	/** Registers {@code mobile} with the code the stand-in texted, logs in with it and starts the app again. */
	protected ActivityMain startAsUser(String mobile, String password) {
		MCApplication app = startAsTrialUser().mcApp;
		request(cb -> app.cacheHolder.register(1, mobile, cb));
		String sms = server.outbox().get(server.outbox().size() - 1);
		request(cb -> app.cacheHolder.register(2, sms.substring(sms.lastIndexOf(' ') + 1), cb));
		request(cb -> app.cacheHolder.register(3, password, cb));
		request(cb -> app.cacheHolder.login(mobile, password, cb));
		return next(launch(), ActivityMain.class);
	}

	/** Registers and logs in {@code mobile} as {@link #startAsUser} does, logs out as the app does and starts the app again. */
	protected ActivityWelcome startLoggedOut(String mobile, String password) {
		startAsUser(mobile, password).mcApp.cacheHolder.logout();
		return next(launch(), ActivityWelcome.class);
	}

	/** Launches the app from its launcher icon (the window gets the focus, which starts the start-up). */
	protected static ActivityFlash launch() {
		ActivityFlash flash = open(ActivityFlash.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		flash.onWindowFocusChanged(true);
		return flash;
	}

	/** Brings up an activity with this intent as the system would; it is destroyed after the test, so no timer of it runs on. */
	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
		screens.add(screen);
		return screen.setup().get();
	}

	@After
	public void closeScreens() {
		for (ActivityController<?> screen : screens) {
			screen.close();
		}
		screens.clear();
	}

	/** Tells the system's task list that the app's task has {@code base} at its root and more activities above it. */
	protected static void inTask(Class<? extends Activity> base) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), base);
		task.numActivities = 2;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(java.util.Collections.singletonList(task));
	}

	/** Waits until {@code from} brings back the running {@code target} (clear top) and hands it the new intent. */
	protected static <T extends Activity> T back(Activity from, T target) {
		assertTrue("no activity started from " + from, waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(target.getClass().getName(), intent.getComponent().getClassName());
		ReflectionHelpers.callInstanceMethod(target, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, intent));
		return target;
	}

	/** The screen above {@code activity} has closed: the system stops it and starts it again, as on the way back. */
	protected static <T extends Activity> T returnTo(T activity) {
		for (ActivityController<?> screen : screens) {
			if (screen.get() == activity) {
				screen.pause().stop().restart().start().resume();
			}
		}
		return activity;
	}

	/** Launches the app from its launcher icon and waits until its start-up has built the controllers. */
	protected static MCApplication startApp() {
		ActivityFlash flash = launch();
		assertTrue(waitFor(flash.mcApp::isInitialized));
		return flash.mcApp;
	}

	/** Adds a card on the server as the app does (udata_add) and waits until the app's sync has brought it; returns its uuid. */
	protected static String addCard(MCApplication app, String name, String mobile) {
		cn.meldetro.ctrl.model.UserProfile card = new cn.meldetro.ctrl.model.UserProfile();
		card.udatauuid = cn.meldetro.module.util.CommonUtil.randomUuid();
		card.name = name;
		card.mobile1 = mobile;
		request(cb -> app.cacheHolder.addUserData(new cn.meldetro.ctrl.model.UserProfile[] { card }, null, cb));
		assertTrue(waitFor(() -> app.startupHolder.findByUuid(card.udatauuid) != null));
		return card.udatauuid;
	}

	/** Stores a card through the app's own udata_add and opens it from the top of the main list once the sync brings it. */
	protected static cn.meldetro.app.carddetail.ActivityCardDetail openCard(ActivityMain main, UserProfile card) {
		android.widget.ListView list = main.findViewById(R.id.main_list_cards_tlv);
		int rows = list.getCount();
		request(cb -> main.mcApp.cacheHolder.addUserData(new UserProfile[] { card }, null, cb));
		assertTrue(waitFor(() -> list.getCount() > rows));
		list.performItemClick(null, 2, list.getItemIdAtPosition(2));
		cn.meldetro.app.carddetail.ActivityCardDetail detail = next(main, cn.meldetro.app.carddetail.ActivityCardDetail.class);
		assertTrue(waitFor(() -> detail.getDetailPresenter() != null));
		return detail;
	}

	/** Sends one request through the app's controller and waits for its answer, which must be a success. */
	protected static void request(java.util.function.Consumer<ResultCallback> call) {
		int[] code = {6};
		// the app refuses (6) a request while one of its own with the same id is on the way: send it again then
		waitFor(() -> {
			if (code[0] == 6) {
				code[0] = -1;
				call.accept((r, res, msg) -> code[0] = res);
			}
			return code[0] != -1 && code[0] != 6;
		});
		assertEquals(0, code[0]);
	}

	/** Waits until the app's request {@code requestId} has come back; meanwhile the app refuses another of that id. */
	protected static void answered(MCApplication app, int requestId) {
		RequestRegistry requests = ReflectionHelpers.getField(app.cacheHolder, "helper");
		assertTrue(waitFor(() -> requests.getState(requestId) == null));
	}

	/** Gives the user an own card with this name, kept as the app keeps it once the card is completed. */
	protected static void giveOwnCard(MCApplication app, String name) {
		UserProfile me = new UserProfile();
		me.udatauuid = CommonUtil.randomUuid();
		me.name = name;
		request(cb -> app.cacheHolder.updateSelf(me, null, null, null, null, cb));
		app.accountHolder.username = name;
		app.accountHolder.account = "13900000005";
		ObjectStore.save(app, app.accountHolder);
	}

	/** Drags a slide bar from its start to the end of its track. */
	protected static void slide(View bar) {
		int end = ((View) bar.getParent()).getWidth();
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, end, 0, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, end, 0, 0));
	}

	/** Waits until {@code from} starts an activity, checks it is {@code cls} and brings it up with that intent. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		assertTrue("no activity started from " + from, waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return open(cls, intent);
	}

	/** As waitFor, drawing the activity's window each round as the screen would, which runs scroll and drawer animations. */
	protected static boolean waitDrawn(Activity activity, BooleanSupplier condition) {
		View root = activity.getWindow().getDecorView();
		android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
				Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888));
		return waitFor(() -> {
			root.draw(frame);
			return condition.getAsBoolean();
		});
	}

	/** The stand-in's calls from index {@code from} on, in one snapshot. */
	protected static List<String> callsSince(int from) {
		List<String> calls = server.calls();
		return calls.subList(from, calls.size());
	}

	/** Runs the main looper (and its clock) until the condition holds; false after 20 s. */
	protected static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler) {
				// the app's handler ends the process on a crash: record it instead and fail the test
				Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
			}
			if (crash != null) {
				Throwable c = crash;
				crash = null;
				throw new AssertionError("crash in a background thread", c);
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return true;
	}

	/** Stands in for the phone's contacts, call log and SMS providers, which Robolectric lacks; tables by first path segment. */
	public static class PhoneData extends ContentProvider {
		SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("create table contacts(_id integer primary key)");
			db.execSQL("create table raw_contacts(_id integer primary key, contact_id int, account_type text, account_name text)");
			db.execSQL("create table data(_id integer primary key, contact_id int, raw_contact_id int, mimetype text,"
					+ " data1 text, data2 int, data3 text, data4 text, data5 text)");
			db.execSQL("create table calls(_id integer primary key, number text, date int, type int, duration int, name text)");
			db.execSQL("create table sms(_id integer primary key, address text, date int, type int, body text)");
			return true;
		}

		/** Adds a row: column, value, column, value... */
		public void add(String table, Object... columnsAndValues) {
			ContentValues v = new ContentValues();
			for (int i = 0; i < columnsAndValues.length; i += 2) {
				v.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
			}
			db.insert(table, null, v);
		}

		private static String table(Uri uri) {
			return uri.getPathSegments().isEmpty() ? uri.getAuthority() : uri.getPathSegments().get(0);
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			return db.query(table(uri), projection, selection, args, null, null, sort);
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return db.update(table(uri), values, selection, args);
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return db.delete(table(uri), selection, args);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}

	/** Robolectric's camera answers takePicture on the calling thread; a camera opened off a looper answers on the main one. */
	@Implements(Camera.class)
	public static class MainThreadCamera extends ShadowCamera {
		@Implementation
		@Override
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
			new Handler(Looper.getMainLooper()).post(() -> super.takePicture(shutter, raw, jpeg));
		}
	}
}
