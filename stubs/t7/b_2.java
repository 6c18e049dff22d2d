// Stand-in for io.grpc.protobuf.lite.ProtoLiteUtils' message marshaller (obfuscated as t7.b_2), made from a default instance.
package t7;

public final class b_2 {
    public final Object defaultInstance;

    public b_2(Object defaultInstance) {
        if (defaultInstance == null) {
            throw new NullPointerException("defaultInstance cannot be null");
        }
        this.defaultInstance = defaultInstance;
    }
}
