package com.sm.haatekhoriconjuncts.view;

import android.graphics.drawable.Drawable;

/**
 * One item of a QuickAction popup: the id handed back on a tap, and the icon shown.
 */
public class ActionItem {

    private final int actionId;
    private final Drawable icon;

    public ActionItem(int actionId, Drawable icon) {
        this.actionId = actionId;
        this.icon = icon;
    }

    public int getActionId() {
        return actionId;
    }

    public Drawable getIcon() {
        return icon;
    }
}
