package dagger.hilt.android.components;

/**
 * Marks the Activity component of the graph in app/injection/AppComponent.
 */
public interface ActivityComponent {
}
