// Stand-in for kotlin.text's private MatcherMatchResult (obfuscated as W7.f_2): a MatchResult over a java.util.regex.Matcher.
package W7

import java.util.regex.Matcher

class f_2(private val matcher: Matcher, private val input: CharSequence) : MatchResult {
    override val range: IntRange get() = matcher.start() until matcher.end()
    override val value: String get() = matcher.group()

    /**
     * Only a MatchGroupCollection, unlike kotlin.text's, which gives a MatchNamedGroupCollection,
     * so looking up a group by name throws here.
     */
    override val groups: MatchGroupCollection = object : MatchGroupCollection, AbstractCollection<MatchGroup?>() {
        override val size: Int get() = matcher.groupCount() + 1
        override fun iterator(): Iterator<MatchGroup?> = (0 until size).map { get(it) }.iterator()
        override fun get(index: Int): MatchGroup? {
            val start = matcher.start(index)
            return if (start >= 0) MatchGroup(matcher.group(index), start until matcher.end(index)) else null
        }
    }

    override val groupValues: List<String>
        get() = (0..matcher.groupCount()).map { matcher.group(it) ?: "" }

    override fun next(): MatchResult? {
        val nextIndex = matcher.end() + if (matcher.end() == matcher.start()) 1 else 0
        if (nextIndex > input.length) return null
        val nextMatcher = matcher.pattern().matcher(input)
        return if (nextMatcher.find(nextIndex)) f_2(nextMatcher, input) else null
    }
}
