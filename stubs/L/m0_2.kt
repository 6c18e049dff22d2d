// Stand-in for Compose material's ModalBottomSheetValue under its R8 name.
package L

enum class m0_2 { Hidden, Expanded, HalfExpanded }
