// Stand-in for kotlinx.serialization.KSerializer (obfuscated as j8.b_2); no members are called.
package j8;

public interface b_2<T> {
}
