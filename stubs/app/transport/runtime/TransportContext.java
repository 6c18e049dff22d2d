// Stand-in for Firebase datatransport's TransportContext (merged under app.transport.runtime).
package app.transport.runtime;

import app.transport.Priority;

public class TransportContext {
    public final Priority priority;

    public TransportContext(Priority priority) {
        this.priority = priority;
    }

    public TransportContext withPriority(Priority priority) {
        return new TransportContext(priority);
    }
}
