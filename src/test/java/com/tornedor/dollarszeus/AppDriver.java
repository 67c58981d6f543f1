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
	 * A touch at game screen pixels, scaled to the window.
	 */
	private void touch(int action, int x, int y)
	{
		View view = screen();
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
		{
			mDownTime = now;
		}
		float wx = x * (float) view.getWidth() / SCREEN_WIDTH;
		float wy = y * (float) view.getHeight() / SCREEN_HEIGHT;
		MotionEvent event = MotionEvent.obtain(mDownTime, now, action, wx, wy, 0);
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
	 * in dir into the app's files; no dir (null or empty) copies nothing.
	 */
	public static void copyRecords(String dir) throws Exception
	{
		File[] files = (dir == null || dir.isEmpty() || dir.startsWith("$")) ? null : new File(dir).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			java.nio.file.Files.copy(files[i].toPath(), new File(RuntimeEnvironment.getApplication().getFilesDir(), files[i].getName()).toPath(),
					java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		}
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
