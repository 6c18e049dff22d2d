// Stand-in for a Compose-internal modifier node under its R8 name.
package K

class b_2
