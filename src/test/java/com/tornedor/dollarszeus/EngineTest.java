/*
 * Drives the engine's parts one at a time without starting the app: sprites and their timing, the
 * animation store's shared data and reference counts, nine-slice boxes, the number font, byte
 * records, the screen transition, drawing and the math tables. Each test draws into its own 480 x
 * 320 bitmap through a RenderingPlatform and then reads pixels back to check the result. Sprites
 * are built from the animation table by resource id, so frame counts, sizes and boxes in the
 * checks come from that table.
 */
package com.tornedor.dollarszeus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.EOFException;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The engine's rules: animation frames, loops and ends, collision boxes from the animation table,
 * number font digits, records and the transition's end.
 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	/** ANM_INTRO_GET_INTO_GAME: 8 frames of 100 ms, played once. */
	private static final int INTRO = ResourceIDs.ANM_INTRO_GET_INTO_GAME;
	/** ANM_LOADING: 8 frames of 100 ms, endless. */
	private static final int SPINNER = ResourceIDs.ANM_LOADING;
	/** ANM_IPHONE_TEXT_SCREEN_LAYOUT: full screen, pivot at the centre, four boxes. */
	private static final int TEXT_LAYOUT = ResourceIDs.ANM_IPHONE_TEXT_SCREEN_LAYOUT;
	/**
	 * Its boxes 0 to 2 give the nine-slice borders: 8 px on each side.
	 */
	private static final int SLICE_BOX = ResourceIDs.ANM_SLICE_BOX;
	/**
	 * Glyphs sit side by side in one image, each one char width apart: digit d starts at d * w and
	 * the slash at 10 * w.
	 */
	private static final int PRICE_FONT = ResourceIDs.ANM_PRICE_FONT;
	/** ANM_BUTTON_DEMOLISH: a solid 48 x 48 frame with its pivot in the middle. */
	private static final int BUTTON = ResourceIDs.ANM_BUTTON_DEMOLISH;

	/**
	 * The target whose pixels the tests read back; transparent black (0) until something draws on
	 * it.
	 */
	private Bitmap mScreen;
	private RenderingPlatform mPlatform;

	@Before
	public void setUp() {
		// The store is a singleton shared by every test, so it is emptied here; otherwise data and
		// reference counts from an earlier test would carry over.
		AnimationStore.getInstance().releaseAllAnimations();
		mScreen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		mPlatform = new RenderingPlatform(new Graphics(new Canvas(mScreen)));
	}

	@Test
	public void introPlaysItsFramesOnceAndHoldsTheLast() {
		SpriteObject intro = AnimationStore.getInstance().loadAnimation(INTRO, true);
		// At 100 ms a frame, 250 ms lands in frame 2; the further 549 ms makes 799, still inside
		// frame 7.
		intro.logicUpdate(250);
		assertEquals(2, intro.getAnimationFrame());
		intro.logicUpdate(549);
		assertEquals(7, intro.getAnimationFrame());
		assertFalse(intro.isFinishedAnimation());
		// 800 ms is 8 x 100, the end of the single play; after that, more time keeps frame 7 on
		// screen.
		intro.logicUpdate(1);
		assertTrue(intro.isFinishedAnimation());
		intro.logicUpdate(1000);
		assertEquals(7, intro.getAnimationFrame());
		// GameStates replays it by resetting the time.
		intro.setElapsedTime(0);
		assertFalse(intro.isFinishedAnimation());
		assertEquals(0, intro.getAnimationFrame());
	}

	@Test
	public void endlessAnimationWrapsAndNeverFinishes() {
		SpriteObject spinner = new SpriteObject(SPINNER);
		// 850 ms is frame 8, which wraps to 0; 10850 ms in total is frame 108, and 108 mod 8 is 4.
		spinner.logicUpdate(850);
		assertEquals(0, spinner.getAnimationFrame());
		spinner.logicUpdate(10000);
		assertFalse(spinner.isFinishedAnimation());
		assertEquals(4, spinner.getAnimationFrame());
	}

	@Test
	public void setAnimationCountsLoopsOrTakesTheTablesCount() {
		SpriteObject spinner = new SpriteObject(SPINNER);
		// Two loops of 800 ms end at 1600: frame 7 at 1599, finished at 1600.
		spinner.setAnimation(0, 2, false);
		spinner.logicUpdate(1599);
		assertFalse(spinner.isFinishedAnimation());
		assertEquals(7, spinner.getAnimationFrame());
		spinner.logicUpdate(1);
		assertTrue(spinner.isFinishedAnimation());

		SpriteObject intro = new SpriteObject(INTRO);
		// LOOP_FOREVER overrides the intro's single play, and LOOPS_DEFAULT brings the table's
		// count back, so 800 ms then finishes it.
		intro.setAnimation(0, Animation.LOOP_FOREVER, false);
		intro.logicUpdate(5000);
		assertFalse(intro.isFinishedAnimation());
		intro.setAnimation(0, SpriteObject.LOOPS_DEFAULT, false);
		intro.logicUpdate(800);
		assertTrue(intro.isFinishedAnimation());
	}

	@Test
	public void keepTimeCarriesTheElapsedTimeToTheNewAnimation() {
		SpriteObject sprite = new SpriteObject(new int[] { SPINNER, SPINNER });
		sprite.logicUpdate(300);
		// With keepTime the 300 ms already played carry over, giving frame 3 of the new animation;
		// without it the time starts again at frame 0.
		sprite.setAnimation(1, SpriteObject.LOOPS_DEFAULT, true);
		assertEquals(3, sprite.getAnimationFrame());
		sprite.setAnimation(0, SpriteObject.LOOPS_DEFAULT, false);
		assertEquals(0, sprite.getAnimationFrame());
	}

	@Test
	public void setAnimationFrameShowsThatFrameFromItsStart() {
		SpriteObject spinner = new SpriteObject(SPINNER);
		// The frame starts from its beginning: 99 ms later it still shows 5, and 100 ms later it
		// shows 6.
		spinner.setAnimationFrame(5);
		spinner.logicUpdate(99);
		assertEquals(5, spinner.getAnimationFrame());
		spinner.logicUpdate(1);
		assertEquals(6, spinner.getAnimationFrame());
	}

	@Test
	public void collisionBoxesComeFromTheTableRelativeToThePivot() {
		SpriteObject layout = new SpriteObject(TEXT_LAYOUT);
		assertEquals(4, layout.getCollisionBoxes().length);
		CollisionBox title = layout.getCollisionBox(0);
		assertEquals(-200, title.getX());
		assertEquals(-132, title.getY());
		assertEquals(400, title.getWidth());
		assertEquals(32, title.getHeight());
		// IPhoneMainMenus places the title at box + pivot: the screen position of the box.
		assertEquals(40, title.getX() + layout.getPivotX());
		assertEquals(28, title.getY() + layout.getPivotY());
		// Indexes outside 0..3 give null instead of throwing.
		assertNull(layout.getCollisionBox(4));
		assertNull(layout.getCollisionBox(-1));
	}

	@Test
	public void aSpriteOfSeveralResourcesAnswersWithTheBoxesOfTheAnimationPlaying() {
		// MENU_CLOUDS ("in", 6 frames once) then the main menu layout.
		SpriteObject background = new SpriteObject(new int[] { ResourceIDs.ANM_MENU_CLOUDS, ResourceIDs.ANM_IPHONE_MAIN_MENU_LAYOUT01, -1 });
		// Each id in the array is one animation; the frame count is that of the first one, the
		// clouds.
		assertEquals(3, background.getAnimationCount());
		assertEquals(6, background.getFrameCount());
		background.setAnimation(1, SpriteObject.LOOPS_DEFAULT, false);
		assertEquals(180, background.getCollisionBox(0).getWidth());
		assertEquals(8, background.getCollisionBox(1).getHeight());
		// The -1 entry is an empty animation: zero width and no boxes.
		background.setAnimation(2, SpriteObject.LOOPS_DEFAULT, false);
		assertEquals(0, background.getWidth());
		assertEquals(0, background.getCollisionBoxes().length);
	}

	@Test
	public void nineSliceBordersAreReadFromBoxesZeroToTwo() {
		NineSliceBox box = new NineSliceBox(AnimationStore.getInstance().loadAnimation(SLICE_BOX, true));
		assertEquals(8, box.getBorderLeft());
		assertEquals(8, box.getBorderRight());
		assertEquals(8, box.getBorderTop());
		assertEquals(8, box.getBorderBottom());
	}

	/** A 24 x 24 frame with the pivot and boxes given, noting the y of each draw whose clip starts at clipY. */
	private static SpriteObject frame(int pivot, CollisionBox[] boxes, java.util.List<Integer> drawsY, int clipY) {
		// Size, pivot and boxes are fixed by the overrides; draw records the y only when the
		// clip's top is clipY, so a test can pick out one band of the slice.
		return new SpriteObject(-1) {
			public int getWidth() { return 24; }
			public int getHeight() { return 24; }
			public int getPivotX() { return pivot; }
			public int getPivotY() { return pivot; }
			public CollisionBox getCollisionBox(int index) { return index < boxes.length ? boxes[index] : null; }
			public void draw(Graphics g, int x, int y) {
				if (g.getClipY() == clipY) {
					drawsY.add(y);
				}
			}
		};
	}

	@Test
	public void nineSliceFallbackSliceAndTopBorderFollowTheBoxes() {
		// without boxes the thirds of the frame, placed by its pivot once
		NineSliceBox plain = new NineSliceBox(frame(12, new CollisionBox[0], null, 0));
		assertEquals(8, plain.getBorderLeft());
		assertEquals(8, plain.getBorderTop());
		// a margin box wider than the slice: the top border takes the corners' rows
		java.util.List<Integer> top = new java.util.ArrayList<Integer>();
		NineSliceBox box = new NineSliceBox(frame(0, new CollisionBox[] { new CollisionBox(8, 8, 8, 8), new CollisionBox(6, 6, 12, 12),
				new CollisionBox(0, 0, 24, 24) }, top, 94));
		// A 40 x 20 target at 100,100 with a top-left anchor.
		box.doDraw(new Graphics(new Canvas(mScreen)), 100, 100, 40, 20, Graphics.TOP | Graphics.LEFT);
		// Seven draws land in the band clipped from y 94, and every one of them places the frame
		// at 94, so all pieces of the top border share one row.
		assertEquals(7, top.size());
		for (int y : top) {
			assertEquals(94, y);
		}
	}

	@Test
	public void noResourceIdGivesAnEmptyAnimationThatDrawsNothing() {
		SpriteObject empty = AnimationStore.getInstance().loadAnimation(-1, true);
		assertEquals(0, empty.getWidth());
		assertEquals(0, empty.getHeight());
		assertNull(empty.getCollisionBox(0));
		// An empty animation leaves the pixel at 0.
		empty.draw(mPlatform, 10, 10);
		assertEquals(0, mScreen.getPixel(10, 10));
	}

	@Test
	public void animationDataIsSharedUntilReleased() {
		AnimationStore store = AnimationStore.getInstance();
		SpriteObject bubble = store.loadAnimation(ResourceIDs.ANM_EMPTY, false);
		// The data is shared per resource id, so a change made through one sprite shows through
		// the other.
		bubble.getCurrentAnimationData().setWidth(340);
		SpriteObject other = store.loadAnimation(ResourceIDs.ANM_EMPTY, true);
		assertSame(bubble.getCurrentAnimationData(), other.getCurrentAnimationData());
		assertEquals(340, other.getWidth());

		bubble.freeResources();
		store.releaseNotReferencedAnimations();
		// The data survives because `other` still holds it; this new load takes one more
		// reference.
		assertEquals(340, store.loadAnimation(ResourceIDs.ANM_EMPTY, true).getWidth());
		other.freeResources();
		other.freeResources();
		// The second freeResources on the same sprite does not count again, so the load on the
		// line above keeps the count at 1.
		assertEquals(1, store.getReferenceCount(ResourceIDs.ANM_EMPTY));
	}

	@Test
	public void unreferencedAnimationsAreDroppedAndReadAgain() {
		AnimationStore store = AnimationStore.getInstance();
		SpriteObject first = store.loadAnimation(SPINNER, true);
		first.freeResources();
		store.releaseNotReferencedAnimations();
		SpriteObject second = store.loadAnimation(SPINNER, true);
		// Once no sprite holds the data, the release drops it, and the next load reads the table
		// again (width 48).
		assertNotSame(first.getCurrentAnimationData(), second.getCurrentAnimationData());
		assertEquals(48, second.getWidth());
	}

	@Test
	public void aSpriteFromBeforeReleaseAllDoesNotLetGoOfNewerOnes() {
		AnimationStore store = AnimationStore.getInstance();
		SpriteObject old = store.loadAnimation(SPINNER, true);
		store.releaseAllAnimations();
		SpriteObject fresh = store.loadAnimation(SPINNER, true);
		// This sprite was loaded before releaseAll, so freeing it leaves the newer entry's count
		// and data alone.
		old.freeResources();
		store.releaseNotReferencedAnimations();
		assertEquals(1, store.getReferenceCount(SPINNER));
		assertSame(fresh.getCurrentAnimationData(), store.loadAnimation(SPINNER, true).getCurrentAnimationData());
	}

	@Test
	public void putOffImagesWaitInTheLoadingQueue() {
		AnimationStore store = AnimationStore.getInstance();
		store.loadAnimation(SPINNER, false);
		// Loading with false puts the image off; two loads of the same id queue a single entry.
		store.loadAnimation(SPINNER, false);
		assertEquals(1, DavinciUtilities.getAdditionalLoadingCount());
		store.loadAnimation(INTRO, false);
		// The flush loads everything queued, the intro included, and empties the queue.
		store.flushGraphics();
		assertEquals(0, DavinciUtilities.getAdditionalLoadingCount());
	}

	@Test
	public void framesAreDrawnWithThePivotAtThePosition() {
		SpriteObject button = new SpriteObject(BUTTON);
		button.draw(mPlatform, 100, 100);
		// 48 x 48 frame, pivot 24,24: it covers 76..123.
		assertTrue(Color.alpha(mScreen.getPixel(76, 76)) == 255);
		assertEquals(0, mScreen.getPixel(75, 100));
		assertEquals(0, mScreen.getPixel(124, 100));
		assertTrue(Color.alpha(mScreen.getPixel(123, 123)) == 255);
	}

	@Test
	public void numberFontDrawsEachDigitFromItsFrame() {
		NumberFont font = new NumberFont(PRICE_FONT, true);
		int w = font.getCharWidth();
		int h = font.getHeight();
		// Characters go left to right, one char width each: glyph 1, glyph 0, then the slash.
		font.drawString(mPlatform, "10/", 0, 0, Graphics.TOP | Graphics.LEFT);
		Bitmap glyphs = AnimationStore.getInstance().getImage(PRICE_FONT);
		assertRegion(glyphs, 1 * w, mScreen, 0, w, h);
		assertRegion(glyphs, 0, mScreen, w, w, h);
		assertRegion(glyphs, 10 * w, mScreen, 2 * w, w, h);
		// Glyphs 0 and 1 differ, so the region checks above could not pass by matching the wrong
		// glyph.
		assertFalse(sameRegion(glyphs, 0, glyphs, w, w, h));
	}

	@Test
	public void numberFontAnchorsAndSkipsCharactersItLacks() {
		NumberFont font = new NumberFont(PRICE_FONT, true);
		int w = font.getCharWidth();
		// The comma is a glyph and takes a full width, while the x has no glyph and is skipped.
		assertEquals(5 * w, font.stringWidth("1,000"));
		assertEquals(2 * w, font.stringWidth("1x2"));
		font.drawString(mPlatform, "12", 200, 100, Graphics.RIGHT | Graphics.BOTTOM);
		Bitmap glyphs = AnimationStore.getInstance().getImage(PRICE_FONT);
		// With a right-bottom anchor the last glyph ends at x 200 and its top is one font height
		// above y 100.
		assertRegion(glyphs, 2 * w, mScreen, 200 - w, w, font.getHeight(), 100 - font.getHeight());
	}

	@Test
	public void numberTemplatesMixValuesAndSigns() {
		// Ints are written as numbers and the symbol constants as their characters.
		assertEquals("100/ 500", NumberFont.toText(new int[] { 100, NumberFont.SYMBOL_SLASH, NumberFont.SYMBOL_SPACE, 500 }));
		assertEquals("-5+2", NumberFont.toText(new int[] { -5, NumberFont.SYMBOL_PLUS, 2 }));
	}

	@Test
	public void recordIsReadBackInTheOrderWritten() throws EOFException {
		TorneDorByteArray out = TorneDorByteArray.createByteArrayForWriting();
		// The version header must be read back under the same key before the payload, or the reads
		// that follow would be out of step.
		RMSVersion.saveRecordstore(out, "RMS_GAME_COMMON");
		out.writeInt(-7);
		// A non-ASCII string checks that writeUTF and readUTF agree on the encoding.
		out.writeUTF("Città");
		out.writeBoolean(true);
		byte[] bytes = out.toByteArray();

		TorneDorByteArray in = new TorneDorByteArray(bytes);
		RMSVersion.loadRecordStore(in, "RMS_GAME_COMMON");
		assertEquals(-7, in.readInt());
		assertEquals("Città", in.readUTF());
		assertTrue(in.readBoolean());
		try {
			in.readInt();
			fail("read past the end");
		} catch (EOFException expected) {
		}
	}

	@Test
	public void cutOffRecordThrowsEndOfFile() {
		TorneDorByteArray out = new TorneDorByteArray();
		out.writeUTF("a long enough name");
		byte[] bytes = out.toByteArray();
		// Dropping the last three bytes leaves the string's length prefix promising more bytes
		// than there are.
		byte[] cut = new byte[bytes.length - 3];
		System.arraycopy(bytes, 0, cut, 0, cut.length);
		try {
			new TorneDorByteArray(cut).readUTF();
			fail("string cut off");
		} catch (EOFException expected) {
		}
	}

	@Test
	public void fadeOutEndsOnTheColourAndFadeInUncovers() {
		mScreen.eraseColor(0xFF000000);
		Transition.initialize(-1);
		// Before any play, and with no colour set, the transition reports nothing running.
		assertEquals(Transition.STATUS_NONE, Transition.logicUpdate(16));
		Transition.play(Transition.TYPE_FADE_OUT, 500, 0xFFFFFF);
		assertEquals(Transition.STATUS_RUNNING, Transition.logicUpdate(250));
		Transition.doDraw(mPlatform);
		int half = Color.red(mScreen.getPixel(240, 160));
		// Halfway through a 500 ms fade from black to white, red should be near 128.
		assertTrue("half way " + half, half > 110 && half < 145);
		assertEquals(Transition.STATUS_FINISHED, Transition.logicUpdate(250));
		// Once finished it stays finished, and the screen is fully covered by the colour.
		assertEquals(Transition.STATUS_FINISHED, Transition.logicUpdate(250));
		Transition.doDraw(mPlatform);
		assertEquals(0xFFFFFFFF, mScreen.getPixel(240, 160));

		mScreen.eraseColor(0xFF000000);
		Transition.play(Transition.TYPE_FADE_IN, 500, 0xFFFFFF);
		assertEquals(Transition.STATUS_RUNNING, Transition.logicUpdate(499));
		// Fade-in runs the other way: at 500 ms nothing covers the black screen.
		assertEquals(Transition.STATUS_FINISHED, Transition.logicUpdate(1));
		Transition.doDraw(mPlatform);
		assertEquals(0xFF000000, mScreen.getPixel(240, 160));
	}

	@Test
	public void translucentColourBlendsAndOpaqueCovers() {
		mScreen.eraseColor(0xFF000000);
		mPlatform.setColor(128, 255, 255, 255);
		mPlatform.fillRect(0, 0, 10, 10);
		int grey = Color.red(mScreen.getPixel(5, 5));
		// White at alpha 128 over black blends to about 128.
		assertTrue("blended " + grey, grey > 120 && grey < 136);
		// Setting an RGB colour without an alpha paints opaque.
		mPlatform.setColor(0x00FF00);
		mPlatform.fillRect(0, 0, 10, 10);
		assertEquals(0xFF00FF00, mScreen.getPixel(5, 5));
	}

	@Test
	public void scaleAndRotationTurnAboutThePivot() {
		SpriteObject button = new SpriteObject(BUTTON);
		mPlatform.setScale(2048, 2048);
		button.draw(mPlatform, 200, 150);
		// Twice 48: 152..247 wide.
		assertEquals(255, Color.alpha(mScreen.getPixel(155, 150)));
		assertEquals(0, mScreen.getPixel(150, 150));
		mScreen.eraseColor(0);
		mPlatform.setScale(IRenderingPlatform.SCALE_ONE, IRenderingPlatform.SCALE_ONE);
		mPlatform.setRotation(45);
		button.draw(mPlatform, 200, 150);
		// The corner at 45 degrees reaches 24 * 1.41 = 33 px left of the pivot.
		assertEquals(255, Color.alpha(mScreen.getPixel(170, 150)));
	}

	@Test
	public void mathTablesWrapAngles() {
		assertTrue(Utils.initMath());
		// Angles wrap: -90 gives sin -1, and 450 is 90, so its cos is 0.
		assertEquals(-1f, Utils.getSin(-90), 1e-6f);
		assertEquals(0f, Utils.getCos(450), 1e-6f);
		assertEquals(30, Utils.distanceApprox(10, 10, 10, 40));
		// A straight line of 30 is exact; for 30,10 the true 31.6 comes out as 35.
		assertEquals(35, Utils.distanceApprox(0, 0, 30, 10));
		// At an elapsed time equal to the duration, the value has reached its end, 0.
		assertEquals(0, DavinciUtilities.interpolateValue(255, 0, 500, 500));
	}

	private static void assertRegion(Bitmap src, int sx, Bitmap dst, int dx, int w, int h) {
		assertRegion(src, sx, dst, dx, w, h, 0);
	}

	/**
	 * Compares a w x h region from row 0 of src, starting at column sx, with dst at dx,dy, pixel
	 * by pixel.
	 */
	private static void assertRegion(Bitmap src, int sx, Bitmap dst, int dx, int w, int h, int dy) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				assertEquals("pixel " + x + "," + y, src.getPixel(sx + x, y), dst.getPixel(dx + x, dy + y));
			}
		}
	}

	/**
	 * True only when every pixel of the two regions, both starting at row 0, matches.
	 */
	private static boolean sameRegion(Bitmap a, int ax, Bitmap b, int bx, int w, int h) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if (a.getPixel(ax + x, y) != b.getPixel(bx + x, y)) {
					return false;
				}
			}
		}
		return true;
	}
}
