package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The free trial's rules, played through the app: the start screen, the time limit (counted only
 * in the game), the play count, and the softkeys OK, Get it, Exit and Back. The shipped app
 * properties set a 300 s limit, 5 plays and a browser link.
 */
@RunWith(GameTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeTrialTest
{
	/** Points on the left and right softkey buttons of the trial screens. */
	private static final int LEFT_X = 20;
	private static final int RIGHT_X = 460;
	private static final int SOFTKEY_Y = 305;

	private DCvDollars mActivity;

	private void start()
	{
		mActivity = Robolectric.buildActivity(DCvDollars.class).setup().get();
		frames(3);
	}

	private void frames(int count)
	{
		for (int i = 0; i < count; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TorneDorMIDlet.FRAME_MS));
		}
	}

	private void skipSeconds(int seconds)
	{
		ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds));
		frames(2);
	}

	private void tap(int x, int y)
	{
		View view = mActivity.getWindow().getDecorView();
		float wx = x * view.getWidth() / 480f;
		float wy = y * view.getHeight() / 320f;
		long down = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, wx, wy, 0);
		mActivity.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
		event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, wx, wy, 0);
		mActivity.dispatchTouchEvent(event);
		event.recycle();
		frames(2);
	}

	private void key(int code)
	{
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		frames(1);
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(2);
	}

	/**
	 * Whether the trial told the MIDlet that the demo has ended (its demo-end screen is up).
	 */
	private static boolean demoEnded()
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TorneDorMIDlet"))
		{
			if (item.msg.equals("app event 5"))
			{
				return true;
			}
		}
		return false;
	}

	private Intent browserIntent()
	{
		return shadowOf(mActivity).getNextStartedActivity();
	}

	@Test
	public void trialLeadsIntoTheGameUntilTheTimeLimitThenGetItOpensTheBrowser()
	{
		start();
		tap(LEFT_X, SOFTKEY_Y);
		frames(30);
		assertFalse(demoEnded());

		skipSeconds(301);
		assertTrue(demoEnded());
		tap(LEFT_X, SOFTKEY_Y);

		Intent intent = browserIntent();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Toolkit.getToolkitProperty(10), intent.getDataString());
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void onlyItsSoftkeyLeavesTheStartScreenAndTimeThereDoesNotCount()
	{
		start();
		tap(240, 160);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		skipSeconds(400);
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertFalse(demoEnded());

		key(KeyEvent.KEYCODE_SOFT_LEFT);
		skipSeconds(200);
		assertFalse(demoEnded());
		skipSeconds(101);
		assertTrue(demoEnded());

		// the demo end's right softkey exits without the browser
		key(KeyEvent.KEYCODE_SOFT_RIGHT);
		assertTrue(mActivity.isFinishing());
		assertNull(browserIntent());
	}

	@Test
	public void eachRunCountsAPlayAndPastTheLimitOnlyExitOrGetItRemain() throws Exception
	{
		Toolkit.init(RuntimeEnvironment.getApplication());
		Toolkit.writeRecord("pc", new byte[] { 4 }, 1);
		start();
		assertEquals(5, Toolkit.readRecord("pc")[0]);
		// the fifth play may still start: its left softkey is OK, not Get it
		tap(LEFT_X, SOFTKEY_Y);
		assertNull(browserIntent());
		assertFalse(mActivity.isFinishing());

		newRun();
		start();
		assertEquals(6, Toolkit.readRecord("pc")[0]);
		// the sixth opens on the demo end: back is its right softkey, Exit
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(mActivity.isFinishing());
		assertNull(browserIntent());
	}

	@Test
	public void pastThePlayLimitTheLeftSoftkeyIsGetIt()
	{
		Toolkit.init(RuntimeEnvironment.getApplication());
		Toolkit.writeRecord("pc", new byte[] { 5 }, 1);
		start();
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertEquals(Intent.ACTION_VIEW, browserIntent().getAction());
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void getTheGameScreenGoesBackToTheGameWhilePlaysRemain()
	{
		start();
		FreeTrial trial = new FreeTrial();
		assertTrue(trial.setState(4));
		assertEquals(0, trial.logicUpdate(33));
		trial.doDraw(new Graphics(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888))));
		trial.pointerEventOccurred(TorneDorMIDlet.POINTER_PRESSED, RIGHT_X, SOFTKEY_Y);
		trial.pointerEventOccurred(TorneDorMIDlet.POINTER_RELEASED, RIGHT_X, SOFTKEY_Y);
		assertEquals(4, trial.logicUpdate(33));
		assertFalse(mActivity.isFinishing());
	}

	@Test
	public void theDemoDisablesSavingWhenItsStoreStateIsSet()
	{
		start();
		FreeTrial.getLicenseManager().setState(2);
		Toolkit.writeRecord("save", new byte[] { 1 }, 0);
		assertNull(Toolkit.readRecord("save"));
		assertEquals(4, FreeTrial.getLicenseManager().getLicenseMode());
	}

	/**
	 * A new run of the app builds a new licence manager.
	 */
	private static void newRun() throws Exception
	{
		Field manager = FreeTrial.class.getDeclaredField("sm_licenseManager");
		manager.setAccessible(true);
		manager.set(null, null);
	}
}
