// Stand-in for Firestore's model.SnapshotVersion (model.Version): a read time in microseconds.
package model;

public final class Version implements Comparable<Version> {
    public static final Version ZERO = new Version(0L);

    /**
     * One microsecond count, where Firestore's SnapshotVersion wraps a seconds-and-nanos
     * Timestamp.
     */
    public final long micros;

    public Version(long micros) {
        this.micros = micros;
    }

    @Override
    public int compareTo(Version other) {
        return Long.compare(micros, other.micros);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Version && micros == ((Version) other).micros;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(micros);
    }

    @Override
    public String toString() {
        return "SnapshotVersion(" + micros + ")";
    }
}
