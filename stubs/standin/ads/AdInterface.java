/*
 * Stand-in for the ad network component behind DCvDollars.adInterface (an interactive banner and a video
 * ad). It shows nothing: it records whether the banner is on and where, and logs the banner's state as
 * it stands once the current piece of main-thread work (a frame) is done, so the game may switch it off
 * and on within one frame.
 */
package standin.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Banner state: shown or hidden, and its position on the screen.
 */
public class AdInterface
{
	private static final String TAG = "Ads";

	private boolean mVisible;
	private boolean mLoggedVisible;
	private int mX;
	private int mY;
	private Handler mHandler;
	private boolean mCheckPosted;
	private final Runnable mCheck = new Runnable()
	{
		public void run()
		{
			mCheckPosted = false;
			if (mVisible != mLoggedVisible)
			{
				mLoggedVisible = mVisible;
				Log.i(TAG, mVisible ? "banner shown at " + mX + "," + mY : "banner hidden");
			}
		}
	};

	public void setPosition(int x, int y)
	{
		mX = x;
		mY = y;
	}

	public void enableInerActiveAd()
	{
		setVisible(true);
	}

	public void disableInerActiveAd()
	{
		setVisible(false);
	}

	private void setVisible(boolean visible)
	{
		mVisible = visible;
		if (!mCheckPosted)
		{
			if (mHandler == null)
			{
				mHandler = new Handler(Looper.getMainLooper());
			}
			mCheckPosted = true;
			mHandler.post(mCheck);
		}
	}

	/**
	 * A video ad is asked for; the stand-in only logs it.
	 */
	public void enableTransperaAd()
	{
		Log.i(TAG, "video ad requested");
	}
}
