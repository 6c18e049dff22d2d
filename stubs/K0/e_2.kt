// Stand-in for Compose's text input service under its R8 name: a the view.
package K0

class e_2(@JvmField val a: android.view.View)
