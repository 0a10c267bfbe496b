package androidx.databinding;

/**
 * The component interface that the data binding compiler generates for the app. It hands binding
 * adapters that are instance methods to the bindings; the app's adapters are all static, so it
 * declares none.
 */
public interface DataBindingComponent {
}
