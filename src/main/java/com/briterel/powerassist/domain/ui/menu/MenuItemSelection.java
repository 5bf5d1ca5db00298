package com.briterel.powerassist.domain.ui.menu;

import java.util.concurrent.Callable;

/**
 * Two-column row of the side menu: the text on the left and the current choice on the right.
 */
public class MenuItemSelection extends MenuItemBase {
    private String rightText;
    private boolean hidden;

    public MenuItemSelection(String text, String rightText, Callable<Void> callable) {
        super(text, callable);
        this.rightText = rightText;
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
