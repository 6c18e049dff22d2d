// Stand-in for the ironSource (LevelPlay) SDK's obfuscated com.ironsource.ur: a value handed to its callbacks (no member is called).
package com.ironsource;

public class ur {
}
