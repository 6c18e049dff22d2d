// Stand-in for Compose ui's pointer-input hit path Node (app.input.PointerNode); plain.
package app.input;

import app.events.PointerEventData;
import app.layout.Coordinates;
import app.pointer.ChangeMap;

public class PointerNode {
    /** The ids of the pointers that hit this node. */
    public static class PointerIds {
        public int count;
    }

    /** The Modifier.Node the hit path reaches. */
    public static class ModifierNode {
        public boolean isAttached;
    }

    public final PointerIds pointerIds = new PointerIds();
    public final ModifierNode modifierNode;

    public PointerNode(ModifierNode modifierNode) {
        this.modifierNode = modifierNode;
    }

    public void dispatchCancel() {
    }

    public void removeDetachedChildren() {
    }

    public boolean dispatchFinalPass(ChangeMap changes, Coordinates coordinates, PointerEventData event, boolean isInBounds) {
        return false;
    }
}
