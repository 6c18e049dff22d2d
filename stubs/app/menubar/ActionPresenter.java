// Stand-in for appcompat's ActionMenuPresenter (app.menubar.ActionPresenter): its menu and presenter callback.
package app.menubar;

import app.menu.MenuModel;
import app.menu.PresenterCallback;

public class ActionPresenter {
    public MenuModel menu;
    public PresenterCallback callback;
}
