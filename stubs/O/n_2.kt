// Stand-in for Compose runtime's Composer under its R8 name.
package O

interface n_2
