/*
 * An immutable value object for one panel click: every coordinate and code is fixed in the
 * constructor and only read back through the getters, so one instance can be handed to listeners
 * without changing under them.
 */
package com.vivo.mobilead.unified.base.view.panel.action;

/**
 * Where a click on a panel fell: where the touch went down and was lifted in the clicked view, where it was
 * lifted on the screen, the clicked area, the panel's scene and how the click was made (1: a touch).
 */
public class PanelAction {
    private final int downX;
    private final int downY;
    private final int clickX;
    private final int clickY;
    private final int screenX;
    private final int screenY;
    private final int clickArea;
    private final int clickScene;
    private final int triggerMode;

    /**
     * All nine parameters are ints, so the compiler cannot catch swapped arguments; pass them in
     * exactly this order: down point, lift point, screen point, area, scene, trigger mode.
     */
    public PanelAction(int downX, int downY, int clickX, int clickY, int screenX, int screenY, int clickArea,
            int clickScene, int triggerMode) {
        this.downX = downX;
        this.downY = downY;
        this.clickX = clickX;
        this.clickY = clickY;
        this.screenX = screenX;
        this.screenY = screenY;
        this.clickArea = clickArea;
        this.clickScene = clickScene;
        this.triggerMode = triggerMode;
    }

    public int getDownX() {
        return downX;
    }

    public int getDownY() {
        return downY;
    }

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public int getClickArea() {
        return clickArea;
    }

    public int getClickScene() {
        return clickScene;
    }

    public int getTriggerMode() {
        return triggerMode;
    }
}
