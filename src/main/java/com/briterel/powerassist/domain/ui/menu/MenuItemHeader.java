package com.briterel.powerassist.domain.ui.menu;

/**
 * Header of the side menu: the user's name on top and the organization name below; it has no
 * action of its own.
 */
public class MenuItemHeader extends MenuItemBase {
    private String bottomText;

    public MenuItemHeader(String text, String bottomText) {
        super(text, null);
        this.bottomText = bottomText;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }
}
