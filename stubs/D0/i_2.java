// Stand-in for Compose SemanticsConfiguration (obfuscated; plain).
package D0;

public class i_2 {
}
