// Stand-in for io.grpc.MethodDescriptor.Builder (obfuscated as E5.r_2).
package E5;

import m7.f0_2;
import m7.g0_2;
import t7.b_2;

public final class r_2 {
    /** sampledToLocalTracing */
    public boolean a;
    /** request marshaller */
    public b_2 b;
    /** response marshaller */
    public b_2 c;
    /** method type */
    public f0_2 d;
    /** full method name */
    public String e;

    /** build() */
    public g0_2 d() {
        return new g0_2(d, e, b, c, a);
    }
}
