// Stand-in for Firebase Crashlytics' report sender (merged under app.sender): the transport it sends through.
package app.sender;

import app.transport.Transport;

public class TransportSender {
    public final Transport transport;

    public TransportSender(Transport transport) {
        this.transport = transport;
    }
}
