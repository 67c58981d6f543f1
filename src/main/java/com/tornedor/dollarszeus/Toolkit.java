package com.tornedor.dollarszeus;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The engine facade: screen, texts, app properties, softkeys, resources by id, records and sound.
 * Resources are class-path files under r/ named by id (rid = file << 16 | index).
 */
public class Toolkit
{
	private static final String TAG = "Toolkit";
	private static final String RESOURCE_DIR = "/r/";
	private static final int SCREEN_WIDTH = 480;
	private static final int SCREEN_HEIGHT = 320;
	/** Volume levels run 0 (off) to this. */
	private static final int MAX_VOLUME = 3;

	/**
	 * Softkey id to its text id; createSoftKey adds more.
	 */
	private static final int[][] DEFAULT_SOFTKEY_TEXTS = {
		{ SoftkeyIDs.SK_ID_SELECT, TextIDs.TID_GEN_SK_SELECT },
		{ SoftkeyIDs.SK_ID_OK, TextIDs.TID_GEN_SK_OK },
		{ SoftkeyIDs.SK_ID_YES, TextIDs.TID_GEN_SK_YES },
		{ SoftkeyIDs.SK_ID_EDIT, TextIDs.TID_GEN_SK_EDIT },
		{ SoftkeyIDs.SK_ID_CHANGE, TextIDs.TID_GEN_SK_CHANGE },
		{ SoftkeyIDs.SK_ID_BACK, TextIDs.TID_GEN_SK_BACK },
		{ SoftkeyIDs.SK_ID_EXIT, TextIDs.TID_GEN_SK_EXIT },
		{ SoftkeyIDs.SK_ID_NO, TextIDs.TID_GEN_SK_NO },
		{ SoftkeyIDs.SK_ID_ERASE, TextIDs.TID_GEN_SK_ERASE },
		{ SoftkeyIDs.SK_ID_PAUSE, TextIDs.TID_GEN_SK_PAUSE },
		{ SoftkeyIDs.SK_ID_DONE, TextIDs.TID_GEN_SK_DONE },
		{ SoftkeyIDs.SK_ID_CANCEL, TextIDs.TID_GEN_SK_CANCEL },
		{ SoftkeyIDs.SK_ID_NEXT, TextIDs.TID_GEN_SK_NEXT },
		{ SoftkeyIDs.SK_ID_MENU, TextIDs.TID_GEN_SK_MENU },
		{ SoftkeyIDs.SK_ID_SKIP, TextIDs.TID_GEN_SK_SKIP },
		{ SoftkeyIDs.SK_ID_CONTINUE, TextIDs.TID_GEN_SK_CONTINUE },
		{ SoftkeyIDs.SK_ID_START, TextIDs.TID_GEN_SK_START },
		{ SoftkeyIDs.SK_ID_BUY, TextIDs.TID_BUY },
		{ SoftkeyIDs.SK_ID_PLACE, TextIDs.TID_GEN_SK_PLACE },
		{ SoftkeyIDs.SK_ID_RETRY, TextIDs.TID_GEN_SK_RETRY },
		{ SoftkeyIDs.SK_ID_PLAY, TextIDs.TID_GEN_PLAY },
		{ SoftkeyIDs.SK_ID_LOCKED, TextIDs.TID_LOCKED },
		{ SoftkeyIDs.SK_ID_CHANGE_CONTRACT, TextIDs.TID_CHANGE_CONTRACT },
		{ SoftkeyIDs.SK_ID_EXCHANGE, TextIDs.TID_EXCHANGE_FORTUNE },
		{ SoftkeyIDs.SK_ID_FORTUNE, TextIDs.TID_FORTUNE_POINTS },
		{ SoftkeyIDs.SK_ID_HIRE_FRIENDS, TextIDs.TID_FACEBOOK_HIRE_FRIENDS },
		{ SoftkeyIDs.SK_ID_SELECT_TOOL, TextIDs.TID_SK_SELECT_TOOL },
		{ SoftkeyIDs.SK_ID_SIGN, TextIDs.TID_CONTRACT_SIGN },
		{ SoftkeyIDs.SK_ID_GET_REWARD, TextIDs.TID_MISSIONS_GET_REWARD } };

	private static final IRenderingPlatform smRenderingPlatform = new RenderingPlatform();

	private static HashMap<Integer, String> smTexts;
	private static Properties smProperties;
	private static final HashMap<Integer, Integer> smSoftKeyTexts = new HashMap<Integer, Integer>();
	/** Softkey id shown at each position (1 left, 2 middle, 3 right), -1 for none. */
	private static final int[] smSoftKeys = { -1, -1, -1, -1 };
	private static boolean smWritingEnabled = true;
	private static Context smContext;

	private static int smMusicVolume = MAX_VOLUME;
	private static int smSoundEffectVolume = MAX_VOLUME;
	private static MediaPlayer smMusicPlayer;
	private static SoundPool smSoundPool;
	private static final HashMap<Integer, Integer> smSoundIds = new HashMap<Integer, Integer>();

	/**
	 * Starts a run of the app: records live in the context's private storage; softkeys and the
	 * record-writing switch start fresh.
	 */
	public static void init(Context context)
	{
		smContext = context;
		smWritingEnabled = true;
		stopMusic();
		if (smSoundPool != null)
		{
			smSoundPool.release();
			smSoundPool = null;
			smSoundIds.clear();
		}
		removeAllSoftKeys();
		smSoftKeyTexts.clear();
		for (int i = 0; i < DEFAULT_SOFTKEY_TEXTS.length; i++)
		{
			smSoftKeyTexts.put(DEFAULT_SOFTKEY_TEXTS[i][0], DEFAULT_SOFTKEY_TEXTS[i][1]);
		}
	}

	public static int getScreenWidth()
	{
		return SCREEN_WIDTH;
	}

	public static int getScreenHeight()
	{
		return SCREEN_HEIGHT;
	}

	// ---------------------------------------------------------------- texts and properties

	/**
	 * The text of r/texts.txt with this id; "" for -2 or an unknown id.
	 */
	public static String getText(int textId)
	{
		if (smTexts == null)
		{
			smTexts = new HashMap<Integer, String>();
			InputStream in = Toolkit.class.getResourceAsStream(RESOURCE_DIR + "texts.txt");
			if (in != null)
			{
				try
				{
					BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
					String line;
					while ((line = reader.readLine()) != null)
					{
						int split = line.indexOf('=');
						if (split > 0)
						{
							smTexts.put(Integer.valueOf(line.substring(0, split).trim()), line.substring(split + 1));
						}
					}
					reader.close();
				}
				catch (IOException e)
				{
					Log.e(TAG, "texts unreadable", e);
				}
			}
		}
		String text = smTexts.get(textId);
		return (text == null) ? "" : text;
	}

	/**
	 * Replaces the "%U" marks of the text, in order, by the values.
	 */
	public static String replaceParameters(String text, String[] values)
	{
		StringBuilder result = new StringBuilder();
		int from = 0;
		for (int i = 0; i < values.length; i++)
		{
			int index = text.indexOf("%U", from);
			if (index < 0)
			{
				break;
			}
			result.append(text, from, index).append(values[i]);
			from = index + 2;
		}
		return result.append(text.substring(from)).toString();
	}

	/**
	 * One row per language: {display name, language code}. The game ships one language.
	 */
	public static String[][] getLanguageDescriptions()
	{
		return new String[][] { { getText(TextIDs.TID_LANGUAGE_NAME), getText(TextIDs.TID_LANGUAGE_CODE) } };
	}

	/**
	 * The app property with this id from r/toolkit.properties, or null.
	 */
	public static String getToolkitProperty(int id)
	{
		if (smProperties == null)
		{
			smProperties = new Properties();
			InputStream in = Toolkit.class.getResourceAsStream(RESOURCE_DIR + "toolkit.properties");
			if (in != null)
			{
				try
				{
					smProperties.load(in);
					in.close();
				}
				catch (IOException e)
				{
					Log.e(TAG, "properties unreadable", e);
				}
			}
		}
		return smProperties.getProperty(String.valueOf(id));
	}

	// ---------------------------------------------------------------- softkeys

	/**
	 * Shows softkey id at a position (1 left, 2 middle, 3 right) until replaced or removed.
	 */
	public static void setSoftKey(int id, int position)
	{
		smSoftKeys[position] = id;
	}

	public static void removeAllSoftKeys()
	{
		for (int i = 0; i < smSoftKeys.length; i++)
		{
			smSoftKeys[i] = -1;
		}
	}

	/**
	 * Defines a softkey id with its label text; the icon is not drawn (labels are text).
	 */
	public static void createSoftKey(int id, int textId, Image icon, int type)
	{
		smSoftKeyTexts.put(id, textId);
	}

	/**
	 * The softkey id at a position (1 left, 2 middle, 3 right), or -1.
	 */
	public static int getSoftKey(int position)
	{
		return smSoftKeys[position];
	}

	/**
	 * The label of a softkey id, "" if it has none.
	 */
	public static String getSoftKeyLabel(int id)
	{
		Integer textId = smSoftKeyTexts.get(id);
		return (textId == null) ? "" : getText(textId);
	}

	// ---------------------------------------------------------------- rendering

	/**
	 * The one rendering platform; TorneDorMIDlet gives it each frame's Graphics.
	 */
	public static IRenderingPlatform getRenderingPlatform()
	{
		return smRenderingPlatform;
	}

	static void setFrameGraphics(Graphics g)
	{
		smRenderingPlatform.setGraphicsContext(g);
	}

	// ---------------------------------------------------------------- resources

	/**
	 * The bytes of class-path file r/&lt;rid&gt;, or null if absent.
	 */
	public static byte[] getResourceByteArray(int rid)
	{
		InputStream in = Toolkit.class.getResourceAsStream(RESOURCE_DIR + rid);
		if (in == null)
		{
			return null;
		}
		try
		{
			return readAll(in);
		}
		catch (IOException e)
		{
			Log.e(TAG, "resource " + rid + " unreadable", e);
			return null;
		}
	}

	/**
	 * A stream over class-path file r/&lt;rid&gt;, or null if absent.
	 */
	public static DataInputStream getResourceStream(int rid)
	{
		InputStream in = Toolkit.class.getResourceAsStream(RESOURCE_DIR + rid);
		return (in == null) ? null : new DataInputStream(in);
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}

	// ---------------------------------------------------------------- records

	private static File recordFile(String name)
	{
		Context context = (smContext != null) ? smContext : MIDlet.getMIDletInstance();
		return new File(context.getFilesDir(), "rms_" + name);
	}

	/**
	 * The stored record, or null if there is none.
	 */
	public static byte[] readRecord(String name)
	{
		File file = recordFile(name);
		if (!file.exists())
		{
			return null;
		}
		try
		{
			return readAll(new FileInputStream(file));
		}
		catch (IOException e)
		{
			Log.e(TAG, "record " + name + " unreadable", e);
			return null;
		}
	}

	/**
	 * Stores the first length bytes of data (all for 0); null data deletes the record. Nothing is
	 * written while writing is disabled.
	 */
	public static void writeRecord(String name, byte[] data, int length)
	{
		if (!smWritingEnabled)
		{
			Log.i(TAG, "record " + name + " not written: writing disabled");
			return;
		}
		File file = recordFile(name);
		if (data == null)
		{
			file.delete();
			return;
		}
		try
		{
			OutputStream out = new FileOutputStream(file);
			out.write(data, 0, (length <= 0 || length > data.length) ? data.length : length);
			out.close();
		}
		catch (IOException e)
		{
			Log.e(TAG, "record " + name + " not written", e);
		}
	}

	public static TorneDorByteArray readRecordByteArray(String name)
	{
		byte[] data = readRecord(name);
		return (data == null) ? null : new TorneDorByteArray(data);
	}

	public static void writeRecordByteArray(String name, TorneDorByteArray data, int length)
	{
		writeRecord(name, (data == null) ? null : data.toByteArray(), length);
	}

	public static void enableWritingToRecordStore(boolean enable)
	{
		smWritingEnabled = enable;
	}

	// ---------------------------------------------------------------- sound

	/**
	 * Class-path file r/&lt;rid&gt;.wav copied to the cache, for the media players; null if absent.
	 */
	private static File soundFile(int rid)
	{
		Context context = (smContext != null) ? smContext : MIDlet.getMIDletInstance();
		File file = new File(context.getCacheDir(), rid + ".wav");
		if (!file.exists())
		{
			InputStream in = Toolkit.class.getResourceAsStream(RESOURCE_DIR + rid + ".wav");
			if (in == null)
			{
				return null;
			}
			try
			{
				OutputStream out = new FileOutputStream(file);
				out.write(readAll(in));
				out.close();
			}
			catch (IOException e)
			{
				Log.e(TAG, "sound " + rid + " not copied", e);
				return null;
			}
		}
		return file;
	}

	/**
	 * Plays music rid, looping for loops -1; any music playing before stops.
	 */
	public static void playMusic(int rid, int loops)
	{
		stopMusic();
		File file = soundFile(rid);
		if (file == null)
		{
			Log.w(TAG, "no music " + rid);
			return;
		}
		try
		{
			smMusicPlayer = new MediaPlayer();
			smMusicPlayer.setDataSource(file.getPath());
			smMusicPlayer.setLooping(loops < 0);
			float volume = smMusicVolume / (float) MAX_VOLUME;
			smMusicPlayer.setVolume(volume, volume);
			smMusicPlayer.prepare();
			smMusicPlayer.start();
		}
		catch (Exception e)
		{
			Log.w(TAG, "music " + rid + " not played: " + e);
			stopMusic();
		}
	}

	public static void stopMusic()
	{
		if (smMusicPlayer != null)
		{
			try
			{
				smMusicPlayer.stop();
			}
			catch (IllegalStateException e)
			{
				// never started
			}
			smMusicPlayer.release();
			smMusicPlayer = null;
		}
	}

	/**
	 * True while music started by playMusic plays.
	 */
	public static boolean isMusicPlaying()
	{
		return smMusicPlayer != null && smMusicPlayer.isPlaying();
	}

	/**
	 * Plays sound effect rid (-1 or an absent sound plays nothing) the given number of times.
	 */
	public static void playSoundEffect(int rid, int times)
	{
		if (rid < 0 || smSoundEffectVolume == 0)
		{
			return;
		}
		if (smSoundPool == null)
		{
			smSoundPool = new SoundPool.Builder().setMaxStreams(4).setAudioAttributes(new AudioAttributes.Builder()
					.setUsage(AudioAttributes.USAGE_GAME).build()).build();
		}
		Integer soundId = smSoundIds.get(rid);
		if (soundId == null)
		{
			File file = soundFile(rid);
			if (file == null)
			{
				Log.w(TAG, "no sound " + rid);
				return;
			}
			soundId = smSoundPool.load(file.getPath(), 1);
			smSoundIds.put(rid, soundId);
		}
		float volume = smSoundEffectVolume / (float) MAX_VOLUME;
		smSoundPool.play(soundId, volume, volume, 1, Math.max(0, times - 1), 1f);
	}

	/**
	 * Music volume level, 0 (off) to 3.
	 */
	public static int getMusicVolume()
	{
		return smMusicVolume;
	}

	public static void setMusicVolume(int volume)
	{
		smMusicVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
		if (smMusicPlayer != null)
		{
			float level = smMusicVolume / (float) MAX_VOLUME;
			smMusicPlayer.setVolume(level, level);
		}
	}

	/**
	 * Sound effect volume level, 0 (off) to 3.
	 */
	public static int getSoundEffectVolume()
	{
		return smSoundEffectVolume;
	}

	public static void setSoundEffectVolume(int volume)
	{
		smSoundEffectVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
	}
}
