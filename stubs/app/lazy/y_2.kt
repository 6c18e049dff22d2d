// Stand-in for Compose's PagerLayoutIntervalContent: the page content, its key factory and the page count.
package app.lazy

class y_2(@JvmField val content: N7.e_2, @JvmField val key: N7.b_2, @JvmField val pageCount: Int)
