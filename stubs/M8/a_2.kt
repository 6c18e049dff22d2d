// Stand-in for OkHttp's Address under its R8 name: i its url (d the host).
package M8

class a_2(host: String) {
    class Url(@JvmField val d: String)

    @JvmField val i = Url(host)
}
