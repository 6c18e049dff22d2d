// Stand-in for OkHttp's RealConnection under its R8 name: e its handshake (a() the peer certificates).
package Q8

class k_2(@JvmField val e: M8.v_2?)
