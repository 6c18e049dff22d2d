// Stand-in for OkHttp's Handshake under its R8 name: a() the peer certificates.
package M8

class v_2(private val peerCertificates: List<*>) {
    fun a(): List<*> = peerCertificates
}
