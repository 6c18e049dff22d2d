// Stand-in for an R8-renamed ironSource LevelPlay internal (message handler); plain.
package com.ironsource;

public class ed {
    public static void K(ed handler, int messageId, String message) {
    }
}
