package shared.menu;

/**
 * Hears a click on a tab of a card's tab bar; the type names the tab ("back", "edit").
 */
public interface OnMenuClickListener {
    void onMenuClick(String type);
}
