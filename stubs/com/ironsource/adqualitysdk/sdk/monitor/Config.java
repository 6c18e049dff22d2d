// Stand-in for the Ad Quality SDK's script-node position (where the parser found a node in its script).
package com.ironsource.adqualitysdk.sdk.monitor;

public final class Config {
    private final String script;
    private final int line;
    private final int column;

    public Config(String script, int line, int column) {
        this.script = script;
        this.line = line;
        this.column = column;
    }

    @Override
    public String toString() {
        return script + ":" + line + ":" + column;
    }
}
