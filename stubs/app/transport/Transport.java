// Stand-in for Firebase datatransport's Transport (merged under app.transport).
package app.transport;

public interface Transport {
}
