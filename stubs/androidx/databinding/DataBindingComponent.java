// Replacement for the androidx.databinding runtime (not served here): the component type that the
// generated bindings pass around. This app's binding adapters are all static, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
