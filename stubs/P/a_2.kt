// Stand-in for Compose runtime's ChangeList under its R8 name.
package P

class a_2
