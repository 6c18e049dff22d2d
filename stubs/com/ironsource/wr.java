// Stand-in for an R8-renamed ironSource LevelPlay internal (initialisation request); plain.
package com.ironsource;

public class wr {
}
