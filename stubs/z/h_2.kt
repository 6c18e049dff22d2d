// Stand-in for Compose foundation's TargetedFlingBehavior under its R8 name.
package z

interface h_2
