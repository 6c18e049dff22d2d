// Stand-in for OkHttp's CertificatePinner under its R8 name: b its certificate chain cleaner (k cleans a chain for a host).
package M8

class m_2(@JvmField val b: Cleaner?) {
    fun interface Cleaner {
        fun k(chain: List<*>, hostname: String): List<*>
    }
}
