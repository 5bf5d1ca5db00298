package app.home.menu

/**
 * Enum representing different menu item types
 */
enum class MenuItemType {
    HEADER,
    SINGLE_TEXT,
    /**
     * TWO_TEXT rows show text on the left and secondaryText on the right.
     */
    TWO_TEXT
}
