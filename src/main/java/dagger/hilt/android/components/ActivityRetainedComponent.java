package dagger.hilt.android.components;

/**
 * Marks the ActivityRetained component of the graph in app/injection/AppComponent.
 */
public interface ActivityRetainedComponent {
}
