// Generated-code stand-in: what the data binding compiler emits when no layout uses an instance binding adapter.
package android.databinding;

public interface DataBindingComponent {
}
