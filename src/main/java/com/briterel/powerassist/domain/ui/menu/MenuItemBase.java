package com.briterel.powerassist.domain.ui.menu;

import java.util.concurrent.Callable;

/**
 * One row of the side menu: its text and the action a tap runs. A null callable marks a row that
 * cannot be tapped.
 */
public class MenuItemBase {
    protected String text;
    private final Callable<Void> callable;

    public MenuItemBase(String text, Callable<Void> callable) {
        this.text = text;
        this.callable = callable;
    }

    public String getText() {
        return text;
    }

    public Callable<Void> getCallable() {
        return callable;
    }
}
