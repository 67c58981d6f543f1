package com.tornedor.dollarszeus;

/**
 * The rules of the buffs and of the buildings' life: what a finished construction starts, what
 * follows an expired buff, what a tap collects, and how buffs are drawn.
 * <ul>
 * <li>House: finished -> 58 (waiting for a contract). Signing a contract (ToolBox) gives 59 for the
 * contract time; when it expires, 60 (rent due). A tap collects the rent (engine event 1000),
 * ends the contract and puts 58 back.</li>
 * <li>Commerce: finished (or 40 ended, after buying one for sale) -> 45, an income cycle of its
 * income time. When it ends the commerce counts the tenants of the contracted houses in its area
 * (its value) and gets 60; a tap collects income value x tenants (event 1001) and starts the next
 * cycle.</li>
 * <li>Decoration: finished -> adds its influence to the houses in its area. Wonder: finished ->
 * adds its influence to every house (HQScreen). Every finished building gives its XP.</li>
 * </ul>
 */
public class BuffScript
{
	public static final int BUFF_COMMERCE_OPENING = 40;
	public static final int BUFF_INCOME_CYCLE = 45;
	public static final int BUFF_HIGHLIGHT = 48;
	public static final int BUFF_FOR_SALE = 51;
	public static final int BUFF_FLOATING_XP = 54;
	public static final int BUFF_FLOATING_NUMBER = 55;
	public static final int BUFF_WAITING_CONTRACT = 58;
	public static final int BUFF_CONTRACT = 59;
	public static final int BUFF_COLLECT = 60;
	public static final int BUFF_TERRAIN_ARROW = 81;
	public static final int BUFF_INFLUENCE_AREA = 88;

	/** Pixels a floating number rises over its buff's duration. */
	private static final int FLOAT_RISE = 40;

	private static IRpgEngine smEngine;
	private static int smDependency;

	public static void setEngine(IRpgEngine engine)
	{
		smEngine = engine;
	}

	/** Whether the animations of all buff prototypes are loaded. */
	public static boolean isLoadingCompleteDependencies()
	{
		return smDependency >= Repository.getBuffCount();
	}

	/** Loads the animation of the next buff prototype. */
	public static void loadNextDependency()
	{
		if (!isLoadingCompleteDependencies())
		{
			Repository.getBuffAt(smDependency++).loadAnimation();
		}
	}

	private static BuffObject add(GameObject object, int buffId)
	{
		BuffObject prototype = Repository.findBuff(buffId);
		return prototype == null ? null : object.addBuffClone(prototype);
	}

	/** Starts a commerce's income cycle: buff 45 for its income time. */
	public static void startIncomeCycle(GameObject commerce)
	{
		commerce.removeBuff(BUFF_INCOME_CYCLE);
		BuffObject cycle = add(commerce, BUFF_INCOME_CYCLE);
		if (cycle != null)
		{
			cycle.setDuration(commerce.getIncomeTime());
		}
		commerce.setState(GameObject.STATE_WORKING);
	}

	/** A building's construction has ended. */
	public static void constructionFinished(GameObject building)
	{
		switch (building.getSubType())
		{
			case GameObject.SUBTYPE_HOUSE:
				add(building, BUFF_WAITING_CONTRACT);
				building.setCalculatedInfluenceValue(TileCollisionMap.getInfluenceOn(building) + HQScreen.getBonusFromWonders(), true);
				break;
			case GameObject.SUBTYPE_COMMERCE:
				startIncomeCycle(building);
				break;
			case GameObject.SUBTYPE_DECORATION:
				TileCollisionMap.applyInfluence(building, 1);
				break;
			case GameObject.SUBTYPE_WONDER:
				HQScreen.addBonusToAllHousesFromNewWonder(building.getInfluenceValue());
				HQScreen.updateBonusFromWonders();
				break;
		}
		User user = smEngine.getUser();
		if (user != null && building.getEXP() > 0)
		{
			user.addExperience(building.getEXP());
			BuffObject xp = add(building, BUFF_FLOATING_XP);
			if (xp != null)
			{
				xp.setShownValue(building.getEXP());
			}
		}
		Effects.addEffect(0, building);
	}

	/** A buff of the object has run out: its follower starts. */
	public static void buffExpired(GameObject object, BuffObject buff)
	{
		if (buff.getBuffId() == BUFF_INCOME_CYCLE)
		{
			TileCollisionMap.setBuildingToInspect(object, false);
			object.setValue(TileCollisionMap.getInhabitantsInInflienceArea(GameObject.SUBTYPE_HOUSE, false));
		}
		if (buff.getNextBuffId() == BUFF_INCOME_CYCLE)
		{
			startIncomeCycle(object);
		}
		else if (buff.getNextBuffId() != -1)
		{
			add(object, buff.getNextBuffId());
		}
	}

	/**
	 * Collects what the object has due (buff 60): a house's rent or a commerce's income. Returns
	 * false when nothing is due.
	 */
	public static boolean collect(GameObject object)
	{
		if (object.findBuffObject(BUFF_COLLECT) == null)
		{
			return false;
		}
		int amount;
		if (object.getSubType() == GameObject.SUBTYPE_HOUSE)
		{
			amount = ContractScreen.calculateIncome(object);
			smEngine.generateGameObjectEvent(1000, object);
			object.removeBuff(BUFF_COLLECT);
			object.removeBuff(BUFF_CONTRACT);
			object.setContractID(-1);
			object.setState(GameObject.STATE_ACTIVE);
			add(object, BUFF_WAITING_CONTRACT);
			TutorialFlow.rentCollected();
		}
		else
		{
			amount = object.getIncomeValue() * object.getValue();
			smEngine.generateGameObjectEvent(1001, object);
			object.removeBuff(BUFF_COLLECT);
			startIncomeCycle(object);
		}
		BuffObject number = add(object, BUFF_FLOATING_NUMBER);
		if (number != null)
		{
			number.setShownValue(amount);
		}
		return true;
	}

	/**
	 * Draws the object's buffs over its footprint (screen rectangle x, y, w, h): highlight and
	 * influence area as tinted boxes, timed buffs as a progress bar, floating numbers rising, the
	 * others as their animation above the object.
	 */
	public static void drawBuffs(IRenderingPlatform rp, GameObject object, int x, int y, int w, int h, Camera2D camera)
	{
		for (int i = 0; i < object.getBuffCount(); i++)
		{
			BuffObject buff = object.getBuff(i);
			switch (buff.getBuffId())
			{
				case BUFF_HIGHLIGHT:
					rp.setColor(96, 255, 255, 255);
					rp.fillRect(x, y, w, h);
					break;
				case BUFF_INFLUENCE_AREA:
				{
					int r = camera.convertMeasurmentToScreenX(object.getInfluenceRadius() * object.getEngine().getTileWidth());
					rp.setColor(64, 80, 160, 255);
					rp.fillRect(x - r, y - r, w + 2 * r, h + 2 * r);
					break;
				}
				case BUFF_FLOATING_XP:
				case BUFF_FLOATING_NUMBER:
				{
					NumberFont font = UiDefaults.getNumberFont();
					if (font != null)
					{
						int rise = buff.getDuration() <= 0 ? 0 : FLOAT_RISE * buff.getElapsedTime() / buff.getDuration();
						int value = buff.getShownValue();
						String text = (value < 0 ? "-" : "+") + Math.abs(value);
						font.drawString(rp, text, x + (w >> 1), y - rise, 17);
					}
					break;
				}
				case BUFF_CONTRACT:
				case BUFF_INCOME_CYCLE:
					if (buff.getDuration() > 0)
					{
						rp.setColor(0x202020);
						rp.fillRect(x + 2, y + h - 6, w - 4, 4);
						rp.setColor(0x40E040);
						rp.fillRect(x + 2, y + h - 6, (w - 4) * Math.min(buff.getElapsedTime(), buff.getDuration()) / buff.getDuration(), 4);
					}
					break;
				default:
					SpriteObject sprite = buff.getSprite();
					if (sprite != null)
					{
						sprite.draw(rp, x + (w >> 1), y);
					}
					break;
			}
		}
	}
}
