// Stand-in for appcompat's MenuPresenter.Callback (app.menu.PresenterCallback).
package app.menu;

public interface PresenterCallback {
    void onCloseMenu(MenuModel menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuModel subMenu);
}
