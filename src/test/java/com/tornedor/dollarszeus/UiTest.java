/*
 * Tests the UI component tree and the gesture recogniser under a Robolectric runner with native
 * graphics. Most tests build a small tree of collections, buttons, tables, tabs or toggles. They
 * feed it GestureEvents through gestureOccurred, or keys through keyEventOccurred, and then poll
 * logicUpdate for the UiEvent a component queued; an id of -1 means nothing was pending. The
 * recognition tests instead drive a GestureBlackBox with raw pointer calls and read back the event
 * types it gave the listener registered in setUp. The drawing tests render onto an in-memory image
 * and sample pixel colours.
 */
package com.tornedor.dollarszeus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * The UI framework: layout, event passing, focus, toggles, tables, tabs, gesture recognition and
 * the menu buttons. Text is measured with the Android typeface, so graphics are native.
 */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UiTest {

	/** Records the gestures a GestureBlackBox hands out. */
	private final List<GestureEvent> mEvents = new ArrayList<GestureEvent>();

	/**
	 * A fresh recogniser for each test; its only listener appends to mEvents, so types() lists
	 * every gesture it emitted, in order.
	 */
	private GestureBlackBox mBox;

	@Before
	public void setUp() {
		// Gives components that measure text a font built from the platform default, so text
		// widths and heights are real.
		UiDefaults.setFont(new ImageFont(null, null, Font.getDefaultFont(), 0, 0));
		// Statics left by other test classes in the same sandbox
		GameStates.levelIndication = -1;
		ToolBox.smSelectedTool = ToolBox.TOOL_SELECTION;
		mBox = new GestureBlackBox();
		// The listener is registered before any pointer call, so the first event of every sequence
		// is recorded.
		mBox.addTouchScreenListener(new GestureBlackBoxListener() {
			public void gestureOccurred(GestureEvent pEvent) {
				mEvents.add(pEvent);
			}
		});
	}

	/**
	 * A single-point event of the given type; that point is what getX, getY and the isInside hit
	 * tests read.
	 */
	private static GestureEvent gesture(int pType, int pX, int pY) {
		GestureEvent e = new GestureEvent();
		e.setType(pType);
		e.addPoint(pX, pY);
		return e;
	}

	/** A press and a tap at one point, as the recogniser sends them. */
	private static void tap(UiComponent pRoot, int pX, int pY) {
		// The press goes first so a component sees the same order the recogniser produces; tests
		// about consumption send a lone 1101 instead.
		pRoot.gestureOccurred(gesture(1000, pX, pY));
		pRoot.gestureOccurred(gesture(1101, pX, pY));
	}

	/**
	 * A positioned button whose logicUpdate reports pEvent after it has been tapped.
	 */
	private static UiButton button(int pX, int pY, int pW, int pH, int pEvent) {
		UiButton b = new UiButton();
		b.setDimensions(pX, pY, pW, pH);
		b.setEvent(pEvent);
		return b;
	}

	/**
	 * Copies the recorded gesture types in delivery order, for comparison with assertArrayEquals.
	 */
	private int[] types() {
		int[] types = new int[mEvents.size()];
		for (int i = 0; i < types.length; i++) {
			types[i] = mEvents.get(i).getType();
		}
		return types;
	}

	// ---- layout and event passing

	@Test
	public void tapOnButtonInsideNestedCollectionsFiresItsEventOnce() {
		// Offsets add up level by level: screen 100,50 plus panel 20,10 plus button 10,10 puts the
		// button at 130..170 by 70..90, so the tap at 135,75 lands on it.
		UiCollection screen = new UiCollection();
		screen.setPos(100, 50);
		UiCollection panel = new UiCollection();
		panel.setPos(20, 10);
		panel.addComponent(button(10, 10, 40, 20, 23));
		screen.addComponent(panel);

		tap(screen, 135, 75);

		// The first update returns the queued event and clears it, so the second one returns the
		// empty event with id -1.
		assertEquals(23, screen.logicUpdate(16).getId());
		assertEquals(-1, screen.logicUpdate(16).getId());
	}

	@Test
	public void childrenArePlacedRelativeToTheirCollection() {
		UiCollection screen = new UiCollection();
		screen.setPos(100, 50);
		screen.addComponent(button(10, 10, 40, 20, 4));

		// (10..50, 10..30) inside the screen is (110..150, 60..80) on the screen
		tap(screen, 15, 15);
		// 15,15 lies inside the button's local box but not in its screen box, so nothing fires.
		assertEquals(-1, screen.logicUpdate(16).getId());
		// 149,79 is just inside the bottom right corner of the shifted box.
		tap(screen, 149, 79);
		assertEquals(4, screen.logicUpdate(16).getId());
	}

	@Test
	public void collectionHandsBackTheEventInScreenCoordinates() {
		UiCollection screen = new UiCollection();
		screen.setPos(100, 50);
		screen.addComponent(button(0, 0, 40, 20, 4));
		// The point is in screen coordinates; the collection shifts it for its children, and the
		// assertions check that it comes back unshifted.
		GestureEvent e = gesture(1101, 110, 60);

		screen.gestureOccurred(e);

		assertTrue(e.isConsumed());
		assertEquals(110, e.getX());
		assertEquals(60, e.getY());
	}

	@Test
	public void collectionWithoutSizeReachesChildrenOutsideItsBox() {
		// hud has no size and sits at 0,0, and top sits at 120,8, so the button covers 110..130 by
		// -5..15; the tap at 112,-3 reaches it although no box was ever set on the collections.
		UiCollection hud = new UiCollection();
		UiCollection top = new UiCollection();
		top.setPos(120, 8);
		top.addComponent(button(-10, -13, 20, 20, 19));
		hud.addComponent(top);

		tap(hud, 112, -3);

		assertEquals(19, hud.logicUpdate(16).getId());
	}

	@Test
	public void topmostChildTakesTheTapAndTheOneBelowDoesNot() {
		// Both buttons cover the same area; only the one added later reports, and it reports once.
		UiCollection screen = new UiCollection();
		screen.addComponent(button(0, 0, 100, 100, 1));
		screen.addComponent(button(0, 0, 100, 100, 2));

		tap(screen, 50, 50);

		assertEquals(2, screen.logicUpdate(16).getId());
		assertEquals(-1, screen.logicUpdate(16).getId());
	}

	@Test
	public void hiddenOrDisabledChildrenGetNoTaps() {
		UiCollection screen = new UiCollection();
		// Neither child takes the tap, although both cover the tapped point.
		UiButton hidden = button(0, 0, 100, 100, 1);
		hidden.setVisible(false);
		UiButton disabled = button(0, 0, 100, 100, 2);
		disabled.setEnabled(false);
		screen.addComponent(hidden);
		screen.addComponent(disabled);

		tap(screen, 50, 50);

		assertEquals(-1, screen.logicUpdate(16).getId());
	}

	@Test
	public void eventConsumedBeforeStillReachesTheButtons() {
		// The tutorial consumes gestures during its pause and still gives them to its top bar.
		UiCollection top = new UiCollection();
		// The event is consumed before the collection sees it, yet button 29 must still report it.
		top.addComponent(button(0, 0, 100, 100, 29));
		GestureEvent e = gesture(1101, 50, 50);
		e.consume();

		top.gestureOccurred(e);

		assertEquals(29, top.logicUpdate(16).getId());
	}

	@Test
	public void buttonWithoutEventNeverReportsOne() {
		UiCollection screen = new UiCollection();
		// It has a size, but setEvent is never called, so a tap on it queues nothing.
		UiButton info = new UiButton();
		info.setSize(40, 40);
		screen.addComponent(info);

		tap(screen, 10, 10);

		assertEquals(-1, screen.logicUpdate(16).getId());
	}

	@Test
	public void buttonOnASliceBackgroundTakesTheFramesHeight() {
		// The height comes from the slice animation's frame, 24, and is not set by hand; the hit
		// test at 130,20 shows the box is 140 by 24 from the origin.
		UiButton sign = new UiButton();
		sign.setBackground(new UiThreeSlice(UiComponent.loadAnimation(ResourceIDs.ANM_SLICE_BOX)));
		sign.setWidth(140);

		assertEquals(24, sign.getHeight());
		assertTrue(sign.isInside(gesture(1101, 130, 20)));
	}

	@Test
	public void keysGoToVisibleChildrenOnly() {
		UiCollection screen = new UiCollection();
		// The third argument is the maximum length, as the next test shows; the hidden field must
		// receive no characters.
		UIInputField shown = new UIInputField(-1, "", 10);
		UIInputField hidden = new UIInputField(-1, "", 10);
		hidden.setVisible(false);
		screen.addComponent(shown);
		screen.addComponent(hidden);

		screen.keyEventOccurred(0, 0, 0, 2, new char[] { 'o', 'k' });

		assertEquals("ok", shown.getText());
		assertEquals("", hidden.getText());
	}

	@Test
	public void inputFieldKeepsMaxLengthAndDeletesWithBackspace() {
		// The field starts with 4 characters and allows 6, so typing adds only "vi"; a backspace
		// character then removes the last one.
		UIInputField field = new UIInputField(-1, "City", 6);

		field.keyEventOccurred(0, 0, 0, 4, "ville".toCharArray());
		assertEquals("Cityvi", field.getText());
		field.keyEventOccurred(0, 0, 0, 1, new char[] { '\b' });
		assertEquals("Cityv", field.getText());
	}

	@Test
	public void anchoredFieldIsCentredOnItsPointAndTextBoxIsNot() {
		// Both get the same size, position and alignment value. At width 200 and x 300, the
		// field's box spans 200..400 and the text box's spans 300..500, so 201 and 401 fall on
		// opposite sides for the two.
		UIInputField field = new UIInputField(-1, "", 13);
		field.setSize(200, 30);
		field.setPos(300, 100);
		field.setAlignment(17);
		UiTextBox box = new UiTextBox("text");
		box.setSize(200, 30);
		box.setPos(300, 100);
		box.setAlignment(17);

		assertTrue(field.isInside(gesture(1101, 201, 101)));
		assertFalse(field.isInside(gesture(1101, 401, 101)));
		assertFalse(box.isInside(gesture(1101, 201, 101)));
		assertTrue(box.isInside(gesture(1101, 401, 101)));
	}

	@Test
	public void textBoxWrapsToItsWidthAndGrowsInHeight() {
		UiTextBox box = new UiTextBox();
		ImageFont font = UiDefaults.getFont();
		// One pixel wider than two words, so at most two words fit on a line and five words wrap
		// into three lines: 2, 2 and 1.
		box.setWidth(font.stringWidth("word word") + 1);

		box.setText("word word word word word");

		assertEquals(3 * font.getHeight(), box.getHeight());
	}

	@Test
	public void settersGoThroughTheOverridableSetters() {
		UiThreeSlice fill = new UiThreeSlice(UiComponent.loadAnimation(-1));
		UiSlideBar bar = new UiSlideBar(new UiThreeSlice(UiComponent.loadAnimation(-1)), fill);

		// setDimensions on the bar must reach the fill through its setters, so the fill ends up
		// with the same box.
		bar.setDimensions(10, 5, 110, 60);

		assertEquals(10, fill.getX());
		assertEquals(5, fill.getY());
		assertEquals(110, fill.getWidth());
		assertEquals(60, fill.getHeight());
	}

	@Test
	public void popupKeepsItsBoxAndTitleFirst() {
		// After addTitle the popup holds two components, with its box at index 0; the box then
		// follows later size changes.
		Popup popup = new Popup();
		popup.setWidth(240);
		popup.addTitle("");
		assertEquals(2, popup.getComponentCount());

		popup.setHeight(120);
		assertEquals(240, popup.getComponentAt(0).getWidth());
		assertEquals(120, popup.getComponentAt(0).getHeight());
	}

	/** RGB of the pixel after drawing pRoot on a 200 x 120 white image. */
	private static int[] draw(UiComponent pRoot, int[][] pPoints) {
		// The image is painted white first, so any pixel the component leaves untouched reads
		// 0xFFFFFF.
		Image image = Image.createImage(200, 120);
		javax.microedition.lcdui.Graphics g = image.getGraphics();
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 200, 120);
		pRoot.doDraw(new RenderingPlatform(g));
		int[] rgb = new int[pPoints.length];
		for (int i = 0; i < rgb.length; i++) {
			// The alpha byte is masked off so results compare as plain RGB values.
			rgb[i] = image.getBitmap().getPixel(pPoints[i][0], pPoints[i][1]) & 0xFFFFFF;
		}
		return rgb;
	}

	@Test
	public void collectionDrawsItsChildrenShiftedByItsPosition() {
		UiCollection screen = new UiCollection();
		screen.setPos(50, 40);
		// 500 of 1000 is half done; the number is turned off so only the fill colour is sampled.
		UiTimeProgressBar bar = new UiTimeProgressBar(500, 1000, null, null);
		bar.enableNumber(false);
		bar.setDimensions(10, 10, 100, 10);
		screen.addComponent(bar);

		// half done: filled from x 60 to 110 on the screen, rows 50 to 59
		int[] rgb = draw(screen, new int[][] { { 80, 55 }, { 130, 55 }, { 30, 15 } });

		// 80,55 lies in the filled half, 130,55 lies in the unfilled half, and 30,15 lies outside
		// the shifted bar altogether.
		assertEquals(0x46A82E, rgb[0]);
		assertEquals(0xFFFFFF, rgb[1]);
		assertEquals(0xFFFFFF, rgb[2]);
	}

	@Test
	public void containerClipsItsContentToThePaddedArea() {
		// A 40 by 40 box with 5 pixels of padding on each side leaves only 5..35 on each axis for
		// the 100-wide, full bar.
		UiContainer box = new UiContainer();
		box.setDimensions(0, 0, 40, 40);
		box.setPadding(5, 5, 5, 5);
		UiTimeProgressBar bar = new UiTimeProgressBar(1000, 1000, null, null);
		bar.enableNumber(false);
		bar.setDimensions(0, 0, 100, 10);
		box.setContent(bar);

		int[] rgb = draw(box, new int[][] { { 20, 7 }, { 38, 7 }, { 3, 7 }, { 20, 3 } });

		// Only 20,7 lies in the padded area; 38,7 and 3,7 fall in the right and left padding, and
		// 20,3 falls in the top padding.
		assertEquals(0x46A82E, rgb[0]);
		assertEquals(0xFFFFFF, rgb[1]);
		assertEquals(0xFFFFFF, rgb[2]);
		assertEquals(0xFFFFFF, rgb[3]);
	}

	// ---- focus

	@Test
	public void focusedScrollingContainerKeepsDraggingOutsideItsBox() {
		UiCollection screen = new UiCollection();
		UiScrollingContainer scroll = new UiScrollingContainer();
		// The table content is 300 wide inside a 100 by 100 container, so it has room to scroll
		// sideways.
		scroll.setDimensions(0, 0, 100, 100);
		UiTable table = new UiTable();
		table.setContentAt(button(0, 0, 300, 50, 5), 0, 0);
		scroll.setContent(table, false, false);
		scroll.setScrollingLocks(false, true);
		screen.addComponent(scroll);

		// The press inside the box gives the container focus. While it is focused, a drag that
		// leaves its box still moves the content, here by -30 minus 50, so -80 after logicUpdate.
		// The release then drops the focus.
		screen.gestureOccurred(gesture(1000, 50, 50));
		assertTrue(scroll.isFocused());
		screen.gestureOccurred(gesture(1200, 20, 50));
		screen.gestureOccurred(gesture(1201, -30, 150));
		scroll.logicUpdate(16);

		assertEquals(-80, table.getX());
		screen.gestureOccurred(gesture(1202, -30, 150));
		assertFalse(scroll.isFocused());
	}

	@Test
	public void unfocusedContainerIgnoresEventsOutsideIt() {
		UiCollection screen = new UiCollection();
		UiScrollingContainer scroll = new UiScrollingContainer();
		scroll.setDimensions(0, 0, 100, 100);
		scroll.setContent(new UiTable(), false, false);
		screen.addComponent(scroll);

		// The press at 150,50 lies outside the 100 by 100 box, so the container does not take
		// focus.
		screen.gestureOccurred(gesture(1000, 150, 50));

		assertFalse(scroll.isFocused());
	}

	// ---- toggles

	@Test
	public void tapFlipsToggleAndEmitsOnThenOffEvent() {
		// No position is set, so 5,5 hits the icon; each tap flips the state and queues the
		// matching on or off event.
		UiToggleIcon toggle = new UiToggleIcon(UiComponent.loadAnimation(ResourceIDs.ANM_BUTTON_HOUSE));
		toggle.setEventToggleOn(10);
		toggle.setEventToggleOff(11);
		UiCollection hud = new UiCollection();
		hud.addComponent(toggle);

		tap(hud, 5, 5);
		assertTrue(toggle.getState());
		assertEquals(10, hud.logicUpdate(16).getId());
		tap(hud, 5, 5);
		assertFalse(toggle.getState());
		assertEquals(11, hud.logicUpdate(16).getId());
	}

	@Test
	public void toggleOnEmitsItsEventEvenWhenHiddenAndToggleOffIsSilent() {
		UiToggleIcon toggle = new UiToggleIcon(UiComponent.loadAnimation(ResourceIDs.ANM_BUTTON_HOUSE));
		toggle.setEventToggleOn(10);
		toggle.setEventToggleOff(11);
		toggle.setVisible(false);
		UiCollection hud = new UiCollection();
		hud.addComponent(toggle);

		// Calling toggleOn directly queues event 10 once, even while the toggle is hidden; calling
		// toggleOff directly queues nothing.
		toggle.toggleOn();
		assertEquals(10, hud.logicUpdate(16).getId());
		assertEquals(-1, hud.logicUpdate(16).getId());
		toggle.toggleOff();
		assertEquals(-1, hud.logicUpdate(16).getId());
	}

	@Test
	public void enlargedHitAreaTakesTapsAroundTheIcon() {
		UiToggleIcon info = new UiToggleIcon(UiComponent.loadAnimation(ResourceIDs.ANM_ICON_INFO));
		info.setPos(100, 100);
		// With the icon at 100,100, the point 130,130 misses before enlargeHitArea(50, 50) and
		// hits after it, while 150,100 still misses.
		GestureEvent near = gesture(1101, 130, 130);
		assertFalse(info.isInside(near));

		info.enlargeHitArea(50, 50);

		assertTrue(info.isInside(near));
		assertFalse(info.isInside(gesture(1101, 150, 100)));
	}

	@Test
	public void componentFollowsItsToggleUntilSetVisibleTakesOver() {
		UiToggleIcon info = new UiToggleIcon(UiComponent.loadAnimation(ResourceIDs.ANM_ICON_INFO));
		// The controller ties the panel's visibility to the toggle's state until setVisible is
		// called; after that the explicit value wins.
		UiTextField panel = new UiTextField("info");
		panel.setVisibilityController(new VisibilityControllerByToggle(info));

		assertFalse(panel.isVisible());
		info.toggleOn();
		assertTrue(panel.isVisible());
		panel.setVisible(false);
		assertFalse(panel.isVisible());
	}

	// ---- tables

	@Test
	public void tableColumnsTakeWidestCellOrSetWidth() {
		// Column 0 is set to 60 wide, column 1 takes its widest cell, 180, column 2 is fixed at
		// 30, and column 3 holds c, 50 wide; the rows are 40 and 70 high. With the table at 10,20,
		// a sits at 70,20, b at y 60 and c at x 280. The table is 320 wide and 110 high, and
		// moving it to 0,0 moves c to 270,40.
		UiTable table = new UiTable();
		table.setPos(10, 20);
		table.getCellAt(0, 0).setWidth(60);
		UiButton a = button(0, 0, 180, 40, 1);
		UiButton b = button(0, 0, 100, 70, 2);
		table.setContentAt(a, 1, 0);
		table.setContentAt(b, 1, 1);
		table.setColumnWidth(2, 30);
		UiButton c = button(0, 0, 50, 10, 3);
		table.setContentAt(c, 3, 1);

		assertEquals(70, a.getX());
		assertEquals(20, a.getY());
		assertEquals(60, b.getY());
		assertEquals(10 + 60 + 180 + 30, c.getX());
		assertEquals(60 + 180 + 30 + 50, table.getWidth());
		assertEquals(40 + 70, table.getHeight());

		table.setPos(0, 0);
		assertEquals(270, c.getX());
		assertEquals(40, c.getY());
	}

	@Test
	public void tableGivesTapToTheCellUnderItOnly() {
		UiTable table = new UiTable();
		table.setContentAt(button(0, 0, 100, 50, 1), 0, 0);
		table.setContentAt(button(0, 0, 100, 50, 2), 1, 0);
		// Clearing 0,0 and filling it again leaves only button 3 in that cell. The tap at 150,20
		// falls in column 1 (x 100..200), so only button 2 reports.
		table.setContentAt(null, 0, 0);
		table.setContentAt(button(0, 0, 100, 50, 3), 0, 0);

		tap(table, 150, 20);

		assertEquals(2, table.logicUpdate(16).getId());
		assertEquals(-1, table.logicUpdate(16).getId());
	}

	// ---- tabs

	@Test
	public void tabsShowOnePageAndDisableItsButton() {
		// The first tab added becomes active: its page is shown and its button is disabled.
		UiTabCollection tabs = new UiTabCollection();
		UiButton b0 = button(0, 0, 60, 30, -1);
		UiButton b1 = button(0, 40, 60, 30, -1);
		UiCollection p0 = new UiCollection();
		UiCollection p1 = new UiCollection();
		tabs.addTab(b0, p0);
		tabs.addTab(b1, p1);

		assertEquals(0, tabs.getActiveTab());
		assertTrue(p0.isVisible());
		assertFalse(p1.isVisible());
		assertFalse(b0.isEnabled());
		assertTrue(b1.isEnabled());

		tabs.setActiveTab(1);
		assertFalse(p0.isVisible());
		assertTrue(p1.isVisible());
		assertTrue(b0.isEnabled());
		assertFalse(b1.isEnabled());
	}

	@Test
	public void tappingAnotherTabButtonSwitchesTabs() {
		// shop at 100,0 shifts the second tab button to 100..160 by 40..70, so 110,50 hits it. A
		// second tap on the now disabled button leaves tab 1 active.
		UiCollection shop = new UiCollection();
		shop.setPos(100, 0);
		UiTabCollection tabs = new UiTabCollection();
		UiCollection p1 = new UiCollection();
		tabs.addTab(button(0, 0, 60, 30, -1), new UiCollection());
		tabs.addTab(button(0, 40, 60, 30, -1), p1);
		shop.addComponent(tabs);

		tap(shop, 110, 50);
		assertEquals(1, tabs.getActiveTab());
		assertTrue(p1.isVisible());
		tap(shop, 110, 50);
		assertEquals(1, tabs.getActiveTab());
	}

	// ---- gesture recognition

	@Test
	public void pressAndReleaseInPlaceIsATap() {
		// Moving 5 and 3 pixels still gives a tap, and the tap carries the release point, 105, not
		// the press point.
		mBox.pointerPressed(100, 100, 0);
		mBox.pointerDragged(105, 103, 0);
		mBox.pointerReleased(105, 103, 0);

		assertArrayEquals(new int[] { 1000, 1101 }, types());
		assertEquals(105, mEvents.get(1).getX());
	}

	@Test
	public void slowMoveIsADragEndingInRelease() {
		// The finger moves 60 pixels and lifts 400 ms later, which gives the drag sequence; the
		// third event carries the last point, x 160.
		mBox.pointerPressed(100, 100, 0);
		mBox.pointerDragged(130, 100, 0);
		mBox.pointerDragged(160, 110, 0);
		SystemClock.sleep(400);
		mBox.pointerReleased(160, 110, 0);

		assertArrayEquals(new int[] { 1000, 1200, 1201, 1202 }, types());
		assertEquals(160, mEvents.get(2).getX());
	}

	@Test
	public void quickDragIsASwipeWithItsVector() {
		// The release comes 100 ms after a 160-pixel move, giving a swipe whose vector is release
		// minus press: 140 - 300 = -160 and 130 - 100 = 30.
		mBox.pointerPressed(300, 100, 0);
		mBox.pointerDragged(200, 120, 0);
		SystemClock.sleep(100);
		mBox.pointerReleased(140, 130, 0);

		assertArrayEquals(new int[] { 1000, 1200, 1203 }, types());
		assertEquals(-160, mEvents.get(2).getSwipeX());
		assertEquals(30, mEvents.get(2).getSwipeY());
	}

	@Test
	public void stillFingerBecomesAHold() {
		// Holds are found through update(): after 600 ms without movement the second call produces
		// the hold, and the later move and release continue it as the last two types.
		mBox.pointerPressed(50, 50, 0);
		mBox.update();
		SystemClock.sleep(600);
		mBox.update();
		mBox.pointerDragged(80, 50, 0);
		mBox.pointerReleased(80, 50, 0);

		assertArrayEquals(new int[] { 1000, 1300, 1301, 1302 }, types());
	}

	@Test
	public void twoFingersPinchAndNoTapFollows() {
		// The second finger turns the press into a pinch. Each pinch update reports 50: pointer 1
		// moving to 250 widens the gap from 100 to 150, then pointer 0 moving to 50 widens it to
		// 200. The x of 150 is the midpoint of 50 and 250, and no tap follows the last release.
		mBox.pointerPressed(100, 100, 0);
		mBox.pointerPressed(200, 100, 1);
		mBox.pointerDragged(250, 100, 1);
		mBox.pointerDragged(50, 100, 0);
		mBox.pointerReleased(250, 100, 1);
		mBox.pointerDragged(60, 100, 0);
		mBox.pointerReleased(60, 100, 0);

		assertArrayEquals(new int[] { 1000, 2101, 2101, 2200 }, types());
		assertEquals(50, mEvents.get(1).getPinchValue());
		assertEquals(50, mEvents.get(2).getPinchValue());
		assertEquals(150, mEvents.get(2).getX());
	}

	@Test
	public void consumedGestureStopsLaterListeners() {
		final List<GestureEvent> second = new ArrayList<GestureEvent>();
		GestureBlackBox box = new GestureBlackBox();
		// The first listener consumes only the 1101 event, so the second listener, added later,
		// sees the press alone.
		box.addTouchScreenListener(new GestureBlackBoxListener() {
			public void gestureOccurred(GestureEvent pEvent) {
				if (pEvent.getType() == 1101) {
					pEvent.consume();
				}
			}
		});
		box.addTouchScreenListener(new GestureBlackBoxListener() {
			public void gestureOccurred(GestureEvent pEvent) {
				second.add(pEvent);
			}
		});

		box.pointerPressed(10, 10, 0);
		box.pointerReleased(10, 10, 0);

		assertEquals(1, second.size());
		assertEquals(1000, second.get(0).getType());
	}

	// ---- menus

	@Test
	public void menuButtonFiresOnReleaseOverItOnce() {
		// Button id 7 at 20,200, 60 by 30; firing it makes logicUpdate return {2, 3}, the values
		// passed to IconButton before the last one.
		ButtonManager manager = new ButtonManager();
		IconButton back = new IconButton(0, 0, new int[] { -1, -1 }, 2, 3, 0);
		back.setSize(60, 30);
		back.setPosition(20, 200);
		manager.addButton(7, back);
		assertEquals(1, manager.getNumber());
		assertNull(manager.getButtonAt(3));

		// The press lands on the button but the release at 200,205 is outside it, so nothing
		// fires.
		manager.pointerEventOccurred(25, 205, TorneDorMIDlet.POINTER_PRESSED);
		manager.pointerEventOccurred(200, 205, TorneDorMIDlet.POINTER_RELEASED);
		assertNull(manager.logicUpdate(16));

		// A press and release at the button's own position fire once, and the next update is null
		// again.
		manager.pointerEventOccurred(back.getX(), back.getY(), TorneDorMIDlet.POINTER_PRESSED);
		manager.pointerEventOccurred(back.getX(), back.getY(), TorneDorMIDlet.POINTER_RELEASED);
		assertArrayEquals(new int[] { 2, 3 }, manager.logicUpdate(16));
		assertNull(manager.logicUpdate(16));
	}

	@Test
	public void numberFieldFormatsByType() {
		// Type 1 groups thousands with commas, type 2 turns 5990 into "5,99", and type 5 adds a
		// plus sign.
		assertEquals("1,234,567", new UiNumberField(1234567, 1).getText());
		assertEquals("5,99", new UiNumberField(5990, 2).getText());
		assertEquals("+25", new UiNumberField(25, 5).getText());
		// The array mixes numbers with NumberFont symbols; setValue replaces the whole sequence
		// with a single number.
		UiNumberField xp = new UiNumberField(new int[] { 100, NumberFont.SYMBOL_SLASH, NumberFont.SYMBOL_SPACE, 500 });
		assertEquals("100/ 500", xp.getText());
		xp.setValue(7);
		assertEquals("7", xp.getText());
	}

	@Test
	public void eventAppendKeepsTheRealOne() {
		// append keeps its receiver unless the receiver is the empty event, in which case the
		// argument is returned. NEW with id -1 returns the shared NO_EVENT whatever the parameter.
		UiEvent buy = UiEvent.NEW(22, 5);

		assertEquals(22, UiEvent.NO_EVENT.append(buy).getId());
		assertEquals(5, buy.append(UiEvent.NEW(7, 0)).getParameter());
		assertTrue(UiEvent.NEW(-1, 3) == UiEvent.NO_EVENT);
	}
}
