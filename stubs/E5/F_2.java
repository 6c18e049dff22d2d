// Stand-in for an obfuscated library internal named by app.cache.util.CoreHelpers (plain type, no members called).
package E5;

public class F_2 {
}
