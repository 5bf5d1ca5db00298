package com.briterel.powerassist.domain.ui.menu;

/**
 * Section title of the side menu; it has no action.
 */
public class MenuItemSection extends MenuItemBase {

    public MenuItemSection(String text) {
        super(text, null);
    }
}
