// Stand-in for the Ad Quality SDK's script runtime: its name, the script-defined functions and the native builtins.
package com.ironsource.adqualitysdk.sdk.monitor;

public abstract class ExecutionContext {
    private final String name;
    private final Registry registry = new Registry();
    private final Invoker invoker;

    protected ExecutionContext(String name, Invoker invoker) {
        this.name = name;
        this.invoker = invoker;
    }

    public final String getName() {
        return name;
    }

    public final Registry getRegistry() {
        return registry;
    }

    public final Invoker getInvoker() {
        return invoker;
    }

    // A native call is about to be made; this runtime keeps no per-call state.
    public final void prepareInvoke() {
    }

    // The functions a script defines, by name.
    public static final class Registry {
        private final java.util.Map<String, ScriptFunction> functions = new java.util.concurrent.ConcurrentHashMap<>();

        public ScriptFunction lookup(String name) {
            return functions.get(name);
        }

        public void define(String name, ScriptFunction function) {
            functions.put(name, function);
        }
    }
}
