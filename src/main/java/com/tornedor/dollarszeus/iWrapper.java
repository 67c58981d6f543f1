package com.tornedor.dollarszeus;

import android.content.Context;
import android.media.AudioManager;

import javax.microedition.midlet.MIDlet;

/**
 * Tells whether another app (a music player) is playing music, so the game leaves its own music
 * off.
 */
public class iWrapper {

	/** True while music plays on the device and it is not the game's own music. */
	public static boolean iTunesPlaying() {
		Context context = MIDlet.getMIDletInstance();
		if (context == null) {
			return false;
		}
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio != null && audio.isMusicActive() && !Toolkit.isMusicPlaying();
	}
}
