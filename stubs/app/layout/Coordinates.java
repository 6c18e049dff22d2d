// Stand-in for Compose ui's LayoutCoordinates (app.layout.Coordinates); plain.
package app.layout;

public interface Coordinates {
}
