package environment

/**
 * The server environments the app can talk to; PROD unless another was chosen.
 */
enum class Environment {
    PROD, CERT, DEVL, QUAL
}
