package in.co.qualezo.android.user.Model;

/**
 * One row of the navigation drawer: its label, icon, position and selected flag. Not backed by a response.
 */
public class ItemMenu {

    private String menuItemName;
    private int position;
    private int resItemMenu;
    private boolean selected;

    public String getMenuItemName() {
        return menuItemName;
    }

    public void setMenuItemName(String menuItemName) {
        this.menuItemName = menuItemName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getResItemMenu() {
        return resItemMenu;
    }

    public void setResItemMenu(int resItemMenu) {
        this.resItemMenu = resItemMenu;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
