// Stand-in for a library binder (app.binding.Binder): binds a target under a code.
package app.binding;

public interface Binder {
    void bind(int code, BindingTarget target, BindingOptions options);
}
