package com.tornedor.dollarszeus;

/**
 * Full-screen fade between the level and a plain colour. play(TYPE_FADE_OUT...) covers the screen
 * with the colour, play(TYPE_FADE_IN...) uncovers it; logicUpdate tells when the fade is over.
 */
public class Transition {
	/** Fades from the picture to the colour; the colour stays once done. */
	public static final int TYPE_FADE_OUT = 2;
	/** Fades from the colour to the picture. */
	public static final int TYPE_FADE_IN = 3;

	/** logicUpdate: no transition has been played. */
	public static final int STATUS_NONE = 0;
	/** logicUpdate: the transition is running. */
	public static final int STATUS_RUNNING = 1;
	/** logicUpdate: the transition reached its end. */
	public static final int STATUS_FINISHED = 3;

	private static int smType = 0;
	private static int smDuration = 0;
	private static int smElapsed = 0;
	private static int smColor = 0;
	private static int smStatus = STATUS_NONE;
	private static SpriteObject smAnimation;

	/**
	 * Prepares the transitions. animationRid is an animation drawn in the middle of the screen
	 * over the colour, or -1 for the plain colour.
	 */
	public static void initialize(int animationRid) {
		smAnimation = animationRid == -1 ? null : AnimationStore.getInstance().loadAnimation(animationRid, true);
		smType = 0;
		smStatus = STATUS_NONE;
	}

	/** Starts a fade of the given type (TYPE_FADE_OUT or TYPE_FADE_IN) lasting ms, to or from rgb. */
	public static void play(int type, int ms, int rgb) {
		smType = type;
		smDuration = ms;
		smElapsed = 0;
		smColor = rgb & 0xFFFFFF;
		smStatus = STATUS_RUNNING;
		if (smAnimation != null) {
			smAnimation.setElapsedTime(0);
		}
	}

	/** Moves the fade on by ms; returns STATUS_FINISHED (3) from the moment it has ended. */
	public static int logicUpdate(int ms) {
		if (smStatus == STATUS_RUNNING) {
			smElapsed += ms;
			if (smAnimation != null) {
				smAnimation.logicUpdate(ms);
			}
			if (smElapsed >= smDuration) {
				smElapsed = smDuration;
				smStatus = STATUS_FINISHED;
			}
		}
		return smStatus;
	}

	/** The colour's opacity now: 0..255. */
	public static int getAlpha() {
		if (smStatus == STATUS_NONE || smDuration <= 0) {
			return smType == TYPE_FADE_OUT && smStatus != STATUS_NONE ? 255 : 0;
		}
		if (smType == TYPE_FADE_OUT) {
			return DavinciUtilities.interpolateValue(0, 255, smElapsed, smDuration);
		}
		if (smType == TYPE_FADE_IN) {
			return DavinciUtilities.interpolateValue(255, 0, smElapsed, smDuration);
		}
		return 0;
	}

	public static void doDraw(IRenderingPlatform rp) {
		int alpha = getAlpha();
		if (alpha > 0) {
			rp.setColorARGB((alpha << 24) | smColor);
			rp.fillRect(0, 0, Toolkit.getScreenWidth(), Toolkit.getScreenHeight());
			rp.setColorARGB(0xFF000000 | smColor);
			if (smAnimation != null) {
				smAnimation.draw(rp, Toolkit.getScreenWidth() >> 1, Toolkit.getScreenHeight() >> 1);
			}
		}
	}
}
