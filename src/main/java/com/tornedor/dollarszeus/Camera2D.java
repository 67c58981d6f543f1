/*
 * Keeps a 2D camera on a tracked GameObject or a fixed game position, and maps between game
 * coordinates and screen pixels using a uniform zoom and the viewport midpoint. Each logicUpdate
 * computes the destination, snaps the camera onto it, applies the pending zoom, clamps to the
 * world limits, and then stores the zoomed scroll plus any random shake in mScreenX/mScreenY.
 * Every screen/game conversion reads that scroll, so conversions reflect the last logicUpdate, and
 * they read mViewportMidX/Y, which only setViewport sets. clipToViewport and restoreClip share the
 * saved-clip fields and must be called as a pair.
 */
package com.tornedor.dollarszeus;

import android.util.Log;

import javax.microedition.lcdui.Graphics;

public class Camera2D
{
    private static final int DURATION_CONTROLLED_BY_USER = 2000;
    public static final float ZOOM_DEFAULT = 1.0F;
    private int mAngle;
    private int mAngleCos;
    private int mAngleSin;
    private float mBaseZoom = 1.0F;
    private int mClipSavedHeight;
    private int mClipSavedWidth;
    private int mClipSavedX;
    private int mClipSavedY;
    private float mDestX;
    private float mDestY;
    private float mDestZoom;
    private int mElapsedTime;
    private float mGamePosX;
    private float mGamePosY;
    private boolean mGraphicsZoomActive;
    private int mLookAheadX;
    private int mLookAheadY;
    private GameObject mObjectToTrack;
    private int mScreenX;
    private int mScreenY;
    private int mShakeDuration;
    private int mTargetPositionX;
    private int mTargetPositionY;
    private int mViewportBottom;
    private int mViewportHeight;
    private int mViewportMidX;
    private int mViewportMidY;
    private int mViewportRight;
    private int mViewportWidth;
    private int mViewportX;
    private int mViewportY;
    /**
     * The defaults sit near the int range, so clamping has no practical effect until
     * setWorldLimits is called.
     */
    private float mWorldLimitBottom = 2147483648.0F;
    private float mWorldLimitLeft = -2147483648.0F;
    private float mWorldLimitRight = 2147483648.0F;
    private float mWorldLimitTop = -2147483648.0F;
    private int mTargetMode = TARGET_MODE_GAMEOBJECT_PIVOT;
    private int mMovementMode = MOVE_MODE_MOVEMENT_VECTOR;
    public float mZoomX;
    public float mZoomY;
    public static final int MOVE_MODE_LOOING_ANGLE = 0;
    public static final int MOVE_MODE_CENTERED_AND_SMOOTH = 2;
    public static final int MOVE_MODE_MOVEMENT_VECTOR = 1;
    public static final int TARGET_MODE_ANIMATION_CENTER = 2;
    public static final int TARGET_MODE_GAMEOBJECT_CENTER = 1;
    public static final int TARGET_MODE_GAMEOBJECT_PIVOT = 0;
    public static final int TARGET_MODE_GAME_POSITION = 3;
    public static boolean smUseRotation = false;

    public Camera2D()
    {
        // All three zoom values start at 1.0, so conversions are identity-scaled before the first
        // logicUpdate.
        mDestZoom = mZoomX = mZoomY = mBaseZoom;
    }

    /**
     * logicUpdate subtracts each positive frame delta from this value and shakes while it stays
     * above zero.
     */
    public void activateShake(int durationMillis)
    {
        mShakeDuration = durationMillis;
    }

    /**
     * The cast truncates toward zero, e.g. 5 at zoom 1.5 gives 7.
     */
    public int applyZoomX(int value)
    {
        return (int)(value * mZoomX);
    }

    public int applyZoomY(int value)
    {
        return (int)(value * mZoomY);
    }

    /**
     * Only logs when the viewport is not exactly the full screen at the origin; nothing is
     * corrected.
     */
    public void checkForErrors()
    {
        if (mViewportX != 0 || mViewportY != 0 || mViewportWidth != Toolkit.getScreenWidth() || mViewportHeight != Toolkit.getScreenHeight())
        {
            Log.v("JR", (new StringBuilder()).append("viewport error ").append(mViewportX).append(",").append(mViewportY).append(" ").append(mViewportWidth).append(",").append(mViewportHeight).toString());
        }
    }

    /**
     * The saved clip is overwritten on each call, so a nested call loses the outer clip that
     * restoreClip would restore.
     */
    public void clipToViewport(Graphics g)
    {
        mClipSavedX = g.getClipX();
        mClipSavedY = g.getClipY();
        mClipSavedWidth = g.getClipWidth();
        mClipSavedHeight = g.getClipHeight();
        g.setClip(mViewportX, mViewportY, mViewportWidth, mViewportHeight);
    }

    /**
     * Leaves mDestX/mDestY unchanged when an object mode has no tracked object. Movement-mode
     * offsets are added only in the three object modes, because cameraObject stays null for
     * TARGET_MODE_GAME_POSITION.
     */
    private void calculateCameraDestination()
    {
        GameObject cameraObject = null;
        SpriteObject sprite;
        switch (mTargetMode) {
            case TARGET_MODE_GAMEOBJECT_CENTER:
                cameraObject = mObjectToTrack;
                if (cameraObject != null) {
                    mDestX = cameraObject.getX();
                    // Aims a quarter of the object's height above its y, e.g. height 40 gives y -
                    // 10.
                    mDestY = cameraObject.getY() - (cameraObject.getHeight() >> 2);
                }
                break;
            case TARGET_MODE_ANIMATION_CENTER:
                cameraObject = mObjectToTrack;
                if (cameraObject != null) {
                    mDestX = cameraObject.getX();
                    mDestY = cameraObject.getY();
                    if (cameraObject.getCurrentAnimation() != null) {
                        sprite = cameraObject.getCurrentAnimation().getCurrentSpriteObject();
                        if (sprite != null) {
                            // Moves from the pivot to the frame centre, converting sprite pixels
                            // to game units through the zoom, e.g. width 32, pivot 10, zoom 2
                            // gives (16 - 10) / 2 = 3.
                            mDestX += convertMeasurmentToGameX((sprite.getWidth() >> 1) - sprite.getPivotX());
                            mDestY += convertMeasurmentToGameY((sprite.getHeight() >> 1) - sprite.getPivotY());
                        }
                    }

                }
                break;
            case TARGET_MODE_GAME_POSITION:
                mDestX = mTargetPositionX;
                mDestY = mTargetPositionY;
                break;
            case TARGET_MODE_GAMEOBJECT_PIVOT:
                cameraObject = mObjectToTrack;
                if (cameraObject != null) {
                    mDestX = cameraObject.getX();
                    mDestY = cameraObject.getY();
                    break;
                }
                break;
            default:
                break;

        }
        if(cameraObject != null)
            switch(mMovementMode)
            {
                case MOVE_MODE_MOVEMENT_VECTOR:
                    // Adds two fifths of the tile values, with integer division truncating toward
                    // zero, e.g. tileX 10 gives 20 / 5 = 4.
                    mDestX += (cameraObject.getTileX() << 1) / 5;
                    mDestY += (cameraObject.getTileY() << 1) / 5;
                    break;

                case MOVE_MODE_LOOING_ANGLE:
                    // Scales the influence value from a 0..65536 range into degrees, e.g. 16384
                    // gives 90.
                    int angle = (cameraObject.getInfluenceValue() * 360) >> 16;
                    mDestX += Utils.getCos(angle) *27;
                    mDestY += Utils.getSin(angle) * 27;
                    mDestX += cameraObject.getTileX() >> 2;
                    mDestY += cameraObject.getTileY() >> 2;
                    break;

                default:
                    break;
            }
    }

    /**
     * Divides by the zoom, so a zero zoom yields an infinite or NaN float result.
     */
    public float convertMeasurmentToGameX(int x)
    {
        return x / mZoomX;
    }

    public float convertMeasurmentToGameY(int y)
    {
        return y / mZoomY;
    }

    public int convertMeasurmentToScreenX(float x)
    {
        return (int)(x * mZoomX);
    }

    public int convertMeasurmentToScreenY(float y)
    {
        return (int)(y * mZoomY);
    }

    /**
     * Inverse of convertToScreenX. With mScreenX 200, mid 160 and zoom 2, screen x 160 gives (200
     * + 160 - 160) / 2 = 100.
     */
    public float convertToGameX(int screenX)
    {
        return ((mScreenX + screenX) - mViewportMidX) / mZoomX;
    }

    public float convertToGameY(int screenY)
    {
        return ((mScreenY + screenY) - mViewportMidY) / mZoomY;
    }

    /**
     * A point at the camera position lands on the viewport centre, e.g. gameX 100, zoom 2, mid
     * 160, mScreenX 200 gives 200 + 160 - 200 = 160.
     */
    public int convertToScreenX(float gameX)
    {
        return (int)(gameX * mZoomX) + mViewportMidX - mScreenX;
    }

    public int convertToScreenY(float gameY)
    {
        return (int)(gameY * mZoomY) + mViewportMidY - mScreenY;
    }

    /**
     * The int cast truncates toward zero, so game x values between -tileW and 0 map to index 0.
     */
    public int convertToTileIndexX(int screenOffsetX, int tileW)
    {
        return (int)((((mScreenX + screenOffsetX) - mViewportMidX) / mZoomX) / tileW);
    }

    public int convertToTileIndexY(int screenOffsetY, int tileH)
    {
        return (int)((((mScreenY + screenOffsetY) - mViewportMidY) / mZoomY) / tileH);
    }

    /**
     * Returns the pending zoom whatever object is passed.
     */
    private float getDestinationZoom(GameObject gameObject)
    {
        return mDestZoom;
    }

    public int getAngle()
    {
        return mAngle;
    }

    public int getAngleCos()
    {
        return mAngleCos;
    }

    public int getAngleSin()
    {
        return mAngleSin;
    }

    public GameObject getObjectToTrack()
    {
        return mObjectToTrack;
    }

    /**
     * Reports the screen height rather than mViewportBottom; the two agree only for a full-screen
     * viewport.
     */
    public int getViewportBottom()
    {
        return Toolkit.getScreenHeight();
    }

    public int getViewportHeight()
    {
        return Toolkit.getScreenHeight();
    }

    /**
     * Runs checkForErrors, and so may log, on every call.
     */
    public int getViewportLeft()
    {
        checkForErrors();
        return mViewportX;
    }

    public int getViewportRight()
    {
        return Toolkit.getScreenWidth();
    }

    public int getViewportTop()
    {
        return mViewportY;
    }

    public int getViewportWidth()
    {
        return Toolkit.getScreenWidth();
    }

    public float getWorldLimitBottom()
    {
        return mWorldLimitBottom;
    }

    public float getWorldLimitLeft()
    {
        return mWorldLimitLeft;
    }

    public float getWorldLimitRight()
    {
        return mWorldLimitRight;
    }

    public float getWorldLimitTop()
    {
        return mWorldLimitTop;
    }

    public float getX()
    {
        return mGamePosX;
    }

    public float getY()
    {
        return mGamePosY;
    }

    /**
     * Equals mDestZoom once updateZoom has run.
     */
    public float getZoom()
    {
        return mBaseZoom;
    }

    public float getZoomX()
    {
        return mZoomX;
    }

    public float getZoomY()
    {
        return mZoomY;
    }

    /**
     * Compares truncated integer positions, so within roughly one unit counts as arrived. With no
     * tracked object the result is true at once, which includes every fixed position set through
     * setDestinationGamePosition.
     */
    public boolean hasReachedDestination()
    {
        boolean reachedDestination = false;
        if (mObjectToTrack == null) {
            reachedDestination = true;
        } else {
            switch (mTargetMode) {
                case TARGET_MODE_GAMEOBJECT_CENTER:
                case TARGET_MODE_ANIMATION_CENTER:
                    // In the centre modes, a camera pinned on any world-limit edge counts as
                    // arrived, because clamping can keep it short of the destination for good.
                    if (mGamePosX == mWorldLimitLeft || mGamePosX == mWorldLimitRight || mGamePosY == mWorldLimitTop || mGamePosY == mWorldLimitBottom)
                        return true;
                    break;
            }
            int approxDistance = Utils.distanceApprox((int) mGamePosX, (int) mGamePosY, (int) mDestX, (int) mDestY);
            if (approxDistance <= 1) {
                reachedDestination = true;
            }
        }
        return reachedDestination;
    }

    public void jumpToTarget()
    {
        calculateCameraDestination();
        mGamePosX = mDestX;
        mGamePosY = mDestY;
        // A zero delta neither applies nor shortens an active shake, yet still refreshes zoom,
        // clamping and the screen scroll.
        logicUpdate(0);
    }

    private void limitPositionToWorldLimits()
    {
        // Only the three object modes are clamped; fixed game positions may lie outside the world
        // limits.
        if(mTargetMode != TARGET_MODE_GAMEOBJECT_PIVOT && mTargetMode != TARGET_MODE_GAMEOBJECT_CENTER && mTargetMode != TARGET_MODE_ANIMATION_CENTER)
            return;
        if(mGamePosX < mWorldLimitLeft)
            mGamePosX = mWorldLimitLeft;
        else
        if(mGamePosX > mWorldLimitRight)
            mGamePosX = mWorldLimitRight;
        if(mGamePosY < mWorldLimitTop)
            mGamePosY = mWorldLimitTop;
        else
        if(mGamePosY > mWorldLimitBottom)
            mGamePosY = mWorldLimitBottom;
    }

    /**
     * The zoom update runs before the scroll is computed so that mScreenX/Y use the new zoom.
     * Clamping runs before the shake offset, so the shake can push the view past the limits.
     */
    public void logicUpdate(int deltaTimeMillis)
    {
        int screenOffsetX;
        int screenOffsetY;
        mElapsedTime += deltaTimeMillis;
        calculateCameraDestination();
        // The camera snaps directly onto its destination
        mGamePosX = mDestX;
        mGamePosY = mDestY;

        updateZoom(deltaTimeMillis);

        limitPositionToWorldLimits();

        if(mShakeDuration > 0 && deltaTimeMillis > 0)
        {
            mShakeDuration -= deltaTimeMillis;
            // The shake range is a 32nd of the smaller screen side, e.g. 320 gives 10. Each axis
            // then uses 10 minus a random draw with bound 21.
            int offsetRange = Math.min(Toolkit.getScreenWidth(), Toolkit.getScreenHeight()) >> 5;
            screenOffsetX = offsetRange - Utils.nextInt((offsetRange << 1) + 1);
            screenOffsetY = offsetRange - Utils.nextInt((offsetRange << 1) + 1);
        } else
        {
            screenOffsetX = 0;
            screenOffsetY = 0;
        }
        mScreenX = screenOffsetX + (int)(mGamePosX * mZoomX);
        mScreenY = screenOffsetY + (int)(mGamePosY * mZoomY);
    }

    public void restoreClip(Graphics g)
    {
        g.setClip(mClipSavedX, mClipSavedY, mClipSavedWidth, mClipSavedHeight);
    }

    public void setAngle(int angle)
    {
        mAngle = angle;
    }

    /**
     * Clearing the tracked object also makes hasReachedDestination report true at once.
     */
    public void setDestinationGamePosition(int gamePosX, int gamePosY)
    {
        mObjectToTrack = null;
        mTargetPositionX = gamePosX;
        mTargetPositionY = gamePosY;
        setTargetMode(TARGET_MODE_GAME_POSITION);
    }

    public void setGraphicsProfileZoom(boolean zoomActive)
    {
        mGraphicsZoomActive = zoomActive;
    }

    /**
     * Switching to centered-and-smooth restarts the look-ahead from zero; other modes keep it.
     */
    public void setMovementMode(int movementMode)
    {
        switch(movementMode)
        {
            case MOVE_MODE_CENTERED_AND_SMOOTH:
                mLookAheadX = 0;
                mLookAheadY = 0;
                break;

            default:
                break;
        }
        mMovementMode = movementMode;
    }

    /**
     * A fixed-position mode is not allowed together with an object and becomes pivot mode. A null
     * object leaves the destination frozen.
     */
    public void setObjectToTrack(GameObject object, int mode)
    {
        mObjectToTrack = object;
        if(mode == TARGET_MODE_GAME_POSITION)
            mode = TARGET_MODE_GAMEOBJECT_PIVOT;
        setTargetMode(mode);
    }

    /**
     * The next logicUpdate or jumpToTarget replaces this with the destination.
     */
    public void setPos(int x, int y)
    {
        mGamePosX = x;
        mGamePosY = y;
    }

    private void setTargetMode(int mode)
    {
        mTargetMode = mode;
    }

    /**
     * The midpoint uses half the size plus the origin, e.g. (0, 0, 480, 320) gives (240, 160).
     */
    public void setViewport(int x, int y, int width, int height)
    {
        mViewportX = x;
        mViewportY = y;
        mViewportWidth = width;
        mViewportHeight = height;
        mViewportRight = mViewportX + mViewportWidth;
        mViewportBottom = mViewportY + mViewportHeight;
        mViewportMidX = (mViewportWidth >> 1) + mViewportX;
        mViewportMidY = (mViewportHeight >> 1) + mViewportY;
    }

    /**
     * The limits bound the camera centre position, not the visible edges.
     */
    public void setWorldLimits(float x, float y, float width, float height)
    {
        mWorldLimitLeft = x;
        mWorldLimitRight = mWorldLimitLeft + width;
        mWorldLimitTop = y;
        mWorldLimitBottom = mWorldLimitTop + height;
    }

    /**
     * Applied in full by the next logicUpdate, with no interpolation.
     */
    public void setZoom(float zoom)
    {
        mDestZoom = zoom;
    }

    /**
     * In the vector modes the camera moves by delta times the remaining distance. When that
     * product lies within ±1 it steps a whole unit toward the destination instead, e.g. diff 0.05
     * and delta 10 give 0.5, so it steps 1.
     */
    private void updatePosition(int deltaTimeMillis)
    {
        switch (mMovementMode)
        {
            case MOVE_MODE_LOOING_ANGLE:
            case MOVE_MODE_MOVEMENT_VECTOR:
                float diffDistX = mDestX - mGamePosX;
                float diffDistY = mDestY - mGamePosY;
                float moveX = deltaTimeMillis * diffDistX;
                float moveY = deltaTimeMillis * diffDistY;
                if (moveX > 1.0F || moveX < -1F)
                    mGamePosX += moveX;
                else if (diffDistX > 0.0F)
                    mGamePosX += 1;
                else if (diffDistX < 0.0F)
                    mGamePosX -= 1;
                if (moveY > 1.0F || moveY < -1F)
                    mGamePosY += moveY;
                else if (diffDistY > 0.0F)
                    mGamePosY += 1;
                else if (diffDistY < 0.0F)
                    mGamePosY -= 1;
                break;

            default:
                break;

            case MOVE_MODE_CENTERED_AND_SMOOTH:
                GameObject gameObject = mObjectToTrack;
                if (gameObject != null) {
                    // The look-ahead approaches 4× the tile values, scaled by income / 32768, e.g.
                    // delta 16, distance 40 and income 2048 give a move of 40.
                    if (gameObject.getIncomeValue() >= 50) {
                        float distX = (gameObject.getTileX() << 2) - mLookAheadX;
                        float distY = (gameObject.getTileY() << 2) - mLookAheadY;
                        float moveByX = deltaTimeMillis * distX * gameObject.getIncomeValue() / 32768.0F;
                        float moveByY = gameObject.getIncomeValue() * (deltaTimeMillis * distY) / 32768.0F;
                        if (moveByX > 1.0F || moveByX < -1F)
                            mLookAheadX = (int) (mLookAheadX + moveByX);
                        else if (distX > 0.0F)
                            mLookAheadX++;
                        else if (distX < 0.0F)
                            mLookAheadX--;
                        if (moveByY > 1.0F || moveByY < -1F)
                            mLookAheadY = (int) (moveByY + mLookAheadY);
                        else if (distY > 0.0F)
                            mLookAheadY++;
                        else if (distY < 0.0F)
                            mLookAheadY--;
                    }
                    // Integer division applies only a fifth of the look-ahead on x and a quarter
                    // on y.
                    mGamePosX = mDestX + mLookAheadX / 5;
                    mGamePosY = mDestY + mLookAheadY / 4;
                } else {
                    mGamePosX = mDestX;
                    mGamePosY = mDestY;
                }
                break;
        }
    }

    /**
     * The delta is ignored, and both axes always share one zoom.
     */
    private void updateZoom(int delta)
    {
        mBaseZoom = mDestZoom;
        mZoomX = mBaseZoom;
        mZoomY = mBaseZoom;
    }
}
