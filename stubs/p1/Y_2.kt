// Stand-in for androidx.datastore's SingleProcessDataStore companion under its R8 name: d the files in use, e their lock.
package p1

object Y_2 {
    @JvmField val d: MutableSet<String> = HashSet()
    @JvmField val e = Any()
}
