// Stand-in for Compose foundation's SnapPosition under its R8 name.
package z

interface m_2
