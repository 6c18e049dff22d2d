package app.enums;

/** The companion object of the app's settings enums (PriorityMode, StrengthLevel); it holds nothing of its own. */
public final class EnumCompanion {
}
