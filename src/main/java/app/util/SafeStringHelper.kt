/*
 * Maps null, empty or the literal "anyType{}" text to "N/A" and passes other strings through
 * unchanged.
 */
package app.util

object SafeStringHelper {
    fun orNotAvailable(input: String?): String =
        when {
            input == null -> "N/A"
            input == "anyType{}" -> "N/A"
            input.isEmpty() -> "N/A"
            else -> input
        }
}
