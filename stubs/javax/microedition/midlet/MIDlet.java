/*
 * Stand-in for the J2ME class javax.microedition.midlet.MIDlet on Android: the MIDlet is the Activity,
 * whose lifecycle calls startApp (resume), pauseApp (pause) and destroyApp (destroy). Not J2ME:
 * getMIDletInstance() returns the running MIDlet, which the game uses as its android Context.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the game's Activity.
 */
public abstract class MIDlet extends Activity
{
	private static MIDlet smInstance;

	private boolean mDestroyed;

	/**
	 * The MIDlet created last (the running game), or null before any was created.
	 */
	public static MIDlet getMIDletInstance()
	{
		return smInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		smInstance = this;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause()
	{
		pauseApp();
		super.onPause();
	}

	@Override
	protected void onDestroy()
	{
		if (!mDestroyed)
		{
			mDestroyed = true;
			destroyApp(true);
		}
		super.onDestroy();
	}

	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);

	/**
	 * The MIDlet tells the platform it is done: the Activity finishes.
	 */
	public final void notifyDestroyed()
	{
		mDestroyed = true;
		finish();
	}
}
