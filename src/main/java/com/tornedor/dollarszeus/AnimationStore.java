package com.tornedor.dollarszeus;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Loads animation resources by id and keeps them while sprites use them. The data comes from the
 * table r/anims.txt on the class path, one line per id:
 *
 * <pre>
 * rid size=WxH pivot=X,Y anim=FRAMESxMSxLOOPS [anim=...] [box=X,Y,W,H ...]
 * </pre>
 *
 * size is the frame size; pivot the drawn point of a frame from its top-left corner (default
 * 0,0); each anim is one animation with its frame count, milliseconds per frame and loop count
 * (-1 forever; default 1x100x-1); each box is a collision box relative to the pivot, numbered in
 * order, shared by all animations of the id. The image r/RID.png holds all frames side by side,
 * the animations one after another. An id the table lacks is one still frame of its whole image;
 * id -1 (no resource) is an empty animation.
 */
public class AnimationStore {
	private static final String TABLE = "r/anims.txt";

	private static AnimationStore smInstance;

	/** A loaded resource: its animations, image and the number of sprites that hold it. */
	private static class Entry {
		Animation[] animations;
		Bitmap image;
		boolean imageMissing;
		int references;
	}

	private HashMap<Integer, String> mTable;
	private final HashMap<Integer, Entry> mEntries = new HashMap<Integer, Entry>();

	private AnimationStore() {
	}

	public static AnimationStore getInstance() {
		if (smInstance == null) {
			smInstance = new AnimationStore();
		}
		return smInstance;
	}

	/**
	 * A new sprite playing the animations of rid. The resource's data is loaded once and shared.
	 * With loadImageNow the image is read at once; otherwise it is queued, and loading screens read
	 * it through DavinciUtilities.loadNext or flushGraphics (or the first draw does).
	 */
	public SpriteObject loadAnimation(int rid, boolean loadImageNow) {
		return new SpriteObject(new int[] { rid }, loadImageNow);
	}

	/** Reads every image still queued. */
	public void flushGraphics() {
		while (DavinciUtilities.getAdditionalLoadingCount() > 0) {
			DavinciUtilities.loadNext();
		}
	}

	/** Forgets every loaded resource; sprites still alive read theirs again when drawn. */
	public void releaseAllAnimations() {
		mEntries.clear();
		DavinciUtilities.clearPendingImages();
	}

	/** Forgets the resources that no sprite holds any more. */
	public void releaseNotReferencedAnimations() {
		Iterator<Integer> it = mEntries.keySet().iterator();
		while (it.hasNext()) {
			Integer rid = it.next();
			if (mEntries.get(rid).references <= 0) {
				DavinciUtilities.removePendingImage(rid.intValue());
				it.remove();
			}
		}
	}

	/** The animations of rid, counted as held by one more sprite. */
	Animation[] reference(int rid, boolean loadImageNow) {
		Entry entry = entry(rid);
		entry.references++;
		if (entry.image == null && !entry.imageMissing) {
			if (loadImageNow) {
				loadImage(rid);
			} else {
				DavinciUtilities.addPendingImage(rid);
			}
		}
		return entry.animations;
	}

	/**
	 * One sprite lets go of rid, whose animations it got from reference (a sprite still holding
	 * animations from before releaseAllAnimations counts for nothing).
	 */
	void release(int rid, Animation[] animations) {
		Entry entry = mEntries.get(Integer.valueOf(rid));
		if (entry != null && entry.animations == animations && entry.references > 0) {
			entry.references--;
		}
	}

	/** How many sprites hold rid (0 when it is not loaded). */
	int getReferenceCount(int rid) {
		Entry entry = mEntries.get(Integer.valueOf(rid));
		return entry == null ? 0 : entry.references;
	}

	/** The image of rid, read now if it is not yet; null when the resource has none. */
	Bitmap getImage(int rid) {
		Entry entry = entry(rid);
		if (entry.image == null && !entry.imageMissing) {
			loadImage(rid);
		}
		return entry.image;
	}

	/** Reads the image of rid (r/RID.png). */
	void loadImage(int rid) {
		Entry entry = entry(rid);
		DavinciUtilities.removePendingImage(rid);
		if (entry.image != null || entry.imageMissing) {
			return;
		}
		entry.image = readImage(rid);
		entry.imageMissing = entry.image == null;
	}

	private Entry entry(int rid) {
		Integer key = Integer.valueOf(rid);
		Entry entry = mEntries.get(key);
		if (entry == null) {
			entry = new Entry();
			if (rid == -1) {
				entry.imageMissing = true;
				entry.animations = new Animation[] { new Animation(-1, 0, 1, 100, Animation.LOOP_FOREVER, 0, 0, 0, 0,
						new CollisionBox[0]) };
			} else {
				entry.animations = parse(rid, entry);
			}
			mEntries.put(key, entry);
		}
		return entry;
	}

	private static Bitmap readImage(int rid) {
		InputStream in = AnimationStore.class.getClassLoader().getResourceAsStream("r/" + rid + ".png");
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing left to read
			}
		}
	}

	/** The animations of rid from its table line. */
	private Animation[] parse(int rid, Entry entry) {
		String line = table().get(Integer.valueOf(rid));
		int width = 0;
		int height = 0;
		int pivotX = 0;
		int pivotY = 0;
		ArrayList<int[]> anims = new ArrayList<int[]>();
		ArrayList<CollisionBox> boxes = new ArrayList<CollisionBox>();
		if (line == null) {
			System.err.println("[WARNING] AnimationStore: animation " + rid + " is not in " + TABLE);
			entry.image = readImage(rid);
			entry.imageMissing = entry.image == null;
			if (entry.image != null) {
				width = entry.image.getWidth();
				height = entry.image.getHeight();
			}
		} else {
			String[] tokens = line.trim().split("\\s+");
			for (int i = 1; i < tokens.length; i++) {
				String token = tokens[i];
				int eq = token.indexOf('=');
				String key = token.substring(0, eq);
				int[] v = numbers(token.substring(eq + 1));
				if (key.equals("size")) {
					width = v[0];
					height = v[1];
				} else if (key.equals("pivot")) {
					pivotX = v[0];
					pivotY = v[1];
				} else if (key.equals("anim")) {
					anims.add(v);
				} else if (key.equals("box")) {
					boxes.add(new CollisionBox(v[0], v[1], v[2], v[3]));
				} else {
					throw new IllegalArgumentException(TABLE + ": unknown field " + key + " for " + rid);
				}
			}
		}
		if (anims.isEmpty()) {
			anims.add(new int[] { 1, 100, Animation.LOOP_FOREVER });
		}
		CollisionBox[] boxArray = boxes.toArray(new CollisionBox[boxes.size()]);
		Animation[] result = new Animation[anims.size()];
		int firstFrame = 0;
		for (int i = 0; i < result.length; i++) {
			int[] a = anims.get(i);
			result[i] = new Animation(rid, firstFrame, a[0], a[1], a[2], width, height, pivotX, pivotY, boxArray);
			firstFrame += a[0];
		}
		return result;
	}

	/** "12x34x-1" or "1,2,3,4" as numbers. */
	private static int[] numbers(String text) {
		String[] parts = text.split("[x,]");
		int[] values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			values[i] = Integer.parseInt(parts[i]);
		}
		return values;
	}

	private HashMap<Integer, String> table() {
		if (mTable == null) {
			mTable = new HashMap<Integer, String>();
			InputStream in = AnimationStore.class.getClassLoader().getResourceAsStream(TABLE);
			if (in == null) {
				System.err.println("[WARNING] AnimationStore: " + TABLE + " is missing");
				return mTable;
			}
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() == 0 || line.charAt(0) == '#') {
						continue;
					}
					int end = line.indexOf(' ');
					String id = end < 0 ? line : line.substring(0, end);
					mTable.put(Integer.valueOf(id), line);
				}
				reader.close();
			} catch (IOException e) {
				throw new IllegalStateException(TABLE + " cannot be read", e);
			}
		}
		return mTable;
	}
}
