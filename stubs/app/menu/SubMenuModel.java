// Stand-in for appcompat's SubMenuBuilder (app.menu.SubMenuModel): a menu opened from a parent menu.
package app.menu;

public class SubMenuModel extends MenuModel {
    public final MenuModel parentMenu;

    public SubMenuModel(MenuModel parentMenu) {
        this.parentMenu = parentMenu;
    }

    @Override
    public MenuModel rootMenu() {
        return parentMenu.rootMenu();
    }
}
