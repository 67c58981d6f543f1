/*
 * Builds the game's interface out of Ui components through static factory methods: the HUD with
 * its tool toggles and top bar, info tooltips, buy and exchange popups, full-screen boxes and the
 * menu screens. Most screens and popups are created on the first request, kept in static fields
 * and returned again later, while languageChanged drops or rebuilds them so their text is
 * reloaded. The HUD fields filled by createHud, createHudTop and createHudExperienceBar are read
 * by the setters, centerOnScreen and keyEventOccurred, so the HUD must be built before those are
 * called. setUser must run before anything that reads the user. Layout mostly branches on whether
 * the screen is wider than 480 pixels, and buttons report presses through the EVENT_ integer
 * constants.
 */
package com.tornedor.dollarszeus;

import android.content.Context;
import android.provider.Settings;

import javax.microedition.midlet.MIDlet;

/**
 * Helper methods to get UI components.
 */
public class UiScript {
    /**
     * Holds the fortune amount last requested by createNotEnoughCoinsPopup, after the minimum of 2
     * is applied; this class only writes it.
     */
    public static int fortunePointsStored = 0;
    /**
     * Screen width and height are read once, when the class is initialized, and size several
     * tooltips and confirmations below; other layout code asks Toolkit again on each call.
     */
    private static int screen_width = Toolkit.getScreenWidth();
    private static int screen_height = Toolkit.getScreenHeight();
    /**
     * Default width for small popups, such as the commerce, decoration and buy confirmation
     * tooltips.
     */
    public static final int TOOLTIP_WIDTH = 190;
    public final static int TOOLTIP_WIDTH_MEDIUM = 250;
    /**
     * Airplane mode as last read by createFacebookConnectionConfirmation; the next call compares
     * the new reading against it to decide whether the cached popup must be rebuilt.
     */
    public static boolean airPlaneMode = false;
    /**
     * Set to true whenever the Facebook connection popup is requested; this class never sets it
     * back to false.
     */
    public static boolean facebookMsg = false;
    /**
     * Set to true when an exchange popup is built for a user who has enough fortune; the
     * not-enough branch clears it only on screens 480 pixels wide or less, so on wider screens it
     * keeps its earlier value.
     */
    public static boolean notenoughcah = false;
    /**
     * These four softkey flags are raised by keyEventOccurred; nothing in this class lowers them.
     */
    public static boolean leftSoftkeyPressed = false;
    public static boolean rightSoftkeyPressed = false;
    public static boolean leftSoftkeyPressed_ok = false;
    public static boolean rightSoftKeyPressed_Cancel = false;
    /**
     * Spacing constants in pixels: gaps between stacked components, and the margin added below the
     * last component when a popup height is set.
     */
    public final static int SPACE_BETWEEN_COMPONENTS = 10;
    public final static int SPACE_BETWEEN_COMPONENTS_BUTTON = 70;
    public final static int BORDER_SPACE_UP_DOWN = 10;
    public final static int BORDER_SPACE_LEFT_RIGHT = 10;
    /**
     * Arrow key event ids sit at 40 to 43, apart from the 1 to 35 range given to buttons below.
     */
    public final static int EVENT_DOWN_ARROW = 43;
    public final static int EVENT_UP_ARROW = 42;
    public final static int EVENT_RIGHT_ARROW = 41;
    public final static int EVENT_LEFT_ARROW = 40;
    public static NumberFont smPrice2NumberFont;
    private static NumberFont smLevelUpNumberFont;
    /**
     * Event ids handed to buttons through setEvent or setEventToggleOn/Off; every value here is
     * distinct, with 9 left out, and EVENT_NONE is -1.
     */
    public final static int EVENT_NONE = -1;
    public final static int EVENT_FORWARD = 1;
    public final static int EVENT_BACK = 2;
    public final static int EVENT_OK = 3;
    public final static int EVENT_YES = 4;
    public final static int EVENT_NO = 5;
    public final static int EVENT_CANCEL = 6;
    public final static int EVENT_CLOSE = 7;
    public final static int EVENT_PAUSE = 8;
    public final static int EVENT_HUD_STORE_ON = 10;
    public final static int EVENT_HUD_STORE_OFF = 11;
    public final static int EVENT_HUD_LAND_ON = 12;
    public final static int EVENT_HUD_LAND_OFF = 13;
    public final static int EVENT_HUD_ROAD_ON = 14;
    public final static int EVENT_HUD_ROAD_OFF = 15;
    public final static int EVENT_HUD_DEMOLISH_ON = 16;
    public final static int EVENT_HUD_DEMOLISH_OFF = 17;
    public final static int EVENT_HUD_MISSION = 18;
    public final static int EVENT_FORTUNE_SHOP = 19;
    public final static int EVENT_MISSION_INFO = 20;
    public final static int EVENT_MISSION_REWARD = 21;
    public final static int EVENT_FORTUNE_SHOP_BUY = 22;
    public final static int EVENT_BUY = 23;
    public final static int EVENT_CONTRACT_SIGNED = 24;
    public final static int EVENT_CHANGE_CONTRACT = 25;
    public final static int EVENT_EXHANGE_FORTUNE = 26;
    public final static int EVENT_LOCKED_MISSION_INFO = 27;
    public final static int EVENT_SAVE = 28;
    public final static int EVENT_INFO = 29;
    public final static int EVENT_FACEBOOK_SHARE = 30;
    public final static int EVENT_BUY_EXPANSION_WITH_FORTUNE = 31;
    public final static int EVENT_BUY_EXPANSION_WITH_DOLLARS = 32;
    public final static int EVENT_HIRE_MANAGERS = 33;
    public final static int EVENT_SHOW_HUD_ON = 34;
    public final static int EVENT_SHOW_HUD_OFF = 35;
    /**
     * Placeholder substituted by replaceParameters; only its first occurrence in a text is
     * replaced.
     */
    private static final String TEXT_REPLACEMENT_TOKEN = "%U";
    /**
     * User whose cash, fortune and exchange rate feed the popups and who is passed to each screen
     * when it is first created; set through setUser.
     */
    private static User smUser;
    /**
     * Screen caches: each stays null until its create method runs, after which that same instance
     * is returned; languageChanged nulls several of them so they are rebuilt with the new
     * language.
     */
    private static HQScreen smHQScreen;
    private static ShopScreen smShopScreen;
    private static MissionScreen smMissionsScreen;
    private static ContractScreen smContractScreen;
    private static FortuneShopScreen smFortuneShopScreen;
    private static UiComponent smInstructionsScreen;
    private static UiComponent smAbountScreen;
    /**
     * 350 pixels on screens wider than 480, otherwise 300; like screen_width, it is fixed when the
     * class is initialized.
     */
    public final static int TOOLTIP_WIDTH_LARGE = (Toolkit.getScreenWidth() > 480) ? 350 : 300;
    /**
     * Fixed 854 by 480 canvas used by the Zeus full-screen box variants instead of the real screen
     * size.
     */
    private static final int zeusWidth = 854;
    private static final int zeusHeight = 480;
    /**
     * Number font for tooltip values, created by the first addLine call and then kept.
     */
    private static NumberFont smInfoNumberFont;
    /**
     * Cached expansion banner, rebuilt by languageChanged.
     */
    private static UiComponent smExpansionSale;
    /**
     * Cached Facebook popup; rebuilt when airplane mode changes and cleared by languageChanged.
     */
    private static Popup smFacebookConnectionConfirmation;

    /**
     * Cloud background is created once and never cleared here, so it survives a language change.
     */
    private static UiBackgroundSprite smCloudBackground;
    /**
     * Cached top HUD bar from createHudTop; enableHudTopButtons needs it to be set.
     */
    private static UiComponent smHudTop;
    /**
     * HUD number fields, the slider and the buttons below are created by createHudTop,
     * createHudExperienceBar and createHud; the setters and unselect helpers dereference them
     * without null checks.
     */
    private static UiNumberField smHudFortune;
    private static UiNumberField smHudCash;
    private static UiNumberField smHudExperienceNumber;
    private static UiNumberField smHudLevelNumber;
    private static UiNumberField smHudExperienceLevelNumber;
    private static UiSlideBar smHudExperienceSlider;
    public static UiToggleIcon smHudToggleStore;
    public static UiToggleIcon smHudToggleLand;
    public static UiToggleIcon smHudToggleRoad;
    public static UiToggleIcon smHudToggleDemolish;
    public static UiToggleIcon smHudLeftSoftKey;
    public static UiButton smHudButtonMission;
    public static UiSprite smHudButtonMissionCompleted;
    public static UiSprite smSelectionTool;
    /**
     * Four-slot template shown by the experience field on narrow HUDs: current points, a slash
     * symbol, a space symbol and the level limit; the same array is refilled on each update.
     */
    private static int[] mHudLevelTemplate;

    /**
     * Reads the experience slider, which createHudExperienceBar creates on every screen size even
     * when the slider is not added to the bar, so this works once createHudTop has run.
     */
    public static int getHeightOfHudTop() {
        return UiScript.smHudExperienceSlider.getHeight();
    }

    /**
     * Places a level-up background animation at (pX, pY) in pParent with alignment 3; the
     * full-screen boxes call it when both beam coordinates are given.
     */
    public static void addRotatingLightBeam(UiCollection pParent, int pX, int pY) {
        UiSprite rotatingLightCycle = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_LEVEL_UP_BACKGROUND));
        rotatingLightCycle.setPos(pX, pY);
        rotatingLightCycle.setAlignment(3);
        pParent.addComponent(rotatingLightCycle);
    }

    /**
     * Builds a share button plus a logo, an icon and a label; the three decorations are added to
     * pParent beside the button rather than inside it, so moving the returned button alone leaves
     * them where they are. Only the button carries EVENT_FACEBOOK_SHARE.
     */
    public static UiComponent addFbShareButton(UiCollection pParent, int pPosX, int pPosY) {
        UiButton buttonShare;
        UiThreeSlice backgroundFbButton;
        UiSprite fbLogo, rigthLabel;
        buttonShare = new UiButton();

        backgroundFbButton = new UiThreeSlice(UiScript.loadAnimation(ResourceIDs.ANM_FACEBOOK_FRIENDS));
        buttonShare.setBackground(backgroundFbButton);

        rigthLabel = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ICON_FACEBOOK));

        fbLogo = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_FACEBOOK_BLANK));

        UiTextField shareLabel;

        shareLabel = new UiTextField(UiScript.loadText(TextIDs.TID_SHARE));
        // Width is the logo plus the icon plus 15; with a 60-wide logo and a 40-wide icon the
        // button is 115 wide and starts at pPosX - 57, which centres it on pPosX.
        buttonShare.setWidth(fbLogo.getWidth() + rigthLabel.getWidth() + 15);
        buttonShare.setPos(pPosX - (buttonShare.getWidth() >> 1), pPosY);
        // Logo is inset 5 from the button's left edge and the icon 5 from its right edge.
        fbLogo.setPos((pPosX - (buttonShare.getWidth() >> 1)) + 5, pPosY + 3);
        rigthLabel.setPos((pPosX + (buttonShare.getWidth() >> 1)) - 5, pPosY + 5);

        // Label x is the button's right edge minus 5 and minus half the icon width; its y is 3
        // below the button top plus the icon height.
        shareLabel.setPos((pPosX + (buttonShare.getWidth() >> 1)) - (rigthLabel.getWidth() >> 1) - 5, pPosY + 3 + rigthLabel.getHeight());

        rigthLabel.setAlignment(24);
        shareLabel.setAlignment(17);

        buttonShare.setEvent(UiScript.EVENT_FACEBOOK_SHARE);
        pParent.addComponent(buttonShare);
        pParent.addComponent(fbLogo);
        pParent.addComponent(rigthLabel);
        pParent.addComponent(shareLabel);
        return buttonShare;
    }

    /**
     * Creates a cloud background, only once.
     * @return cloud background as UiBackgroundSprite
     */
    public static UiBackgroundSprite createCloudBackground() {
        if (smCloudBackground == null) {
            smCloudBackground = new UiBackgroundSprite(UiScript.loadAnimation(ResourceIDs.ANM_MENU_CLOUDS_STOP));
        }

        return smCloudBackground;
    }

    /**
     * Creates a square close button.
     * @return the close button
     */
    public static UiButton createCloseButton() {
        UiButton closeButton = UiScript.createButtonNegativeIcon();
        closeButton.setWidth(closeButton.getHeight());
        closeButton.setEvent(UiScript.EVENT_CLOSE);

        return closeButton;
    }

    /**
     * Builds the top bar once and returns the cached instance on later calls, even if the screen
     * size has changed since. It holds the fortune and cash counters, the two shortcut arrows and
     * the experience bar; on screens wider than 480 the counters also get button backgrounds.
     */
    public static UiComponent createHudTop() {
        UiComponent result;

        if (smHudTop != null) {
            result = smHudTop;
        } else {
            UiCollection mainList = new UiCollection();
            // Bar is 400 wide from 480 pixels up, otherwise 20 less than the screen width.
            if (Toolkit.getScreenWidth() >= 480) {
                mainList.setSize((400), 45);

            } else {
                mainList.setSize((Toolkit.getScreenWidth() - 20), 45);

            }
            // Horizontal start is a quarter of the screen when wider than 480, that minus 30 when
            // wider than 320, else 30. A 480-wide screen takes the middle case: 400 wide at x 90.
            if (Toolkit.getScreenWidth() > 480) {
                mainList.setPos(Toolkit.getScreenWidth() >> 2, 8);
            } else if (Toolkit.getScreenWidth() > 320) {
                mainList.setPos((Toolkit.getScreenWidth() >> 2) - 30, 8);
            } else {
                mainList.setPos(30, 8);
            }

            UiButton buttonFortune,
                     buttonCash,
                    arrowMoneyDown,
                    arrowMoneyUp;
            UiSprite fortuneIcon;
            UiComponent experienceBar;

            arrowMoneyDown = new UiButton(UiScript.loadAnimation(ResourceIDs.ANM_TOGGLE_1));
            arrowMoneyUp = new UiButton(UiScript.loadAnimation(ResourceIDs.ANM_TOGGLE_1));

            buttonFortune = new UiButton();
            buttonCash = new UiButton();

            fortuneIcon = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ICON_HUD_FORTUNE));
            UiSprite moneyIcon = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ICON_HUD_CASH));
            smHudFortune = new UiNumberField();

            smHudCash = new UiNumberField();
            experienceBar = UiScript.createHudExperienceBar();

            // Number type 0 is used throughout this class for fortune values and 1 for cash.
            smHudFortune.setType(0);
            smHudCash.setType(1);

            if (Toolkit.getScreenWidth() > 480) {
                buttonFortune.setBackground(new UiThreeSlice(UiScript.loadAnimation(ResourceIDs.ANM_BUTTON_FORTUNE)));
                buttonCash.setBackground(new UiThreeSlice(UiScript.loadAnimation(ResourceIDs.ANM_BUTTON_CASH)));

                buttonFortune.setWidth(115);
                buttonCash.setWidth(125);

                buttonFortune.setPos(10, 4);
                buttonCash.setPos(150, 4);
                fortuneIcon.setPos(0, 2);
                fortuneIcon.getAnimation();
                arrowMoneyDown.setPos(-10, -13);

                moneyIcon.setPos(128, 3);
                SpriteObject moneyIconAnimation = moneyIcon.getAnimation();
                arrowMoneyUp.setPos(moneyIcon.getX() - moneyIconAnimation.getPivotX(), moneyIcon.getY() - moneyIconAnimation.getPivotY());
                arrowMoneyUp.setPos(123, -12);

                smHudFortune.setPos(85, 14);
                smHudCash.setPos(225, 14);
                experienceBar.setPos(290, -1);


            } else {
                fortuneIcon.setPos(33, 2);
                fortuneIcon.getAnimation();
                arrowMoneyDown.setPos(27, -8);

                moneyIcon.setPos(65, 2);
                SpriteObject moneyIconAnimation = moneyIcon.getAnimation();
                arrowMoneyUp.setPos(moneyIcon.getX() - moneyIconAnimation.getPivotX(), moneyIcon.getY() - moneyIconAnimation.getPivotY());
                arrowMoneyUp.setPos(62, -7);


                smHudFortune.setPos(45, 7);
                smHudCash.setPos(129, 7);
                experienceBar.setPos(175, -1);
            }
            smHudFortune.setAlignment(17);
            smHudCash.setAlignment(17);
            if (Toolkit.getScreenWidth() > 480) {
            }
            // The left arrow opens the fortune shop; the right one starts the ToolBox fortune
            // exchange tool.
            arrowMoneyDown.setEvent(EVENT_FORTUNE_SHOP);
            arrowMoneyUp.setEvent(ToolBox.EVENT_TOOL_FORTUNE_EXCHANGE);


            fortuneIcon.enableAnimation(false);
            moneyIcon.enableAnimation(false);

            if (Toolkit.getScreenWidth() > 480) {
                mainList.addComponent(buttonFortune);

            }
            mainList.addComponent(arrowMoneyDown);
            mainList.addComponent(fortuneIcon);
            if (Toolkit.getScreenWidth() > 480) {
                mainList.addComponent(buttonCash);
            }
            mainList.addComponent(arrowMoneyUp);
            mainList.addComponent(moneyIcon);
            mainList.addComponent(smHudCash);
            mainList.addComponent(smHudFortune);
            mainList.addComponent(experienceBar);
            // Cached so later calls, the one inside createHud included, reuse the same bar and
            // number fields.
            UiScript.smHudTop = mainList;
            result = mainList;
        }

        return result;
    }

    public static UiComponent createPromotionRewardScreen() {
        return null;
    }

    /**
     * Two info lines from y 70: income shows pCash as cash, attendance shows pIncome with type 0.
     * The second addLine returns 70 + 19 + 19 = 108, so the height becomes 118.
     */
    public static UiComponent createCommerceIdleTooltip(String pTitle, int pMaxPopulation, int pPopulation, int pCash, int waitingTime, int pIncome) {
        Popup tooltip = new Popup();
        tooltip.setWidth(TOOLTIP_WIDTH);
        tooltip.addTitle(pTitle);
        tooltip.addProgressBar(35, pMaxPopulation, pPopulation);
        addLine(tooltip, 70, 0, loadText(TextIDs.TID_INCOME), pCash, 1, null, ResourceIDs.ANM_ICON_INFO_INCOME, ResourceIDs.ANM_INFO_GREEN_ROW);
        int y = addLine(tooltip, 70, 1, loadText(TextIDs.TID_ATTENDANCE), pIncome, 0, null, ResourceIDs.ANM_ICON_INFO_PEOPLES, ResourceIDs.ANM_INFO_YELLOW_ROW_01) + 10;
        tooltip.setHeight(y);
        return tooltip;
    }

    /**
     * Wider screens get a 390 by 220 popup with the progress bar at 35, others half the class-init
     * screen width by 150 with the bar at 25. Five info lines follow, then a change-contract
     * button centred under them, and the popup height is reset to fit the button.
     */
    public static UiComponent createHouseIdleTooltip(String pTitle, int pMaxPopulation, int pPopulation, int pCash, int pExperience, int pWaitingTime, int pIncome, int pContract) {
        Popup tooltip = new Popup();
        if (Toolkit.getScreenWidth() > 480) {
            tooltip.setSize(390, 220);
            tooltip.addTitle(pTitle);
            tooltip.addProgressBar(35, pMaxPopulation, pPopulation);
        } else {
            tooltip.setSize((screen_width >> 1), 150);
            tooltip.addTitle(pTitle);
            tooltip.addProgressBar(25, pMaxPopulation, pPopulation);
        }
        UiButton changeContract = UiScript.createButtonPositive(loadText(TextIDs.TID_CHANGE_CONTRACT));

        changeContract.setFont(Fonts.getHeavy2());
        changeContract.setWidthToFitText();

        int y = 50;
        if (Toolkit.getScreenWidth() > 480) {
            y = 70;
        }
        addLine(tooltip, y, 0, loadText(TextIDs.TID_INCOME), pCash, 1, null, ResourceIDs.ANM_ICON_INFO_INCOME, ResourceIDs.ANM_INFO_GREEN_ROW);
        addLine(tooltip, y, 1, loadText(TextIDs.TID_XP), pExperience, 5, null, ResourceIDs.ANM_ICON_INFO_XP, ResourceIDs.ANM_INFO_YELLOW_ROW_01);
        addLine(tooltip, y, 2, loadText(TextIDs.TID_TENANTS), pWaitingTime, 0, null, ResourceIDs.ANM_ICON_INFO_PEOPLES, ResourceIDs.ANM_INFO_YELLOW_ROW_02);
        // Bonus is pIncome divided by 100 with integer truncation, so 250 shows as 2; number type
        // 6 is passed as is.
        addLine(tooltip, y, 3, loadText(TextIDs.TID_BONUS), pIncome / 100, 6, null, ResourceIDs.ANM_ICON_INFO_BONUS, ResourceIDs.ANM_INFO_YELLOW_ROW_01);
        // The contract line shows the contract name and icon instead of a number. Line index 4
        // returns y + 95, so on wide screens the button goes at 70 + 95 + 10 = 175.
        y = addLine(tooltip, y, 4, loadText(TextIDs.TID_CONTRACT), 0, 0, ContractScreen.getName(pContract), ContractScreen.getIconRid(pContract), ResourceIDs.ANM_INFO_YELLOW_ROW_02) + 10;

        changeContract.setPos((tooltip.getWidth() - changeContract.getWidth()) >> 1, y);
        changeContract.setEvent(UiScript.EVENT_CHANGE_CONTRACT);
        tooltip.addComponent(changeContract);
        // Height is the button top plus its height plus a 10-pixel margin.
        tooltip.setHeight(y + changeContract.getHeight() + 10);

        return tooltip;
    }

    /**
     * Same five lines as the house tooltip at a fixed 190 by 150, starting at y 40, with no
     * progress bar and no button; the height is not adjusted to the lines.
     */
    public static UiComponent createTutorialHouseIdleTooltip(String pTitle, int pPopulation, int pMaxPopulation, int pCash, int pExperience, int pWaitingTime, int pIncome, int pContract) {
        Popup tooltip = new Popup();
        tooltip.setSize(TOOLTIP_WIDTH, 150);
        tooltip.addTitle(pTitle);

        addLine(tooltip, 40, 0, loadText(TextIDs.TID_INCOME), pCash, 1, null, ResourceIDs.ANM_ICON_INFO_INCOME, ResourceIDs.ANM_INFO_GREEN_ROW);
        addLine(tooltip, 40, 1, loadText(TextIDs.TID_XP), pExperience, 5, null, ResourceIDs.ANM_ICON_INFO_XP, ResourceIDs.ANM_INFO_YELLOW_ROW_01);
        addLine(tooltip, 40, 2, loadText(TextIDs.TID_TENANTS), pWaitingTime, 0, null, ResourceIDs.ANM_ICON_INFO_PEOPLES, ResourceIDs.ANM_INFO_YELLOW_ROW_02);
        addLine(tooltip, 40, 3, loadText(TextIDs.TID_BONUS), pIncome / 100, 6, null, ResourceIDs.ANM_ICON_INFO_BONUS, ResourceIDs.ANM_INFO_YELLOW_ROW_01);
        addLine(tooltip, 40, 4, loadText(TextIDs.TID_CONTRACT), 0, 0, ContractScreen.getName(pContract), ContractScreen.getIconRid(pContract), ResourceIDs.ANM_INFO_YELLOW_ROW_02);

        return tooltip;
    }

    public static UiComponent createDecorationIdleTooltip(String pTitle, int pProfit) {
        Popup tooltip = new Popup();
        tooltip.setWidth(TOOLTIP_WIDTH);
        tooltip.addTitle(pTitle);
        // One line from y 40: addLine returns 59, and the extra 10 gives a height of 69.
        int y = addLine(tooltip, 40, 0, loadText(TextIDs.TID_HOUSE_BONUS), pProfit, 6, null, ResourceIDs.ANM_ICON_INFO_BONUS, ResourceIDs.ANM_INFO_GREEN_ROW) + 10;
        tooltip.setHeight(y);
        return tooltip;
    }

    public static UiComponent createWonderIdleTooltip(String pTitle, int pProfit) {
        Popup tooltip = new Popup();
        // %U in the wonder bonus text is replaced by pProfit, and the popup is as wide as that
        // text in the heavy font plus 50.
        String profit = replaceParameters(loadText(TextIDs.TID_WONDER_BONUS), pProfit);

        tooltip.setWidth(Fonts.getHeavy1().stringWidth(profit) + 50);
        tooltip.addTitle(pTitle);
        // pShowCash -1 with a null sprite text adds no value field, and -1 as grid skips the row
        // background. Height is 40 + 19 + 13 = 72.
        int y = addLine(tooltip, 40, 0, profit, 0, -1, null, ResourceIDs.ANM_ICON_INFO_BONUS, -1, Fonts.getHeavy1()) + 12 + 1;
        tooltip.setHeight(y);
        return tooltip;
    }

    /**
     * Needs setUser to have run. When the user's fortune covers the required amount the popup
     * shows the fortune-to-cash exchange row; otherwise it shows the need-fortune message with a
     * lone fortune icon.
     */
    public static UiCollection createNotEnoughCoinsPopup(int pNeedAmount) {
        int userFortune = smUser.getFortunePoints();
        // Rounds the needed amount up, so the exchange covers it: 340 at a rate of 100 gives 4. A
        // rate of 0 divides to infinity, and the int cast turns that into Integer.MAX_VALUE.
        int requestFortune = (int) Math.ceil((double) pNeedAmount / smUser.getExchangeRate());
        // At least 2 fortune points are always asked for: a need of 50 at rate 100 rounds up to 1
        // and becomes 2.
        requestFortune = Math.max(requestFortune, 2);
        fortunePointsStored = requestFortune;

        UiCollection mainList = new UiCollection();
        // The Zeus box sizes mainList to 854 by 480, which centres it at (0, 0); the setSize below
        // then replaces that size.
        createFullScreenBoxWithTitleAndCloseButtonZeus(mainList, TextIDs.TID_CASH_EXCHANGE, false);
        UiSprite advisor = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ADVISOR));

        if (Toolkit.getScreenWidth() > 480) {
            mainList.setSize(480, 320);
        } else {
            mainList.setSize(295, 320);
        }
        int y;
        // Row y: with a 100-high advisor it is 45 + 110 - 35 = 120 on wide screens and 45 + 110 +
        // 10 = 165 otherwise.
        if (Toolkit.getScreenWidth() > 480) {
            advisor.setPos(40, 45);
            advisor.setAlignment(20);
            y = 45 + (advisor.getHeight() + 10);
            y = y - 35;
        } else {
            advisor.setPos(10, 45);
            advisor.setAlignment(20);
            y = 45 + (advisor.getHeight() + 10);
            y = y + 10;

        }
        // Branch on whether the user's fortune covers requestFortune.
        if (userFortune >= requestFortune) {
            notenoughcah = true;
            UiTextBox title = new UiTextBox(UiScript.loadText(TextIDs.TID_EXCHANGE_FORTUNE));
            UiTextBox textMessage = new UiTextBox(UiScript.loadText(TextIDs.TID_NOT_ENOUGH_CASH));
            title.setFont(Fonts.getHeavy1());
            textMessage.setFont(Fonts.getHeavy1());
            if (Toolkit.getScreenWidth() > 480) {
                title.setSize(300, advisor.getHeight());
                textMessage.setSize(300, advisor.getHeight());
                title.setPos(advisor.getWidth() + 40, 70);
                textMessage.setPos(advisor.getWidth() + 40, 50);
            } else {
                title.setSize(270 - advisor.getWidth(), advisor.getHeight());
                textMessage.setSize(270 - advisor.getWidth(), advisor.getHeight());
                title.setPos(advisor.getWidth() + 15, 70);
                textMessage.setPos(advisor.getWidth() + 15, 50);
            }
            title.setAlignment(20);
            textMessage.setAlignment(20);
            // Row shows requestFortune and that amount times the exchange rate in cash.
            buildNotEnoughCoinsEnoughFortune(mainList, y, requestFortune);
            mainList.addComponent(title);
            mainList.addComponent(textMessage);
        } else {
            if (Toolkit.getScreenWidth() > 480) {
                advisor.setPos(40, 45);
                advisor.setAlignment(20);
                UiTextBox text = new UiTextBox(UiScript.loadText(TextIDs.TID_YOU_NEED_FORTUNE));
                text.setFont(Fonts.getHeavy1());
                text.setSize(Toolkit.getScreenWidth() / 2, advisor.getHeight());
                text.setPos(advisor.getWidth() + 45, (55));
                text.setAlignment(20);
                // Wide layout places the lone fortune icon 20 pixels higher than the computed row
                // y.
                buildNotEnoughCoinsNotEnoughFortune(mainList, y - 20);
                mainList.addComponent(text);

            } else {
                notenoughcah = false;
                advisor.setPos(10, 45);
                advisor.setAlignment(20);
                UiTextBox text = new UiTextBox(UiScript.loadText(TextIDs.TID_YOU_NEED_FORTUNE));
                text.setFont(Fonts.getHeavy1());
                text.setSize(295 - advisor.getWidth() * 2, advisor.getHeight());
                text.setPos(advisor.getWidth() + 15, (55));
                text.setAlignment(20);
                buildNotEnoughCoinsNotEnoughFortune(mainList, y);
                mainList.addComponent(text);
            }

        }

        // The sprite is added last to keep it below the text box
        mainList.addComponent(advisor);

        return mainList;
    }

    /**
     * Unlike the coins popup, this keeps the 854 by 480 size from the Zeus box, so the fortune
     * icon row at y 105 is centred at x 427. pNeedAmount does not affect the layout.
     */
    public static UiCollection createNotEnoughFortunePopup(int pNeedAmount) {
        UiCollection mainList = new UiCollection();
        createFullScreenBoxWithTitleAndCloseButtonZeus(mainList, TextIDs.TID_CASH_EXCHANGE, false);

        UiSprite advisor = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ADVISOR));
        UiTextBox text = null;
        if (Toolkit.getScreenWidth() > 480) {
            advisor.setPos(40, 45);
            advisor.setAlignment(20);
            text = new UiTextBox(UiScript.loadText(TextIDs.TID_NOT_ENOUGH_FORTUNE));
            text.setFont(Fonts.getHeavy1());
            text.setSize(Toolkit.getScreenWidth(), advisor.getHeight());
            text.setPos(advisor.getWidth() + 45, 55);
        } else {
            advisor.setPos(10, 45);
            advisor.setAlignment(20);
            text = new UiTextBox(UiScript.loadText(TextIDs.TID_NOT_ENOUGH_FORTUNE));
            text.setFont(Fonts.getHeavy1());
            text.setSize(295, advisor.getHeight());
            text.setPos(advisor.getWidth() + 15, 55);
        }

        text.setAlignment(20);
        mainList.addComponent(text);
        mainList.addComponent(advisor);
        buildNotEnoughCoinsNotEnoughFortune(mainList, 105);

        return mainList;
    }

    /**
     * Lays out an exchange row across pMainPopup: the fortune icon at a quarter of its width, the
     * exchange arrow at half and the cash icon at three quarters, each number set at its icon's
     * vertical middle. For a 480-wide popup those x values are 120, 240 and 360.
     */
    public static void buildNotEnoughCoinsEnoughFortune(UiCollection pMainPopup, int ypos, int pFortunePoints) {
        UiSprite xInBetween,
                fortune,
                wishYouHadUI;
        fortune = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_FORTUNE_ICON));
        fortune.enableAnimation(false);

        UiNumberField wishYouHadNF = new UiNumberField(pFortunePoints, 0);
        wishYouHadNF.setFont(smPrice2NumberFont);

        wishYouHadUI = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_MONEY_GREEN));
        wishYouHadUI.enableAnimation(false);

        // Cash shown is the exchange rate times the fortune points: 4 points at rate 100 show 400.
        int wishYouHad = smUser.getExchangeRate() * pFortunePoints;
        UiNumberField youNeedNF = new UiNumberField(wishYouHad, 1);
        youNeedNF.setFont(smPrice2NumberFont);
        xInBetween = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ARROW_EXCHANGE));

        int width = (pMainPopup.getWidth()) >> 1;

        fortune.setPos(width >> 1, ypos);
        // Number y is the icon's top plus half its height.
        int numberY = fortune.getY() + (fortune.getHeight() >> 1);
        wishYouHadNF.setPos(fortune.getX(), numberY);

        xInBetween.setPos(width, numberY);

        wishYouHadUI.setPos(width + (width >> 1), ypos);

        youNeedNF.setPos(wishYouHadUI.getX(), numberY);


        fortune.setAlignment(17);
        wishYouHadNF.setAlignment(17);
        wishYouHadUI.setAlignment(17);
        youNeedNF.setAlignment(17);

        xInBetween.setAlignment(17);

        pMainPopup.addComponent(fortune);
        pMainPopup.addComponent(wishYouHadNF);
        pMainPopup.addComponent(wishYouHadUI);
        pMainPopup.addComponent(youNeedNF);

        pMainPopup.addComponent(xInBetween);
    }

    /**
     * Adds only the fortune icon, centred horizontally at ypos.
     */
    public static void buildNotEnoughCoinsNotEnoughFortune(UiCollection pMainPopup, int ypos) {
        UiSprite fortuneUI = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_FORTUNE_ICON));

        fortuneUI.enableAnimation(false);

        int width = pMainPopup.getWidth();

        fortuneUI.setPos(width >> 1, ypos);

        fortuneUI.setAlignment(17);

        pMainPopup.addComponent(fortuneUI);
    }

    /**
     * The number sits over the icon, a quarter of the icon height down; smPrice2NumberFont must
     * have been loaded by loadFontPrice2, as it starts null.
     */
    public static void addMoneyIconAndValue(UiCollection pParent, int pPosX, int pPosY, int pValue) {
        UiSprite moneyIcon = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ICON_HUD_CASH));
        moneyIcon.enableAnimation(false);

        UiNumberField moneyValue = new UiNumberField(pValue, 1);

        moneyValue.setFont(UiScript.smPrice2NumberFont);
        moneyIcon.setPos(pPosX, pPosY);

        moneyValue.setPos(pPosX, pPosY + (moneyIcon.getHeight() >> 2));

        moneyIcon.setAlignment(17);
        moneyValue.setAlignment(17);

        pParent.addComponent(moneyIcon);
        pParent.addComponent(moneyValue);

    }

    /**
     * Builds a 120-wide slice with a 79-wide timer bar at (30, 15) running from 0 to pTime, with
     * its number hidden.
     */
    public static UiComponent createBuyProgressBar(int pTime) {
        UiCollection mainList = new UiCollection();
        UiThreeSlice textSlice1 = new UiThreeSlice(loadAnimation(-1));
        UiThreeSlice hourGlassIcon1 = new UiThreeSlice(loadAnimation(-1));
        UiTimeProgressBar timerBar = new UiTimeProgressBar(0, pTime, null, hourGlassIcon1);
        textSlice1.setWidth(120);
        timerBar.setWidth(79);
        timerBar.setPos(30, 15);
        timerBar.enableNumber(false);

        mainList.addComponent(textSlice1);
        mainList.addComponent(timerBar);
        return mainList;
    }

    /**
     * Repairs reuse the buy progress bar unchanged.
     */
    public static UiComponent createRepairProgressBar(int pTime) {
        return createBuyProgressBar(pTime);
    }

    /**
     * Stacks a description box, a cash icon and the cost under pYpos and sets the popup height.
     * With pYpos 10 and the 50 box height, the icon goes at 10 + 50 + 10 = 70, and the height ends
     * as 90 plus the icon height.
     */
    public static void addBuyConfirmation(Popup pPopup, int pTextid, int pCoins, int pYpos) {

        UiSprite icon = new UiSprite(loadAnimation(ResourceIDs.ANM_ICON_HUD_CASH));
        icon.enableAnimation(false);

        UiTextBox description = new UiTextBox(loadText(pTextid));
        description.setSize(pPopup.getWidth() - 30, 50);

        description.setPos((pPopup.getWidth() >> 1) - (description.getWidth() >> 1), pYpos);

        int y = description.getHeight() + SPACE_BETWEEN_COMPONENTS + pYpos;

        UiNumberField money = new UiNumberField(pCoins, 1);
        money.setFont(smPrice2NumberFont);
        icon.setPos((pPopup.getWidth() >> 1), y);

        money.setPos((pPopup.getWidth() >> 1), y + (icon.getHeight() >> 2));

        y = icon.getHeight() + SPACE_BETWEEN_COMPONENTS + y;

        // createButtonsIconYesNo adds nothing and returns y, so the height is y plus the border
        // margin.
        pPopup.setHeight(createButtonsIconYesNo(pPopup, y) + BORDER_SPACE_UP_DOWN);

        description.setAlignment(17);
        icon.setAlignment(17);
        money.setAlignment(17);

        pPopup.addComponent(description);
        pPopup.addComponent(icon);
        pPopup.addComponent(money);
    }

    /**
     * Returns pYpos unchanged without adding components, so callers compute heights as if no
     * button row were there.
     */
    public static int createButtonsIconYesNo(UiCollection pPopup, int pYpos) {
        return pYpos;
    }

    /**
     * Built once and cached; languageChanged nulls and rebuilds it. Width is half the class-init
     * screen width, the title is empty and the cost shown is 1.
     */
    public static Popup createDemolishConfirmation() {

        if (smDemolishConfirmation == null) {
            smDemolishConfirmation = new Popup();
            smDemolishConfirmation.setWidth(screen_width >> 1);

            // addTitle returns the y below the title, where the attention stripe goes.
            int yOffset = smDemolishConfirmation.addTitle("");
            UiThreeSlice boxName = new UiThreeSlice(loadAnimation(ResourceIDs.ANM_ATTENTION_STRIPE));
            boxName.setWidth(smDemolishConfirmation.getWidth() - 2);
            boxName.setPos(1, yOffset);
            yOffset += boxName.getHeight();

            // Confirmation content starts 40 below half the popup height as it stands here, before
            // addBuyConfirmation sets the final height.
            addBuyConfirmation(smDemolishConfirmation, TextIDs.TID_DESTROY, 1, (smDemolishConfirmation.getHeight() >> 1) + 40);
            smDemolishConfirmation.addComponent(boxName);
        }

        return smDemolishConfirmation;
    }

    /**
     * Cached demolish popup; Java allows the field to be declared after the method that fills it.
     */
    public static Popup smDemolishConfirmation;

    /**
     * A new popup on each call, half the class-init screen width wide; with 480 that is 240, so
     * the progress bar sits at 60 and the confirmation at 90.
     */
    public static Popup createInstantBuildConfirmation(String pTitle, int pMaxBuildTime, int pBuildTime, int pCoins) {
        Popup mainList = new Popup();
        mainList.setWidth(screen_width >> 1);
        mainList.addTitle(pTitle);
        mainList.addProgressBar(mainList.getWidth() >> 2, pMaxBuildTime, pBuildTime);
        addBuyConfirmation(mainList, TextIDs.TID_INSTANT_BUILD, pCoins, (mainList.getWidth() >> 2) + 30);
        return mainList;
    }

    /**
     * Looks up the text id and builds the same message popup as the string overload.
     */
    public static Popup createErrorMessage(int pTextId, int pFortunes) {

        return createErrorMessage(loadText(pTextId), pFortunes);
    }

    /**
     * Message box at (10, 10), TOOLTIP_WIDTH_LARGE minus 20 wide and 50 high; the popup height
     * becomes 10 + 50 + 10 + 10 = 80 if the box keeps its set height.
     */
    public static Popup createErrorMessage(String pMessage, int pFortunes) {

        Popup mainList = new Popup();

        UiButton closeWindow = new UiButton();

        mainList.setWidth(TOOLTIP_WIDTH_LARGE);
        UiTextBox text = new UiTextBox(pMessage);

        text.setSize(TOOLTIP_WIDTH_LARGE - 20, 50);

        int y = 10;
        text.setPos(10, 10);
        y += text.getHeight() + SPACE_BETWEEN_COMPONENTS;

        // The negative half-screen offset together with the full-screen size given below makes the
        // button reach beyond the popup on every side.
        closeWindow.setPos(-Toolkit.getScreenWidth() / 2, -Toolkit.getScreenHeight() / 2);

        text.setAlignment(17);

        closeWindow.setEvent(EVENT_CLOSE);

        mainList.addComponent(closeWindow);
        mainList.addComponent(text);

        mainList.setHeight(y + BORDER_SPACE_UP_DOWN);

        // The invisible close button covers the whole screen
        closeWindow.setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());

        return mainList;
    }

    /**
     * Uses the default 190-pixel width.
     */
    public static Popup createBuyConfirmation(int pTextid, int pCoins) {
        return createBuyConfirmation(pTextid, pCoins, TOOLTIP_WIDTH);
    }

    public static Popup createBuyConfirmation(int pTextid, int pCoins, int pWidth) {
        Popup mainPopup = new Popup();
        mainPopup.setWidth(pWidth);

        addBuyConfirmation(mainPopup, pTextid, pCoins, BORDER_SPACE_UP_DOWN);

        return mainPopup;

    }

    public static Popup createFacebookConnectionConfirmation() {
        // Raised before any check, so it is set even when the cached popup is returned.
        facebookMsg = true;
        boolean cachedAirPlaneMode = airPlaneMode;
        // Reads the current setting through the MIDlet instance used as an Android Context.
        airPlaneMode = isAirplaneModeOn(MIDlet.getMIDletInstance());
        // The popup is built once, and again when airplane mode has changed since, as its message
        // depends on it; languageChanged also clears it.
        if (smFacebookConnectionConfirmation == null || airPlaneMode != cachedAirPlaneMode) {
            Popup mainPopup = new Popup();
            mainPopup.setWidth(TOOLTIP_WIDTH_MEDIUM);

            int y = BORDER_SPACE_UP_DOWN;
            mainPopup.addTitle(loadText(TextIDs.TID_FACEBOOK_CONNECTION));
            // Message starts 55 below the top border, at y 65, leaving room for the title.
            y = y + 55;
            String message;
            if (airPlaneMode)
                message = "Facebook connection cannot be enabled in Airplane mode. Kindly disable the airplane mode. Do you wish to continue the game play?";
            else
                message = loadText(TextIDs.TID_FACEBOOK_CONNECT_TEXT_2);
            UiTextBox text = new UiTextBox(message);
            text.setSize(mainPopup.getWidth() - 30, 50);
            text.setPos((mainPopup.getWidth() >> 1) - (text.getWidth() >> 1), y);
            text.setAlignment(17);
            // Buttons go below the message, spacing and border: 65 + 50 + 10 + 10 = 135 when the
            // box is 50 high.
            y = y + text.getHeight() + SPACE_BETWEEN_COMPONENTS + BORDER_SPACE_UP_DOWN;

            UiButton button1 = UiScript.createButton(loadText(TextIDs.TID_GEN_SK_YES), ResourceIDs.ANM_BUTTON_ACCEPT);
            button1.setFont(Fonts.getHeavy3());

            UiButton button2 = UiScript.createButton(loadText(TextIDs.TID_GEN_SK_NO), ResourceIDs.ANM_BUTTON_CANCEL);
            button2.setFont(Fonts.getHeavy3());

            button1.setEvent(EVENT_YES);
            button2.setEvent(EVENT_NO);
            button1.setWidthToFitText();
            button2.setWidthToFitText();
            // Yes sits 10 from the left edge and No 10 from the right edge, each sized to its own
            // text.
            button1.setPos(10, y);
            button2.setPos(mainPopup.getWidth() - button2.getWidth() - 10, y);
            mainPopup.setHeight(y + button1.getHeight() + BORDER_SPACE_UP_DOWN);

            mainPopup.addComponent(text);
            mainPopup.addComponent(button1);
            mainPopup.addComponent(button2);
            // centerOnScreen reads HUD fields, so the HUD must exist before the first call.
            centerOnScreen(mainPopup);
            UiScript.smFacebookConnectionConfirmation = mainPopup;
        }
        return UiScript.smFacebookConnectionConfirmation;
    }

    /**
     * Reads the AIRPLANE_MODE_ON system setting, defaulting to 0 when it is missing; any non-zero
     * value counts as on.
     */
    public static boolean isAirplaneModeOn(Context context) {

        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, 0) != 0;

    }

    /**
     * Same check for the WIFI_ON system setting.
     */
    public static boolean isWiFiOn(Context context) {

        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.WIFI_ON, 0) != 0;
    }

    /**
     * Exchange popup for a fixed 2 fortune points: users with at least 2 see the 2-to-cash row,
     * others the need-fortune message. Sizes and row y follow createNotEnoughCoinsPopup.
     */
    public static UiCollection createExchangeFortunePopup() {
        int userFortune = smUser.getFortunePoints();

        UiCollection mainList = new UiCollection();
        createFullScreenBoxWithTitleAndCloseButtonZeus(mainList, TextIDs.TID_CASH_EXCHANGE, false);
        UiSprite advisor = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ADVISOR));
        UiTextBox text;

        if (Toolkit.getScreenWidth() > 480) {
            mainList.setSize(480, 320);
        } else {
            mainList.setSize(295, 320);
        }
        int y;
        if (Toolkit.getScreenWidth() > 480) {
            advisor.setPos(40, 45);
            y = 45 + (advisor.getHeight() + 10);
        } else {
            advisor.setPos(10, 45);
            y = 45 + (advisor.getHeight() + 10);
        }

        advisor.setAlignment(20);

        if (Toolkit.getScreenWidth() > 480) {
            y = y - 35;
        } else {
            y = y + 10;
        }
        if (userFortune >= 2) {
            notenoughcah = true;
            UiTextBox title = new UiTextBox(UiScript.loadText(TextIDs.TID_EXCHANGE_FORTUNE));

            title.setFont(Fonts.getHeavy1());

            if (Toolkit.getScreenWidth() > 480) {
                title.setSize(300, advisor.getHeight());
                // Title x is twice the advisor width minus 40 on wide screens, minus 20 otherwise.
                title.setPos(advisor.getWidth() * 2 - 40, 50);
            } else {
                title.setSize(210, advisor.getHeight());
                title.setPos(advisor.getWidth() * 2 - 20, 50);
            }
            title.setAlignment(20);
            buildNotEnoughCoinsEnoughFortune(mainList, y, 2);
            mainList.addComponent(title);

        } else {
            if (Toolkit.getScreenWidth() > 480) {
                advisor.setPos(40, 45);
                advisor.setAlignment(20);
                text = new UiTextBox(UiScript.loadText(TextIDs.TID_YOU_NEED_FORTUNE));
                text.setFont(Fonts.getHeavy1());
                text.setSize(480 - advisor.getWidth() * 2, advisor.getHeight());
                text.setPos(advisor.getWidth() + 45, (55));
                text.setAlignment(20);
                mainList.addComponent(text);
                buildNotEnoughCoinsNotEnoughFortune(mainList, y - 20);
            } else {
                notenoughcah = false;
                advisor.setPos(10, 45);
                advisor.setAlignment(20);
                text = new UiTextBox(UiScript.loadText(TextIDs.TID_YOU_NEED_FORTUNE));
                text.setFont(Fonts.getHeavy1());
                text.setSize(295 - advisor.getWidth() * 2, advisor.getHeight());
                text.setPos(advisor.getWidth() + 15, (55));
                text.setAlignment(20);
                mainList.addComponent(text);
                buildNotEnoughCoinsNotEnoughFortune(mainList, y);
            }

        }
        mainList.addComponent(advisor);

        return mainList;
    }

    /**
     * Returns the cached missions screen.
     */
    public static UiComponent createTest() {
        return UiScript.createMissionsScreen();
    }

    /**
     * Builds a new level-up panel on each call. Wider than 480: a 400 by 200 collection with a 480
     * by 320 background, positioned at screen centre minus (240, 160), which on 854 by 480 is
     * (187, 80). Otherwise a 300-wide, screen-high collection centred on the screen.
     */
    public static UiComponent createLevelUpScreen(int pNewLevel) {
        UiCollection mainList = new UiCollection();

        UiNineSlice mainBackground = new UiNineSlice(UiScript.loadAnimation(ResourceIDs.ANM_SLICE_BOX));
        UiTextBox congragulation = new UiTextBox(UiScript.loadText(TextIDs.TID_LEVEL_UP_TEXT));
        SpriteObject levelUp = UiScript.loadAnimation(ResourceIDs.ANM_LEVEL_UP);
        levelUp.setAnimation(0, 1, false);
        UiSprite level_up = new UiSprite(levelUp);
        UiSprite halo = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_LEVEL_UP_BACKGROUND));
        UiSprite advisor = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ADVISOR));
        UiNumberField levelUI = new UiNumberField(pNewLevel, 0);
        // Level number font is loaded on first use and kept.
        if (smLevelUpNumberFont == null) {
            smLevelUpNumberFont = new NumberFont(ResourceIDs.ANM_LEVELUP_FONT, true);
        }
        levelUI.setFont(smLevelUpNumberFont);
        if (Toolkit.getScreenWidth() > 480) {
            mainList.setSize(400, (200));
            congragulation.setSize(mainList.getWidth() / 2, 40);
        } else {
            mainList.setSize(300, Toolkit.getScreenHeight());
        }

        // Starts as screen height minus 10, which sizes the narrow background before y is reused
        // for layout.
        int y = Toolkit.getScreenHeight() - 10;
        if (Toolkit.getScreenWidth() > 480) {
            mainBackground.setSize(480, 320);
        } else {
            mainBackground.setSize(290, y);
            congragulation.setSize(mainList.getWidth() / 2 + 20, 40);
        }

        if (Toolkit.getScreenWidth() > 480) {
            advisor.setPos(mainList.getWidth() / 2 + advisor.getWidth() / 2 - 10, 50);
            level_up.setPos(mainList.getWidth() / 2 + advisor.getWidth() / 2 - 10, 50);
            // Vertical stack: the advisor from 50, the congratulation text 10 below it, the level
            // number 10 below that, with y ending under the number font height where the share
            // button goes.
            y = 50 + (advisor.getHeight() + 10);

            congragulation.setPos(mainList.getWidth() / 2 - 60, y);
            y += (congragulation.getHeight() + 10);
            levelUI.setPos(mainList.getWidth() / 2 + advisor.getWidth() / 2, y);
            halo.setPos(Toolkit.getScreenWidth() / 4, y);
            y += levelUI.getFont().getHeight();

            mainBackground.setPos(0, 0);
        } else {
            advisor.setPos(mainList.getWidth() / 2 - 10, 50);
            level_up.setPos(mainList.getWidth() / 2 - 10, 50);
            y = 50 + (advisor.getHeight() + 10);

            congragulation.setPos(mainList.getWidth() / 2 - 90, y);
            y += (congragulation.getHeight() + 10);
            levelUI.setPos((mainList.getWidth() / 2) - 10, y);
            halo.setPos(Toolkit.getScreenWidth() / 4, y);
            y += levelUI.getFont().getHeight();

            mainBackground.setPos(5, 5);
        }
        congragulation.setAlignment(17);
        mainBackground.setAlignment(17);
        advisor.setAlignment(17);
        levelUI.setAlignment(17);
        level_up.setAlignment(3);
        halo.setAlignment(3);

        mainList.addComponent(mainBackground);
        mainList.addComponent(halo);
        mainList.addComponent(advisor);
        mainList.addComponent(congragulation);
        mainList.addComponent(levelUI);
        mainList.addComponent(level_up);
        // Share button is centred at half the width plus half the advisor width, below the level
        // number.
        addFbShareButton(mainList, ((mainList.getWidth() / 2 + advisor.getWidth() / 2)), y);
        if (Toolkit.getScreenWidth() > 480) {
            mainList.setPos(Toolkit.getScreenWidth() / 2 - 240, Toolkit.getScreenHeight() / 2 - 160);
        } else {
            mainList.setPos((Toolkit.getScreenWidth() - mainList.getWidth()) >> 1, (Toolkit.getScreenHeight() - mainList.getHeight()) >> 1);
        }

        return mainList;
    }

    /**
     * A new screen on each call: a Zeus box with a light beam at (half screen width, 250) and the
     * reward shown as cash beside a money sprite, which moves 60 down on screens 480 or narrower.
     */
    public static UiComponent createGetRewardScreen(int pSuppliers) {
        UiCollection mainList = new UiCollection();
        createFullScreenBoxWithTitleAndCloseButtonZeus(mainList, TextIDs.TID_MISSIONS_CONGRATULATION, Toolkit.getScreenWidth() >> 1, 250, false);
        UiTextBox text = new UiTextBox(UiScript.loadText(TextIDs.TID_MISSIONS_REWARD_TEXT));
        UiSprite dollarShogun = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_MONEY_GREEN));

        UiNumberField number = new UiNumberField(pSuppliers, 1);
        number.setFont(smPrice2NumberFont);


        UiSprite advisor = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ADVISOR));

        text.setSize(200, 40);
        advisor.setPos(25, 70);
        if (Toolkit.getScreenWidth() > 480) {
            dollarShogun.setPos(384, 70);
            number.setPos(384, 70 + dollarShogun.getHeight() / 3);
        } else {
            dollarShogun.setPos(160, 70 + 60);
            number.setPos(160, 70 + dollarShogun.getHeight() / 3 + 60);
        }
        int y = 70;
        y += advisor.getHeight() >> 2;

        text.setPos(advisor.getX() + advisor.getWidth() + 10, y);
        text.setAlignment(20);
        advisor.setAlignment(20);
        dollarShogun.setAlignment(17);
        number.setAlignment(17);
        // Share button is centred at x 240, y 220 whatever the screen size.
        addFbShareButton(mainList, 240, 220);

        mainList.addComponent(advisor);
        mainList.addComponent(text);
        mainList.addComponent(dollarShogun);
        mainList.addComponent(number);

        return mainList;

    }

    /**
     * Built once as a 480 by 50 banner with two centred lines; on screens 480 or narrower the
     * lines sit at -1 and 12 instead of 6 and 28. languageChanged rebuilds it.
     */
    public static UiComponent createExpansionSale() {
        if (UiScript.smExpansionSale == null) {
            UiCollection tempExpansionSale = new UiCollection();
            tempExpansionSale.setBackground(new UiThreeSlice(loadAnimation(ResourceIDs.ANM_HOUSE_FOR_SALE_9SLICEBOX)));
            tempExpansionSale.setSize(480, 50);
            UiTextField today = new UiTextField(loadText(TextIDs.TID_EXPAND_CITY_SIGN));
            UiTextField today2 = new UiTextField(loadText(TextIDs.TID_EXPAND_CITY_TAP_TO_BUY));
            if (Toolkit.getScreenWidth() > 480) {
                today.setPos(tempExpansionSale.getWidth() >> 1, 6);
                today2.setPos(tempExpansionSale.getWidth() >> 1, 28);
            } else {
                today.setPos(tempExpansionSale.getWidth() >> 1, -1);
                today2.setPos(tempExpansionSale.getWidth() >> 1, 12);
            }
            today.setAlignment(17);
            today2.setAlignment(17);
            today.setFont(Fonts.getHeavy1());
            today2.setFont(Fonts.getHeavy1());

            tempExpansionSale.addComponent(today);
            tempExpansionSale.addComponent(today2);

            UiScript.smExpansionSale = tempExpansionSale;
        }
        return UiScript.smExpansionSale;

    }

    /**
     * Builds a price box for one currency but does not add it to pPopup; the caller positions and
     * adds it. pFortunePrice picks the text, the icon and the number type, 0 for fortune and 1 for
     * cash.
     */
    public static UiCollection addExpandCityBoxWithPrice(UiCollection pPopup, int pPrice, boolean pFortunePrice) {
        UiCollection cityBackground = new UiCollection();
        cityBackground.setBackground(new UiNineSlice(loadAnimation(ResourceIDs.ANM_POPUP_BALOON_9SLICEDBOX)));

        int description = TextIDs.TID_BUY_EXPANSION_FORTUNE;
        if (!pFortunePrice) {
            description = TextIDs.TID_BUY_EXPANSION_DOLLARS;
        }
        UiTextBox cityDescription = new UiTextBox(loadText(description));

        int spriteIndex = ResourceIDs.ANM_ICON_HUD_FORTUNE;
        if (!pFortunePrice) {
            spriteIndex = ResourceIDs.ANM_ICON_HUD_CASH;
        }

        UiSprite buyIcon = new UiSprite(loadAnimation(spriteIndex));

        buyIcon.enableAnimation(false);

        int numberType = 0;
        if (!pFortunePrice) {
            numberType = 1;
        }
        UiNumberField price = new UiNumberField(pPrice, numberType);
        price.setFont(smPrice2NumberFont);

        // Box is half of the popup width less 30, 135 for a 300-wide popup. Its first height,
        // popup height minus 30, only sizes the description before being replaced.
        cityBackground.setSize((pPopup.getWidth() - 30) >> 1, pPopup.getHeight() - 30);
        cityDescription.setSize(cityBackground.getWidth() - 30, cityBackground.getHeight());
        int y = SPACE_BETWEEN_COMPONENTS;

        cityBackground.setPos(0, 50);
        cityDescription.setPos((cityBackground.getWidth() >> 1) - (cityDescription.getWidth() >> 1), SPACE_BETWEEN_COMPONENTS);

        y += cityDescription.getHeight() + SPACE_BETWEEN_COMPONENTS;
        buyIcon.setPos((cityBackground.getWidth() >> 1), y);

        y += buyIcon.getHeight();

        price.setPos((cityBackground.getWidth() >> 1), y);

        // Final height: 10 + description height + 10 + icon height + 10 + font height + 10.
        y += SPACE_BETWEEN_COMPONENTS + smPrice2NumberFont.getHeight() + SPACE_BETWEEN_COMPONENTS;
        cityBackground.setHeight(y);

        cityDescription.setAlignment(17);
        buyIcon.setAlignment(17);
        price.setAlignment(17);
        cityBackground.addComponent(cityDescription);
        cityBackground.addComponent(buyIcon);
        cityBackground.addComponent(price);

        return cityBackground;
    }

    /**
     * Puts the fortune box 10 from the left and the dollar box 10 from the right under a centred
     * title. With a width of 300 the boxes are 135 wide at x 10 and 155, and the height ends 10
     * below them.
     */
    public static Popup createExpandCityScreen(int pPriceInDollars, int pPriceInFortune) {
        Popup expandCityPopup = new Popup();
        expandCityPopup.setWidth(TOOLTIP_WIDTH_LARGE);

        UiTextField title = new UiTextField(loadText(TextIDs.TID_BUY_EXPANSION));
        title.setPos(TOOLTIP_WIDTH_LARGE / 2, SPACE_BETWEEN_COMPONENTS);
        int y = SPACE_BETWEEN_COMPONENTS + title.getFont().getHeight() + SPACE_BETWEEN_COMPONENTS;

        title.setAlignment(17);
        expandCityPopup.addComponent(title);

        UiCollection expansionFortunes = addExpandCityBoxWithPrice(expandCityPopup, pPriceInFortune, true);
        UiCollection expansionDollars = addExpandCityBoxWithPrice(expandCityPopup, pPriceInDollars, false);

        expansionFortunes.setPos(10, y);
        expansionDollars.setPos(expandCityPopup.getWidth() - expansionDollars.getWidth() - 10, y);

        expandCityPopup.addComponent(expansionFortunes);
        expandCityPopup.addComponent(expansionDollars);

        y += expansionFortunes.getHeight() + SPACE_BETWEEN_COMPONENTS;
        expandCityPopup.setHeight(y);

        return expandCityPopup;
    }

    /**
     * Wide screens get a screen-sized parent with a background inset 5 on each side; others a 300
     * by 217 parent with a 290 by 207 background. The parent is then centred, so on 320 by 240 it
     * lands at (10, 11).
     */
    public static void createFullScreenBoxWithTitleAndCloseButton(UiCollection pParent, int pTitleTextid, int pBeamX, int pBeamY, boolean pCloseOnTouch) {
        UiNineSlice background = new UiNineSlice(loadAnimation(ResourceIDs.ANM_SLICE_BOX));
        if (Toolkit.getScreenWidth() > 480) {
            pParent.setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
            background.setSize(Toolkit.getScreenWidth() - 10, Toolkit.getScreenHeight() - 10);
        } else {
            pParent.setSize(300, 217);
            background.setSize(290, 207);
        }
        background.setPos(5, 5);
        background.setAlignment(17);
        pParent.addComponent(background);

        // -1 for either coordinate skips the light beam, and -1 as title id skips the title.
        if (pBeamX != -1 && pBeamY != -1) {
            addRotatingLightBeam(pParent, pBeamX, pBeamY);
        }

        if (pTitleTextid != -1) {
            UiTextField title = new UiTextField(loadText(pTitleTextid));
            title.setFont(Fonts.getTitle());
            title.setPos(Toolkit.getScreenWidth() >> 1, 10);
            title.setAlignment(17);
            pParent.addComponent(title);
        }

        pParent.setPos((Toolkit.getScreenWidth() - pParent.getWidth()) >> 1, (Toolkit.getScreenHeight() - pParent.getHeight()) >> 1);

        // Close area covers the screen and is added last, after the background and title.
        if (pCloseOnTouch) {
            UiButton closeTouchArea = new UiButton();
            closeTouchArea.setSize(Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
            closeTouchArea.setPos(0, 0);
            closeTouchArea.setEvent(EVENT_CLOSE);
            pParent.addComponent(closeTouchArea);
        }
    }

    public static void createFullScreenBoxWithTitleAndCloseButton(UiCollection pParent, int pTitleTextid, boolean pCloseOnTouch) {
        createFullScreenBoxWithTitleAndCloseButton(pParent, pTitleTextid, -1, -1, pCloseOnTouch);
    }

    /**
     * Same as the box above, but always uses the 854 by 480 canvas whatever the device, with a 554
     * by 310 background and the title centred at x 300. Because the parent takes the canvas size,
     * the centring step puts it at (0, 0).
     */
    public static void createFullScreenBoxWithTitleAndCloseButtonZeus(UiCollection pParent, int pTitleTextid, int pBeamX, int pBeamY, boolean pCloseOnTouch) {
        UiNineSlice background = new UiNineSlice(loadAnimation(ResourceIDs.ANM_SLICE_BOX));
        pParent.setSize(zeusWidth, zeusHeight);
        background.setSize(554, 310);
        background.setPos(5, 5);
        background.setAlignment(17);
        pParent.addComponent(background);

        if (pBeamX != -1 && pBeamY != -1) {
            addRotatingLightBeam(pParent, pBeamX, pBeamY);
        }

        if (pTitleTextid != -1) {
            UiTextField title = new UiTextField(loadText(pTitleTextid));
            title.setFont(Fonts.getTitle());
            title.setPos(300, 10);
            title.setAlignment(17);
            pParent.addComponent(title);
        }

        pParent.setPos((zeusWidth - pParent.getWidth()) >> 1, (zeusHeight - pParent.getHeight()) >> 1);

        if (pCloseOnTouch) {
            UiButton closeTouchArea = new UiButton();
            closeTouchArea.setSize(zeusWidth, zeusHeight);
            closeTouchArea.setPos(0, 0);
            closeTouchArea.setEvent(EVENT_CLOSE);
            pParent.addComponent(closeTouchArea);
        }
    }

    public static void createFullScreenBoxWithTitleAndCloseButtonZeus(UiCollection pParent, int pTitleTextid, boolean pCloseOnTouch) {
        createFullScreenBoxWithTitleAndCloseButtonZeus(pParent, pTitleTextid, -1, -1, pCloseOnTouch);
    }

    /**
     * Title only, centred at (265, 9) in the title font.
     */
    public static UiComponent createTitleBar(int pTitleTextid) {
        UiCollection mainList = new UiCollection();
        UiTextField title = new UiTextField(loadText(pTitleTextid));
        title.setFont(Fonts.getTitle());
        title.setPos(265, 9);
        title.setAlignment(17);
        mainList.addComponent(title);
        return mainList;
    }

    public static UiComponent createConstructionConfirmation() {
        return new UiCollection();
    }

    public static UiComponent createHQConstructionConfirmation() {
        return new UiCollection();
    }

    /**
     * Offsets the close icon by a quarter of its size up and left so it straddles the corner; it
     * reports EVENT_CANCEL, not EVENT_CLOSE.
     */
    public static void createButtonCloseInTopLeftCorner(UiCollection pPopup) {
        UiButton closeWindow = UiScript.createButtonNegativeIcon();
        pPopup.getBackground();
        int quarterOfHeight = closeWindow.getHeight() >> 2;
        int quarterOfWidth = closeWindow.getWidth() >> 2;

        closeWindow.setPos(-quarterOfWidth, -quarterOfHeight);
        closeWindow.setEvent(EVENT_CANCEL);
        pPopup.addComponent(closeWindow);
    }

    /**
     * Creates the missions screen first if needed, so missions can be added before it is ever
     * shown.
     */
    public static void addMission(MissionObject pMission) {
        UiScript.createMissionsScreen().addMission(pMission);
    }

    /**
     * Does nothing if the missions screen was never created.
     */
    public static void removeMission(MissionObject pMission) {
        if (smMissionsScreen != null) {
            smMissionsScreen.removeMission(pMission);
        }
    }

    public static UiComponent createMissionsRewardScreen() {
        return null;
    }

    public static UiComponent createCoinsAndCashScreen() {
        return null;
    }

    public static UiComponent createMainMenuScreen() {
        return null;
    }

    public static UiComponent createPauseScreen() {
        return null;
    }

    /**
     * The missions screen receives whatever user is set at the first call.
     */
    public static MissionScreen createMissionsScreen() {
        if (smMissionsScreen == null) {

            smMissionsScreen = new MissionScreen(smUser);
        }

        return smMissionsScreen;
    }

    /**
     * Tutorial lock states are removed only when the screen is created after the tutorial ends; a
     * cached screen is not checked again.
     */
    public static UiComponent createShopScreen() {
        if (smShopScreen == null) {
            smShopScreen = new ShopScreen(smUser);
            if (TutorialFlow.isTutorialOver()) {
                smShopScreen.removeAllTutorialLockedStates();
            }
        }

        return smShopScreen;
    }

    public static FortuneShopScreen createFortuneShopScreen() {
        if (smFortuneShopScreen == null) {

            smFortuneShopScreen = new FortuneShopScreen(smUser);
        }

        return smFortuneShopScreen;
    }

    /**
     * The house is activated only when non-null; languageChanged passes null to rebuild without
     * activating.
     */
    public static UiComponent createContractScreen(final GameObject pHouse) {
        if (smContractScreen == null) {
            smContractScreen = new ContractScreen(smUser);
        }

        if (pHouse != null) {
            smContractScreen.activate(pHouse);
        }

        return smContractScreen;
    }

    /**
     * Instructions screen with four how-to-play texts, cached until languageChanged.
     */
    public static UiComponent createInstructionsScreen() {
        if (smInstructionsScreen == null) {
            smInstructionsScreen = createInformationScreen(TextIDs.TID_GEN_INSTRUCTIONS, new int[]{TextIDs.TID_INSTRUCTIONS_HOW_TO_PLAY_1, TextIDs.TID_INSTRUCTIONS_HOW_TO_PLAY_2, TextIDs.TID_INSTRUCTIONS_HOW_TO_PLAY_3, TextIDs.TID_INSTRUCTIONS_HOW_TO_PLAY_4});
        }

        return smInstructionsScreen;
    }

    public static HQScreen createHQScreen() {
        if (smHQScreen == null) {
            smHQScreen = new HQScreen(smUser);
        }

        return smHQScreen;
    }

    /**
     * Builds a scrolling table inside a Zeus box: row 0 is a 10-high spacer, text i goes in row
     * 2i+1 and the row after it is a spacer, 1 high between texts and 25 after the last. For four
     * texts: text rows 1, 3, 5 and 7, spacer rows 2, 4 and 6 at 1 and row 8 at 25.
     */
    private static UiCollection createInformationScreen(int pTitleTextid, int[] pTextid) {

        UiCollection mainList = new UiCollection();

        createFullScreenBoxWithTitleAndCloseButtonZeus(mainList, pTitleTextid, false);
        UiScrollingContainer scrollInfo = new UiScrollingContainer();
        UiTable instructionsTable = new UiTable();


        scrollInfo.setPadding(10, 10, 10, 10);
        // Scroll area at (25, 50), 425 by 263 with 10 padding on every side, so each text box is
        // 405 wide if getWidth reports the set 425.
        scrollInfo.setDimensions(25, 50, (425), 263);
        instructionsTable.setPos(scrollInfo.getX() + scrollInfo.getPaddingLeft(), scrollInfo.getY() + scrollInfo.getPaddingTop());
        instructionsTable.getCellAt(0, 0).setHeight(10);


        for (int i = 0; i < pTextid.length; i++) {
            UiTextBox textBox = new UiTextBox(loadText(pTextid[i]));

            textBox.setFont(Fonts.getHeavy1());
            // Text boxes go to the odd rows, the even rows are spacers
            int j = (i << 1) + 1;

            textBox.setWidth(scrollInfo.getWidth() - scrollInfo.getPaddingLeft() - scrollInfo.getPaddingRight());
            // Each text box is 305 high.
            textBox.setHeight(305);

            instructionsTable.setContentAt(textBox, 0, j);
            instructionsTable.getCellAt(0, j + 1);

            if (i < pTextid.length - 1) {
                instructionsTable.setRowHeight(j + 1, 1);
            } else {
                instructionsTable.setRowHeight(j + 1, 25);
            }
        }

        scrollInfo.setContent(instructionsTable, false, false);

        scrollInfo.setScrollingLocks(true, false);
        mainList.addComponent(scrollInfo);

        return mainList;
    }

    /**
     * About screen with two texts, cached until languageChanged.
     */
    public static UiComponent createAboutScreen() {
        if (smAbountScreen == null) {
            smAbountScreen = createInformationScreen(TextIDs.TID_GEN_ABOUT, new int[]{TextIDs.TID_GEN_ABOUT_TEXT, TextIDs.TID_GEN_ABOUT_TEXT_2_DC});
        }

        return smAbountScreen;
    }

    /**
     * Builds a new HUD on each call and points the public HUD fields at the new parts; the top bar
     * inside is the cached one. The price font is loaded first for popups that use it.
     */
    public static UiComponent createHud() {
        loadFontPrice2();
        UiToggleIcon handBtn, storeBtn, landBtn, roadBtn, demolishBtn;
        UiButton mission;
        UiSprite selectionTool, mission_completed;
        UiCollection mainList = new UiCollection();

        mission_completed = new UiSprite(loadAnimation(ResourceIDs.ANM_MISSION_COMPLETED));
        mission_completed.setVisible(false);
        handBtn = new UiToggleIcon(loadAnimation(ResourceIDs.ANM_MENU_UP));
        storeBtn = new UiToggleIcon(loadAnimation(ResourceIDs.ANM_BUTTON_HOUSE));
        landBtn = new UiToggleIcon(loadAnimation(ResourceIDs.ANM_BUTTON_BUY));
        roadBtn = new UiToggleIcon(loadAnimation(ResourceIDs.ANM_BUTTON_ROAD));
        demolishBtn = new UiToggleIcon(loadAnimation(ResourceIDs.ANM_BUTTON_DEMOLISH));
        mission = new UiButton(loadAnimation(ResourceIDs.ANM_BUTTON_HEAD));
        selectionTool = new UiSprite(loadAnimation(ResourceIDs.ANM_MENU_SELECTION));

        // Tool toggles, mission button and selection marker start hidden, as does the mission
        // badge above; the hand toggle and top bar are visible.
        storeBtn.setVisible(false);
        landBtn.setVisible(false);
        roadBtn.setVisible(false);
        demolishBtn.setVisible(false);
        mission.setVisible(false);
        selectionTool.setVisible(false);

        // Public fields now point at this HUD's parts, replacing those of any earlier HUD.
        smHudToggleStore = storeBtn;
        smHudToggleLand = landBtn;
        smHudToggleRoad = roadBtn;
        smHudToggleDemolish = demolishBtn;
        smHudButtonMission = mission;
        smHudButtonMissionCompleted = mission_completed;
        smHudLeftSoftKey = handBtn;
        smSelectionTool = selectionTool;

        int x = -5;
        int y = -5;

        int incY = 12;
        if (Toolkit.getScreenWidth() > 480) {
            incY = 12;
        }

        // Buttons overlap by 12: the step is the store button height less 12. With a 60-high
        // button the step is 48, giving y -5, 43, 91, 139 and 187.
        incY = storeBtn.getHeight() - incY;

        storeBtn.setPos(x, y);
        landBtn.setPos(x, y + incY);
        roadBtn.setPos(x, y + (incY * 2));
        demolishBtn.setPos(x, y + (incY * 3));
        mission.setPos(x, y + (incY * 4));
        // Mission badge sits at x height - 15 and y 5 * step - 5, which is 45 and 235 in that
        // example.
        mission_completed.setPos((storeBtn.getHeight() - 10) - 5, (incY * 5) - 5);
        handBtn.setPos(-30, y - (handBtn.getHeight()));
        selectionTool.setPos(0, storeBtn.getHeight() - 10 + y);

        mission_completed.setAlignment(36);
        handBtn.setEventToggleOn(UiScript.EVENT_SHOW_HUD_ON);
        handBtn.setEventToggleOff(UiScript.EVENT_SHOW_HUD_OFF);

        storeBtn.setEventToggleOn(UiScript.EVENT_HUD_STORE_ON);
        storeBtn.setEventToggleOff(UiScript.EVENT_HUD_STORE_OFF);

        landBtn.setEventToggleOn(UiScript.EVENT_HUD_LAND_ON);
        landBtn.setEventToggleOff(UiScript.EVENT_HUD_LAND_OFF);

        roadBtn.setEventToggleOn(UiScript.EVENT_HUD_ROAD_ON);
        roadBtn.setEventToggleOff(UiScript.EVENT_HUD_ROAD_OFF);


        demolishBtn.setEventToggleOn(UiScript.EVENT_HUD_DEMOLISH_ON);
        demolishBtn.setEventToggleOff(UiScript.EVENT_HUD_DEMOLISH_OFF);

        mission.setEvent(UiScript.EVENT_HUD_MISSION);

        mainList.addComponent(handBtn);
        mainList.addComponent(selectionTool);
        mainList.addComponent(storeBtn);

        mainList.addComponent(landBtn);
        mainList.addComponent(roadBtn);
        mainList.addComponent(demolishBtn);
        mainList.addComponent(mission);
        mainList.addComponent(mission_completed);
        // Top bar is added last.
        mainList.addComponent(createHudTop());
        return mainList;
    }

    /**
     * Always creates the slider, the level number, the experience number and the info button, but
     * adds the slider only on screens wider than 480. Narrow screens show experience as points
     * over limit from the template, starting at 100 over the threshold for LevelUpLogic.smLevel.
     */
    private static UiComponent createHudExperienceBar() {
        UiCollection mainList = new UiCollection();

        UiThreeSlice green_bar_Empty;
        UiThreeSlice greenBar;
        UiButton infoWindow;
        UiSprite title;

        green_bar_Empty = new UiThreeSlice(UiScript.loadAnimation(ResourceIDs.ANM_BUTTON_XP));

        greenBar = new UiThreeSlice(UiScript.loadAnimation(ResourceIDs.ANM_BUTTON_XP_BAR));

        // The slider goes straight into the static field, which getHeightOfHudTop reads.
        UiScript.smHudExperienceSlider = new UiSlideBar(green_bar_Empty, greenBar);
        UiScript.smHudLevelNumber = new UiNumberField();
        title = new UiSprite(UiScript.loadAnimation(ResourceIDs.ANM_ICON_HUD_XP));
        infoWindow = new UiButton(UiScript.loadAnimation(ResourceIDs.ANM_TOGGLE_1));

        if (Toolkit.getScreenWidth() > 480) {
            UiScript.smHudExperienceNumber = new UiNumberField();

            UiScript.smHudExperienceSlider.setDimensions(0, 5, 110, 60);

            UiScript.smHudExperienceNumber.setPos(74, 15);
            title.setPos(-10, 0);
            infoWindow.setPos(-22, -13);
            UiScript.smHudLevelNumber.setPos(15, 17);
        } else {
            // LevelUpLogic.smLevel must be a valid index into LEVEL_THRESHOLDS here.
            constructHudExperienceLevelNumber(100, LevelUpLogic.LEVEL_THRESHOLDS[LevelUpLogic.smLevel]);
            // Experience field built from the template so it shows points, slash and limit.
            UiScript.smHudExperienceNumber = new UiNumberField(mHudLevelTemplate);
            UiScript.smHudExperienceNumber.setPos(45, 7);
            title.setPos(-14, 0);
            infoWindow.setPos(-22, -8);
            UiScript.smHudLevelNumber.setPos(-2, 7);

        }


        UiScript.smHudExperienceNumber.setAlignment(17);
        UiScript.smHudLevelNumber.setAlignment(17);

        if (Toolkit.getScreenWidth() > 480) {
            mainList.addComponent(UiScript.smHudExperienceSlider);

        }

        mainList.addComponent(UiScript.smHudExperienceNumber);
        mainList.addComponent(infoWindow);
        mainList.addComponent(title);
        mainList.addComponent(UiScript.smHudLevelNumber);

        title.enableAnimation(false);
        return mainList;
    }

    /**
     * Allocates the template on first use and refills it; the experience field sees the new values
     * when setTemplate is called with it.
     */
    private static void constructHudExperienceLevelNumber(int pExperiencePoints, int pLimit) {
        if (UiScript.mHudLevelTemplate == null) {
            UiScript.mHudLevelTemplate = new int[4];
        }
        UiScript.mHudLevelTemplate[ 0] = pExperiencePoints;
        UiScript.mHudLevelTemplate[ 1] = NumberFont.SYMBOL_SLASH;
        UiScript.mHudLevelTemplate[ 2] = NumberFont.SYMBOL_SPACE;
        UiScript.mHudLevelTemplate[ 3] = pLimit;
    }

    /**
     * Adds to the user's cash, then shows the user's resulting total rather than the delta.
     */
    public static void increaseHudCash(int pHudCash) {
        smUser.addCash(pHudCash);
        setHudCash(smUser.getCash());
    }

    /**
     * Adds a line with an icon on the left, a text and a value or text aligned to the right.
     * @param pParent we want to add the line to
     * @param pY position of the first line in the parent UiCollection
     * @param pLine number of the line from which we want to calculate the Y position
     * @param pText to show in the line
     * @param pValue to show aligned to the right
     * @param pShowCash number type of the value, -1 means no value is shown
     * @param pSpriteText text to show aligned to the right instead of the value, or null
     * @param pImages to show in the line on the left
     * @return the next Y position
     */
    public static int addLine(UiCollection pParent, int pY, int pLine, String pText, int pValue, int pShowCash, String pSpriteText, int pImages) {
        return addLine(pParent, pY, pLine, pText, pValue, pShowCash, pSpriteText, pImages, -1);
    }

    public static int addLine(UiCollection pParent, int pY, int pLine, String pText, int pValue, int pShowCash, String pSpriteText, int pImages, int pImageGrid) {

        return addLine(pParent, pY, pLine, pText, pValue, pShowCash, pSpriteText, pImages, pImageGrid, Fonts.getLight());
    }

    public static int addLine(UiCollection pParent, int pY, int pLine, String pText, int pValue, int pShowCash, String pSpriteText, int pImages, int pImageGrid, ImageFont pTextFont) {
        int parentWidth = pParent.getWidth();
        // The difference is always 0, so x ends as the 18-pixel padding.
        int x = (pParent.getWidth() - parentWidth) >> 1;
        int padding = 18;
        x += padding;

        pY = pY + 19 * pLine;

        if (smInfoNumberFont == null) {
            smInfoNumberFont = new NumberFont(ResourceIDs.ANM_INFO_FONT, true);
        }

        // Row background goes in before the line's text and icon.
        if (pImageGrid != -1) {
            addGridLine(pParent, pY, pImageGrid);
        }

        UiTextField txt = new UiTextField(pText);

        // A non-null pSpriteText replaces the number even when pShowCash is not -1; with a null
        // text and pShowCash -1, nothing is shown on the right.
        if (pSpriteText == null) {
            if (pShowCash != -1) {
                UiNumberField value = new UiNumberField(pValue, pShowCash);

                value.setPos(parentWidth - x, pY + (smInfoNumberFont.getHeight() / 2));

                value.setFont(smInfoNumberFont);

                value.setAlignment(24);
                pParent.addComponent(value);

            }

        } else {
            UiTextField value = new UiTextField(pSpriteText);
            value.setPos(parentWidth - x, pY);

            value.setFont(pTextFont);

            value.setAlignment(24);

            pParent.addComponent(value);
        }

        UiSprite icon = new UiSprite(loadAnimation(pImages));
        txt.setPos(icon.getWidth() + x, pY);
        icon.setPos(x, pY + 9);

        txt.setFont(pTextFont);

        txt.setAlignment(20);
        icon.setAlignment(3);

        pParent.addComponent(txt);
        pParent.addComponent(icon);

        return pY + 19; // 19 is the height of a line

    }

    /**
     * Row background inset 5 on each side; returns the y just below it.
     */
    public static int addGridLine(final UiCollection pParent, final int pY, final int pBackground) {
        UiNineSlice gridLine = new UiNineSlice(loadAnimation(pBackground));
        gridLine.setPos(5, pY);
        gridLine.setWidth(pParent.getWidth() - 10);
        pParent.addComponent(gridLine);
        return pY + gridLine.getHeight();
    }

    /**
     * Title centred at y 2; returns its height plus 20 as the next free y.
     */
    public static int addTitle(UiCollection pParent, String pText) {
        UiTextField title = new UiTextField(pText);
        title.setPos(pParent.getWidth() >> 1, 2);
        title.setAlignment(17);
        pParent.addComponent(title);
        return title.getHeight() + SPACE_BETWEEN_COMPONENTS + BORDER_SPACE_UP_DOWN;
    }

    /**
     * Only the first %U is replaced, and text without it comes back unchanged: "Bonus %U%" with 15
     * gives "Bonus 15%". A null pText throws NullPointerException from indexOf.
     */
    public static String replaceParameters(String pText, int pValue) {
        String resultText = pText;
        int index = pText.indexOf(TEXT_REPLACEMENT_TOKEN);

        if (index >= 0) {
            resultText = pText.substring(0, index) + pValue + pText.substring(index + TEXT_REPLACEMENT_TOKEN.length());
        }

        return resultText;
    }

    /**
     * Same substitution with a string value.
     */
    public static String replaceParameters(String pText, String pValue) {
        String resultText = pText;
        int index = pText.indexOf(TEXT_REPLACEMENT_TOKEN);

        if (index >= 0) {
            resultText = pText.substring(0, index) + pValue + pText.substring(index + TEXT_REPLACEMENT_TOKEN.length());
        }

        return resultText;
    }

    /**
     * Array values are handled by Toolkit.replaceParameters.
     */
    public static String replaceParameters(String pText, String[] pValues) {
        return Toolkit.replaceParameters(pText, pValues);
    }

    /**
     * Adds a button at the bottom of a container, the height of the container is
     * set to leave a margin under the button.
     */
    public static UiButton addButtonAtBottom(UiCollection pParent, int pY, int pXAlignment, String pName, int pRid, int pEvent) {
        UiButton button = createButton(pName, pRid);
        button.setWidthToFitText();

        pParent.getBackground();
        // Splits the parent width in half. For a 300-wide parent and a 100-wide button, alignment
        // 4 gives x 25, 8 gives 175 and anything else 100, centring the button in its quarter or
        // in the middle.
        int width = pParent.getWidth() >> 1;
        int padding = button.getWidth() >> 1;

        int x = 0;

        // 4 is the left anchor, 8 the right anchor
        if (pXAlignment == 4) {
            x = (width >> 1) - padding;
        } else if (pXAlignment == 8) {
            x = (width + (width >> 1)) - padding;
        } else {
            x = width - padding;
        }

        button.setPos(x, pY);
        button.setEvent(pEvent);
        pParent.addComponent(button);

        // Parent height becomes the button bottom plus 10.
        pParent.setHeight(button.getHeight() + pY + BORDER_SPACE_UP_DOWN);
        return button;
    }

    /**
     * Centred with centerOnScreen, which needs the HUD to exist.
     */
    public static UiComponent getDidNotCollectRentWarning() {
        Popup popup = createErrorMessage(loadText(TextIDs.TID_LOSING_RENT), -1);
        centerOnScreen(popup);

        return popup;
    }

    /**
     * Buttons start 140 wide; callers use setWidthToFitText to resize them to their text.
     */
    public static UiButton createButton(String pText, int pRid) {
        UiButton item = new UiButton();
        item.setBackground(new UiThreeSlice(loadAnimation(pRid)));
        item.setText(pText);
        item.setWidth(140);

        return item;
    }

    /**
     * 1 left, 2 right, 3 up, 4 down, all on the accept background; any other type returns null.
     */
    public static UiButton createArrowButtonIcon(int type) {
        UiButton arrowBtn = null;
        switch (type) {
            case 1:
                arrowBtn = createButtonIcon(ResourceIDs.ANM_BUTTON_ACCEPT, ResourceIDs.ANM_BUTTON_LEFT);
                break;
            case 2:
                arrowBtn = createButtonIcon(ResourceIDs.ANM_BUTTON_ACCEPT, ResourceIDs.ANM_BUTTON_RIGHT);
                break;
            case 3:
                arrowBtn = createButtonIcon(ResourceIDs.ANM_BUTTON_ACCEPT, ResourceIDs.ANM_BUTTON_UP);
                break;
            case 4:
                arrowBtn = createButtonIcon(ResourceIDs.ANM_BUTTON_ACCEPT, ResourceIDs.ANM_BUTTON_DOWN);
                break;
        }
        return arrowBtn;
    }

    public static UiButton createButtonIcon(int pBackgroundRid, int pIconRid) {
        return new UIButtonIcon(loadAnimation(pBackgroundRid), loadAnimation(pIconRid));
    }

    public static UiButton createButtonNegativeIcon() {
        return createButtonIcon(ResourceIDs.ANM_BUTTON_CANCEL, ResourceIDs.ANM_X_ICON);
    }

    public static UiButton createButtonPositiveIcon() {
        return createButtonIcon(ResourceIDs.ANM_BUTTON_ACCEPT, ResourceIDs.ANM_CHECK_ICON);
    }

    public static UiButton createButtonNegative(String pName) {
        return createButton(pName, ResourceIDs.ANM_BUTTON_CANCEL);
    }

    /**
     * Positive buttons use the menu background and the heavy font.
     */
    public static UiButton createButtonPositive(String pName) {
        UiButton item = createButton(pName, ResourceIDs.ANM_BUTTON_MENU);
        item.setFont(Fonts.getHeavy1());
        return item;
    }

    /**
     * Centers a component in the screen area left free by the HUD.
     */
    public static void centerOnScreen(UiComponent pPopup) {
        int hudWidth = UiScript.getWidhtOfHud() + UiScript.getWidhtOfRightHud();
        int hudHeight = getHeightOfHudTop();

        int x = (Toolkit.getScreenWidth() / 2) - (hudWidth >> 1);
        int y = (Toolkit.getScreenHeight() / 2) - (hudHeight >> 1);

        x += (UiScript.getWidhtOfHud() >> 1) - (pPopup.getWidth() >> 1);
        y += (hudHeight / 2) - (pPopup.getHeight() >> 1);

        pPopup.setPos(x, y);
    }

    /**
     * Requires createHudTop to have run, as smHudTop starts null.
     */
    public static void enableHudTopButtons(boolean pBool) {
        smHudTop.setVisible(pBool);
    }

    public static ContractScreen getContractScreen() {
        return smContractScreen;
    }

    public static FortuneShopScreen getFortuneShopScreen() {
        return smFortuneShopScreen;
    }

    public static HQScreen getHQScreen() {
        return smHQScreen;
    }

    public static MissionScreen getMissionScreen() {
        return smMissionsScreen;
    }

    public static ShopScreen getShopScreen() {
        return smShopScreen;
    }

    public static UiButton getHudButtonMission() {
        return smHudButtonMission;
    }

    public static UiSprite getHudButtonMissionCompleted() {
        return smHudButtonMissionCompleted;
    }

    public static UiToggleIcon getHudLeftSoftkey() {
        return smHudLeftSoftKey;
    }

    public static UiSprite getHudSelectionBar() {
        return smSelectionTool;
    }

    public static UiToggleIcon getHudToggleDemolish() {
        return smHudToggleDemolish;
    }

    public static UiToggleIcon getHudToggleLand() {
        return smHudToggleLand;
    }

    public static UiToggleIcon getHudToggleRoad() {
        return smHudToggleRoad;
    }

    public static UiToggleIcon getHudToggleStore() {
        return smHudToggleStore;
    }

    /**
     * HUD setters dereference fields built by createHud; calling them earlier throws
     * NullPointerException.
     */
    public static void setHudCash(int pValueMoney) {
        smHudCash.setValue(pValueMoney);
    }

    /**
     * Narrow HUD update: refills the points-over-limit template and hands it to the experience
     * field.
     */
    public static void setHudExperience(int pExperiencePoints, int pLastLevelL, int pLastLevelU, int pLevelLimit) {
        constructHudExperienceLevelNumber(pExperiencePoints, pLevelLimit);
        smHudExperienceNumber.setTemplate(mHudLevelTemplate);
    }

    /**
     * Wide HUD update: the slider shows progress within the current level. Points 1500 with bounds
     * 1000 and 2500 give 500 of 1500.
     */
    public static void setHudExperience(int pExperiencePoints, int pLastLevelL, int pLastLevelU) {
        smHudExperienceNumber.setValue(pExperiencePoints);
        smHudExperienceSlider.setValue(pExperiencePoints - pLastLevelL);
        smHudExperienceSlider.setMaxValue(pLastLevelU - pLastLevelL);
    }

    public static void setHudFortune(int pValueSuppliers) {
        smHudFortune.setValue(pValueSuppliers);
    }

    public static void setHudLevelNumber(int pLevel) {
        smHudLevelNumber.setValue(pLevel);
    }

    public static int getHudLeveNumber() {
        return smHudLevelNumber.getValue();
    }

    /**
     * Each unselect helper toggles the matching HUD tool off.
     */
    public static void unselectHudStore() {
        smHudToggleStore.toggleOff();
    }

    public static void unselectHudLand() {
        smHudToggleLand.toggleOff();
    }

    public static void unselectHudDemolish() {
        smHudToggleDemolish.toggleOff();

    }

    public static void unselectHudRoad() {
        smHudToggleRoad.toggleOff();
    }

    /**
     * Loads the price font once; createHud calls it, and the popups that show prices rely on it.
     */
    public static void loadFontPrice2() {
        if (smPrice2NumberFont == null) {
            smPrice2NumberFont = new NumberFont(ResourceIDs.ANM_PRICE_FONT_2, true);
        }
    }

    public static User getUser() {
        return smUser;
    }

    public static void setUser(User pUser) {
        smUser = pUser;
    }

    /**
     * HUD column width is taken from the road toggle; centerOnScreen adds the fixed 5 of the right
     * HUD.
     */
    public static int getWidhtOfHud() {
        return smHudToggleRoad.getWidth();
    }

    public static int getWidhtOfRightHud() {
        return 5;
    }

    /**
     * Restacks the four tools and the mission button from (x, y) with pSpacing between them; the
     * hand toggle, the badge and the selection marker stay put.
     */
    public static void setHudPos(int x, int y, int pSpacing) {
        if (Toolkit.getScreenWidth() > 480) {
        }
        smHudToggleStore.setPos(x, y);
        smHudToggleLand.setPos(x, y + pSpacing);
        smHudToggleRoad.setPos(x, y + (pSpacing * 2));
        smHudToggleDemolish.setPos(x, y + (pSpacing * 3));
        smHudButtonMission.setPos(x, y + (pSpacing * 4));
    }

    /**
     * Showing needs the badge hidden and both GameStates flags set; it then restarts the badge
     * animation and clears shoMissionCompleted, so the badge appears once per raise of that flag.
     * Passing false hides it unconditionally.
     */
    public static void showMissionCompleted(boolean pShow) {
        if (pShow) {
            if (!smHudButtonMissionCompleted.isVisible() && GameStates.shoMissionCompleted && GameStates.showHudOn) {
                smHudButtonMissionCompleted.setVisible(true);
                smHudButtonMissionCompleted.getAnimation().setAnimation(0, 1, false);
                GameStates.shoMissionCompleted = false;
            }
        } else {
            smHudButtonMissionCompleted.setVisible(false);
        }
    }

    /**
     * Animations come from the shared AnimationStore, with the flag set to true on every load.
     */
    public static SpriteObject loadAnimation(int pRid) {
        return AnimationStore.getInstance().loadAnimation(pRid, true);

    }

    /**
     * Texts come from the shared TextStore.
     */
    public static String loadText(int pId) {
        return TextStore.getInstance().get(pId);
    }

    /**
     * Expansion banner, shop, contract and demolish popups are rebuilt now; HQ, instructions,
     * about and Facebook popups are cleared and built on their next request; the missions and
     * fortune shop screens keep their instances and update in place, being created first if
     * missing.
     */
    public static void languageChanged() {
        UiScript.smExpansionSale = null;
        UiScript.createExpansionSale();

        UiScript.smHQScreen = null;
        UiScript.smInstructionsScreen = null;
        UiScript.smAbountScreen = null;

        UiScript.createMissionsScreen().languageChanged();

        UiScript.smShopScreen = null;
        UiScript.createShopScreen();

        UiScript.smContractScreen = null;
        UiScript.createContractScreen(null);

        smFortuneShopScreen = UiScript.createFortuneShopScreen();
        smFortuneShopScreen.languageChanged();

        UiScript.smDemolishConfirmation = null;
        UiScript.createDemolishConfirmation();

        UiScript.smFacebookConnectionConfirmation = null;
    }

    /**
     * Only type 3 events are handled. Branches are tested in order and the first match wins:
     * action keys raise leftSoftkeyPressed, OK raises leftSoftkeyPressed_ok once the tutorial is
     * over, No and Back raise rightSoftkeyPressed, and Cancel raises rightSoftKeyPressed_Cancel
     * while the construct-buildings tool is selected.
     */
    public static void keyEventOccurred(int pKey, int pType, int pCode) {
        if (pType == 3) {
            if (pKey == SoftkeyIDs.SK_ID_BUY || pKey == SoftkeyIDs.SK_ID_SIGN || pKey == SoftkeyIDs.SK_ID_YES || pKey == SoftkeyIDs.SK_ID_SELECT||pKey==SoftkeyIDs.SK_ID_CHANGE_CONTRACT || pKey==SoftkeyIDs.SK_ID_HIRE_FRIENDS||pKey==SoftkeyIDs.SK_ID_EXCHANGE||pKey==SoftkeyIDs.SK_ID_FORTUNE) {
                leftSoftkeyPressed = true;

            } else if(pKey==SoftkeyIDs.SK_ID_OK &&TutorialFlow.isTutorialOver()){
                leftSoftkeyPressed_ok = true;
            }

            else if (pKey == SoftkeyIDs.SK_ID_NO || pKey==SoftkeyIDs.SK_ID_BACK) {

                // Game control is turned back on only while the hand toggle is off; this reads the
                // HUD, so createHud must have run.
                if (!UiScript.getHudLeftSoftkey().getState()) {
                    GameController.enableControl = true;
                }

                rightSoftkeyPressed = true;
            }

            else if(pKey==SoftkeyIDs.SK_ID_CANCEL && ToolBox.smSelectedTool == ToolBox.TOOL_CONSTRUCT_BUILDINGS)
            {
                rightSoftKeyPressed_Cancel = true;
            }
        }

    }
}
