// Stand-in for Firebase datatransport's Priority (merged under app.transport).
package app.transport;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
