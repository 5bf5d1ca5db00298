package app.home.menu

/**
 * Model for a row of the home menu
 */
data class HomeMenuItem(
    val text: String,
    val secondaryText: String = "",
    val type: MenuItemType,
    val onClick: () -> Unit = NoOpAction.NO_OP
) {
    /**
     * Default no-op action
     */
    private object NoOpAction {
        /**
         * One shared lambda is the default, so rows without onClick do nothing.
         */
        @JvmField
        val NO_OP: () -> Unit = { }
    }
}
