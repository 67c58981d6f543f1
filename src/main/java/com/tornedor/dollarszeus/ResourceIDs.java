/*
 * Gives resource names int identifiers and also holds a few build switches, two counts and one
 * file name, all as constants that other code reads through this interface. No code here runs.
 * Each member is a compile-time constant, so javac copies its value into every class that uses it,
 * and a change here only takes effect once those classes are rebuilt. Many names hold -1, the same
 * value as RID_INVALID. The positive values often follow a different order from the names, so each
 * one has to be taken by name rather than worked out from a neighbour.
 */
package com.tornedor.dollarszeus;

/**
 * Declares no methods, so a class can implement it just to use these names unqualified, while
 * other code writes ResourceIDs.ANM_BANK and the like. In an interface every field is implicitly
 * public, static and final, so the written modifiers add nothing. Each initializer is a literal,
 * which makes each field a constant variable: it can serve as a switch case label, and a reference
 * to it is resolved when the referring class is compiled, not when this interface is loaded.
 */
public interface ResourceIDs 
{

/**
 * A false boolean constant. A statement such as if (ALPHA_FRAMES) still compiles, and because the
 * condition is a constant the compiler may leave the guarded block out of the class file. Setting
 * it to true changes nothing in a class compiled earlier, since that class keeps the branch choice
 * it was built with.
 */
public static final boolean ALPHA_FRAMES = false;
/**
 * Both of these flags are true. The other true booleans in the interface are COLLISION_BOX_USED
 * and five of the RENDERABLE flags. ALPHA_FRAMES, PIXEL_FORMAT, USE_UNPACKED_RESOURCES and the
 * other three RENDERABLE flags are false.
 */
public static final boolean ANIMATION_LONG_COORDINATES_USED = true;
public static final boolean ANIMATION_TIMELINE_USED = true;
/**
 * First of the ANM_ constants, which run down to ANM__OBSOLITE. A positive value is an identifier,
 * and -1 equals RID_INVALID. Names that sit next to each other often hold unrelated values:
 * ANM_ADVISOR is 393301, while the next positive entry, ANM_ARROWS_LEFT_BUTTON, is 327724.
 */
public static final int ANM_ADVISOR = 393301;
/**
 * Holds -1, unlike ANM_EMPTY further down, which is 327733. The names differ only by the doubled
 * prefix, and choosing this one gives the same value as RID_INVALID rather than an identifier.
 */
public static final int ANM_ANM_EMPTY = -1;
public static final int ANM_ARROWS_LEFT_BUTTON = 327724;
public static final int ANM_ARROWS_RIGHT_BUTTON = 327725;
/**
 * The six numbered arrows do not follow their suffix in value: _01 to _06 are 393309, 393303,
 * 393305, 393304, 393310 and 393307. Computing the second arrow as ANM_ARROW_01 + 1 gives 393310,
 * which is ANM_ARROW_05. Each arrow therefore has to be named directly or listed in a table.
 */
public static final int ANM_ARROW_01 = 393309;
public static final int ANM_ARROW_02 = 393303;
public static final int ANM_ARROW_03 = 393305;
public static final int ANM_ARROW_04 = 393304;
public static final int ANM_ARROW_05 = 393310;
public static final int ANM_ARROW_06 = 393307;
public static final int ANM_ARROW_DISABLE = 393300;
public static final int ANM_ARROW_EXCHANGE = 393302;
public static final int ANM_ARROW_TEXT = 327723;
public static final int ANM_ATTENTION_STRIPE = 393221;
public static final int ANM_BACKGROUND_WINDOW = 393328;
public static final int ANM_BANK = 393358;
/**
 * These six bar constants all hold -1, the value of RID_INVALID. Because they share one value, no
 * two of them can be case labels in the same switch statement, since the compiler rejects
 * duplicate labels. An equality test cannot tell them apart either. The same holds for every other
 * set of -1 names in this interface.
 */
public static final int ANM_BAR_CASH = -1;
public static final int ANM_BAR_COINS = -1;
public static final int ANM_BAR_FORTUNE = -1;
public static final int ANM_BAR_STAR = -1;
public static final int ANM_BAR_STAR_GAUGE = -1;
public static final int ANM_BAR_STAR_TOP = -1;
public static final int ANM_BEST_VALUE = 393322;
public static final int ANM_BIG_FIREWORKS = 393336;
public static final int ANM_BOWLING = 393351;
public static final int ANM_BOX = 327919;
public static final int ANM_BRIDGE = 393298;
/**
 * In this building effect group the positive entries are ANM_BUILDING_HOLYBEAM (327934), the
 * numbered HOLYBEAM_NESTED2 to NESTED4 (327929, 327939, 327926) and HOLYBEAM_PLOT (393297). BONUS,
 * BONUS_NESTED, COIN_EXPLOSION, the four FIREWORKS names, HOLYBEAM_2, its _BLUE form, _DOLLARS and
 * the unnumbered HOLYBEAM_NESTED all hold -1.
 */
public static final int ANM_BUILDING_BONUS = -1;
public static final int ANM_BUILDING_BONUS_NESTED = -1;
public static final int ANM_BUILDING_COIN_EXPLOSION = -1;
public static final int ANM_BUILDING_FIREWORKS = -1;
public static final int ANM_BUILDING_FIREWORKS2 = -1;
public static final int ANM_BUILDING_FIREWORKS3 = -1;
public static final int ANM_BUILDING_FIREWORKS4 = -1;
public static final int ANM_BUILDING_HOLYBEAM = 327934;
public static final int ANM_BUILDING_HOLYBEAM_2 = -1;
public static final int ANM_BUILDING_HOLYBEAM_2_BLUE = -1;
public static final int ANM_BUILDING_HOLYBEAM_DOLLARS = -1;
public static final int ANM_BUILDING_HOLYBEAM_NESTED = -1;
public static final int ANM_BUILDING_HOLYBEAM_NESTED2 = 327929;
public static final int ANM_BUILDING_HOLYBEAM_NESTED3 = 327939;
public static final int ANM_BUILDING_HOLYBEAM_NESTED4 = 327926;
public static final int ANM_BUILDING_HOLYBEAM_PLOT = 393297;
public static final int ANM_BUILDING_SELECTION_BOX = 327891;
public static final int ANM_BUILDING_SELECTION_BOX_BLUE = 393316;
/**
 * Among the ANM_BUTTON_ names, ANM_BUTTON_1 and ANM_BUTTON_FORTUNE_ (with its trailing underscore)
 * are the two that hold -1. The trailing underscore is the only thing separating the latter from
 * ANM_BUTTON_FORTUNE, which is 327793. Every other button name here is positive.
 */
public static final int ANM_BUTTON_1 = -1;
public static final int ANM_BUTTON_ACCEPT = 327857;
public static final int ANM_BUTTON_BUY = 327764;
public static final int ANM_BUTTON_CANCEL = 327853;
public static final int ANM_BUTTON_CASH = 327882;
public static final int ANM_BUTTON_DEMOLISH = 327765;
public static final int ANM_BUTTON_DISABLE = 327842;
/**
 * The four direction buttons hold four consecutive values ordered up, right, left, down: UP is
 * 393364, RIGHT 393365, LEFT 393366 and DOWN 393367. They are declared in a different order, so a
 * loop from 393364 to 393367 meets them as up, right, left, down rather than in declaration order.
 */
public static final int ANM_BUTTON_DOWN = 393367;
public static final int ANM_BUTTON_EQUIPMENT_ACTIVE = 327726;
public static final int ANM_BUTTON_EQUIPMENT_SET = 327727;
public static final int ANM_BUTTON_FORTUNE = 327793;
public static final int ANM_BUTTON_FORTUNE_ = -1;
public static final int ANM_BUTTON_GEMS_CONSUMPTION = 327728;
public static final int ANM_BUTTON_HEAD = 327762;
public static final int ANM_BUTTON_HOUSE = 327766;
public static final int ANM_BUTTON_INFO = 393306;
public static final int ANM_BUTTON_INVENTORY_EMPTY = 327729;
public static final int ANM_BUTTON_LEFT = 393366;
public static final int ANM_BUTTON_MASK_DISABLE = 393308;
public static final int ANM_BUTTON_MASK_HIGHLIGHT = 393312;
public static final int ANM_BUTTON_MENU = 327872;
public static final int ANM_BUTTON_MISC = 327730;
public static final int ANM_BUTTON_PAUSE = 327731;
public static final int ANM_BUTTON_PAUSE_GAME = 327794;
public static final int ANM_BUTTON_RIGHT = 393365;
public static final int ANM_BUTTON_ROAD = 327763;
public static final int ANM_BUTTON_UP = 393364;
public static final int ANM_BUTTON_XP = 327856;
public static final int ANM_BUTTON_XP_BAR = 327866;
public static final int ANM_CHECK_ICON = 393256;
public static final int ANM_CHIPS = 327916;
public static final int ANM_COCKTAIL = 327921;
public static final int ANM_COFFEE = 327915;
/**
 * Of the coin and rent entries here, only ANM_COLLECT_RENT (327901) is positive. ANM_COINS, both
 * COIN_NESTED names and the star nested rent entry hold -1.
 */
public static final int ANM_COINS = -1;
public static final int ANM_COIN_NESTED = -1;
public static final int ANM_COIN_NESTED2 = -1;
public static final int ANM_COLLECT_RENT = 327901;
public static final int ANM_COLLECT_RENT_STAR_NESTED = -1;
/**
 * Commerce buildings come in pairs: a name with its size suffix, then the same name plus _ICON.
 * The two members of a pair are not related by arithmetic. BANK_3X3 is 327785 with icon 393242,
 * and PIZZA_3X3 is 327784 with icon 393219, so an icon has to be taken by its own name. BOWLING,
 * NIGHTCLUB, SHOPPINGMALL and the jewellery pair hold -1 in both slots. ANM_BOWLING, at 393351, is
 * a separate positive constant.
 */
public static final int ANM_COMMERCE_BANK_3X3 = 327785;
public static final int ANM_COMMERCE_BANK_3X3_ICON = 393242;
public static final int ANM_COMMERCE_BOWLING_3X4 = -1;
public static final int ANM_COMMERCE_BOWLING_3X4_ICON = -1;
public static final int ANM_COMMERCE_CASINO_3X5 = 327791;
public static final int ANM_COMMERCE_CASINO_3X5_ICON = 393234;
public static final int ANM_COMMERCE_COFFEE_3X3 = 327808;
public static final int ANM_COMMERCE_COFFEE_3X3_ICON = 393253;
public static final int ANM_COMMERCE_FLOWERSHOP_3X3 = 327795;
public static final int ANM_COMMERCE_FLOWERSHOP_3X3_ICON = 393225;
public static final int ANM_COMMERCE_HOSPITAL_3X5 = 327779;
public static final int ANM_COMMERCE_HOSPITAL_3X5_ICON = 393237;
public static final int ANM_COMMERCE_JEWELLERY_3X4_ICON = -1;
public static final int ANM_COMMERCE_JEWLLERY_3X4 = -1;
public static final int ANM_COMMERCE_NIGHTCLUB_3X4 = -1;
public static final int ANM_COMMERCE_NIGHTCLUB_3X4_ICON = -1;
public static final int ANM_COMMERCE_PIZZA_3X3 = 327784;
public static final int ANM_COMMERCE_PIZZA_3X3_ICON = 393219;
public static final int ANM_COMMERCE_SHOPPINGMALL_3X6 = -1;
public static final int ANM_COMMERCE_SHOPPINGMALL_3X6_ICON = -1;
public static final int ANM_COMMERCE_SWIMINGPOOL_3X5 = 327809;
public static final int ANM_COMMERCE_SWIMMINGPOOL_3X5_ICON = 393241;
/**
 * Eleven construction frames keyed by size, whose values do not grow with the size: 2X2 is 327835,
 * 2X3 327833, 3X5 327828 and 4X6 327832. Every size suffix that appears in a building name in this
 * interface, from 2X2 to 4X6, has an entry here. That includes 4X6, even though its only building,
 * ANM_HOUSE_30_4X6, is -1.
 */
public static final int ANM_CONSTRUCTION_2X2 = 327835;
public static final int ANM_CONSTRUCTION_2X3 = 327833;
public static final int ANM_CONSTRUCTION_2X4 = 327834;
public static final int ANM_CONSTRUCTION_3X3 = 327838;
public static final int ANM_CONSTRUCTION_3X4 = 327829;
public static final int ANM_CONSTRUCTION_3X5 = 327828;
public static final int ANM_CONSTRUCTION_3X6 = 327840;
public static final int ANM_CONSTRUCTION_4X3 = 327826;
public static final int ANM_CONSTRUCTION_4X4 = 327839;
public static final int ANM_CONSTRUCTION_4X5 = 327830;
public static final int ANM_CONSTRUCTION_4X6 = 327832;
/**
 * The construction props that follow are all positive: buildings 1 to 3, the cement mixer, the
 * crane, four dust frames and the excavator. The dust frames _1 to _4 are 327827, 327836, 327881
 * and 327846, again out of suffix order.
 */
public static final int ANM_CONSTRUCTION_BUILDING_1 = 327874;
public static final int ANM_CONSTRUCTION_BUILDING_2 = 327862;
public static final int ANM_CONSTRUCTION_BUILDING_3 = 327847;
public static final int ANM_CONSTRUCTION_CEMENT_MIXER = 327837;
public static final int ANM_CONSTRUCTION_CRANE = 327831;
public static final int ANM_CONSTRUCTION_DUST_1 = 327827;
public static final int ANM_CONSTRUCTION_DUST_2 = 327836;
public static final int ANM_CONSTRUCTION_DUST_3 = 327881;
public static final int ANM_CONSTRUCTION_DUST_4 = 327846;
public static final int ANM_CONSTRUCTION_EXCAVATOR = 327825;
/**
 * Nine contracts each have three parallel constants: ANM_CONTRACT_nn here, ANM_CONTRACT_ICON_nn
 * below and ANM_ICON_BUTTON_CONTRACT_nn further on. The same number maps to unrelated values in
 * each set. Contract 01 is 327897, with icon 393329 and icon button 327902; contract 02 is 327892,
 * 393331 and 327904. A value in one set cannot be derived from the value with the same number in
 * another.
 */
public static final int ANM_CONTRACT_01 = 327897;
public static final int ANM_CONTRACT_02 = 327892;
public static final int ANM_CONTRACT_03 = 327909;
public static final int ANM_CONTRACT_04 = 327908;
public static final int ANM_CONTRACT_05 = 327899;
public static final int ANM_CONTRACT_06 = 327903;
public static final int ANM_CONTRACT_07 = 327888;
public static final int ANM_CONTRACT_08 = 327889;
public static final int ANM_CONTRACT_09 = 327896;
/**
 * ANM_CONTRACT_CARD (393323) and ANM_CONTRACT_LOCKED_MASK (327894) are single entries with no
 * contract number. The locked mask has a shop counterpart, ANM_SHOP_LOCKED_MASK, at 393230.
 */
public static final int ANM_CONTRACT_CARD = 393323;
public static final int ANM_CONTRACT_ICON_01 = 393329;
public static final int ANM_CONTRACT_ICON_02 = 393331;
public static final int ANM_CONTRACT_ICON_03 = 393325;
public static final int ANM_CONTRACT_ICON_04 = 393335;
public static final int ANM_CONTRACT_ICON_05 = 393326;
public static final int ANM_CONTRACT_ICON_06 = 393334;
public static final int ANM_CONTRACT_ICON_07 = 393327;
public static final int ANM_CONTRACT_ICON_08 = 393321;
public static final int ANM_CONTRACT_ICON_09 = 393333;
public static final int ANM_CONTRACT_LOCKED_MASK = 327894;
public static final int ANM_TORNEDOR_CHOCCLUB = -1;
public static final int ANM_TORNEDOR_SPLASH = 327682;
public static final int ANM_TORNEDOR_SPLASH_START = 327732;
public static final int ANM_DEATH = -1;
/**
 * Decorations follow the same name and _ICON pairing as buildings, with no size suffix.
 * FOUNTAIN_01 is 327788 with icon 393280, and TREE_01 is 327770 with icon 393269. TREE_04 and its
 * icon both hold -1, so four of the five numbered trees have identifiers.
 */
public static final int ANM_DECO_FOUNTAIN_01 = 327788;
public static final int ANM_DECO_FOUNTAIN_01_ICON = 393280;
public static final int ANM_DECO_FOUNTAIN_02 = 327792;
public static final int ANM_DECO_FOUNTAIN_02_ICON = 393273;
public static final int ANM_DECO_TREE_01 = 327770;
public static final int ANM_DECO_TREE_01_ICON = 393269;
public static final int ANM_DECO_TREE_02 = 327782;
public static final int ANM_DECO_TREE_02_ICON = 393275;
public static final int ANM_DECO_TREE_03 = 327774;
public static final int ANM_DECO_TREE_03_ICON = 393271;
public static final int ANM_DECO_TREE_04 = -1;
public static final int ANM_DECO_TREE_04_ICON = -1;
public static final int ANM_DECO_TREE_05 = 327776;
public static final int ANM_DECO_TREE_05_ICON = 393281;
/**
 * ANM_DOLLARS_FLYING and ANM_DOLLARS_NESTED hold -1. FLYING_AWAY (327940), ANM_DOLLARS_RAIN
 * (327912) and its six nested layers are positive. The nested layers _NESTED to _NESTED6 are
 * 327913, 327914, 327936, 327942, 327930 and 327935, so the suffix number gives no arithmetic
 * route to the value.
 */
public static final int ANM_DIAMOND = 327918;
public static final int ANM_DOLLARS_FLYING = -1;
public static final int ANM_DOLLARS_FLYING_AWAY = 327940;
public static final int ANM_DOLLARS_NESTED = -1;
public static final int ANM_DOLLARS_RAIN = 327912;
public static final int ANM_DOLLARS_RAIN_NESTED = 327913;
public static final int ANM_DOLLARS_RAIN_NESTED2 = 327914;
public static final int ANM_DOLLARS_RAIN_NESTED3 = 327936;
public static final int ANM_DOLLARS_RAIN_NESTED4 = 327942;
public static final int ANM_DOLLARS_RAIN_NESTED5 = 327930;
public static final int ANM_DOLLARS_RAIN_NESTED6 = 327935;
public static final int ANM_DOT_TRAINING = -1;
public static final int ANM_DOT_TRAINING_TEST_DONOTUSE = -1;
public static final int ANM_EMPTY = 327733;
public static final int ANM_EXCLAMATION_MARK = -1;
public static final int ANM_EXCLAMETION_MARK = -1;
public static final int ANM_FACEBOOK_BLANK = 393349;
public static final int ANM_FACEBOOK_FRIENDS = 327880;
/**
 * Of the four fade directions only the horizontal ones have identifiers: HORIZONTAL_DOWN is 327858
 * and HORIZONTAL_UP is 327855, while both VERTICAL names are -1. ANM_FADE_EDGES, at 393274, is
 * separate from all four.
 */
public static final int ANM_FADE_EDGES = 393274;
public static final int ANM_FADE_HORIZONTAL_DOWN = 327858;
public static final int ANM_FADE_HORIZONTAL_UP = 327855;
public static final int ANM_FADE_VERTICAL_LEFT = -1;
public static final int ANM_FADE_VERTICAL_RIGHT = -1;
/**
 * The eight fence pieces _01 to _08 hold 327786, 327773, 327775, 327783, 327777, 327790, 327771
 * and 327772. A fence chosen by piece number has to go through these names, because neither the
 * order nor the gaps follow the suffix.
 */
public static final int ANM_FENCE_01 = 327786;
public static final int ANM_FENCE_02 = 327773;
public static final int ANM_FENCE_03 = 327775;
public static final int ANM_FENCE_04 = 327783;
public static final int ANM_FENCE_05 = 327777;
public static final int ANM_FENCE_06 = 327790;
public static final int ANM_FENCE_07 = 327771;
public static final int ANM_FENCE_08 = 327772;
/**
 * ANM_FIREWORKS and the two unnumbered FIREWORKS_NESTED names hold -1. The six numbered nested
 * bursts are positive but out of order: _01 to _06 are 393342, 393341, 393343, 393337, 393339 and
 * 393338. ANM_BIG_FIREWORKS (393336) and ANM_SMALL_FIREWORKS (393340) lie among these values but
 * are declared under their own names elsewhere.
 */
public static final int ANM_FIREWORKS = -1;
public static final int ANM_FIREWORKS_01_NESTED = 393342;
public static final int ANM_FIREWORKS_02_NESTED = 393341;
public static final int ANM_FIREWORKS_03_NESTED = 393343;
public static final int ANM_FIREWORKS_04_NESTED = 393337;
public static final int ANM_FIREWORKS_05_NESTED = 393339;
public static final int ANM_FIREWORKS_06_NESTED = 393338;
public static final int ANM_FIREWORKS_NESTED = -1;
public static final int ANM_FIREWORKS_NESTED2 = -1;
/**
 * None of the six ANM_FONT_ names has a positive value. The positive font-named ANM_ constants are
 * ANM_INFO_FONT (393278), ANM_LEVELUP_FONT (393314), ANM_PRICE_FONT (327928) and ANM_PRICE_FONT_2
 * (393318).
 */
public static final int ANM_FONT_CLOCK = -1;
public static final int ANM_FONT_DAMAGE = -1;
public static final int ANM_FONT_GOLD = -1;
public static final int ANM_FONT_PRICE = -1;
public static final int ANM_FONT_SCORE = -1;
public static final int ANM_FONT_XP = -1;
/**
 * ANM_FORTUNE_ICON (393258) and ANM_FORTUNE_FREE_ICON (393259) are adjacent values, plain icon
 * first, even though the free icon is declared first. The fortune card and the price card, 327869
 * and 393263, stand apart from both.
 */
public static final int ANM_FORTUNE_CARD = 327869;
public static final int ANM_FORTUNE_FREE_ICON = 393259;
public static final int ANM_FORTUNE_ICON = 393258;
public static final int ANM_FORTUNE_PRICE_CARD = 393263;
/**
 * The failed and successful transaction frames are adjacent, 327734 then 327735, failed first.
 */
public static final int ANM_GEM_STORE_TRANSACTION_FAILED = 327734;
public static final int ANM_GEM_STORE_TRANSACTION_SUCCESFUL = 327735;
public static final int ANM_GLITTER_BIG = 393346;
public static final int ANM_GLITTER_SMALL = 393348;
public static final int ANM_GOBLIN_DUNGEON = -1;
public static final int ANM_GRASS = 393299;
public static final int ANM_GRID_NESTED = 393291;
/**
 * All four highlight names in this run hold -1. The positive highlight entries sit under other
 * prefixes, such as ANM_BUTTON_MASK_HIGHLIGHT at 393312.
 */
public static final int ANM_HIGHLIGHT_CIRCLE_BUTTON = -1;
public static final int ANM_HIGHLIGHT_CIRCLE_BUTTON_DIMMING = -1;
public static final int ANM_HIGHLIGHT_PAUSE_BUTTON = -1;
public static final int ANM_HIGHLIGHT_SQUARE_BUTTON = -1;
/**
 * Houses run from _01 to _30, each as a name with a size suffix followed by its _ICON twin.
 * Numbers 02, 11, 12, 24 and 30 hold -1 in both slots, which leaves 25 houses with identifiers.
 * The size appears only in the name: HOUSE_19_4X4 is 327807 and HOUSE_06_2X2 is 327815. Icons are
 * likewise unrelated arithmetically, as HOUSE_01_3X3 is 327778 and its icon 393252.
 */
public static final int ANM_HOUSE_01_3X3 = 327778;
public static final int ANM_HOUSE_01_3X3_ICON = 393252;
public static final int ANM_HOUSE_02_3X3 = -1;
public static final int ANM_HOUSE_02_3X3_ICON = -1;
public static final int ANM_HOUSE_03_3X4 = 327781;
public static final int ANM_HOUSE_03_3X4_ICON = 393229;
public static final int ANM_HOUSE_04_3X3 = 327780;
public static final int ANM_HOUSE_04_3X3_ICON = 327943;
public static final int ANM_HOUSE_05_3X4 = 327787;
public static final int ANM_HOUSE_05_3X4_ICON = 393245;
public static final int ANM_HOUSE_06_2X2 = 327815;
public static final int ANM_HOUSE_06_2X2_ICON = 393251;
public static final int ANM_HOUSE_07_3X3 = 327811;
public static final int ANM_HOUSE_07_3X3_ICON = 393235;
public static final int ANM_HOUSE_08_3X3 = 327797;
public static final int ANM_HOUSE_08_3X3_ICON = 393246;
public static final int ANM_HOUSE_09_3X3 = 327813;
public static final int ANM_HOUSE_09_3X3_ICON = 393233;
public static final int ANM_HOUSE_10_3X3 = 327804;
public static final int ANM_HOUSE_10_3X3_ICON = 393218;
public static final int ANM_HOUSE_11_3X3 = -1;
public static final int ANM_HOUSE_11_3X3_ICON = -1;
public static final int ANM_HOUSE_12_3X4 = -1;
public static final int ANM_HOUSE_12_3X4_ICON = -1;
public static final int ANM_HOUSE_13_3X4 = 327822;
public static final int ANM_HOUSE_13_3X4_ICON = 393238;
public static final int ANM_HOUSE_14_3X3 = 327819;
public static final int ANM_HOUSE_14_3X3_ICON = 393220;
public static final int ANM_HOUSE_15_3X3 = 327810;
public static final int ANM_HOUSE_15_3X3_ICON = 393216;
public static final int ANM_HOUSE_16_3X4 = 327818;
public static final int ANM_HOUSE_16_3X4_ICON = 393227;
public static final int ANM_HOUSE_17_2X2 = 327796;
public static final int ANM_HOUSE_17_2X2_ICON = 393231;
public static final int ANM_HOUSE_18_3X3 = 327798;
public static final int ANM_HOUSE_18_3X3_ICON = 393239;
public static final int ANM_HOUSE_19_4X4 = 327807;
public static final int ANM_HOUSE_19_4X4_ICON = 393223;
public static final int ANM_HOUSE_20_3X3 = 327816;
public static final int ANM_HOUSE_20_3X3_ICON = 393249;
public static final int ANM_HOUSE_21_3X4 = 327817;
public static final int ANM_HOUSE_21_3X4_ICON = 393222;
public static final int ANM_HOUSE_22_3X4 = 327821;
public static final int ANM_HOUSE_22_3X4_ICON = 393232;
public static final int ANM_HOUSE_23_2X3 = 327812;
public static final int ANM_HOUSE_23_2X3_ICON = 393254;
public static final int ANM_HOUSE_24_2X3 = -1;
public static final int ANM_HOUSE_24_2X3_ICON = -1;
public static final int ANM_HOUSE_25_3X3 = 327814;
public static final int ANM_HOUSE_25_3X3_ICON = 393228;
public static final int ANM_HOUSE_26_3X3 = 327803;
public static final int ANM_HOUSE_26_3X3_ICON = 393247;
public static final int ANM_HOUSE_27_3X4 = 327824;
public static final int ANM_HOUSE_27_3X4_ICON = 393226;
public static final int ANM_HOUSE_28_3X3 = 327806;
public static final int ANM_HOUSE_28_3X3_ICON = 393217;
public static final int ANM_HOUSE_29_4X3 = 327801;
public static final int ANM_HOUSE_29_4X3_ICON = 393224;
public static final int ANM_HOUSE_30_4X6 = -1;
public static final int ANM_HOUSE_30_4X6_ICON = -1;
/**
 * Of the three for-sale names, the plain one (327907) and the 9SLICEBOX form (327922) are
 * positive, while ANM_HOUSE_FOR_SALE_2 holds -1.
 */
public static final int ANM_HOUSE_FOR_SALE = 327907;
public static final int ANM_HOUSE_FOR_SALE_2 = -1;
public static final int ANM_HOUSE_FOR_SALE_9SLICEBOX = 327922;
/**
 * Of the three HQ buildings only _02 has identifiers, 327789 and icon 393243. _01 and _03 hold -1
 * in both slots, even though all three carry the 2X4 size in their names.
 */
public static final int ANM_HQ_01_2X4 = -1;
public static final int ANM_HQ_01_2X4_ICON = -1;
public static final int ANM_HQ_02_2X4 = 327789;
public static final int ANM_HQ_02_2X4_ICON = 393243;
public static final int ANM_HQ_03_2X4 = -1;
public static final int ANM_HQ_03_2X4_ICON = -1;
public static final int ANM_ICON_BUTTON_CONTRACT_01 = 327902;
public static final int ANM_ICON_BUTTON_CONTRACT_02 = 327904;
public static final int ANM_ICON_BUTTON_CONTRACT_03 = 327898;
public static final int ANM_ICON_BUTTON_CONTRACT_04 = 327895;
public static final int ANM_ICON_BUTTON_CONTRACT_05 = 327905;
public static final int ANM_ICON_BUTTON_CONTRACT_06 = 327906;
public static final int ANM_ICON_BUTTON_CONTRACT_07 = 327893;
public static final int ANM_ICON_BUTTON_CONTRACT_08 = 327911;
public static final int ANM_ICON_BUTTON_CONTRACT_09 = 327887;
public static final int ANM_ICON_FACEBOOK = 327843;
/**
 * Each HUD icon, for cash, fortune and XP, comes with a _POPS and a _POPS_NESTED companion. Cash
 * is 327868, 327933 and 327941; fortune is 327875, 327938 and 327927; XP is 327863, 327937 and
 * 327931. No fixed offset links the three: the nested value lies above the pops value for cash but
 * below it for fortune and XP.
 */
public static final int ANM_ICON_HUD_CASH = 327868;
public static final int ANM_ICON_HUD_CASH_POPS = 327933;
public static final int ANM_ICON_HUD_CASH_POPS_NESTED = 327941;
public static final int ANM_ICON_HUD_FORTUNE = 327875;
public static final int ANM_ICON_HUD_FORTUNE_POPS = 327938;
public static final int ANM_ICON_HUD_FORTUNE_POPS_NESTED = 327927;
public static final int ANM_ICON_HUD_XP = 327863;
public static final int ANM_ICON_HUD_XP_POPS = 327937;
public static final int ANM_ICON_HUD_XP_POPS_NESTED = 327931;
/**
 * The ANM_ICON_INFO_ group, from the base INFO (327876) through AREA, BONUS, INCOME, PEOPLES,
 * SIZE, TIME, UNHAPPY and XP, is all positive. The three ANM_ICON_ names after it, ON_CARD_TEST,
 * SCORE and TIME, hold -1. ANM_ICON_INFO_TIME (327849) and ANM_ICON_TIME (-1) differ only by the
 * INFO_ part.
 */
public static final int ANM_ICON_INFO = 327876;
public static final int ANM_ICON_INFO_AREA = 327877;
public static final int ANM_ICON_INFO_BONUS = 327854;
public static final int ANM_ICON_INFO_INCOME = 327860;
public static final int ANM_ICON_INFO_PEOPLES = 327885;
public static final int ANM_ICON_INFO_SIZE = 327879;
public static final int ANM_ICON_INFO_TIME = 327849;
public static final int ANM_ICON_INFO_UNHAPPY = 327878;
public static final int ANM_ICON_INFO_XP = 327841;
public static final int ANM_ICON_ON_CARD_TEST = -1;
public static final int ANM_ICON_SCORE = -1;
public static final int ANM_ICON_TIME = -1;
public static final int ANM_INDICATOR_OFF = 327736;
public static final int ANM_INDICATOR_ON = 327737;
public static final int ANM_INFO_FONT = 393278;
public static final int ANM_INFO_GREEN_ROW = 393324;
public static final int ANM_INFO_ORANGE_ROW = 393356;
public static final int ANM_INFO_YELLOW_ROW_01 = 393330;
public static final int ANM_INFO_YELLOW_ROW_02 = 393332;
public static final int ANM_INPUT_FIELD = 393313;
/**
 * In the intro group, ANM_INTRO and the unsuffixed ANM_INTRO_01 and ANM_INTRO_02 hold -1. Their
 * _NESTED forms are positive, 393285 and 393286, as are the city nested layer, FINAL, the two
 * GET_INTO transitions, the plain _NESTED, TEST and TXTBOX. For 01 and 02, only the _NESTED names
 * carry identifiers.
 */
public static final int ANM_INTRO = -1;
public static final int ANM_INTRO_01 = -1;
public static final int ANM_INTRO_01_NESTED = 393285;
public static final int ANM_INTRO_02 = -1;
public static final int ANM_INTRO_02_NESTED = 393286;
public static final int ANM_INTRO_CITY_NESTED = 393284;
public static final int ANM_INTRO_FINAL = 393288;
public static final int ANM_INTRO_GET_INTO_GAME = 393267;
public static final int ANM_INTRO_GET_INTO_MAIN_MENU = 393282;
public static final int ANM_INTRO_NESTED = 393261;
public static final int ANM_INTRO_TEST = 393287;
public static final int ANM_INTRO_TXTBOX = 327683;
/**
 * Most button constants in this run come as _HIGHLIGHT and _IDLE pairs with adjacent values,
 * highlight first: BACK is 327684 and 327685, CONTINUE 327686 and 327687, OK 327690 and 327691.
 * CLOSE keeps the same order at 327738 and 327739. The MINIGAME, SHOP and UPSALE buttons hold -1
 * throughout, including the extra MINIGAME_HIGHLIGHT_ name with a trailing underscore.
 */
public static final int ANM_IPHONE_BUTTON_BACK_HIGHLIGHT = 327684;
public static final int ANM_IPHONE_BUTTON_BACK_IDLE = 327685;
public static final int ANM_IPHONE_BUTTON_CLOSE_HIGHLIGHT = 327738;
public static final int ANM_IPHONE_BUTTON_CLOSE_IDLE = 327739;
public static final int ANM_IPHONE_BUTTON_CONTINUE_HIGHLIGHT = 327686;
public static final int ANM_IPHONE_BUTTON_CONTINUE_IDLE = 327687;
public static final int ANM_IPHONE_BUTTON_LEFT_HIGHLIGHT = 327688;
public static final int ANM_IPHONE_BUTTON_LEFT_IDLE = 327689;
public static final int ANM_IPHONE_BUTTON_MINIGAME_HIGHLIGHT = -1;
public static final int ANM_IPHONE_BUTTON_MINIGAME_HIGHLIGHT_ = -1;
public static final int ANM_IPHONE_BUTTON_MINIGAME_IDLE = -1;
public static final int ANM_IPHONE_BUTTON_OK_HIGHLIGHT = 327690;
public static final int ANM_IPHONE_BUTTON_OK_IDLE = 327691;
public static final int ANM_IPHONE_BUTTON_RIGHT_HIGHLIGHT = 327692;
public static final int ANM_IPHONE_BUTTON_RIGHT_IDLE = 327693;
public static final int ANM_IPHONE_BUTTON_SHOP = -1;
public static final int ANM_IPHONE_BUTTON_SHOP_APPEAR = -1;
public static final int ANM_IPHONE_BUTTON_SHOP_DISAPPEAR = -1;
public static final int ANM_IPHONE_BUTTON_SHOP_DOOR = -1;
public static final int ANM_IPHONE_BUTTON_SHOP_GLOW1 = -1;
public static final int ANM_IPHONE_BUTTON_SHOP_HIGHLIGHT = -1;
public static final int ANM_IPHONE_BUTTON_UPSALE_HIGHLIGHT = -1;
public static final int ANM_IPHONE_BUTTON_UPSALE_IDLE = -1;
/**
 * The logo has a base entry and five language variants at consecutive values: base 327694, then DE
 * 327695, EN 327696, ES 327697, FR 327698 and IT 327699. The upsell screens further down order the
 * same languages differently, with ENGLISH 327718 before DE 327719. So DE is one above its logo
 * base but three above ANM_UPSELL_SCREEN (327716), and a language offset taken from one set does
 * not fit the other. The three FLASH names hold -1.
 */
public static final int ANM_IPHONE_LOGO = 327694;
public static final int ANM_IPHONE_LOGO_DE = 327695;
public static final int ANM_IPHONE_LOGO_EN = 327696;
public static final int ANM_IPHONE_LOGO_ES = 327697;
public static final int ANM_IPHONE_LOGO_FLASH1 = -1;
public static final int ANM_IPHONE_LOGO_FLASH2 = -1;
public static final int ANM_IPHONE_LOGO_FLASH3 = -1;
public static final int ANM_IPHONE_LOGO_FR = 327698;
public static final int ANM_IPHONE_LOGO_IT = 327699;
public static final int ANM_IPHONE_LOGO_TRANSPARENT = 327740;
/**
 * Each main menu layout or button set has a _LITE twin one value higher: BUTTONS01 is 327700 and
 * 327701, LAYOUT01 327702 and 327703, LAYOUT02 327704 and 327705. TEXTBOX_BUTTONS, at 327706, has
 * no twin.
 */
public static final int ANM_IPHONE_MAIN_MENU_BUTTONS01 = 327700;
public static final int ANM_IPHONE_MAIN_MENU_BUTTONS01_LITE = 327701;
public static final int ANM_IPHONE_MAIN_MENU_LAYOUT01 = 327702;
public static final int ANM_IPHONE_MAIN_MENU_LAYOUT01_LITE = 327703;
public static final int ANM_IPHONE_MAIN_MENU_LAYOUT02 = 327704;
public static final int ANM_IPHONE_MAIN_MENU_LAYOUT02_LITE = 327705;
public static final int ANM_IPHONE_MAIN_MENU_TEXTBOX_BUTTONS = 327706;
/**
 * Menu buttons come in idle and highlight forms with _GOLD variants. HIGHLIGHT (327707) and IDLE
 * (327708) are adjacent, as are HIGHLIGHT_GOLD (393289) and IDLE_GOLD (393290), but the plain and
 * gold pairs lie far apart. The upsell button's FADE, HIGHLIGHT and IDLE run from 327709 to
 * 327711, while its five numbered particles and the PARTICLES name hold -1.
 */
public static final int ANM_IPHONE_MENU_BUTTON_HIGHLIGHT = 327707;
public static final int ANM_IPHONE_MENU_BUTTON_HIGHLIGHT_GOLD = 393289;
public static final int ANM_IPHONE_MENU_BUTTON_IDLE = 327708;
public static final int ANM_IPHONE_MENU_BUTTON_IDLE_GOLD = 393290;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_FADE = 327709;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_HIGHLIGHT = 327710;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_IDLE = 327711;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_PARTICLE1 = -1;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_PARTICLE2 = -1;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_PARTICLE3 = -1;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_PARTICLE4 = -1;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_PARTICLE5 = -1;
public static final int ANM_IPHONE_MENU_BUTTON_UPSELL_PARTICLES = -1;
public static final int ANM_IPHONE_TEXT_BOX = 327712;
public static final int ANM_IPHONE_TEXT_BOX_TRANSPARENT = 327741;
public static final int ANM_IPHONE_TEXT_SCREEN_LAYOUT = 327713;
public static final int ANM_IPHONE_TEXT_SCROLLING_BAR = 327714;
public static final int ANM_IPHONE_TEXT_SCROLLING_ICON = 327715;
public static final int ANM_IPHONE_TITLESCREEN = 327742;
public static final int ANM_IPHONE_TRIVIA_SCREEN_LAYOUT = -1;
/**
 * The level-up pieces are all positive: the font, ANM_LEVEL_UP, the background, the small logo and
 * nested parts numbered _01 and _03 (393292 and 393293). There is no _02_NESTED name, so the two
 * nested numbers skip a step while their values do not.
 */
public static final int ANM_LEVELUP_FONT = 393314;
public static final int ANM_LEVEL_UP = 393295;
public static final int ANM_LEVEL_UP_01_NESTED = 393292;
public static final int ANM_LEVEL_UP_03_NESTED = 393293;
public static final int ANM_LEVEL_UP_BACKGROUND = 393315;
public static final int ANM_LEVEL_UP_SMALL_LOGO = 393294;
public static final int ANM_LIFE_BUOY = 327925;
/**
 * Of the four loading names, ANM_LOADING (327743) and ANM_LOADING_SMALL (327744) are adjacent, the
 * screen is 393272, and ANM_LOADING_BAR holds -1.
 */
public static final int ANM_LOADING = 327743;
public static final int ANM_LOADING_BAR = -1;
public static final int ANM_LOADING_SCREEN = 393272;
public static final int ANM_LOADING_SMALL = 327744;
public static final int ANM_LOCK_ICON = 393264;
/**
 * The logo, menu cloud and transition effects each come in three forms: plain, REVERT and STOP.
 * For the logo these are the _NESTED names at 393270, 393283 and 393279. For the clouds they are
 * ANM_MENU_CLOUDS (327932), _REVERT (393265) and _STOP (393260), while all twelve of their nested
 * sub-layers, plus MENU_CLOUD_1 and _2, hold -1. For the transition, plain ANM_TRANZITION is -1
 * but its three _NESTED forms are 393277, 393276 and 393268.
 */
public static final int ANM_LOGO_NESTED = 393270;
public static final int ANM_LOGO_REVERT_NESTED = 393283;
public static final int ANM_LOGO_STOP_NESTED = 393279;
public static final int ANM_MAGNIFYING_GLASS = -1;
public static final int ANM_MAIN_MENU_TITLE = -1;
public static final int ANM_MAN = -1;
public static final int ANM_MEDALION_DECORATION = -1;
public static final int ANM_MEDICINE = 327923;
public static final int ANM_MENU_CLOUDS = 327932;
public static final int ANM_MENU_CLOUDS_NESTED = -1;
public static final int ANM_MENU_CLOUDS_NESTED2 = -1;
public static final int ANM_MENU_CLOUDS_NESTED3 = -1;
public static final int ANM_MENU_CLOUDS_NESTED4 = -1;
public static final int ANM_MENU_CLOUDS_REVERT = 393265;
public static final int ANM_MENU_CLOUDS_REVERT_NESTED = -1;
public static final int ANM_MENU_CLOUDS_REVERT_NESTED2 = -1;
public static final int ANM_MENU_CLOUDS_REVERT_NESTED3 = -1;
public static final int ANM_MENU_CLOUDS_REVERT_NESTED4 = -1;
public static final int ANM_MENU_CLOUDS_STOP = 393260;
public static final int ANM_MENU_CLOUDS_STOP_NESTED_1 = -1;
public static final int ANM_MENU_CLOUDS_STOP_NESTED_2 = -1;
public static final int ANM_MENU_CLOUDS_STOP_NESTED_3 = -1;
public static final int ANM_MENU_CLOUDS_STOP_NESTED_4 = -1;
public static final int ANM_MENU_CLOUD_1 = -1;
public static final int ANM_MENU_CLOUD_2 = -1;
/**
 * ANM_MENU_UP (393361), ANM_MENU_SELECTION (393362) and ANM_MENU_DOWN (393363) are consecutive,
 * with the selection between the two arrows. ANM_POINTER sits just below at 393360, and the
 * direction buttons continue from 393364.
 */
public static final int ANM_MENU_DOWN = 393363;
/**
 * All thirty ANM_MENU_ICON_ names, including every _OFF variant, hold -1, so none of them can be
 * told apart by value from another or from RID_INVALID.
 */
public static final int ANM_MENU_ICON_ABOUT = -1;
public static final int ANM_MENU_ICON_ACCELOMETER = -1;
public static final int ANM_MENU_ICON_ACCELOMETER_OFF = -1;
public static final int ANM_MENU_ICON_CANCEL = -1;
public static final int ANM_MENU_ICON_CHOCCLUB = -1;
public static final int ANM_MENU_ICON_CONTINUE = -1;
public static final int ANM_MENU_ICON_CONTROLLER = -1;
public static final int ANM_MENU_ICON_CONTROLLER_OFF = -1;
public static final int ANM_MENU_ICON_GET_MORE_GAMES = -1;
public static final int ANM_MENU_ICON_GET_THE_GAME = -1;
public static final int ANM_MENU_ICON_INSTRUCTIONS = -1;
public static final int ANM_MENU_ICON_INSTRUCTIONS_OFF = -1;
public static final int ANM_MENU_ICON_LANGUAGE = -1;
public static final int ANM_MENU_ICON_LOCK = -1;
public static final int ANM_MENU_ICON_MAIN_MENU = -1;
public static final int ANM_MENU_ICON_MOBILE_LEAGUE = -1;
public static final int ANM_MENU_ICON_MULTIPLAYER = -1;
public static final int ANM_MENU_ICON_MUSIC = -1;
public static final int ANM_MENU_ICON_MUSIC_OFF = -1;
public static final int ANM_MENU_ICON_PLAY = -1;
public static final int ANM_MENU_ICON_RESET = -1;
public static final int ANM_MENU_ICON_RESTART = -1;
public static final int ANM_MENU_ICON_SETTINGS = -1;
public static final int ANM_MENU_ICON_SINGLEPLAYER = -1;
public static final int ANM_MENU_ICON_SOUND_EFFECTS = -1;
public static final int ANM_MENU_ICON_SOUND_EFFECTS_OFF = -1;
public static final int ANM_MENU_ICON_STAR = -1;
public static final int ANM_MENU_ICON_TELL_A_FRIEND = -1;
public static final int ANM_MENU_ICON_VIBRATION = -1;
public static final int ANM_MENU_ICON_VIBRATION_OFF = -1;
public static final int ANM_MENU_ILLUSTRATION = 327745;
/**
 * The ten scroll-arrow names, in plain, _CLICK and _PRESSED forms, hold -1. The positive
 * scroll-named constants are ANM_SCROLL_BAR_HANDEL (327844), the horizontal and vertical bars
 * (327845, 327850) and ANM_SCROLL_BUTTON (327757).
 */
public static final int ANM_MENU_SCROLL_ARROW_DOWN = -1;
public static final int ANM_MENU_SCROLL_ARROW_DOWN_CLICK = -1;
public static final int ANM_MENU_SCROLL_ARROW_DOWN_PRESSED = -1;
public static final int ANM_MENU_SCROLL_ARROW_LEFT = -1;
public static final int ANM_MENU_SCROLL_ARROW_LEFT_CLICK = -1;
public static final int ANM_MENU_SCROLL_ARROW_RIGHT = -1;
public static final int ANM_MENU_SCROLL_ARROW_RIGHT_CLICK = -1;
public static final int ANM_MENU_SCROLL_ARROW_UP = -1;
public static final int ANM_MENU_SCROLL_ARROW_UP_CLICK = -1;
public static final int ANM_MENU_SCROLL_ARROW_UP_PRESSED = -1;
public static final int ANM_MENU_SELECTION = 393362;
public static final int ANM_MENU_TITLES_BOX = 327873;
public static final int ANM_MENU_UP = 393361;
/**
 * Mission completion has a nested _02 layer (393347), but its _01 counterpart holds -1. The four
 * mission cards, for completed, locked, progress and reward, are all positive.
 */
public static final int ANM_MISSION_COMPLETED = 393345;
public static final int ANM_MISSION_COMPLETED_01_NESTED = -1;
public static final int ANM_MISSION_COMPLETED_02_NESTED = 393347;
public static final int ANM_MISSION_COMPLETED_CARD = 327864;
public static final int ANM_MISSION_LOCKED_CARD = 327859;
public static final int ANM_MISSION_PROGRESS_CARD = 327886;
public static final int ANM_MISSION_REWARD_CARD = 327867;
public static final int ANM_MONEY_BLUE = 393257;
public static final int ANM_MONEY_GREEN = 393255;
public static final int ANM_NEPHEW = -1;
/**
 * Sliced boxes appear under several spellings: ANM_NINE_SLICE_BG_BLACK and _BLUE (327746, 327747),
 * ANM_SLICE_BOX and its _TRANSPARENT form (327884, 327848), ANM_POPUP_BALOON_9SLICEDBOX (393236)
 * and ANM_HOUSE_FOR_SALE_9SLICEBOX (327922). A text search for one spelling misses the others.
 */
public static final int ANM_NINE_SLICE_BG_BLACK = 327746;
public static final int ANM_NINE_SLICE_BG_BLUE = 327747;
public static final int ANM_NO_ROAD = 327924;
public static final int ANM_OPENFEINT_BUTTON = -1;
public static final int ANM_OPENFEINT_TEXT = -1;
public static final int ANM_PAPER = -1;
/**
 * ANM_PARTY is positive at 393350, while its three numbered nested layers hold -1.
 */
public static final int ANM_PARTY = 393350;
public static final int ANM_PARTY_01_NESTED = -1;
public static final int ANM_PARTY_02_NESTED = -1;
public static final int ANM_PARTY_03_NESTED = -1;
public static final int ANM_PHOTO = -1;
public static final int ANM_PIZZA = 327920;
public static final int ANM_POINTER = 393360;
/**
 * Of the balloon names only the 9SLICEDBOX form is positive. The four numbered balloons and the
 * four WINK variants hold -1, and ANM_POPUP_SELECTION (393368) is a separate entry.
 */
public static final int ANM_POPUP_BALOON_1 = -1;
public static final int ANM_POPUP_BALOON_2 = -1;
public static final int ANM_POPUP_BALOON_3 = -1;
public static final int ANM_POPUP_BALOON_4 = -1;
public static final int ANM_POPUP_BALOON_9SLICEDBOX = 393236;
public static final int ANM_POPUP_BALOON_WINK_01 = -1;
public static final int ANM_POPUP_BALOON_WINK_02 = -1;
public static final int ANM_POPUP_BALOON_WINK_03 = -1;
public static final int ANM_POPUP_BALOON_WINK_04 = -1;
public static final int ANM_POPUP_SELECTION = 393368;
public static final int ANM_PRICE_FONT = 327928;
public static final int ANM_PRICE_FONT_2 = 393318;
public static final int ANM_PUSH_DA_BUTTON = -1;
public static final int ANM_RAYS_NESTED = -1;
public static final int ANM_READY_FOR_CONTRACT = 327900;
public static final int ANM_RENTO = -1;
/**
 * Only the collected state has an identifier: ANM_RENT_COLLECTED is 393344, while
 * ANM_RENT_NOT_COLLECTED holds -1.
 */
public static final int ANM_RENT_COLLECTED = 393344;
public static final int ANM_RENT_NOT_COLLECTED = -1;
public static final int ANM_ROSE = 327917;
/**
 * Apart from SCREEN_DEATH, which is -1, the nine ANM_SCREEN_ entries hold consecutive values from
 * 327748 to 327756, in the same order as their names, from EQUIPMENT_ON to SHOP_ON. This is one of
 * the few places where name order and value order agree; INVENTORY_OFF and INVENTORY_ON, for
 * instance, are 327751 and 327752.
 */
public static final int ANM_SCREEN_DEATH = -1;
public static final int ANM_SCREEN_EQUIPMENT_ON = 327748;
public static final int ANM_SCREEN_HUD_BKG = 327749;
public static final int ANM_SCREEN_INFO = 327750;
public static final int ANM_SCREEN_INVENTORY_OFF = 327751;
public static final int ANM_SCREEN_INVENTORY_ON = 327752;
public static final int ANM_SCREEN_JOURNAL_ON = 327753;
public static final int ANM_SCREEN_LOOT = 327754;
public static final int ANM_SCREEN_MAP_OFF = 327755;
public static final int ANM_SCREEN_SHOP_ON = 327756;
public static final int ANM_SCROLL_BAR_HANDEL = 327844;
public static final int ANM_SCROLL_BAR_HORIZONTAL = 327845;
public static final int ANM_SCROLL_BAR_VERTICAL = 327850;
public static final int ANM_SCROLL_BUTTON = 327757;
/**
 * The nine ANM_SELECTED_CARD_ names, covering contract, fortune, missions, reward and the dollar
 * and shine nested layers, all hold -1.
 */
public static final int ANM_SELECTED_CARD_CONTRACT = -1;
public static final int ANM_SELECTED_CARD_DOLLARS_NESTED = -1;
public static final int ANM_SELECTED_CARD_FORTUNE = -1;
public static final int ANM_SELECTED_CARD_MISSIONS = -1;
public static final int ANM_SELECTED_CARD_REWARD = -1;
public static final int ANM_SELECTED_CARD_SHINE_NESTED = -1;
public static final int ANM_SELECTED_CARD_SHINE_NESTED_2 = -1;
public static final int ANM_SELECTED_CARD_SHINE_NESTED_3 = -1;
public static final int ANM_SELECTED_CARD_SHINE_NESTED_4 = -1;
public static final int ANM_SHOP_BUY_CARD = 327871;
public static final int ANM_SHOP_INFO_CARD = 327861;
public static final int ANM_SHOP_LOCKED_CARD = 327883;
public static final int ANM_SHOP_LOCKED_MASK = 393230;
public static final int ANM_SHOP_PRICE_STRIPE = 393244;
public static final int ANM_SLICE_BOX = 327884;
public static final int ANM_SLICE_BOX_TRANSPARENT = 327848;
public static final int ANM_SMALL_FIREWORKS = 393340;
public static final int ANM_SOUND_ICON = -1;
public static final int ANM_SOUND_MUTE_ICON = -1;
public static final int ANM_SPLASH_BKG = 327758;
public static final int ANM_SPLASH_LOGO = 327759;
/**
 * The six statistics entries lie between 393352 and 393359, not in name order and with gaps. In
 * value order they are CASH 393352, TERRAIN 393353, INHIBITANTS 393354, CONSTRUCTIONS 393355,
 * FORTUNE 393357 and TOTAL 393359. The values 393356 and 393358 belong to ANM_INFO_ORANGE_ROW and
 * ANM_BANK.
 */
public static final int ANM_STATISTICS_CASH = 393352;
public static final int ANM_STATISTICS_CONSTRUCTIONS = 393355;
public static final int ANM_STATISTICS_FORTUNE = 393357;
public static final int ANM_STATISTICS_INHIBITANTS = 393354;
public static final int ANM_STATISTICS_TERRAIN = 393353;
public static final int ANM_STATISTICS_TOTAL = 393359;
/**
 * Of the ANM_STATS_ names only STATS_BUTTON (327760) is positive; the other eight, from ARMOUR to
 * XP, hold -1.
 */
public static final int ANM_STATS_ARMOUR = -1;
public static final int ANM_STATS_BUTTON = 327760;
public static final int ANM_STATS_DAMAGE = -1;
public static final int ANM_STATS_DUNGEON_SCORE = -1;
public static final int ANM_STATS_DUNGEON_TIME = -1;
public static final int ANM_STATS_LEVEL = -1;
public static final int ANM_STATS_LIFE = -1;
public static final int ANM_STATS_STAMINA = -1;
public static final int ANM_STATS_XP = -1;
public static final int ANM_SUMEA = -1;
public static final int ANM_TAB_IDLE = 327870;
public static final int ANM_TAB_SELECT = 327851;
public static final int ANM_THE_CIRCLE_GREEN_INDICATOR_BUTTONS = -1;
/**
 * BG, GRASS and SMALLGRASS hold -1. GRID_GREEN 327865, GRID_RED 327852, HILLS 393296, ROAD 327769,
 * SHADOW 327768, TERAIN 327767 and WATER 393311 are positive. HILLS and WATER also have per-index
 * tile constants under TILE_ANM_TILES_ near the end.
 */
public static final int ANM_TILES_BG = -1;
public static final int ANM_TILES_GRASS = -1;
public static final int ANM_TILES_GRID_GREEN = 327865;
public static final int ANM_TILES_GRID_RED = 327852;
public static final int ANM_TILES_HILLS = 393296;
public static final int ANM_TILES_ROAD = 327769;
public static final int ANM_TILES_SHADOW = 327768;
public static final int ANM_TILES_SMALLGRASS = -1;
public static final int ANM_TILES_TERAIN = 327767;
public static final int ANM_TILES_WATER = 393311;
public static final int ANM_TIME_BAR = 327890;
public static final int ANM_TIME_BAR_BACKGROUND = 327910;
public static final int ANM_TIME_BIG_ICON = 393262;
/**
 * Of the thirteen ANM_TITLE_ names only TITLE_GRADIENT (393320) is positive. The other twelve,
 * such as ABOUT, MISSIONS and WELL_DONE, hold -1.
 */
public static final int ANM_TITLE_ABOUT = -1;
public static final int ANM_TITLE_EXPAND_THE_CITY = -1;
public static final int ANM_TITLE_EXTRA_DOLLARS = -1;
public static final int ANM_TITLE_GET_FORTUNE = -1;
public static final int ANM_TITLE_GRADIENT = 393320;
public static final int ANM_TITLE_HEADQUARTERS = -1;
public static final int ANM_TITLE_INSTRUCTIONS = -1;
public static final int ANM_TITLE_MISSIONS = -1;
public static final int ANM_TITLE_MORE = -1;
public static final int ANM_TITLE_REWARD = -1;
public static final int ANM_TITLE_SETTINGS = -1;
public static final int ANM_TITLE_SPLASH = -1;
public static final int ANM_TITLE_WELL_DONE = -1;
public static final int ANM_TOGGLE_1 = 327761;
public static final int ANM_TRANZITION = -1;
public static final int ANM_TRANZITION_NESTED = 393277;
public static final int ANM_TRANZITION_REVERT_NESTED = 393276;
public static final int ANM_TRANZITION_STOP_NESTED = 393268;
public static final int ANM_UPSELL_BUTTON_GLOW = -1;
public static final int ANM_UPSELL_BUTTON_GLOW2 = -1;
/**
 * The upsell screen, its background and its five language versions run consecutively from 327716
 * to 327722. The two glow names above and the two SHOT_MOVE names below hold -1.
 */
public static final int ANM_UPSELL_SCREEN = 327716;
public static final int ANM_UPSELL_SCREEN_BACKGROUND = 327717;
public static final int ANM_UPSELL_SCREEN_DE = 327719;
public static final int ANM_UPSELL_SCREEN_ENGLISH = 327718;
public static final int ANM_UPSELL_SCREEN_ES = 327720;
public static final int ANM_UPSELL_SCREEN_FR = 327721;
public static final int ANM_UPSELL_SCREEN_IT = 327722;
public static final int ANM_UPSELL_SCREEN_SHOT1_MOVE = -1;
public static final int ANM_UPSELL_SCREEN_SHOT2_MOVE = -1;
public static final int ANM_WATER = -1;
public static final int ANM_WOMAN = -1;
/**
 * Each of the three wonders has A and B variants but one shared icon. 01 is 327820 and 327823 with
 * icon 393248; 02 is 327800 and 327799 with icon 393240; 03 is 327805 and 327802 with icon 393250.
 * For 02 and 03 the B variant has the lower value, so the two variants cannot be told apart by
 * comparing values.
 */
public static final int ANM_WONDERS_01A_4X5 = 327820;
public static final int ANM_WONDERS_01B_4X5 = 327823;
public static final int ANM_WONDERS_01_4X5_ICON = 393248;
public static final int ANM_WONDERS_02A_4X5 = 327800;
public static final int ANM_WONDERS_02B_4X5 = 327799;
public static final int ANM_WONDERS_02_4X5_ICON = 393240;
public static final int ANM_WONDERS_03A_4X4 = 327805;
public static final int ANM_WONDERS_03B_4X4 = 327802;
public static final int ANM_WONDERS_03_4X4_ICON = 393250;
public static final int ANM_X_ICON = 393266;
public static final int ANM_ZOOM_BUTTONS = 393317;
public static final int ANM_ZOOM_INDICATOR = 393319;
public static final int ANM__OBSOLITE = -1;
public static final boolean COLLISION_BOX_USED = true;
/**
 * FARM, REPOSITORY, LF_PROJECT, TILES and the LAYER_ constants sit close together in value.
 * LF_PROJECT is 5570575, REPOSITORY 5570576, the two repository layers 5570577 and 5570578, FARM
 * 5570579 and LAYER_FARM_GAMEOBJECTS 5570580. The collision, road, construction and ground farm
 * layers follow at 5636096 to 5636099, and TILES is 5636100.
 */
public static final int FARM = 5570579;
public static final int IMG_SOFTKEY_ICON = -1;
/**
 * Each tile has three constants, TILE_x, IMG_TILE_x and PIXELDATA_TILE_x, declared in separate
 * runs. For most indices the three are consecutive: BRIDGE_0 is 6094849, 6094850 and 6094851. That
 * does not hold for every index. BRIDGE_8 has TILE 6094873 and IMG 6094874, but its PIXELDATA is
 * 6160384, so adding one to the IMG value gives the wrong number, and each of the three should be
 * read by name.
 */
public static final int IMG_TILE_ANM_BRIDGE_0 = 6094850;
public static final int IMG_TILE_ANM_BRIDGE_1 = 6094853;
public static final int IMG_TILE_ANM_BRIDGE_2 = 6094856;
public static final int IMG_TILE_ANM_BRIDGE_3 = 6094859;
public static final int IMG_TILE_ANM_BRIDGE_4 = 6094862;
public static final int IMG_TILE_ANM_BRIDGE_5 = 6094865;
public static final int IMG_TILE_ANM_BRIDGE_6 = 6094868;
public static final int IMG_TILE_ANM_BRIDGE_7 = 6094871;
public static final int IMG_TILE_ANM_BRIDGE_8 = 6094874;
/**
 * Hill tile images are numbered 0 to 23 and then 26 and 27. No IMG_ or PIXELDATA_ name exists for
 * 24 or 25, while TILE_ANM_TILES_HILLS_24 and _25 do exist and hold -1. Because the names are
 * listed in text order, _10 to _19 sit between _1 and _2.
 */
public static final int IMG_TILE_ANM_TILES_HILLS_0 = 5701649;
public static final int IMG_TILE_ANM_TILES_HILLS_1 = 5701652;
public static final int IMG_TILE_ANM_TILES_HILLS_10 = 5767179;
public static final int IMG_TILE_ANM_TILES_HILLS_11 = 5767182;
public static final int IMG_TILE_ANM_TILES_HILLS_12 = 5767185;
public static final int IMG_TILE_ANM_TILES_HILLS_13 = 5767188;
public static final int IMG_TILE_ANM_TILES_HILLS_14 = 5767191;
public static final int IMG_TILE_ANM_TILES_HILLS_15 = 5832706;
public static final int IMG_TILE_ANM_TILES_HILLS_16 = 5832709;
public static final int IMG_TILE_ANM_TILES_HILLS_17 = 5832712;
public static final int IMG_TILE_ANM_TILES_HILLS_18 = 5832715;
public static final int IMG_TILE_ANM_TILES_HILLS_19 = 5832718;
public static final int IMG_TILE_ANM_TILES_HILLS_2 = 5701655;
public static final int IMG_TILE_ANM_TILES_HILLS_20 = 5832721;
public static final int IMG_TILE_ANM_TILES_HILLS_21 = 5832724;
public static final int IMG_TILE_ANM_TILES_HILLS_22 = 5832727;
public static final int IMG_TILE_ANM_TILES_HILLS_23 = 5898242;
public static final int IMG_TILE_ANM_TILES_HILLS_26 = 5898245;
public static final int IMG_TILE_ANM_TILES_HILLS_27 = 5898248;
public static final int IMG_TILE_ANM_TILES_HILLS_3 = 5701658;
public static final int IMG_TILE_ANM_TILES_HILLS_4 = 5701661;
public static final int IMG_TILE_ANM_TILES_HILLS_5 = 5701664;
public static final int IMG_TILE_ANM_TILES_HILLS_6 = 5701667;
public static final int IMG_TILE_ANM_TILES_HILLS_7 = 5767170;
public static final int IMG_TILE_ANM_TILES_HILLS_8 = 5767173;
public static final int IMG_TILE_ANM_TILES_HILLS_9 = 5767176;
/**
 * Water tiles run from 0 to 24 with no gaps in any of the three sets. WATER_24 ends its triple
 * with PIXELDATA 6094848, after IMG 6029344.
 */
public static final int IMG_TILE_ANM_TILES_WATER_0 = 5898251;
public static final int IMG_TILE_ANM_TILES_WATER_1 = 5898254;
public static final int IMG_TILE_ANM_TILES_WATER_10 = 5963793;
public static final int IMG_TILE_ANM_TILES_WATER_11 = 5963796;
public static final int IMG_TILE_ANM_TILES_WATER_12 = 5963799;
public static final int IMG_TILE_ANM_TILES_WATER_13 = 5963802;
public static final int IMG_TILE_ANM_TILES_WATER_14 = 6029314;
public static final int IMG_TILE_ANM_TILES_WATER_15 = 6029317;
public static final int IMG_TILE_ANM_TILES_WATER_16 = 6029320;
public static final int IMG_TILE_ANM_TILES_WATER_17 = 6029323;
public static final int IMG_TILE_ANM_TILES_WATER_18 = 6029326;
public static final int IMG_TILE_ANM_TILES_WATER_19 = 6029329;
public static final int IMG_TILE_ANM_TILES_WATER_2 = 5898257;
public static final int IMG_TILE_ANM_TILES_WATER_20 = 6029332;
public static final int IMG_TILE_ANM_TILES_WATER_21 = 6029335;
public static final int IMG_TILE_ANM_TILES_WATER_22 = 6029338;
public static final int IMG_TILE_ANM_TILES_WATER_23 = 6029341;
public static final int IMG_TILE_ANM_TILES_WATER_24 = 6029344;
public static final int IMG_TILE_ANM_TILES_WATER_3 = 5898260;
public static final int IMG_TILE_ANM_TILES_WATER_4 = 5898263;
public static final int IMG_TILE_ANM_TILES_WATER_5 = 5963778;
public static final int IMG_TILE_ANM_TILES_WATER_6 = 5963781;
public static final int IMG_TILE_ANM_TILES_WATER_7 = 5963784;
public static final int IMG_TILE_ANM_TILES_WATER_8 = 5963787;
public static final int IMG_TILE_ANM_TILES_WATER_9 = 5963790;
public static final int IMG_TILE_COLLISION_0 = 6160386;
/**
 * Only seven road indices, 10, 11, 20, 23, 24, 47 and 48, have image and pixel-data constants;
 * every other index from 0 to 57 exists only as a TILE_ROADS_ name holding -1. ROADS_11 breaks the
 * consecutive pattern in the same way as BRIDGE_8: TILE 5636107 and IMG 5636108, but PIXELDATA
 * 5701632.
 */
public static final int IMG_TILE_ROADS_10 = 5636105;
public static final int IMG_TILE_ROADS_11 = 5636108;
public static final int IMG_TILE_ROADS_20 = 5701634;
public static final int IMG_TILE_ROADS_23 = 5701637;
public static final int IMG_TILE_ROADS_24 = 5701640;
public static final int IMG_TILE_ROADS_47 = 5701643;
public static final int IMG_TILE_ROADS_48 = 5701646;
/**
 * The single terrain construction tile is consecutive across its three constants: TILE 5636101,
 * IMG 5636102 and PIXELDATA 5636103.
 */
public static final int IMG_TILE_TERRAIN_CONSTRUCTION_0 = 5636102;
public static final int LAYER_FARM_COLLISION_LAYER = 5636096;
public static final int LAYER_FARM_CONSTRUCTION_LAYER = 5636098;
public static final int LAYER_FARM_GAMEOBJECTS = 5570580;
public static final int LAYER_FARM_GROUND_LAYER = 5636099;
public static final int LAYER_FARM_ROAD_LAYER = 5636097;
public static final int LAYER_REPOSITORY_BUFFS = 5570578;
public static final int LAYER_REPOSITORY_GAMEOBJECTS = 5570577;
public static final int LF_PROJECT = 5570575;
/**
 * Two counts rather than identifiers. Like every value here they are copied into users at compile
 * time, so an array in another class sized from one of them keeps its old length until that class
 * is rebuilt.
 */
public static final int NUMBER_OF_IMAGES = 5;
public static final int NUMBER_OF_RESOURCES = 1263;
/**
 * PALETTE_IDS is 6160388, and the seven PALETTE_LEVELFACTORY_ entries follow it one by one, from
 * _0 at 6160389 to _6 at 6160395. Unlike most groups, PALETTE_IDS + 1 + n equals
 * PALETTE_LEVELFACTORY_n for n from 0 to 6; for n = 4 that gives 6160388 + 5 = 6160393.
 */
public static final int PALETTE_IDS = 6160388;
public static final int PALETTE_LEVELFACTORY_0 = 6160389;
public static final int PALETTE_LEVELFACTORY_1 = 6160390;
public static final int PALETTE_LEVELFACTORY_2 = 6160391;
public static final int PALETTE_LEVELFACTORY_3 = 6160392;
public static final int PALETTE_LEVELFACTORY_4 = 6160393;
public static final int PALETTE_LEVELFACTORY_5 = 6160394;
public static final int PALETTE_LEVELFACTORY_6 = 6160395;
/**
 * The PIXELDATA_n entries are listed in text order of their names, so PIXELDATA_10 follows
 * PIXELDATA_109 and PIXELDATA_1 follows PIXELDATA_19. Their values form runs of consecutive ints
 * that break at intervals: _1 to _7 are 524288 to 524294, then _8 jumps to 589824, and _0 stands
 * alone at 458752. An identifier for index n therefore cannot be computed from index 0.
 */
public static final int PIXELDATA_0_DEFAULT_0 = 458752;
public static final int PIXELDATA_100_DEFAULT_0 = 1114132;
public static final int PIXELDATA_101_DEFAULT_0 = 1114133;
public static final int PIXELDATA_102_DEFAULT_0 = 1114134;
public static final int PIXELDATA_103_DEFAULT_0 = 1114135;
public static final int PIXELDATA_104_DEFAULT_0 = 1114136;
public static final int PIXELDATA_105_DEFAULT_0 = 1114137;
public static final int PIXELDATA_106_DEFAULT_0 = 1114138;
public static final int PIXELDATA_107_DEFAULT_0 = 1114139;
public static final int PIXELDATA_108_DEFAULT_0 = 1114140;
public static final int PIXELDATA_109_DEFAULT_0 = 1114141;
public static final int PIXELDATA_10_DEFAULT_0 = 589826;
public static final int PIXELDATA_110_DEFAULT_0 = 1114142;
public static final int PIXELDATA_111_DEFAULT_0 = 1114143;
public static final int PIXELDATA_112_DEFAULT_0 = 1114144;
public static final int PIXELDATA_113_DEFAULT_0 = 1114145;
public static final int PIXELDATA_114_DEFAULT_0 = 1179648;
public static final int PIXELDATA_115_DEFAULT_0 = 1179649;
public static final int PIXELDATA_116_DEFAULT_0 = 1179650;
public static final int PIXELDATA_117_DEFAULT_0 = 1179651;
public static final int PIXELDATA_118_DEFAULT_0 = 1179652;
public static final int PIXELDATA_119_DEFAULT_0 = 1179653;
public static final int PIXELDATA_11_DEFAULT_0 = 589827;
public static final int PIXELDATA_120_DEFAULT_0 = 1179654;
public static final int PIXELDATA_121_DEFAULT_0 = 1179655;
public static final int PIXELDATA_122_DEFAULT_0 = 1179656;
public static final int PIXELDATA_123_DEFAULT_0 = 1179657;
public static final int PIXELDATA_124_DEFAULT_0 = 1179658;
public static final int PIXELDATA_125_DEFAULT_0 = 1179659;
public static final int PIXELDATA_126_DEFAULT_0 = 1179660;
public static final int PIXELDATA_127_DEFAULT_0 = 1179661;
public static final int PIXELDATA_128_DEFAULT_0 = 1179662;
public static final int PIXELDATA_129_DEFAULT_0 = 1179663;
public static final int PIXELDATA_12_DEFAULT_0 = 589828;
public static final int PIXELDATA_130_DEFAULT_0 = 1179664;
public static final int PIXELDATA_131_DEFAULT_0 = 1179665;
public static final int PIXELDATA_132_DEFAULT_0 = 1179666;
public static final int PIXELDATA_133_DEFAULT_0 = 1179667;
public static final int PIXELDATA_134_DEFAULT_0 = 1179668;
public static final int PIXELDATA_135_DEFAULT_0 = 1179669;
public static final int PIXELDATA_136_DEFAULT_0 = 1179670;
public static final int PIXELDATA_137_DEFAULT_0 = 1179671;
public static final int PIXELDATA_138_DEFAULT_0 = 1179672;
public static final int PIXELDATA_139_DEFAULT_0 = 1179673;
public static final int PIXELDATA_13_DEFAULT_0 = 589829;
public static final int PIXELDATA_140_DEFAULT_0 = 1179674;
public static final int PIXELDATA_141_DEFAULT_0 = 1179675;
public static final int PIXELDATA_142_DEFAULT_0 = 1179676;
public static final int PIXELDATA_143_DEFAULT_0 = 1179677;
public static final int PIXELDATA_144_DEFAULT_0 = 1179678;
public static final int PIXELDATA_145_DEFAULT_0 = 1245184;
public static final int PIXELDATA_146_DEFAULT_0 = 1245185;
public static final int PIXELDATA_147_DEFAULT_0 = 1245186;
public static final int PIXELDATA_148_DEFAULT_0 = 1245187;
public static final int PIXELDATA_149_DEFAULT_0 = 1245188;
public static final int PIXELDATA_14_DEFAULT_0 = 655360;
public static final int PIXELDATA_150_DEFAULT_0 = 1245189;
public static final int PIXELDATA_151_DEFAULT_0 = 1245190;
public static final int PIXELDATA_152_DEFAULT_0 = 1245191;
public static final int PIXELDATA_153_DEFAULT_0 = 1245192;
public static final int PIXELDATA_154_DEFAULT_0 = 1310720;
public static final int PIXELDATA_155_DEFAULT_0 = 1310721;
public static final int PIXELDATA_156_DEFAULT_0 = 1310722;
public static final int PIXELDATA_157_DEFAULT_0 = 1310723;
public static final int PIXELDATA_158_DEFAULT_0 = 1376256;
public static final int PIXELDATA_159_DEFAULT_0 = 1376257;
public static final int PIXELDATA_15_DEFAULT_0 = 655361;
public static final int PIXELDATA_160_DEFAULT_0 = 1376258;
public static final int PIXELDATA_161_DEFAULT_0 = 1376259;
public static final int PIXELDATA_162_DEFAULT_0 = 1441792;
public static final int PIXELDATA_163_DEFAULT_0 = 1441793;
public static final int PIXELDATA_164_DEFAULT_0 = 1441794;
public static final int PIXELDATA_165_DEFAULT_0 = 1441795;
public static final int PIXELDATA_166_DEFAULT_0 = 1507328;
public static final int PIXELDATA_167_DEFAULT_0 = 1507329;
public static final int PIXELDATA_168_DEFAULT_0 = 1507330;
public static final int PIXELDATA_169_DEFAULT_0 = 1507331;
public static final int PIXELDATA_16_DEFAULT_0 = 655362;
public static final int PIXELDATA_170_DEFAULT_0 = 1507332;
public static final int PIXELDATA_171_DEFAULT_0 = 1572864;
public static final int PIXELDATA_172_DEFAULT_0 = 1572865;
public static final int PIXELDATA_173_DEFAULT_0 = 1572866;
public static final int PIXELDATA_174_DEFAULT_0 = 1638400;
public static final int PIXELDATA_175_DEFAULT_0 = 1703936;
public static final int PIXELDATA_176_DEFAULT_0 = 1769472;
public static final int PIXELDATA_177_DEFAULT_0 = 1835008;
public static final int PIXELDATA_178_DEFAULT_0 = 1900544;
public static final int PIXELDATA_179_DEFAULT_0 = 1900545;
public static final int PIXELDATA_17_DEFAULT_0 = 655363;
public static final int PIXELDATA_180_DEFAULT_0 = 1966080;
public static final int PIXELDATA_181_DEFAULT_0 = 1966081;
public static final int PIXELDATA_182_DEFAULT_0 = 2031616;
public static final int PIXELDATA_183_DEFAULT_0 = 2097152;
public static final int PIXELDATA_184_DEFAULT_0 = 2162688;
public static final int PIXELDATA_185_DEFAULT_0 = 2162689;
public static final int PIXELDATA_186_DEFAULT_0 = 2228224;
public static final int PIXELDATA_187_DEFAULT_0 = 2228225;
public static final int PIXELDATA_188_DEFAULT_0 = 2228226;
public static final int PIXELDATA_189_DEFAULT_0 = 2293760;
public static final int PIXELDATA_18_DEFAULT_0 = 655364;
public static final int PIXELDATA_190_DEFAULT_0 = 2293761;
public static final int PIXELDATA_191_DEFAULT_0 = 2293762;
public static final int PIXELDATA_192_DEFAULT_0 = 2359296;
public static final int PIXELDATA_193_DEFAULT_0 = 2359297;
public static final int PIXELDATA_194_DEFAULT_0 = 2424832;
public static final int PIXELDATA_195_DEFAULT_0 = 2424833;
public static final int PIXELDATA_196_DEFAULT_0 = 2490368;
public static final int PIXELDATA_197_DEFAULT_0 = 2555904;
public static final int PIXELDATA_198_DEFAULT_0 = 2555905;
public static final int PIXELDATA_199_DEFAULT_0 = 2621440;
public static final int PIXELDATA_19_DEFAULT_0 = 655365;
public static final int PIXELDATA_1_DEFAULT_0 = 524288;
public static final int PIXELDATA_200_DEFAULT_0 = 2621441;
public static final int PIXELDATA_201_DEFAULT_0 = 2686976;
public static final int PIXELDATA_202_DEFAULT_0 = 2686977;
public static final int PIXELDATA_203_DEFAULT_0 = 2686978;
public static final int PIXELDATA_204_DEFAULT_0 = 2686979;
public static final int PIXELDATA_205_DEFAULT_0 = 2686980;
public static final int PIXELDATA_206_DEFAULT_0 = 2686981;
public static final int PIXELDATA_207_DEFAULT_0 = 2686982;
public static final int PIXELDATA_208_DEFAULT_0 = 2686983;
public static final int PIXELDATA_209_DEFAULT_0 = 2752512;
public static final int PIXELDATA_20_DEFAULT_0 = 655366;
public static final int PIXELDATA_210_DEFAULT_0 = 2752513;
public static final int PIXELDATA_211_DEFAULT_0 = 2752514;
public static final int PIXELDATA_212_DEFAULT_0 = 2752515;
public static final int PIXELDATA_213_DEFAULT_0 = 2752516;
public static final int PIXELDATA_214_DEFAULT_0 = 2752517;
public static final int PIXELDATA_215_DEFAULT_0 = 2752518;
public static final int PIXELDATA_216_DEFAULT_0 = 2752519;
public static final int PIXELDATA_217_DEFAULT_0 = 2752520;
public static final int PIXELDATA_218_DEFAULT_0 = 2752521;
public static final int PIXELDATA_219_DEFAULT_0 = 2752522;
public static final int PIXELDATA_21_DEFAULT_0 = 655367;
public static final int PIXELDATA_220_DEFAULT_0 = 2752523;
public static final int PIXELDATA_221_DEFAULT_0 = 2752524;
public static final int PIXELDATA_222_DEFAULT_0 = 2752525;
public static final int PIXELDATA_223_DEFAULT_0 = 2818048;
public static final int PIXELDATA_224_DEFAULT_0 = 2818049;
public static final int PIXELDATA_225_DEFAULT_0 = 2818050;
public static final int PIXELDATA_226_DEFAULT_0 = 2818051;
public static final int PIXELDATA_227_DEFAULT_0 = 2818052;
public static final int PIXELDATA_228_DEFAULT_0 = 2818053;
public static final int PIXELDATA_229_DEFAULT_0 = 2818054;
/**
 * The trailing number is 0 for most entries but 4, 8 or 12 for some, as here and in
 * PIXELDATA_238_DEFAULT_12. A name has to be written with its own suffix; there is no
 * PIXELDATA_22_DEFAULT_0.
 */
public static final int PIXELDATA_22_DEFAULT_4 = 720896;
public static final int PIXELDATA_230_DEFAULT_0 = 2818055;
public static final int PIXELDATA_231_DEFAULT_0 = 2818056;
public static final int PIXELDATA_232_DEFAULT_0 = 2818057;
public static final int PIXELDATA_233_DEFAULT_4 = 2818058;
public static final int PIXELDATA_234_DEFAULT_4 = 2818059;
public static final int PIXELDATA_235_DEFAULT_4 = 2818060;
public static final int PIXELDATA_236_DEFAULT_4 = 2818061;
public static final int PIXELDATA_237_DEFAULT_0 = 2818062;
public static final int PIXELDATA_238_DEFAULT_12 = 2818063;
public static final int PIXELDATA_239_DEFAULT_0 = 2818064;
public static final int PIXELDATA_23_DEFAULT_0 = 720897;
public static final int PIXELDATA_240_DEFAULT_0 = 2818065;
public static final int PIXELDATA_241_DEFAULT_0 = 2818066;
public static final int PIXELDATA_242_DEFAULT_0 = 2818067;
public static final int PIXELDATA_243_DEFAULT_0 = 2818068;
public static final int PIXELDATA_244_DEFAULT_0 = 2883584;
public static final int PIXELDATA_245_DEFAULT_0 = 2883585;
public static final int PIXELDATA_246_DEFAULT_0 = 2883586;
public static final int PIXELDATA_247_DEFAULT_0 = 2883587;
public static final int PIXELDATA_248_DEFAULT_0 = 2883588;
public static final int PIXELDATA_249_DEFAULT_0 = 2883589;
public static final int PIXELDATA_24_DEFAULT_0 = 720898;
public static final int PIXELDATA_250_DEFAULT_0 = 2883590;
public static final int PIXELDATA_251_DEFAULT_4 = 2883591;
public static final int PIXELDATA_252_DEFAULT_0 = 2883592;
public static final int PIXELDATA_253_DEFAULT_0 = 2883593;
public static final int PIXELDATA_254_DEFAULT_0 = 2883594;
public static final int PIXELDATA_255_DEFAULT_0 = 2883595;
public static final int PIXELDATA_256_DEFAULT_0 = 2883596;
public static final int PIXELDATA_257_DEFAULT_0 = 2883597;
public static final int PIXELDATA_258_DEFAULT_0 = 2883598;
public static final int PIXELDATA_259_DEFAULT_0 = 2883599;
public static final int PIXELDATA_25_DEFAULT_0 = 720899;
public static final int PIXELDATA_260_DEFAULT_0 = 2883600;
public static final int PIXELDATA_261_DEFAULT_0 = 2883601;
public static final int PIXELDATA_262_DEFAULT_0 = 2883602;
public static final int PIXELDATA_263_DEFAULT_0 = 2883603;
public static final int PIXELDATA_264_DEFAULT_0 = 2883604;
public static final int PIXELDATA_265_DEFAULT_0 = 2883605;
public static final int PIXELDATA_266_DEFAULT_0 = 2883606;
public static final int PIXELDATA_267_DEFAULT_0 = 2883607;
public static final int PIXELDATA_268_DEFAULT_0 = 2883608;
public static final int PIXELDATA_269_DEFAULT_8 = 2883609;
public static final int PIXELDATA_26_DEFAULT_0 = 720900;
public static final int PIXELDATA_270_DEFAULT_0 = 2949120;
public static final int PIXELDATA_271_DEFAULT_0 = 2949121;
public static final int PIXELDATA_272_DEFAULT_0 = 2949122;
public static final int PIXELDATA_273_DEFAULT_12 = 2949123;
public static final int PIXELDATA_274_DEFAULT_0 = 2949124;
public static final int PIXELDATA_275_DEFAULT_0 = 2949125;
public static final int PIXELDATA_276_DEFAULT_0 = 2949126;
public static final int PIXELDATA_277_DEFAULT_0 = 2949127;
public static final int PIXELDATA_278_DEFAULT_0 = 2949128;
public static final int PIXELDATA_279_DEFAULT_0 = 2949129;
public static final int PIXELDATA_27_DEFAULT_0 = 720901;
public static final int PIXELDATA_280_DEFAULT_0 = 3014656;
public static final int PIXELDATA_281_DEFAULT_0 = 3014657;
public static final int PIXELDATA_282_DEFAULT_0 = 3014658;
public static final int PIXELDATA_283_DEFAULT_0 = 3014659;
public static final int PIXELDATA_284_DEFAULT_0 = 3014660;
public static final int PIXELDATA_285_DEFAULT_0 = 3080192;
public static final int PIXELDATA_286_DEFAULT_0 = 3080193;
public static final int PIXELDATA_287_DEFAULT_0 = 3080194;
public static final int PIXELDATA_288_DEFAULT_0 = 3080195;
public static final int PIXELDATA_289_DEFAULT_0 = 3080196;
public static final int PIXELDATA_28_DEFAULT_0 = 786432;
public static final int PIXELDATA_290_DEFAULT_0 = 3080197;
public static final int PIXELDATA_291_DEFAULT_0 = 3080198;
public static final int PIXELDATA_292_DEFAULT_0 = 3080199;
public static final int PIXELDATA_293_DEFAULT_0 = 3080200;
public static final int PIXELDATA_294_DEFAULT_0 = 3080201;
public static final int PIXELDATA_295_DEFAULT_0 = 3080202;
public static final int PIXELDATA_296_DEFAULT_0 = 3145728;
public static final int PIXELDATA_297_DEFAULT_0 = 3145729;
public static final int PIXELDATA_298_DEFAULT_0 = 3145730;
public static final int PIXELDATA_299_DEFAULT_0 = 3145731;
public static final int PIXELDATA_29_DEFAULT_0 = 786433;
public static final int PIXELDATA_2_DEFAULT_0 = 524289;
public static final int PIXELDATA_300_DEFAULT_0 = 3145732;
public static final int PIXELDATA_301_DEFAULT_0 = 3145733;
public static final int PIXELDATA_302_DEFAULT_0 = 3145734;
public static final int PIXELDATA_303_DEFAULT_0 = 3145735;
public static final int PIXELDATA_304_DEFAULT_0 = 3145736;
public static final int PIXELDATA_305_DEFAULT_0 = 3145737;
public static final int PIXELDATA_306_DEFAULT_0 = 3145738;
public static final int PIXELDATA_307_DEFAULT_0 = 3211264;
public static final int PIXELDATA_308_DEFAULT_0 = 3211265;
public static final int PIXELDATA_309_DEFAULT_0 = 3211266;
public static final int PIXELDATA_30_DEFAULT_0 = 851968;
public static final int PIXELDATA_310_DEFAULT_0 = 3211267;
public static final int PIXELDATA_311_DEFAULT_0 = 3211268;
public static final int PIXELDATA_312_DEFAULT_0 = 3211269;
public static final int PIXELDATA_313_DEFAULT_0 = 3211270;
public static final int PIXELDATA_314_DEFAULT_0 = 3211271;
public static final int PIXELDATA_315_DEFAULT_0 = 3211272;
public static final int PIXELDATA_316_DEFAULT_0 = 3211273;
public static final int PIXELDATA_317_DEFAULT_0 = 3211274;
public static final int PIXELDATA_318_DEFAULT_0 = 3211275;
public static final int PIXELDATA_319_DEFAULT_0 = 3211276;
public static final int PIXELDATA_31_DEFAULT_0 = 851969;
public static final int PIXELDATA_320_DEFAULT_0 = 3211277;
public static final int PIXELDATA_321_DEFAULT_0 = 3276800;
public static final int PIXELDATA_322_DEFAULT_0 = 3276801;
public static final int PIXELDATA_323_DEFAULT_0 = 3276802;
public static final int PIXELDATA_324_DEFAULT_0 = 3276803;
public static final int PIXELDATA_325_DEFAULT_0 = 3276804;
public static final int PIXELDATA_326_DEFAULT_0 = 3276805;
public static final int PIXELDATA_327_DEFAULT_0 = 3276806;
public static final int PIXELDATA_328_DEFAULT_0 = 3276807;
public static final int PIXELDATA_329_DEFAULT_0 = 3276808;
public static final int PIXELDATA_32_DEFAULT_0 = 851970;
public static final int PIXELDATA_330_DEFAULT_0 = 3342336;
public static final int PIXELDATA_331_DEFAULT_0 = 3342337;
public static final int PIXELDATA_332_DEFAULT_0 = 3342338;
public static final int PIXELDATA_333_DEFAULT_0 = 3342339;
public static final int PIXELDATA_334_DEFAULT_0 = 3342340;
public static final int PIXELDATA_335_DEFAULT_0 = 3342341;
public static final int PIXELDATA_336_DEFAULT_0 = 3342342;
public static final int PIXELDATA_337_DEFAULT_0 = 3342343;
public static final int PIXELDATA_338_DEFAULT_12 = 3407872;
public static final int PIXELDATA_339_DEFAULT_0 = 3407873;
public static final int PIXELDATA_33_DEFAULT_0 = 851971;
public static final int PIXELDATA_340_DEFAULT_0 = 3407874;
public static final int PIXELDATA_341_DEFAULT_0 = 3473408;
public static final int PIXELDATA_342_DEFAULT_0 = 3473409;
public static final int PIXELDATA_343_DEFAULT_0 = 3473410;
public static final int PIXELDATA_344_DEFAULT_0 = 3538944;
public static final int PIXELDATA_345_DEFAULT_0 = 3538945;
public static final int PIXELDATA_346_DEFAULT_0 = 3538946;
public static final int PIXELDATA_347_DEFAULT_0 = 3538947;
public static final int PIXELDATA_348_DEFAULT_0 = 3604480;
public static final int PIXELDATA_349_DEFAULT_0 = 3604481;
public static final int PIXELDATA_34_DEFAULT_0 = 851972;
public static final int PIXELDATA_350_DEFAULT_0 = 3604482;
public static final int PIXELDATA_351_DEFAULT_0 = 3604483;
public static final int PIXELDATA_352_DEFAULT_0 = 3604484;
public static final int PIXELDATA_353_DEFAULT_0 = 3604485;
public static final int PIXELDATA_354_DEFAULT_0 = 3604486;
public static final int PIXELDATA_355_DEFAULT_0 = 3604487;
public static final int PIXELDATA_356_DEFAULT_0 = 3604488;
public static final int PIXELDATA_357_DEFAULT_0 = 3604489;
public static final int PIXELDATA_358_DEFAULT_0 = 3604490;
public static final int PIXELDATA_359_DEFAULT_0 = 3604491;
public static final int PIXELDATA_35_DEFAULT_0 = 917504;
public static final int PIXELDATA_360_DEFAULT_0 = 3604492;
public static final int PIXELDATA_361_DEFAULT_0 = 3604493;
public static final int PIXELDATA_362_DEFAULT_0 = 3604494;
public static final int PIXELDATA_363_DEFAULT_0 = 3604495;
public static final int PIXELDATA_364_DEFAULT_0 = 3604496;
public static final int PIXELDATA_365_DEFAULT_0 = 3604497;
public static final int PIXELDATA_366_DEFAULT_0 = 3604498;
public static final int PIXELDATA_367_DEFAULT_0 = 3604499;
public static final int PIXELDATA_368_DEFAULT_0 = 3604500;
public static final int PIXELDATA_369_DEFAULT_0 = 3604501;
public static final int PIXELDATA_36_DEFAULT_0 = 917505;
public static final int PIXELDATA_370_DEFAULT_0 = 3604502;
public static final int PIXELDATA_371_DEFAULT_0 = 3604503;
public static final int PIXELDATA_372_DEFAULT_0 = 3604504;
public static final int PIXELDATA_373_DEFAULT_0 = 3604505;
public static final int PIXELDATA_374_DEFAULT_0 = 3604506;
public static final int PIXELDATA_375_DEFAULT_0 = 3604507;
public static final int PIXELDATA_376_DEFAULT_0 = 3604508;
public static final int PIXELDATA_377_DEFAULT_0 = 3604509;
public static final int PIXELDATA_378_DEFAULT_0 = 3604510;
public static final int PIXELDATA_379_DEFAULT_0 = 3604511;
public static final int PIXELDATA_37_DEFAULT_0 = 917506;
public static final int PIXELDATA_380_DEFAULT_0 = 3604512;
public static final int PIXELDATA_381_DEFAULT_4 = 3670016;
public static final int PIXELDATA_382_DEFAULT_0 = 3735552;
public static final int PIXELDATA_383_DEFAULT_0 = 3801088;
public static final int PIXELDATA_384_DEFAULT_0 = 3801089;
public static final int PIXELDATA_385_DEFAULT_12 = 3801090;
public static final int PIXELDATA_386_DEFAULT_0 = 3801091;
public static final int PIXELDATA_387_DEFAULT_0 = 3801092;
public static final int PIXELDATA_388_DEFAULT_0 = 3801093;
public static final int PIXELDATA_389_DEFAULT_0 = 3801094;
public static final int PIXELDATA_38_DEFAULT_0 = 917507;
public static final int PIXELDATA_390_DEFAULT_0 = 3866624;
public static final int PIXELDATA_391_DEFAULT_0 = 3932160;
public static final int PIXELDATA_392_DEFAULT_0 = 3932161;
public static final int PIXELDATA_393_DEFAULT_0 = 3997696;
public static final int PIXELDATA_394_DEFAULT_0 = 4063232;
public static final int PIXELDATA_395_DEFAULT_0 = 4128768;
public static final int PIXELDATA_396_DEFAULT_0 = 4194304;
public static final int PIXELDATA_397_DEFAULT_0 = 4259840;
public static final int PIXELDATA_398_DEFAULT_0 = 4259841;
public static final int PIXELDATA_399_DEFAULT_0 = 4259842;
public static final int PIXELDATA_39_DEFAULT_0 = 917508;
public static final int PIXELDATA_3_DEFAULT_0 = 524290;
public static final int PIXELDATA_400_DEFAULT_0 = 4259843;
public static final int PIXELDATA_401_DEFAULT_0 = 4259844;
public static final int PIXELDATA_402_DEFAULT_0 = 4259845;
public static final int PIXELDATA_403_DEFAULT_0 = 4259846;
public static final int PIXELDATA_404_DEFAULT_0 = 4259847;
public static final int PIXELDATA_405_DEFAULT_4 = 4259848;
public static final int PIXELDATA_406_DEFAULT_4 = 4259849;
/**
 * PIXELDATA_405 to _409 carry the suffixes 4, 4, 8, 8 and 12 in a row, while their values stay
 * consecutive from 4259848 to 4259852, so the suffix does not break the numbering.
 */
public static final int PIXELDATA_407_DEFAULT_8 = 4259850;
public static final int PIXELDATA_408_DEFAULT_8 = 4259851;
public static final int PIXELDATA_409_DEFAULT_12 = 4259852;
public static final int PIXELDATA_40_DEFAULT_0 = 917509;
public static final int PIXELDATA_410_DEFAULT_0 = 4259853;
public static final int PIXELDATA_411_DEFAULT_0 = 4259854;
public static final int PIXELDATA_412_DEFAULT_0 = 4259855;
public static final int PIXELDATA_413_DEFAULT_0 = 4259856;
public static final int PIXELDATA_414_DEFAULT_0 = 4259857;
public static final int PIXELDATA_415_DEFAULT_0 = 4259858;
public static final int PIXELDATA_416_DEFAULT_0 = 4259859;
public static final int PIXELDATA_417_DEFAULT_0 = 4259860;
public static final int PIXELDATA_418_DEFAULT_0 = 4259861;
public static final int PIXELDATA_419_DEFAULT_0 = 4259862;
public static final int PIXELDATA_41_DEFAULT_0 = 917510;
public static final int PIXELDATA_420_DEFAULT_0 = 4259863;
public static final int PIXELDATA_421_DEFAULT_0 = 4259864;
public static final int PIXELDATA_422_DEFAULT_0 = 4259865;
public static final int PIXELDATA_423_DEFAULT_0 = 4259866;
public static final int PIXELDATA_424_DEFAULT_0 = 4259867;
public static final int PIXELDATA_425_DEFAULT_0 = 4259868;
public static final int PIXELDATA_426_DEFAULT_0 = 4259869;
public static final int PIXELDATA_427_DEFAULT_0 = 4259870;
public static final int PIXELDATA_428_DEFAULT_0 = 4259871;
public static final int PIXELDATA_429_DEFAULT_0 = 4259872;
public static final int PIXELDATA_42_DEFAULT_0 = 917511;
public static final int PIXELDATA_430_DEFAULT_0 = 4259873;
public static final int PIXELDATA_431_DEFAULT_0 = 4259874;
public static final int PIXELDATA_432_DEFAULT_0 = 4259875;
public static final int PIXELDATA_433_DEFAULT_0 = 4259876;
public static final int PIXELDATA_434_DEFAULT_0 = 4259877;
public static final int PIXELDATA_435_DEFAULT_0 = 4259878;
public static final int PIXELDATA_436_DEFAULT_0 = 4259879;
public static final int PIXELDATA_437_DEFAULT_0 = 4325376;
public static final int PIXELDATA_438_DEFAULT_0 = 4390912;
public static final int PIXELDATA_439_DEFAULT_0 = 4456448;
public static final int PIXELDATA_43_DEFAULT_0 = 983040;
public static final int PIXELDATA_440_DEFAULT_0 = 4521984;
public static final int PIXELDATA_441_DEFAULT_0 = 4587520;
public static final int PIXELDATA_442_DEFAULT_0 = 4587521;
public static final int PIXELDATA_443_DEFAULT_0 = 4653056;
public static final int PIXELDATA_444_DEFAULT_0 = 4653057;
public static final int PIXELDATA_445_DEFAULT_0 = 4653058;
public static final int PIXELDATA_446_DEFAULT_0 = 4653059;
public static final int PIXELDATA_447_DEFAULT_0 = 4653060;
public static final int PIXELDATA_448_DEFAULT_0 = 4653061;
public static final int PIXELDATA_449_DEFAULT_0 = 4653062;
public static final int PIXELDATA_44_DEFAULT_0 = 983041;
public static final int PIXELDATA_450_DEFAULT_0 = 4653063;
public static final int PIXELDATA_451_DEFAULT_0 = 4653064;
public static final int PIXELDATA_452_DEFAULT_0 = 4653065;
public static final int PIXELDATA_453_DEFAULT_0 = 4718592;
public static final int PIXELDATA_454_DEFAULT_0 = 4718593;
public static final int PIXELDATA_455_DEFAULT_0 = 4718594;
public static final int PIXELDATA_456_DEFAULT_0 = 4718595;
public static final int PIXELDATA_457_DEFAULT_0 = 4718596;
public static final int PIXELDATA_458_DEFAULT_0 = 4718597;
public static final int PIXELDATA_459_DEFAULT_0 = 4718598;
public static final int PIXELDATA_45_DEFAULT_0 = 983042;
public static final int PIXELDATA_460_DEFAULT_0 = 4718599;
public static final int PIXELDATA_461_DEFAULT_0 = 4718600;
public static final int PIXELDATA_462_DEFAULT_0 = 4718601;
public static final int PIXELDATA_463_DEFAULT_0 = 4718602;
public static final int PIXELDATA_464_DEFAULT_0 = 4784128;
public static final int PIXELDATA_465_DEFAULT_0 = 4784129;
public static final int PIXELDATA_466_DEFAULT_0 = 4784130;
public static final int PIXELDATA_467_DEFAULT_0 = 4784131;
public static final int PIXELDATA_468_DEFAULT_0 = 4784132;
public static final int PIXELDATA_469_DEFAULT_0 = 4784133;
public static final int PIXELDATA_46_DEFAULT_0 = 983043;
public static final int PIXELDATA_470_DEFAULT_0 = 4784134;
public static final int PIXELDATA_471_DEFAULT_0 = 4784135;
public static final int PIXELDATA_472_DEFAULT_0 = 4784136;
public static final int PIXELDATA_473_DEFAULT_0 = 4784137;
public static final int PIXELDATA_474_DEFAULT_0 = 4784138;
public static final int PIXELDATA_475_DEFAULT_0 = 4784139;
public static final int PIXELDATA_476_DEFAULT_0 = 4784140;
public static final int PIXELDATA_477_DEFAULT_0 = 4849664;
public static final int PIXELDATA_478_DEFAULT_0 = 4849665;
public static final int PIXELDATA_479_DEFAULT_0 = 4849666;
public static final int PIXELDATA_47_DEFAULT_0 = 983044;
public static final int PIXELDATA_480_DEFAULT_0 = 4849667;
public static final int PIXELDATA_481_DEFAULT_0 = 4915200;
public static final int PIXELDATA_482_DEFAULT_0 = 4980736;
public static final int PIXELDATA_483_DEFAULT_0 = 4980737;
public static final int PIXELDATA_484_DEFAULT_0 = 4980738;
public static final int PIXELDATA_485_DEFAULT_0 = 4980739;
public static final int PIXELDATA_486_DEFAULT_0 = 4980740;
public static final int PIXELDATA_487_DEFAULT_0 = 5046272;
public static final int PIXELDATA_488_DEFAULT_0 = 5046273;
public static final int PIXELDATA_489_DEFAULT_0 = 5046274;
public static final int PIXELDATA_48_DEFAULT_0 = 983045;
public static final int PIXELDATA_490_DEFAULT_0 = 5046275;
public static final int PIXELDATA_491_DEFAULT_0 = 5046276;
public static final int PIXELDATA_492_DEFAULT_0 = 5046277;
public static final int PIXELDATA_493_DEFAULT_0 = 5046278;
public static final int PIXELDATA_494_DEFAULT_0 = 5046279;
public static final int PIXELDATA_495_DEFAULT_0 = 5046280;
public static final int PIXELDATA_496_DEFAULT_0 = 5046281;
public static final int PIXELDATA_497_DEFAULT_0 = 5046282;
public static final int PIXELDATA_498_DEFAULT_0 = 5046283;
public static final int PIXELDATA_499_DEFAULT_0 = 5046284;
public static final int PIXELDATA_49_DEFAULT_0 = 983046;
public static final int PIXELDATA_4_DEFAULT_0 = 524291;
public static final int PIXELDATA_500_DEFAULT_0 = 5046285;
public static final int PIXELDATA_501_DEFAULT_0 = 5046286;
public static final int PIXELDATA_502_DEFAULT_0 = 5046287;
public static final int PIXELDATA_503_DEFAULT_0 = 5111808;
public static final int PIXELDATA_504_DEFAULT_0 = 5111809;
public static final int PIXELDATA_505_DEFAULT_0 = 5111810;
public static final int PIXELDATA_506_DEFAULT_0 = 5111811;
public static final int PIXELDATA_507_DEFAULT_0 = 5111812;
public static final int PIXELDATA_508_DEFAULT_0 = 5111813;
public static final int PIXELDATA_509_DEFAULT_0 = 5111814;
public static final int PIXELDATA_50_DEFAULT_0 = 983047;
public static final int PIXELDATA_510_DEFAULT_0 = 5111815;
public static final int PIXELDATA_511_DEFAULT_0 = 5111816;
public static final int PIXELDATA_512_DEFAULT_0 = 5111817;
public static final int PIXELDATA_513_DEFAULT_0 = 5111818;
public static final int PIXELDATA_514_DEFAULT_0 = 5111819;
public static final int PIXELDATA_515_DEFAULT_0 = 5111820;
public static final int PIXELDATA_516_DEFAULT_0 = 5111821;
public static final int PIXELDATA_517_DEFAULT_0 = 5111822;
public static final int PIXELDATA_518_DEFAULT_0 = 5111823;
public static final int PIXELDATA_519_DEFAULT_0 = 5111824;
public static final int PIXELDATA_51_DEFAULT_0 = 983048;
public static final int PIXELDATA_520_DEFAULT_0 = 5111825;
public static final int PIXELDATA_521_DEFAULT_0 = 5111826;
public static final int PIXELDATA_522_DEFAULT_0 = 5177344;
public static final int PIXELDATA_523_DEFAULT_0 = 5177345;
public static final int PIXELDATA_524_DEFAULT_0 = 5177346;
public static final int PIXELDATA_525_DEFAULT_0 = 5177347;
public static final int PIXELDATA_526_DEFAULT_0 = 5177348;
public static final int PIXELDATA_527_DEFAULT_0 = 5177349;
public static final int PIXELDATA_528_DEFAULT_0 = 5177350;
public static final int PIXELDATA_529_DEFAULT_0 = 5177351;
public static final int PIXELDATA_52_DEFAULT_0 = 983049;
public static final int PIXELDATA_530_DEFAULT_0 = 5177352;
public static final int PIXELDATA_531_DEFAULT_0 = 5177353;
public static final int PIXELDATA_532_DEFAULT_0 = 5177354;
public static final int PIXELDATA_533_DEFAULT_0 = 5177355;
public static final int PIXELDATA_534_DEFAULT_0 = 5177356;
public static final int PIXELDATA_535_DEFAULT_0 = 5177357;
public static final int PIXELDATA_536_DEFAULT_0 = 5177358;
public static final int PIXELDATA_537_DEFAULT_0 = 5177359;
public static final int PIXELDATA_538_DEFAULT_0 = 5177360;
public static final int PIXELDATA_539_DEFAULT_0 = 5177361;
public static final int PIXELDATA_53_DEFAULT_0 = 983050;
public static final int PIXELDATA_540_DEFAULT_0 = 5177362;
public static final int PIXELDATA_541_DEFAULT_0 = 5177363;
public static final int PIXELDATA_542_DEFAULT_0 = 5177364;
public static final int PIXELDATA_543_DEFAULT_0 = 5177365;
public static final int PIXELDATA_544_DEFAULT_0 = 5177366;
public static final int PIXELDATA_545_DEFAULT_0 = 5177367;
public static final int PIXELDATA_546_DEFAULT_0 = 5177368;
public static final int PIXELDATA_547_DEFAULT_0 = 5177369;
public static final int PIXELDATA_548_DEFAULT_0 = 5177370;
public static final int PIXELDATA_549_DEFAULT_0 = 5177371;
public static final int PIXELDATA_54_DEFAULT_0 = 983051;
public static final int PIXELDATA_550_DEFAULT_0 = 5177372;
public static final int PIXELDATA_551_DEFAULT_0 = 5177373;
public static final int PIXELDATA_552_DEFAULT_0 = 5177374;
public static final int PIXELDATA_553_DEFAULT_0 = 5177375;
public static final int PIXELDATA_554_DEFAULT_0 = 5177376;
public static final int PIXELDATA_555_DEFAULT_0 = 5177377;
public static final int PIXELDATA_556_DEFAULT_0 = 5177378;
public static final int PIXELDATA_557_DEFAULT_0 = 5177379;
public static final int PIXELDATA_558_DEFAULT_0 = 5177380;
public static final int PIXELDATA_559_DEFAULT_0 = 5177381;
public static final int PIXELDATA_55_DEFAULT_0 = 983052;
public static final int PIXELDATA_560_DEFAULT_0 = 5177382;
public static final int PIXELDATA_561_DEFAULT_0 = 5242880;
public static final int PIXELDATA_562_DEFAULT_0 = 5242881;
public static final int PIXELDATA_563_DEFAULT_0 = 5308416;
public static final int PIXELDATA_564_DEFAULT_0 = 5373952;
public static final int PIXELDATA_565_DEFAULT_0 = 5373953;
public static final int PIXELDATA_566_DEFAULT_0 = 5373954;
public static final int PIXELDATA_567_DEFAULT_0 = 5373955;
public static final int PIXELDATA_568_DEFAULT_0 = 5439488;
public static final int PIXELDATA_569_DEFAULT_0 = 5439489;
public static final int PIXELDATA_56_DEFAULT_0 = 983053;
public static final int PIXELDATA_570_DEFAULT_0 = 5439490;
public static final int PIXELDATA_571_DEFAULT_0 = 5439491;
public static final int PIXELDATA_572_DEFAULT_0 = 5439492;
public static final int PIXELDATA_573_DEFAULT_0 = 5439493;
public static final int PIXELDATA_574_DEFAULT_0 = 5439494;
public static final int PIXELDATA_575_DEFAULT_0 = 5439495;
public static final int PIXELDATA_576_DEFAULT_0 = 5439496;
public static final int PIXELDATA_577_DEFAULT_0 = 5439497;
public static final int PIXELDATA_578_DEFAULT_0 = 5439498;
public static final int PIXELDATA_579_DEFAULT_0 = 5439499;
public static final int PIXELDATA_57_DEFAULT_0 = 983054;
public static final int PIXELDATA_580_DEFAULT_0 = 5439500;
public static final int PIXELDATA_581_DEFAULT_0 = 5505024;
public static final int PIXELDATA_582_DEFAULT_0 = 5505025;
public static final int PIXELDATA_583_DEFAULT_0 = 5505026;
public static final int PIXELDATA_584_DEFAULT_0 = 5505027;
public static final int PIXELDATA_585_DEFAULT_0 = 5505028;
public static final int PIXELDATA_586_DEFAULT_0 = 5505029;
public static final int PIXELDATA_587_DEFAULT_0 = 5505030;
public static final int PIXELDATA_588_DEFAULT_0 = 5570560;
public static final int PIXELDATA_589_DEFAULT_0 = 5570561;
public static final int PIXELDATA_58_DEFAULT_0 = 983055;
public static final int PIXELDATA_590_DEFAULT_0 = 5570562;
public static final int PIXELDATA_591_DEFAULT_4 = 5570563;
public static final int PIXELDATA_592_DEFAULT_0 = 5570564;
public static final int PIXELDATA_593_DEFAULT_0 = 5570565;
public static final int PIXELDATA_594_DEFAULT_0 = 5570566;
public static final int PIXELDATA_595_DEFAULT_4 = 5570567;
public static final int PIXELDATA_596_DEFAULT_0 = 5570568;
public static final int PIXELDATA_597_DEFAULT_0 = 5570569;
public static final int PIXELDATA_598_DEFAULT_0 = 5570570;
public static final int PIXELDATA_599_DEFAULT_0 = 5570571;
public static final int PIXELDATA_59_DEFAULT_0 = 983056;
public static final int PIXELDATA_5_DEFAULT_0 = 524292;
public static final int PIXELDATA_600_DEFAULT_0 = 5570572;
public static final int PIXELDATA_601_DEFAULT_0 = 5570573;
public static final int PIXELDATA_602_DEFAULT_0 = 5570574;
public static final int PIXELDATA_60_DEFAULT_0 = 983057;
public static final int PIXELDATA_61_DEFAULT_0 = 1048576;
public static final int PIXELDATA_62_DEFAULT_0 = 1048577;
public static final int PIXELDATA_63_DEFAULT_0 = 1048578;
public static final int PIXELDATA_64_DEFAULT_0 = 1048579;
public static final int PIXELDATA_65_DEFAULT_0 = 1048580;
public static final int PIXELDATA_66_DEFAULT_0 = 1048581;
public static final int PIXELDATA_67_DEFAULT_0 = 1048582;
public static final int PIXELDATA_68_DEFAULT_0 = 1048583;
public static final int PIXELDATA_69_DEFAULT_0 = 1048584;
public static final int PIXELDATA_6_DEFAULT_0 = 524293;
public static final int PIXELDATA_70_DEFAULT_0 = 1048585;
public static final int PIXELDATA_71_DEFAULT_0 = 1048586;
public static final int PIXELDATA_72_DEFAULT_0 = 1048587;
public static final int PIXELDATA_73_DEFAULT_0 = 1048588;
public static final int PIXELDATA_74_DEFAULT_0 = 1048589;
public static final int PIXELDATA_75_DEFAULT_0 = 1048590;
public static final int PIXELDATA_76_DEFAULT_0 = 1048591;
public static final int PIXELDATA_77_DEFAULT_0 = 1048592;
public static final int PIXELDATA_78_DEFAULT_0 = 1048593;
public static final int PIXELDATA_79_DEFAULT_0 = 1048594;
public static final int PIXELDATA_7_DEFAULT_0 = 524294;
public static final int PIXELDATA_80_DEFAULT_0 = 1114112;
public static final int PIXELDATA_81_DEFAULT_0 = 1114113;
public static final int PIXELDATA_82_DEFAULT_0 = 1114114;
public static final int PIXELDATA_83_DEFAULT_0 = 1114115;
public static final int PIXELDATA_84_DEFAULT_0 = 1114116;
public static final int PIXELDATA_85_DEFAULT_0 = 1114117;
public static final int PIXELDATA_86_DEFAULT_0 = 1114118;
public static final int PIXELDATA_87_DEFAULT_0 = 1114119;
public static final int PIXELDATA_88_DEFAULT_0 = 1114120;
public static final int PIXELDATA_89_DEFAULT_0 = 1114121;
public static final int PIXELDATA_8_DEFAULT_0 = 589824;
public static final int PIXELDATA_90_DEFAULT_0 = 1114122;
public static final int PIXELDATA_91_DEFAULT_0 = 1114123;
public static final int PIXELDATA_92_DEFAULT_0 = 1114124;
public static final int PIXELDATA_93_DEFAULT_0 = 1114125;
public static final int PIXELDATA_94_DEFAULT_0 = 1114126;
public static final int PIXELDATA_95_DEFAULT_0 = 1114127;
public static final int PIXELDATA_96_DEFAULT_0 = 1114128;
public static final int PIXELDATA_97_DEFAULT_0 = 1114129;
public static final int PIXELDATA_98_DEFAULT_0 = 1114130;
public static final int PIXELDATA_99_DEFAULT_0 = 1114131;
public static final int PIXELDATA_9_DEFAULT_0 = 589825;
/**
 * These pixel-data constants pair with the TILE_ and IMG_TILE_ names of the same index. Where a
 * run breaks, as at BRIDGE_8, HILLS_6, HILLS_14, HILLS_22, WATER_4, WATER_13 and WATER_24, the
 * pixel-data value starts a new run while the TILE and IMG values stay in the old one.
 */
public static final int PIXELDATA_TILE_ANM_BRIDGE_0 = 6094851;
public static final int PIXELDATA_TILE_ANM_BRIDGE_1 = 6094854;
public static final int PIXELDATA_TILE_ANM_BRIDGE_2 = 6094857;
public static final int PIXELDATA_TILE_ANM_BRIDGE_3 = 6094860;
public static final int PIXELDATA_TILE_ANM_BRIDGE_4 = 6094863;
public static final int PIXELDATA_TILE_ANM_BRIDGE_5 = 6094866;
public static final int PIXELDATA_TILE_ANM_BRIDGE_6 = 6094869;
public static final int PIXELDATA_TILE_ANM_BRIDGE_7 = 6094872;
public static final int PIXELDATA_TILE_ANM_BRIDGE_8 = 6160384;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_0 = 5701650;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_1 = 5701653;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_10 = 5767180;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_11 = 5767183;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_12 = 5767186;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_13 = 5767189;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_14 = 5832704;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_15 = 5832707;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_16 = 5832710;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_17 = 5832713;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_18 = 5832716;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_19 = 5832719;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_2 = 5701656;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_20 = 5832722;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_21 = 5832725;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_22 = 5898240;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_23 = 5898243;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_26 = 5898246;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_27 = 5898249;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_3 = 5701659;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_4 = 5701662;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_5 = 5701665;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_6 = 5767168;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_7 = 5767171;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_8 = 5767174;
public static final int PIXELDATA_TILE_ANM_TILES_HILLS_9 = 5767177;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_0 = 5898252;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_1 = 5898255;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_10 = 5963794;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_11 = 5963797;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_12 = 5963800;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_13 = 6029312;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_14 = 6029315;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_15 = 6029318;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_16 = 6029321;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_17 = 6029324;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_18 = 6029327;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_19 = 6029330;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_2 = 5898258;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_20 = 6029333;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_21 = 6029336;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_22 = 6029339;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_23 = 6029342;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_24 = 6094848;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_3 = 5898261;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_4 = 5963776;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_5 = 5963779;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_6 = 5963782;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_7 = 5963785;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_8 = 5963788;
public static final int PIXELDATA_TILE_ANM_TILES_WATER_9 = 5963791;
public static final int PIXELDATA_TILE_COLLISION_0 = 6160387;
public static final int PIXELDATA_TILE_ROADS_10 = 5636106;
public static final int PIXELDATA_TILE_ROADS_11 = 5701632;
public static final int PIXELDATA_TILE_ROADS_20 = 5701635;
public static final int PIXELDATA_TILE_ROADS_23 = 5701638;
public static final int PIXELDATA_TILE_ROADS_24 = 5701641;
public static final int PIXELDATA_TILE_ROADS_47 = 5701644;
public static final int PIXELDATA_TILE_ROADS_48 = 5701647;
public static final int PIXELDATA_TILE_TERRAIN_CONSTRUCTION_0 = 5636103;
/**
 * A false boolean constant. Because it is a constant, an expression such as PIXEL_FORMAT ? a : b
 * with constant a and b is itself a compile-time constant and can initialize another static final
 * field.
 */
public static final boolean PIXEL_FORMAT = false;
/**
 * Eight RENDERABLE_*_USED switches: CLIP_RECT, ELLIPSE, FILLED_RECT, NESTED_ANIMATION and
 * PARTICLE_EMITTER are true, while DRAW_RECT, FILLED_PATH and LINE are false. A class compiled
 * while one of them was false keeps that branch choice after the flag is set to true here, until
 * the class itself is recompiled.
 */
public static final boolean RENDERABLE_CLIP_RECT_USED = true;
public static final boolean RENDERABLE_DRAW_RECT_USED = false;
public static final boolean RENDERABLE_ELLIPSE_USED = true;
public static final boolean RENDERABLE_FILLED_PATH_USED = false;
public static final boolean RENDERABLE_FILLED_RECT_USED = true;
public static final boolean RENDERABLE_LINE_USED = false;
public static final boolean RENDERABLE_NESTED_ANIMATION_USED = true;
public static final boolean RENDERABLE_PARTICLE_EMITTER_USED = true;
public static final int REPOSITORY = 5570576;
/**
 * The only String member. Its literal initializer makes it a compile-time constant, so it is
 * inlined like the ints and is the same interned object as any other "r" literal in the program.
 */
public static final String RESOURCE_BINARY_FILE = "r";
/**
 * Each font has a RID_DAT_FONT_ and a RID_GFX_FONT_ constant with the same suffix. The DAT values
 * for HEAVY_1 to HEAVY_3 run backwards, 65539, 65538 and 65537, and the GFX values for the same
 * fonts are 196608, 131072 and 65542. Neither set follows the other by a fixed difference.
 * MENU_BLINK and SOFTKEY hold -1 in both sets.
 */
public static final int RID_DAT_FONT_HEAVY_1 = 65539;
public static final int RID_DAT_FONT_HEAVY_2 = 65538;
public static final int RID_DAT_FONT_HEAVY_3 = 65537;
public static final int RID_DAT_FONT_LIGHT = 65540;
public static final int RID_DAT_FONT_MENU_BLINK = -1;
public static final int RID_DAT_FONT_SOFTKEY = -1;
public static final int RID_DAT_FONT_TITLE = 65541;
public static final int RID_GFX_FONT_HEAVY_1 = 196608;
public static final int RID_GFX_FONT_HEAVY_2 = 131072;
public static final int RID_GFX_FONT_HEAVY_3 = 65542;
public static final int RID_GFX_FONT_LIGHT = 196609;
public static final int RID_GFX_FONT_MENU_BLINK = -1;
public static final int RID_GFX_FONT_SOFTKEY = -1;
public static final int RID_GFX_FONT_TITLE = 262144;
/**
 * The remaining RID_GFX_ names hold -1, apart from RID_GFX_LETTERBOX_TILE. Its value, 196610, is
 * two above RID_GFX_FONT_HEAVY_1 and one above RID_GFX_FONT_LIGHT.
 */
public static final int RID_GFX_FREE_TRIAL_LOGO = -1;
public static final int RID_GFX_LETTERBOX_TILE = 196610;
public static final int RID_GFX_MOUSE_POINTER_IMAGE = -1;
public static final int RID_GFX_PREVIEW_TAG = -1;
public static final int RID_GFX_SOFTKEY_RETURN = -1;
public static final int RID_GFX_TEST_POWER_METER_FILLER = -1;
public static final int RID_GFX_TEST_POWER_METER_HOLDER = -1;
public static final int RID_GFX_VIRTUAL_KEY_PAD = -1;
/**
 * The value shared by every -1 name in this interface. A test such as id == RID_INVALID is true
 * for each of them, for example ANM_BAR_CASH, TILE_ROADS_0 and RID_SND_TITLE, and false for every
 * positive identifier.
 */
public static final int RID_INVALID = -1;
/**
 * RID_LOCALIZATION_MAPPING (6160397) and RID_SOFTKEYS (6160396) follow directly after the last
 * palette, at 6160395. RID_MENU_FLOW, at 65536, is the smallest positive value among the RID_
 * names.
 */
public static final int RID_LOCALIZATION_MAPPING = 6160397;
public static final int RID_MENU_FLOW = 65536;
/**
 * Of the ten RID_SND_ names only RID_SND_GAME (327680) and RID_SND_EFFECT_VOLUME_CHANGED (327681)
 * are positive. The other five effects, EMPTY, TITLE and TUTORIAL hold -1.
 */
public static final int RID_SND_EFFECT_BUILD = -1;
public static final int RID_SND_EFFECT_CONTRACT = -1;
public static final int RID_SND_EFFECT_DESTROY = -1;
public static final int RID_SND_EFFECT_LEVEL_UP = -1;
public static final int RID_SND_EFFECT_MONEY = -1;
public static final int RID_SND_EFFECT_VOLUME_CHANGED = 327681;
public static final int RID_SND_EMPTY = -1;
public static final int RID_SND_GAME = 327680;
public static final int RID_SND_TITLE = -1;
public static final int RID_SND_TUTORIAL = -1;
public static final int RID_SOFTKEYS = 6160396;
public static final int RID_TEXTURE_IDS = -1;
public static final int TILES = 5636100;
/**
 * TILE_ names come first in each index's triple. They include indices that the IMG_TILE_ and
 * PIXELDATA_TILE_ runs lack, all set to -1: TILE_ANM_TILES_HILLS_24 and _25, fifty-one TILE_ROADS_
 * indices and forty-eight TILE_TERRAIN_CONSTRUCTION_ indices.
 */
public static final int TILE_ANM_BRIDGE_0 = 6094849;
public static final int TILE_ANM_BRIDGE_1 = 6094852;
public static final int TILE_ANM_BRIDGE_2 = 6094855;
public static final int TILE_ANM_BRIDGE_3 = 6094858;
public static final int TILE_ANM_BRIDGE_4 = 6094861;
public static final int TILE_ANM_BRIDGE_5 = 6094864;
public static final int TILE_ANM_BRIDGE_6 = 6094867;
public static final int TILE_ANM_BRIDGE_7 = 6094870;
public static final int TILE_ANM_BRIDGE_8 = 6094873;
public static final int TILE_ANM_TILES_HILLS_0 = 5701648;
public static final int TILE_ANM_TILES_HILLS_1 = 5701651;
public static final int TILE_ANM_TILES_HILLS_10 = 5767178;
public static final int TILE_ANM_TILES_HILLS_11 = 5767181;
public static final int TILE_ANM_TILES_HILLS_12 = 5767184;
public static final int TILE_ANM_TILES_HILLS_13 = 5767187;
public static final int TILE_ANM_TILES_HILLS_14 = 5767190;
public static final int TILE_ANM_TILES_HILLS_15 = 5832705;
public static final int TILE_ANM_TILES_HILLS_16 = 5832708;
public static final int TILE_ANM_TILES_HILLS_17 = 5832711;
public static final int TILE_ANM_TILES_HILLS_18 = 5832714;
public static final int TILE_ANM_TILES_HILLS_19 = 5832717;
public static final int TILE_ANM_TILES_HILLS_2 = 5701654;
public static final int TILE_ANM_TILES_HILLS_20 = 5832720;
public static final int TILE_ANM_TILES_HILLS_21 = 5832723;
public static final int TILE_ANM_TILES_HILLS_22 = 5832726;
public static final int TILE_ANM_TILES_HILLS_23 = 5898241;
public static final int TILE_ANM_TILES_HILLS_24 = -1;
public static final int TILE_ANM_TILES_HILLS_25 = -1;
public static final int TILE_ANM_TILES_HILLS_26 = 5898244;
public static final int TILE_ANM_TILES_HILLS_27 = 5898247;
public static final int TILE_ANM_TILES_HILLS_3 = 5701657;
public static final int TILE_ANM_TILES_HILLS_4 = 5701660;
public static final int TILE_ANM_TILES_HILLS_5 = 5701663;
public static final int TILE_ANM_TILES_HILLS_6 = 5701666;
public static final int TILE_ANM_TILES_HILLS_7 = 5767169;
public static final int TILE_ANM_TILES_HILLS_8 = 5767172;
public static final int TILE_ANM_TILES_HILLS_9 = 5767175;
public static final int TILE_ANM_TILES_WATER_0 = 5898250;
public static final int TILE_ANM_TILES_WATER_1 = 5898253;
public static final int TILE_ANM_TILES_WATER_10 = 5963792;
public static final int TILE_ANM_TILES_WATER_11 = 5963795;
public static final int TILE_ANM_TILES_WATER_12 = 5963798;
public static final int TILE_ANM_TILES_WATER_13 = 5963801;
public static final int TILE_ANM_TILES_WATER_14 = 6029313;
public static final int TILE_ANM_TILES_WATER_15 = 6029316;
public static final int TILE_ANM_TILES_WATER_16 = 6029319;
public static final int TILE_ANM_TILES_WATER_17 = 6029322;
public static final int TILE_ANM_TILES_WATER_18 = 6029325;
public static final int TILE_ANM_TILES_WATER_19 = 6029328;
public static final int TILE_ANM_TILES_WATER_2 = 5898256;
public static final int TILE_ANM_TILES_WATER_20 = 6029331;
public static final int TILE_ANM_TILES_WATER_21 = 6029334;
public static final int TILE_ANM_TILES_WATER_22 = 6029337;
public static final int TILE_ANM_TILES_WATER_23 = 6029340;
public static final int TILE_ANM_TILES_WATER_24 = 6029343;
public static final int TILE_ANM_TILES_WATER_3 = 5898259;
public static final int TILE_ANM_TILES_WATER_4 = 5898262;
public static final int TILE_ANM_TILES_WATER_5 = 5963777;
public static final int TILE_ANM_TILES_WATER_6 = 5963780;
public static final int TILE_ANM_TILES_WATER_7 = 5963783;
public static final int TILE_ANM_TILES_WATER_8 = 5963786;
public static final int TILE_ANM_TILES_WATER_9 = 5963789;
public static final int TILE_COLLISION_0 = 6160385;
/**
 * Of TILE_ROADS_0 to _57, only 10, 11, 20, 23, 24, 47 and 48 hold positive values: 5636104,
 * 5636107, 5701633, 5701636, 5701639, 5701642 and 5701645. Because the names are listed in text
 * order, _10 to _19 come right after _1, and _2 follows _19.
 */
public static final int TILE_ROADS_0 = -1;
public static final int TILE_ROADS_1 = -1;
public static final int TILE_ROADS_10 = 5636104;
public static final int TILE_ROADS_11 = 5636107;
public static final int TILE_ROADS_12 = -1;
public static final int TILE_ROADS_13 = -1;
public static final int TILE_ROADS_14 = -1;
public static final int TILE_ROADS_15 = -1;
public static final int TILE_ROADS_16 = -1;
public static final int TILE_ROADS_17 = -1;
public static final int TILE_ROADS_18 = -1;
public static final int TILE_ROADS_19 = -1;
public static final int TILE_ROADS_2 = -1;
public static final int TILE_ROADS_20 = 5701633;
public static final int TILE_ROADS_21 = -1;
public static final int TILE_ROADS_22 = -1;
public static final int TILE_ROADS_23 = 5701636;
public static final int TILE_ROADS_24 = 5701639;
public static final int TILE_ROADS_25 = -1;
public static final int TILE_ROADS_26 = -1;
public static final int TILE_ROADS_27 = -1;
public static final int TILE_ROADS_28 = -1;
public static final int TILE_ROADS_29 = -1;
public static final int TILE_ROADS_3 = -1;
public static final int TILE_ROADS_30 = -1;
public static final int TILE_ROADS_31 = -1;
public static final int TILE_ROADS_32 = -1;
public static final int TILE_ROADS_33 = -1;
public static final int TILE_ROADS_34 = -1;
public static final int TILE_ROADS_35 = -1;
public static final int TILE_ROADS_36 = -1;
public static final int TILE_ROADS_37 = -1;
public static final int TILE_ROADS_38 = -1;
public static final int TILE_ROADS_39 = -1;
public static final int TILE_ROADS_4 = -1;
public static final int TILE_ROADS_40 = -1;
public static final int TILE_ROADS_41 = -1;
public static final int TILE_ROADS_42 = -1;
public static final int TILE_ROADS_43 = -1;
public static final int TILE_ROADS_44 = -1;
public static final int TILE_ROADS_45 = -1;
public static final int TILE_ROADS_46 = -1;
public static final int TILE_ROADS_47 = 5701642;
public static final int TILE_ROADS_48 = 5701645;
public static final int TILE_ROADS_49 = -1;
public static final int TILE_ROADS_5 = -1;
public static final int TILE_ROADS_50 = -1;
public static final int TILE_ROADS_51 = -1;
public static final int TILE_ROADS_52 = -1;
public static final int TILE_ROADS_53 = -1;
public static final int TILE_ROADS_54 = -1;
public static final int TILE_ROADS_55 = -1;
public static final int TILE_ROADS_56 = -1;
public static final int TILE_ROADS_57 = -1;
public static final int TILE_ROADS_6 = -1;
public static final int TILE_ROADS_7 = -1;
public static final int TILE_ROADS_8 = -1;
public static final int TILE_ROADS_9 = -1;
/**
 * Only index 0 is positive here, at 5636101, matching IMG 5636102 and PIXELDATA 5636103. Indices 1
 * to 48 hold -1, so index 0 is the only one whose value differs from RID_INVALID.
 */
public static final int TILE_TERRAIN_CONSTRUCTION_0 = 5636101;
public static final int TILE_TERRAIN_CONSTRUCTION_1 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_10 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_11 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_12 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_13 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_14 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_15 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_16 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_17 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_18 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_19 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_2 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_20 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_21 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_22 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_23 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_24 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_25 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_26 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_27 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_28 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_29 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_3 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_30 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_31 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_32 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_33 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_34 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_35 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_36 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_37 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_38 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_39 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_4 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_40 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_41 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_42 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_43 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_44 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_45 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_46 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_47 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_48 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_5 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_6 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_7 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_8 = -1;
public static final int TILE_TERRAIN_CONSTRUCTION_9 = -1;
/**
 * A false boolean constant. If code branches on it, both branches must still compile, because
 * javac checks the body of an if whose condition is a constant false, even though that body can
 * never run.
 */
public static final boolean USE_UNPACKED_RESOURCES = false;

}
