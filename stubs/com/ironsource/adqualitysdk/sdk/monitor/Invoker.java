// Stand-in for the Ad Quality SDK's native-call dispatcher: a script call by name runs the builtin command method of
// that name, as (scope, arguments) or (arguments).
package com.ironsource.adqualitysdk.sdk.monitor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Invoker {
    private final List<AbstractCommand> commands;

    public Invoker(AbstractCommand... commands) {
        this.commands = new ArrayList<>(Arrays.asList(commands));
    }

    public Object invoke(ExecutionContext runtime, String name, List<Object> args, Scope scope) {
        for (AbstractCommand command : commands) {
            for (Method method : command.getClass().getMethods()) {
                if (!method.getName().equals(name) || method.getDeclaringClass() == Object.class) {
                    continue;
                }
                Class<?>[] types = method.getParameterTypes();
                Object[] callArgs;
                if (types.length == 2 && types[0].isInstance(scope) && types[1] == List.class) {
                    callArgs = new Object[]{scope, args};
                } else if (types.length == 1 && types[0] == List.class) {
                    callArgs = new Object[]{args};
                } else {
                    continue;
                }
                try {
                    return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : command, callArgs);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException(runtime.getName() + ": no function " + name);
    }
}
