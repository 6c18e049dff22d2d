// Stand-in for an androidx.browser custom-tabs type (obfuscated as r_2) passed through the merged fragments (plain).
package androidx.browser.customtabs;

public class r_2 {
}
