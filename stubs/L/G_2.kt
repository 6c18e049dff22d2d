// Stand-in for Compose material's completion handler of the sheet hide under its R8 name: once hidden, asks to dismiss.
package L

class G_2(private val sheetState: l0_2, private val onDismissRequest: Function0<*>, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (sheetState.currentValue == m0_2.Hidden) onDismissRequest.invoke()
    }
}
