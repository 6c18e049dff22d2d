// Stand-in for io.grpc.MethodDescriptor (obfuscated as m7.g0_2): the call type, full method name and marshallers.
package m7;

import E5.r_2;

public final class g0_2 {
    public final f0_2 type;
    public final String fullMethodName;
    public final Object requestMarshaller;
    public final Object responseMarshaller;
    public final boolean sampledToLocalTracing;

    public g0_2(f0_2 type, String fullMethodName, Object requestMarshaller, Object responseMarshaller,
            boolean sampledToLocalTracing) {
        if (type == null || fullMethodName == null || requestMarshaller == null || responseMarshaller == null) {
            throw new NullPointerException("type, fullMethodName and marshallers must be set");
        }
        this.type = type;
        this.fullMethodName = fullMethodName;
        this.requestMarshaller = requestMarshaller;
        this.responseMarshaller = responseMarshaller;
        this.sampledToLocalTracing = sampledToLocalTracing;
    }

    /** MethodDescriptor.newBuilder(). */
    public static r_2 b() {
        return new r_2();
    }

    /** MethodDescriptor.generateFullMethodName(service, method). */
    public static String a(String fullServiceName, String methodName) {
        if (fullServiceName == null || methodName == null) {
            throw new NullPointerException("service and method names must be set");
        }
        return fullServiceName + "/" + methodName;
    }
}
