package app.cache.util;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The enum-entries list of an enum's constants (Kotlin's EnumEntriesKt.enumEntries). */
public final class d0_2 {
    private d0_2() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static EnumEntries o(Enum[] entries) {
        return EnumEntriesKt.enumEntries(entries);
    }
}
