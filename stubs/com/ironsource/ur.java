// Stand-in for an R8-renamed ironSource LevelPlay internal (initialisation listener); plain.
package com.ironsource;

public class ur {
}
