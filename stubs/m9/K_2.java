// Stand-in for an obfuscated library type named by CoreHelpers (plain).
package m9;

public class K_2 {
}
