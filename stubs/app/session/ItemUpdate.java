// Stand-in for a media2 session item-update Runnable (app.session.ItemUpdate); plain: it carries the player and index.
package app.session;

public final class ItemUpdate implements Runnable {
    public final Object player;
    public final int index;
    public final int kind;

    public ItemUpdate(Object player, int index, int kind) {
        this.player = player;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
