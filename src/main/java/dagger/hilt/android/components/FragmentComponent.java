package dagger.hilt.android.components;

/**
 * Marks the Fragment component of the graph in app/injection/AppComponent.
 */
public interface FragmentComponent {
}
