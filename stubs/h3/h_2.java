// Stand-in for an obfuscated androidx view-tag value type named by CoreHelpers (plain).
package h3;

public class h_2 {
}
