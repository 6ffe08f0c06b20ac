package com.vivo.mobilead.unified.base.view.panel.action;

/**
 * Where a click on a panel fell: in the clicked view and on the screen, and the clicked area.
 */
public class PanelAction {
    private final int clickX;
    private final int clickY;
    private final int rawX;
    private final int rawY;
    private final int clickArea;

    public PanelAction(int clickX, int clickY, int rawX, int rawY, int clickArea) {
        this.clickX = clickX;
        this.clickY = clickY;
        this.rawX = rawX;
        this.rawY = rawY;
        this.clickArea = clickArea;
    }

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }

    public int getRawX() {
        return rawX;
    }

    public int getRawY() {
        return rawY;
    }

    public int getClickArea() {
        return clickArea;
    }
}
