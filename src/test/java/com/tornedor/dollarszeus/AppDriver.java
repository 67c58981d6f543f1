package com.tornedor.dollarszeus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Drives the running app as a person would, for the launcher and the tests: starts DCvDollars
 * with the manifest's permissions granted, runs frames, touches at game screen pixels (480 x 320),
 * presses keys, moves the clock and saves the screen. Tests run under GameTestRunner with
 * the qualifiers w480dp-h320dp-land-mdpi.
 */
public class AppDriver
{
	private static final int SCREEN_WIDTH = 480;
	private static final int SCREEN_HEIGHT = 320;

	/** The file beside saved records that holds the clock's time when they were saved. */
	private static final String CLOCK = "clock";

	private final ActivityController<DCvDollars> mController;
	private final DCvDollars mActivity;
	private long mDownTime;

	public AppDriver() throws Exception
	{
		// the simulated phone plays any sound file (silently), a day long, so that a jump of the
		// clock doesn't replay looping music one loop at a time
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86400000, 0));
		grantManifestPermissions();
		mController = Robolectric.buildActivity(DCvDollars.class).setup();
		mActivity = mController.get();
	}

	/**
	 * Lets ToolBox load its tools afresh, as in a new process: they stay in its statics, built on
	 * an earlier run's user.
	 */
	public static void forgetTools() throws Exception
	{
		for (java.lang.reflect.Field f : ToolBox.class.getDeclaredFields()) {
			if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && (ToolBase.class.isAssignableFrom(f.getType()) || f.getName().equals("smIsLoaded"))) {
				f.setAccessible(true);
				f.set(null, f.getType() == boolean.class ? (Object) false : null);
			}
		}
	}

	/**
	 * The player leaves the app and the system ends it: pause, stop, destroy.
	 */
	public void leave()
	{
		mController.pause().stop().destroy();
	}

	public DCvDollars getActivity()
	{
		return mActivity;
	}

	/**
	 * Leaves the trial's start screen with its OK softkey and runs frames until the main menus
	 * are up (at most maxFrames), then lets them load and slide in; true once they are up.
	 */
	public boolean startToMainMenu(int maxFrames)
	{
		frames(3);
		key(KeyEvent.KEYCODE_SOFT_LEFT);
		for (int i = 0; i < maxFrames && ApplicationStates.mCurrentState != ApplicationStates.STATE_MENUS; i++)
		{
			frames(1);
		}
		frames(30);
		return ApplicationStates.mCurrentState == ApplicationStates.STATE_MENUS;
	}

	public void frames(int count)
	{
		for (int i = 0; i < count && !mActivity.isFinishing(); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TorneDorMIDlet.FRAME_MS));
		}
	}

	public void tap(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	public void drag(int x1, int y1, int x2, int y2)
	{
		int steps = 10;
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(1);
		for (int i = 1; i <= steps; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			frames(1);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(1);
	}

	public void key(int code)
	{
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(1);
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(1);
	}

	/**
	 * The clock jumps ahead; the next frame sees the whole time.
	 */
	public void skip(long seconds)
	{
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View screen()
	{
		return mActivity.getWindow().getDecorView();
	}

	/**
	 * Two fingers centred on x, y, from apart pixels apart (side by side) moving to apart to over
	 * 10 frames, then lifted, as Android sends them.
	 */
	public void pinch(int x, int y, int from, int to)
	{
		int steps = 10;
		touch(MotionEvent.ACTION_DOWN, x, y, from, 1);
		frames(1);
		touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, from, 2);
		frames(1);
		for (int i = 1; i <= steps; i++)
		{
			touch(MotionEvent.ACTION_MOVE, x, y, from + (to - from) * i / steps, 2);
			frames(1);
		}
		touch(MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, to, 2);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y, to, 1);
		frames(1);
	}

	private void touch(int action, int x, int y)
	{
		touch(action, x, y, 0, 1);
	}

	/**
	 * A touch of one finger, or of two fingers apart pixels apart on a row, centred on x, y: game
	 * screen pixels, scaled to the window.
	 */
	private void touch(int action, int x, int y, int apart, int fingers)
	{
		View view = screen();
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
		{
			mDownTime = now;
		}
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++)
		{
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = (x + (fingers == 1 ? 0 : (2 * i - 1) * apart / 2f)) * view.getWidth() / SCREEN_WIDTH;
			coords[i].y = y * (float) view.getHeight() / SCREEN_HEIGHT;
		}
		MotionEvent event = MotionEvent.obtain(mDownTime, now, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		mActivity.dispatchTouchEvent(event);
		event.recycle();
	}

	/**
	 * The screen as it shows now (needs @GraphicsMode(NATIVE)).
	 */
	public Bitmap screenshot()
	{
		View view = screen();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Saves the screen as play/NAME.png in the build directory (beside test-classes), so
	 * -Dbuild.dir moves the shots too.
	 */
	public File shot(String name) throws Exception
	{
		Bitmap bitmap = screenshot();
		File file = new File(outputDir(), name + ".png");
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	private static File outputDir() throws Exception
	{
		URL self = ClassLoader.getSystemResource("com/tornedor/dollarszeus/AppDriver.class");
		if (self == null || !"file".equals(self.getProtocol()))
		{
			return new File("target/play");
		}
		File testClasses = new File(self.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
		return new File(testClasses.getParentFile(), "play");
	}

	/**
	 * Puts a saved game in place before the app starts: copies the record files (rms_NAME) found
	 * in dir into the app's files, and the clock goes on from the time that saveRecords wrote
	 * beside them, as a phone's would; no dir (null or empty) copies nothing.
	 */
	public static void copyRecords(String dir) throws Exception
	{
		File[] files = (dir == null || dir.isEmpty() || dir.startsWith("$")) ? null : new File(dir).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (files[i].getName().startsWith("rms_"))
			{
				copy(files[i], new File(RuntimeEnvironment.getApplication().getFilesDir(), files[i].getName()));
			}
			else if (files[i].getName().equals(CLOCK))
			{
				long saved = Long.parseLong(new String(java.nio.file.Files.readAllBytes(files[i].toPath())).trim());
				ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, saved - System.currentTimeMillis())));
			}
		}
	}

	/**
	 * Writes the app's record files (rms_NAME) and the clock's time into the folder records in the
	 * build directory, for copyRecords at the next start.
	 */
	public static File saveRecords() throws Exception
	{
		File dir = new File(outputDir(), "records");
		dir.mkdirs();
		File[] files = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (files[i].getName().startsWith("rms_"))
			{
				copy(files[i], new File(dir, files[i].getName()));
			}
		}
		java.nio.file.Files.write(new File(dir, CLOCK).toPath(), Long.toString(System.currentTimeMillis()).getBytes());
		return dir;
	}

	private static void copy(File from, File to) throws Exception
	{
		java.nio.file.Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * The next intent that the app started, or null.
	 */
	public Intent nextStartedActivity()
	{
		return shadowOf(mActivity).getNextStartedActivity();
	}

	/**
	 * Grants what the manifest asks for, as an install would.
	 */
	private static void grantManifestPermissions() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
		if (info.requestedPermissions != null)
		{
			shadowOf(app).grantPermissions(info.requestedPermissions);
		}
	}
}
