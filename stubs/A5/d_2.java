// Stand-in for an obfuscated library config type named by CoreHelpers (plain).
package A5;

public class d_2 {
}
