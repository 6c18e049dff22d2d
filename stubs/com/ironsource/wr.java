// Stand-in for the ironSource (LevelPlay) SDK's obfuscated com.ironsource.wr: a value handed to its callbacks (no member is called).
package com.ironsource;

public class wr {
}
