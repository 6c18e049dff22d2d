// Stand-in for an R8-renamed ironSource LevelPlay internal (message handler); plain.
package com.ironsource;

public class z_2 {
    public static void i(z_2 handler, int messageId, String message) {
    }
}
