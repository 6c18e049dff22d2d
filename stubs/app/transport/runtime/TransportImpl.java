// Stand-in for Firebase datatransport's TransportImpl (merged under app.transport.runtime).
package app.transport.runtime;

import app.transport.Transport;

public class TransportImpl implements Transport {
    public final TransportContext transportContext;

    public TransportImpl(TransportContext transportContext) {
        this.transportContext = transportContext;
    }
}
