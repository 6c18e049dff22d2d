// Stand-in for a library binding target (app.binding.BindingTarget); plain.
package app.binding;

public interface BindingTarget {
}
