// Stand-in for an obfuscated library task type named by CoreHelpers (plain).
package J5;

public class p_2 {
}
