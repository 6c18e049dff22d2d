// Stand-in for Compose ui's pointer changes by id (app.pointer.ChangeMap); plain.
package app.pointer;

public class ChangeMap {
}
