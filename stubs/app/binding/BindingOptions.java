// Stand-in for a library's binding options (app.binding.BindingOptions); plain.
package app.binding;

public class BindingOptions {
}
