// Stand-in for Compose's AndroidComposeView under its R8 name (a plain View here).
package y0

import android.content.Context
import android.view.View

class a_2(context: Context) : View(context)
