// Stand-in for ShazamKit's public error codes (com.shazam.shazamkit InternalError and MatchError), renamed.
package w6

enum class ErrorType {
    /** A catalog could not be read. */
    DEVICE_IO_ERROR,
    /** The signature library could not be loaded. */
    ERROR_LOADING_SHAZAM_CORE,
    OUT_OF_MEMORY,
    /** matchStream was given no audio. */
    PROVIDED_EMPTY_AUDIO_DATA,
    /** The service could not read the signature. */
    INVALID_SIGNATURE,
    /** The signature was too short or too long for the service. */
    INVALID_SIGNATURE_DURATION,
    /** The service refused the developer token. */
    INVALID_DEVELOPER_TOKEN,
    /** The match attempt failed (no network, service error...). */
    MATCH_ATTEMPT_FAILED
}
