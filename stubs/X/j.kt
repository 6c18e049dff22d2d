// Stand-in for a Compose-internal holder under its R8 name.
package X

class j
