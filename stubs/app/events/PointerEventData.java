// Stand-in for Compose ui's InternalPointerEvent (app.events.PointerEventData); plain.
package app.events;

public class PointerEventData {
}
