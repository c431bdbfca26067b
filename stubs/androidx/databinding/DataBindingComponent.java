// Stand-in for the data binding runtime (androidx.databinding): the component interface the
// bindings pass on; this app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
