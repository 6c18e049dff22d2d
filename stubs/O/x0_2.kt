// Stand-in for Compose runtime's Recomposer.State under its R8 name.
package O

enum class x0_2 { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }
