package com.tornedor.dollarszeus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The framework's MIDlet: owns the frame loop (about 30 frames a second on the main looper), paints
 * each frame into a 480 x 320 image shown by its View, and turns touch and keys into the game's
 * events. Each frame the licence manager comes first: while it shows a screen the game waits;
 * afterwards the game (ApplicationStates) runs and its time counts against the licence.
 */
public class TorneDorMIDlet extends MIDlet
{
	private static final String TAG = "TorneDorMIDlet";

	/** Time between two frames in ms. */
	public static final int FRAME_MS = 33;

	/** Key event types. */
	public static final int KEY_PRESSED = 0;
	public static final int KEY_REPEATED = 1;
	public static final int KEY_RELEASED = 3;

	/** Pointer event types. */
	public static final int POINTER_PRESSED = 0;
	public static final int POINTER_RELEASED = 1;
	public static final int POINTER_DRAGGED = 2;

	/** Game key codes of the direction keys (the phone keypad's 2, 4, 6 and 8). */
	private static final int CODE_UP = KeyEvent.KEYCODE_2;
	private static final int CODE_LEFT = KeyEvent.KEYCODE_4;
	private static final int CODE_RIGHT = KeyEvent.KEYCODE_6;
	private static final int CODE_DOWN = KeyEvent.KEYCODE_8;

	/** Softkey ids sent for the back key and the fire key (SoftkeyIDs BACK and SELECT). */
	private static final int EVENT_BACK = SoftkeyIDs.SK_ID_BACK;
	private static final int EVENT_SELECT = SoftkeyIDs.SK_ID_SELECT;

	private static TorneDorMIDlet smInstance;

	/** Set by the game to leave: the next frame destroys the app. */
	public boolean m_exitApplication;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrameTask = new Runnable()
	{
		public void run()
		{
			frame();
		}
	};
	private Bitmap mFrame;
	private FrameView mView;
	private long mLastFrameTime;
	private boolean mRunning;
	private boolean mDestroyed;
	/** True while the licence manager's screens are up. */
	private boolean mLicenseScreen = true;
	/** Screen rectangles of the softkey labels (positions 1..3), for touch. */
	private final Rect[] mSoftKeyRects = { new Rect(), new Rect(), new Rect(), new Rect() };
	/** Position of the softkey label being touched, -1 for none. */
	private int mTouchedSoftKey = -1;
	/** The softkey id a press sent: its release sends the same one, though the label may have changed. */
	private int mPressedSoftKeyId = -1;

	public static TorneDorMIDlet getInstance()
	{
		return smInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		smInstance = this;
		Toolkit.init(this);
		Fonts.init();
		mFrame = Bitmap.createBitmap(Toolkit.getScreenWidth(), Toolkit.getScreenHeight(), Bitmap.Config.ARGB_8888);
		mView = new FrameView(this);
		setContentView(mView);
	}

	protected void startApp()
	{
		if (!mRunning && !mDestroyed)
		{
			mRunning = true;
			resetTimer();
			mHandler.post(mFrameTask);
		}
	}

	protected void pauseApp()
	{
		if (mRunning)
		{
			ApplicationStates.saveOnExit();
		}
		mRunning = false;
		mHandler.removeCallbacks(mFrameTask);
	}

	/**
	 * Stops the loop and the music and finishes the Activity.
	 */
	public void destroyApp(boolean unconditional)
	{
		if (mDestroyed)
		{
			return;
		}
		mDestroyed = true;
		pauseApp();
		Toolkit.stopMusic();
		Log.i(TAG, "exit");
		notifyDestroyed();
	}

	/**
	 * The next frame's time step starts now (after a long load or a pause).
	 */
	public void resetTimer()
	{
		mLastFrameTime = SystemClock.uptimeMillis();
	}

	/**
	 * Event from the licence manager: 5 means the demo has ended, its screens come back.
	 */
	public void appEventOccurred(int event)
	{
		Log.i(TAG, "app event " + event);
		if (event == 5)
		{
			mLicenseScreen = true;
			Toolkit.stopMusic();
		}
	}

	public IMenu getNewMenuObject()
	{
		return new MenuObject();
	}

	/**
	 * Opens the URL in the browser (an ACTION_VIEW intent).
	 */
	public static void openBrowser(String url)
	{
		Log.i(TAG, "browser " + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			smInstance.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			Log.w(TAG, "no browser for " + url);
		}
	}

	private void frame()
	{
		long now = SystemClock.uptimeMillis();
		int delta = (int) (now - mLastFrameTime);
		mLastFrameTime = now;

		ILicenseManager license = FreeTrial.getLicenseManager();
		if (mLicenseScreen)
		{
			int state = license.logicUpdate(delta);
			if (state == 2 || state == 4)
			{
				mLicenseScreen = false;
			}
		}
		else
		{
			license.updateTimer(delta);
			if (!mLicenseScreen)
			{
				GestureBlackBox.getInstance().update();
				ApplicationStates.logicUpdate(delta);
			}
		}
		if (m_exitApplication)
		{
			destroyApp(true);
		}
		if (mDestroyed)
		{
			return;
		}

		Graphics g = new Graphics(new Canvas(mFrame));
		g.setColor(0);
		g.fillRect(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
		if (mLicenseScreen)
		{
			license.doDraw(g);
		}
		else
		{
			Toolkit.setFrameGraphics(g);
			ApplicationStates.doDraw(g);
			drawSoftKeys(g);
		}
		mView.invalidate();

		if (mRunning)
		{
			mHandler.postAtTime(mFrameTask, now + FRAME_MS);
		}
	}

	/**
	 * The labels of the game's softkeys in the bottom corners (left, middle, right).
	 */
	private void drawSoftKeys(Graphics g)
	{
		ImageFont font = Fonts.getHeavy1();
		int height = font.getHeight() + 8;
		int y = Toolkit.getScreenHeight() - height;
		for (int position = 1; position <= 3; position++)
		{
			Rect rect = mSoftKeyRects[position];
			int id = Toolkit.getSoftKey(position);
			String label = (id < 0) ? "" : Toolkit.getSoftKeyLabel(id);
			if (label.length() == 0)
			{
				rect.setEmpty();
				continue;
			}
			int width = font.stringWidth(label) + 16;
			int x = (position == 1) ? 0 : (position == 3) ? Toolkit.getScreenWidth() - width : (Toolkit.getScreenWidth() - width) / 2;
			rect.set(x, y, x + width, y + height);
			g.setColor(0x1c3d6e);
			g.fillRect(x, y, width, height);
			font.drawString(g, label, x + width / 2, y + height / 2, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	// ---------------------------------------------------------------- input

	private void keyEvent(int keyCode, int type)
	{
		if (mDestroyed)
		{
			return;
		}
		if (mLicenseScreen)
		{
			FreeTrial.getLicenseManager().keyEventOccurred(keyCode, type);
			return;
		}
		int event = -1;
		int code = keyCode;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_SOFT_LEFT:
			case KeyEvent.KEYCODE_SOFT_RIGHT:
				if (type != KEY_RELEASED)
				{
					mPressedSoftKeyId = Toolkit.getSoftKey(keyCode == KeyEvent.KEYCODE_SOFT_LEFT ? 1 : 3);
				}
				event = mPressedSoftKeyId;
				break;
			case KeyEvent.KEYCODE_BACK:
				event = EVENT_BACK;
				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
			case KeyEvent.KEYCODE_ENTER:
				event = EVENT_SELECT;
				code = KeyEvent.KEYCODE_DPAD_CENTER;
				break;
			case KeyEvent.KEYCODE_MENU:
			case KeyEvent.KEYCODE_BUTTON_X:
			case KeyEvent.KEYCODE_BUTTON_Y:
				// the game's keys 82 (menu), 99 (centre on the HQ) and 100 (tool column)
				event = keyCode;
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
				code = CODE_UP;
				break;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				code = CODE_LEFT;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				code = CODE_RIGHT;
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				code = CODE_DOWN;
				break;
		}
		ApplicationStates.keyEventOccurred(event, type, code);
	}

	/**
	 * Every key but the volume keys goes to the game (back too: the game decides when to leave).
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (isVolumeKey(keyCode))
		{
			return super.onKeyDown(keyCode, event);
		}
		keyEvent(keyCode, event.getRepeatCount() == 0 ? KEY_PRESSED : KEY_REPEATED);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (isVolumeKey(keyCode))
		{
			return super.onKeyUp(keyCode, event);
		}
		keyEvent(keyCode, KEY_RELEASED);
		return true;
	}

	private static boolean isVolumeKey(int keyCode)
	{
		return keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE;
	}

	/**
	 * A touch in screen pixels. In the game a touch on a softkey label acts as that softkey.
	 */
	private void pointerEvent(int type, int x, int y)
	{
		if (mDestroyed)
		{
			return;
		}
		if (mLicenseScreen)
		{
			FreeTrial.getLicenseManager().pointerEventOccurred(type, x, y);
			return;
		}
		if (type == POINTER_PRESSED)
		{
			mTouchedSoftKey = -1;
			for (int position = 1; position <= 3; position++)
			{
				if (mSoftKeyRects[position].contains(x, y))
				{
					mTouchedSoftKey = position;
					mPressedSoftKeyId = Toolkit.getSoftKey(position);
					ApplicationStates.keyEventOccurred(mPressedSoftKeyId, KEY_PRESSED, -1);
					return;
				}
			}
		}
		else if (mTouchedSoftKey >= 0)
		{
			if (type == POINTER_RELEASED)
			{
				ApplicationStates.keyEventOccurred(mPressedSoftKeyId, KEY_RELEASED, -1);
				mTouchedSoftKey = -1;
			}
			return;
		}
		ApplicationStates.pointerEventOccurred(x, y, type);
	}

	/**
	 * The first finger goes out as a pointer event, and in the game each finger goes to
	 * GestureBlackBox (not a touch on a softkey label).
	 */
	private void touch(MotionEvent event, int viewWidth, int viewHeight)
	{
		int action = event.getActionMasked();
		int index = event.getActionIndex();
		int x = (int) (event.getX() * Toolkit.getScreenWidth() / viewWidth);
		int y = (int) (event.getY() * Toolkit.getScreenHeight() / viewHeight);
		boolean softKeyTouch = mTouchedSoftKey >= 0;
		if (action == MotionEvent.ACTION_DOWN)
		{
			pointerEvent(POINTER_PRESSED, x, y);
		}
		else if (action == MotionEvent.ACTION_MOVE)
		{
			pointerEvent(POINTER_DRAGGED, x, y);
		}
		else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
		{
			pointerEvent(POINTER_RELEASED, x, y);
		}
		if (mLicenseScreen || mDestroyed || softKeyTouch || mTouchedSoftKey >= 0)
		{
			return;
		}
		GestureBlackBox gestures = GestureBlackBox.getInstance();
		for (int i = 0; i < event.getPointerCount(); i++)
		{
			int id = event.getPointerId(i);
			int px = (int) (event.getX(i) * Toolkit.getScreenWidth() / viewWidth);
			int py = (int) (event.getY(i) * Toolkit.getScreenHeight() / viewHeight);
			if (action == MotionEvent.ACTION_MOVE)
			{
				gestures.pointerDragged(px, py, id);
			}
			else if (i == index && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN))
			{
				gestures.pointerPressed(px, py, id);
			}
			else if (action == MotionEvent.ACTION_CANCEL
					|| (i == index && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP)))
			{
				gestures.pointerReleased(px, py, id);
			}
		}
	}

	/**
	 * Shows the frame image scaled to the view and passes touches on.
	 */
	private final class FrameView extends View
	{
		private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		private final Rect mDest = new Rect();

		FrameView(Context context)
		{
			super(context);
			setFocusable(true);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			mDest.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(mFrame, null, mDest, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			if (getWidth() > 0 && getHeight() > 0)
			{
				touch(event, getWidth(), getHeight());
			}
			return true;
		}
	}
}
