// Stand-in for Compose ui's Modifier.
package androidx.compose.ui

interface Modifier {
    companion object : Modifier
}
