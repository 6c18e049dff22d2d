// Stand-in for Compose runtime's SlotReader under its R8 name.
package O

class I0_2
