// Stand-in for ShazamKit's public match result (com.shazam.shazamkit.MatchResult: Match, NoMatch, Error), renamed.
package api

import w6.MatchedTrack

/** The outcome of matching one [RecognitionSignature] against a catalog. */
sealed class MatchOutcome

/** The signature matched: [matches] are the matched tracks, best first. */
data class MatchFound(val matches: List<MatchedTrack>, val signature: RecognitionSignature) : MatchOutcome()

/** The signature matched nothing in the catalog. */
data class NoMatchFound(val signature: RecognitionSignature) : MatchOutcome()

/** Matching failed; [signature] is null when no signature could be made. */
data class MatchErrorResult(val error: ShazamKitMatchException, val signature: RecognitionSignature?) : MatchOutcome()
