package com.tornedor.dollarszeus;

import java.io.EOFException;

/**
 * The missions list: one card per mission whose reward is not taken yet, paged one card at a time
 * (UiScrollingContainer.key_press_mission). A card shows the mission's progress, or that it is
 * locked until a level, or that it is accomplished with a button that pays the reward. The
 * mission table and everyone's progress are static, so the game counts progress while the screen
 * is closed.
 */
public class MissionScreen extends UiCollection
{
	/** Page step of the card table; UiScrollingContainer pages by 350. */
	private static final int PAGE_WIDTH = 350;
	private static final int CARD_WIDTH = 250;
	private static final int CARD_HEIGHT = 170;

	/**
	 * The missions: id (fixes its texts), kind, parameter, condition, cash reward, unlock level.
	 * Ids 3-6, 23-26 and 420 are the ones the game reports; building kinds take the sub type.
	 */
	private static final int[][] MISSIONS = {
		{ 1, MissionObject.KIND_BUILDING, GameObject.SUBTYPE_HOUSE, 3, 300, 1 },
		{ 2, MissionObject.KIND_COUNT, 0, 5, 200, 1 },
		{ 10, MissionObject.KIND_COUNT, 0, 10, 300, 1 },
		{ 5, MissionObject.KIND_COUNT, 0, 1, 100, 1 },
		{ 420, MissionObject.KIND_COUNT, 0, 3, 500, 1 },
		{ 7, MissionObject.KIND_VALUE, 0, 5000, 500, 1 },
		{ 3, MissionObject.KIND_SET, 0, 1, 500, 1 },
		{ 9, MissionObject.KIND_BUILDING, GameObject.SUBTYPE_COMMERCE, 2, 800, 2 },
		{ 6, MissionObject.KIND_COUNT, 0, 10, 1000, 2 },
		{ 23, MissionObject.KIND_REACH, 0, 5, 300, 2 },
		{ 24, MissionObject.KIND_REACH, 0, 10, 600, 3 },
		{ 25, MissionObject.KIND_REACH, 0, 10, 600, 3 },
		{ 26, MissionObject.KIND_REACH, 0, 15, 900, 4 },
		{ 8, MissionObject.KIND_VALUE, 0, 20000, 2000, 3 },
		{ 4, MissionObject.KIND_SET, 0, 5, 2000, 3 },
	};

	/** Mission ids whose progress other code reports: roads, land plots. */
	public static final int MISSION_ROADS = 2;
	public static final int MISSION_LAND = 10;

	/** All missions, in display order. */
	public static MissionObject[] DATA = createMissions();
	/** How many missions had their reward taken (their cards are gone). */
	public static int collectedMissionCount;

	private MissionScrollingContainer mContainer;
	private UiTable mCards;
	private UiCollection mRewardScreen;

	/** The player (UiScript's user, whose level and cash the missions use). */
	public MissionScreen(User user)
	{
		UiScript.createFullScreenBoxWithTitleAndCloseButton(this, TextIDs.TID_MISSIONS_TITLE, false);
		UiButton close = UiScript.createCloseButton();
		close.setPos(getWidth() - close.getWidth() - 8, 8);
		addComponent(close);

		mContainer = new MissionScrollingContainer();
		mContainer.setDimensions((getWidth() - CARD_WIDTH) >> 1, 40, CARD_WIDTH, CARD_HEIGHT);
		mContainer.setScrollingLocks(false, true);
		addComponent(mContainer);
		updateMissionCards();
	}

	private static MissionObject[] createMissions()
	{
		MissionObject[] missions = new MissionObject[MISSIONS.length];
		for (int i = 0; i < MISSIONS.length; i++) {
			int[] m = MISSIONS[i];
			missions[i] = new MissionObject(m[0], m[1], m[2], m[3], m[4], m[5]);
		}
		return missions;
	}

	private static MissionObject find(int missionId)
	{
		for (int i = 0; i < DATA.length; i++) {
			if (DATA[i].getId() == missionId) {
				return DATA[i];
			}
		}
		return null;
	}

	/** The player's level, 1 before the user exists. */
	private static int getLevel()
	{
		return UiScript.getUser() == null ? 1 : UiScript.getUser().getLevel();
	}

	/** Rebuilds the cards from the missions' state and goes back to the first card. */
	public void updateMissionCards()
	{
		mCards = new UiTable();
		mCards.setPos(mContainer.getX(), mContainer.getY());
		int column = 0;
		for (int i = 0; i < DATA.length; i++) {
			if (!DATA[i].isCollected()) {
				mCards.setColumnWidth(column, PAGE_WIDTH);
				mCards.setContentAt(createCard(DATA[i], i), column++, 0);
			}
		}
		mContainer.setContent(mCards, false, false);
		UiScrollingContainer.key_press_mission = 0;
	}

	private UiCollection createCard(MissionObject mission, int index)
	{
		boolean locked = getLevel() < mission.getUnlockLevel();
		int background = locked ? ResourceIDs.ANM_MISSION_LOCKED_CARD : mission.isCompleted() ? ResourceIDs.ANM_MISSION_COMPLETED_CARD : ResourceIDs.ANM_MISSION_PROGRESS_CARD;
		UiCollection card = new UiCollection();
		card.setSize(CARD_WIDTH, CARD_HEIGHT);
		card.setBackground(new UiNineSlice(loadAnimation(background)));

		UiTextField name = new UiTextField(loadText(mission.getNameTID()));
		name.setFont(Fonts.getHeavy1());
		name.setPos(CARD_WIDTH >> 1, 6);
		name.setAlignment(17);
		card.addComponent(name);

		UiTextBox description = new UiTextBox(UiScript.replaceParameters(loadText(mission.getDescriptionTID()), mission.getCondition()));
		description.setDimensions(10, 30, CARD_WIDTH - 20, 44);
		description.setAlignment(17);
		card.addComponent(description);

		String status;
		if (locked) {
			UiSprite lock = new UiSprite(loadAnimation(ResourceIDs.ANM_LOCK_ICON));
			lock.setPos(14, 82);
			card.addComponent(lock);
			status = UiScript.replaceParameters(loadText(TextIDs.TID_MISSION_LOCKED_LABEL), mission.getUnlockLevel());
		} else if (mission.isCompleted()) {
			status = loadText(TextIDs.TID_MISSION_ACCOMPLISHED);
		} else {
			status = loadText(TextIDs.TID_MISSIONS_IN_PROGRESS) + " " + Math.min(mission.getAmountAchieved(), mission.getTarget()) + "/" + mission.getTarget();
		}
		UiTextField statusText = new UiTextField(status);
		statusText.setPos(CARD_WIDTH >> 1, 82);
		statusText.setAlignment(17);
		card.addComponent(statusText);

		int y = UiScript.addLine(card, 102, 0, loadText(TextIDs.TID_MISSIONS_REWARD), mission.getReward(), 1, null, ResourceIDs.ANM_ICON_HUD_CASH, ResourceIDs.ANM_INFO_GREEN_ROW);
		if (!locked && mission.isCompleted()) {
			// between the page arrows UiScrollingContainer lays over the list (4w..5w and 265 on the screen)
			UiButton reward = UiScript.createButtonPositive(loadText(TextIDs.TID_MISSIONS_GET_REWARD));
			UiButton arrow = UiScript.createArrowButtonIcon(1);
			int left = arrow.getWidth() * 5 - mContainer.getX() + 3;
			reward.setWidth(265 - mContainer.getX() - 3 - left);
			reward.setPos(left, y + 4);
			reward.setEvent(UiScript.EVENT_MISSION_REWARD);
			reward.setParameter(index);
			card.addComponent(reward);
		}
		return card;
	}

	public void languageChanged()
	{
		updateMissionCards();
	}

	/** Adds a mission at the end of the list. */
	public void addMission(MissionObject mission)
	{
		MissionObject[] missions = new MissionObject[DATA.length + 1];
		System.arraycopy(DATA, 0, missions, 0, DATA.length);
		missions[DATA.length] = mission;
		DATA = missions;
		updateMissionCards();
	}

	public void removeMission(MissionObject mission)
	{
		for (int i = 0; i < DATA.length; i++) {
			if (DATA[i] == mission) {
				MissionObject[] missions = new MissionObject[DATA.length - 1];
				System.arraycopy(DATA, 0, missions, 0, i);
				System.arraycopy(DATA, i + 1, missions, i, DATA.length - i - 1);
				DATA = missions;
				if (mission.isCollected()) {
					collectedMissionCount--;
				}
				updateMissionCards();
				return;
			}
		}
	}

	/** Pays the mission's reward and shows the reward screen over the list. */
	private void collectReward(int index)
	{
		MissionObject mission = DATA[index];
		if (mission.isCollected() || !mission.isCompleted() || getLevel() < mission.getUnlockLevel()) {
			return;
		}
		mission.setCollected(true);
		collectedMissionCount++;
		UiScript.getUser().addCash(mission.getReward());
		mRewardScreen = (UiCollection) UiScript.createGetRewardScreen(mission.getReward());
		// drawn and tapped in this box's frame: its close button where the list's is
		UiButton close = UiScript.createCloseButton();
		close.setPos(getWidth() - close.getWidth() - 8, 8);
		mRewardScreen.addComponent(close);
		updateMissionCards();
		if (!isNewMissionCompleted()) {
			UiScript.showMissionCompleted(false);
		}
	}

	protected void draw(IRenderingPlatform render)
	{
		super.draw(render);
		if (mRewardScreen != null) {
			mRewardScreen.doDraw(render);
			Toolkit.setSoftKey(SoftkeyIDs.SK_ID_OK, 1);
		}
	}

	public void gestureOccurred(GestureEvent event)
	{
		if (mRewardScreen != null) {
			event.translate(-getX(), -getY());
			mRewardScreen.gestureOccurred(event);
			event.translate(getX(), getY());
			event.consume();
			return;
		}
		super.gestureOccurred(event);
	}

	/** The OK soft key of the reward screen reaches UiScript's flag (GameStates passes keys here only). */
	public void keyEventOccurred(int id, int status, int key)
	{
		if (mRewardScreen != null) {
			UiScript.keyEventOccurred(id, status, key);
			return;
		}
		super.keyEventOccurred(id, status, key);
	}

	/**
	 * Returns 7 when the list is closed. Reward buttons, the page arrows and the reward screen
	 * (close, OK key, share) are handled here.
	 */
	public UiEvent logicUpdate(int ms)
	{
		if (mRewardScreen != null) {
			int id = mRewardScreen.logicUpdate(ms).getId();
			if (id == UiScript.EVENT_FACEBOOK_SHARE) {
				DollarsFacebookConnection.getInstance().postFacebookMessage(1, null);
			} else if (id == UiScript.EVENT_CLOSE || UiScript.leftSoftkeyPressed_ok) {
				UiScript.leftSoftkeyPressed_ok = false;
				mRewardScreen = null;
				Toolkit.removeAllSoftKeys();
			}
			return UiEvent.NO_EVENT;
		}
		UiEvent event = super.logicUpdate(ms);
		switch (event.getId()) {
			case UiScript.EVENT_MISSION_REWARD:
				collectReward(event.getParameter());
				return UiEvent.NO_EVENT;
			case UiScript.EVENT_RIGHT_ARROW:
				keyEventOccurred(13, 1, 13);
				return UiEvent.NO_EVENT;
			case UiScript.EVENT_LEFT_ARROW:
				keyEventOccurred(11, 1, 11);
				return UiEvent.NO_EVENT;
		}
		return event;
	}

	/**
	 * The mission made progress: a counting mission counts one more, a reached condition
	 * completes, a mission set from outside is only checked again.
	 */
	public static void improve(int missionId)
	{
		MissionObject mission = find(missionId);
		if (mission == null || mission.isCompleted()) {
			return;
		}
		if (mission.getKind() == MissionObject.KIND_COUNT) {
			mission.setAmountAchieved(mission.getAmountAchieved() + 1);
		} else if (mission.getKind() == MissionObject.KIND_REACH) {
			mission.setAmountAchieved(1);
		}
	}

	public static void setAmountAchieved(int missionId, int amount)
	{
		MissionObject mission = find(missionId);
		if (mission != null) {
			mission.setAmountAchieved(amount);
		}
	}

	/** The mission's condition, 0 for an unknown id. */
	public static int getCondition(int missionId)
	{
		MissionObject mission = find(missionId);
		return mission == null ? 0 : mission.getCondition();
	}

	/** Whether an unlocked mission is accomplished and its reward not taken yet. */
	public static boolean isNewMissionCompleted()
	{
		int level = getLevel();
		for (int i = 0; i < DATA.length; i++) {
			if (DATA[i].isCompleted() && !DATA[i].isCollected() && level >= DATA[i].getUnlockLevel()) {
				return true;
			}
		}
		return false;
	}

	/** The company value (buildings and decorations owned) for the value missions. */
	public static void checkForCompanyValueMissions(int value)
	{
		for (int i = 0; i < DATA.length; i++) {
			if (DATA[i].getKind() == MissionObject.KIND_VALUE && value > DATA[i].getAmountAchieved()) {
				DATA[i].setAmountAchieved(value);
			}
		}
	}

	/** New missions may be unlocked: their cards and the badge follow. */
	public static void updateMissionsOnLevelUp()
	{
		if (UiScript.getMissionScreen() != null) {
			UiScript.getMissionScreen().updateMissionCards();
		}
	}

	/** A building was bought or built: the building missions of its sub type count it. */
	public static void buildingBought(GameObject building)
	{
		for (int i = 0; i < DATA.length; i++) {
			MissionObject mission = DATA[i];
			if (mission.getKind() == MissionObject.KIND_BUILDING && mission.getParameter() == building.getSubType() && !mission.isCompleted()) {
				mission.setAmountAchieved(mission.getAmountAchieved() + 1);
			}
		}
	}

	/** Reads the block saveRecordStore writes: a count, then id, amount and taken flag each. */
	public static void loadRecordStore(TorneDorByteArray rs) throws EOFException
	{
		collectedMissionCount = 0;
		int count = rs.readInt();
		for (int i = 0; i < count; i++) {
			int id = rs.readInt();
			int amount = rs.readInt();
			boolean collected = rs.readBoolean();
			MissionObject mission = find(id);
			if (mission != null) {
				mission.setAmountAchieved(amount);
				mission.setCollected(collected);
				if (collected) {
					collectedMissionCount++;
				}
			}
		}
		updateMissionsOnLevelUp();
	}

	public static void saveRecordStore(TorneDorByteArray rs)
	{
		rs.writeInt(DATA.length);
		for (int i = 0; i < DATA.length; i++) {
			rs.writeInt(DATA[i].getId());
			rs.writeInt(DATA[i].getAmountAchieved());
			rs.writeBoolean(DATA[i].isCollected());
		}
	}
}
