// Stand-in for Firestore's local.QueryPurpose.
package app.local;

public enum QueryPurpose {
    LISTEN,
    EXISTENCE_FILTER_MISMATCH,
    EXISTENCE_FILTER_MISMATCH_BLOOM,
    LIMBO_RESOLUTION
}
