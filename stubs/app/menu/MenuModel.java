// Stand-in for appcompat's MenuBuilder (app.menu.MenuModel): its root menu, closed on request.
package app.menu;

public class MenuModel {
    public boolean closed;

    public MenuModel rootMenu() {
        return this;
    }

    public void close(boolean closeAllMenus) {
        closed = true;
    }
}
