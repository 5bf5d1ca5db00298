package factory;

/**
 * Marks a class whose static provide method makes one binding of the graph.
 */
public interface ProvisionFactory {
}
