package com.tornedor.dollarszeus;

import android.content.Intent;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game under Robolectric on a 480 x 320 landscape screen and plays the script named by
 * the system property play.script (default play/example.txt). Lines: "wait N" (frames),
 * "tap X Y", "drag X1 Y1 X2 Y2" (screen pixels of the game), "key NAME" (an Android key code
 * name without KEYCODE_, e.g. SOFT_LEFT, BACK, DPAD_CENTER), "skip SECONDS" (the clock jumps
 * ahead, the next frame sees the whole time), "shot NAME" (the screen as play/NAME.png in the build directory, target/ by default),
 * "pinch X Y FROM TO" (two fingers centred on X Y, FROM pixels apart, moving to TO pixels apart),
 * "leave" (the player leaves the app and the system ends it; the run ends there); "#" starts a
 * comment. At the end of a run the app's record files and the clock's time go to play/records in
 * the build directory. The system property play.records names such a folder, put in place before
 * the start: a saved game, with the clock going on from where it stopped. The app's log goes to
 * the console. Not part of the test run.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", instrumentedPackages = "com.tornedor.dollarszeus")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher
{
	private AppDriver mApp;

	@Test
	public void play() throws Exception
	{
		String script = System.getProperty("play.script");
		if (script == null || script.isEmpty() || script.startsWith("$"))
		{
			script = "play/example.txt";
		}
		ShadowLog.stream = System.out;
		AppDriver.copyRecords(System.getProperty("play.records"));
		mApp = new AppDriver();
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
			if (words[0].equals("leave"))
			{
				mApp.leave();
				System.out.println("launcher: the app was left and ended");
				break;
			}
			run(words);
			Intent intent;
			while ((intent = mApp.nextStartedActivity()) != null)
			{
				System.out.println("launcher: intent " + intent.getAction() + " " + intent.getDataString());
			}
			if (mApp.getActivity().isFinishing())
			{
				System.out.println("launcher: the app has exited");
				break;
			}
		}
		reader.close();
		System.out.println("launcher: records saved in " + AppDriver.saveRecords().getPath());
	}

	private void run(String[] w) throws Exception
	{
		switch (w[0])
		{
			case "wait":
				mApp.frames(num(w[1]));
				break;
			case "tap":
				mApp.tap(num(w[1]), num(w[2]));
				break;
			case "drag":
				mApp.drag(num(w[1]), num(w[2]), num(w[3]), num(w[4]));
				break;
			case "key":
				mApp.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1]));
				break;
			case "pinch":
				mApp.pinch(num(w[1]), num(w[2]), num(w[3]), num(w[4]));
				break;
			case "skip":
				mApp.skip(Long.parseLong(w[1]));
				break;
			case "shot":
				System.out.println("launcher: saved " + mApp.shot(w[1]).getPath());
				break;
			default:
				throw new IllegalArgumentException("unknown script line: " + String.join(" ", w));
		}
	}

	private static int num(String s)
	{
		return Integer.parseInt(s);
	}
}
