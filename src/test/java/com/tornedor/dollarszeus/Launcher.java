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

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the game under Robolectric on a 480 x 320 landscape screen and plays the script named by
 * the system property play.script (default play/example.txt). Lines: "wait N" (frames),
 * "tap X Y", "drag X1 Y1 X2 Y2" (screen pixels of the game), "key NAME" (an Android key code
 * name without KEYCODE_, e.g. SOFT_LEFT, BACK, DPAD_CENTER), "skip SECONDS" (the clock jumps
 * ahead, the next frame sees the whole time), "shot NAME" (the screen as play/NAME.png in the build directory, target/ by default);
 * "#" starts a comment. The app's log goes to the console. Not part of the test run.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	private static final int SCREEN_WIDTH = 480;
	private static final int SCREEN_HEIGHT = 320;

	private DCvDollars mActivity;
	private long mDownTime;

	@Test
	public void play() throws Exception
	{
		String script = System.getProperty("play.script");
		if (script == null || script.isEmpty() || script.startsWith("$"))
		{
			script = "play/example.txt";
		}
		ShadowLog.stream = System.out;
		// the simulated phone plays any sound file (silently), one second long
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		grantManifestPermissions();
		ActivityController<DCvDollars> controller = Robolectric.buildActivity(DCvDollars.class).setup();
		mActivity = controller.get();
		System.out.println("launcher: started, playing " + script);

		BufferedReader reader = new BufferedReader(new FileReader(script));
		String line;
		while ((line = reader.readLine()) != null)
		{
			int comment = line.indexOf('#');
			String[] words = (comment >= 0 ? line.substring(0, comment) : line).trim().split("\\s+");
			if (words[0].isEmpty())
			{
				continue;
			}
			System.out.println("launcher: " + String.join(" ", words));
			run(words);
			reportIntents();
			if (mActivity.isFinishing())
			{
				System.out.println("launcher: the app has exited");
				break;
			}
		}
		reader.close();
	}

	private void run(String[] w) throws Exception
	{
		switch (w[0])
		{
			case "wait":
				frames(Integer.parseInt(w[1]));
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, num(w[1]), num(w[2]));
				frames(1);
				touch(MotionEvent.ACTION_UP, num(w[1]), num(w[2]));
				frames(1);
				break;
			case "drag":
				int steps = 10;
				touch(MotionEvent.ACTION_DOWN, num(w[1]), num(w[2]));
				frames(1);
				for (int i = 1; i <= steps; i++)
				{
					touch(MotionEvent.ACTION_MOVE, num(w[1]) + (num(w[3]) - num(w[1])) * i / steps, num(w[2]) + (num(w[4]) - num(w[2])) * i / steps);
					frames(1);
				}
				touch(MotionEvent.ACTION_UP, num(w[3]), num(w[4]));
				frames(1);
				break;
			case "key":
				int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1]);
				mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				frames(1);
				mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
				frames(1);
				break;
			case "skip":
				ShadowSystemClock.advanceBy(Duration.ofSeconds(Long.parseLong(w[1])));
				shadowOf(Looper.getMainLooper()).idle();
				break;
			case "shot":
				shot(w[1]);
				break;
			default:
				throw new IllegalArgumentException("unknown script line: " + String.join(" ", w));
		}
	}

	private static int num(String s)
	{
		return Integer.parseInt(s);
	}

	private void frames(int count)
	{
		for (int i = 0; i < count && !mActivity.isFinishing(); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TorneDorMIDlet.FRAME_MS));
		}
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

	private void shot(String name) throws Exception
	{
		View view = screen();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(outputDir(), name + ".png");
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("launcher: saved " + file.getPath() + " (" + view.getWidth() + "x" + view.getHeight() + ")");
	}

	/**
	 * "play" in the build directory (beside test-classes), so -Dbuild.dir moves the shots too.
	 */
	private static File outputDir() throws Exception
	{
		URL self = ClassLoader.getSystemResource("com/tornedor/dollarszeus/Launcher.class");
		if (self == null || !"file".equals(self.getProtocol()))
		{
			return new File("target/play");
		}
		File testClasses = new File(self.toURI()).getParentFile().getParentFile().getParentFile().getParentFile();
		return new File(testClasses.getParentFile(), "play");
	}

	private void reportIntents()
	{
		Intent intent;
		while ((intent = shadowOf(mActivity).getNextStartedActivity()) != null)
		{
			System.out.println("launcher: intent " + intent.getAction() + " " + intent.getDataString());
		}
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
