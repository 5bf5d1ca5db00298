/*
 * Media types sent in Accept headers; value is the exact header text for each constant.
 */
package api

enum class ContentType(val value: String) {
    JSON("application/vnd.example.axiom.v3+json"),
    XML("application/vnd.example.axiom.v3+xml"),
    CONTROLLER_JSON("application/vnd.com.example.jdcp.components+json;version=1.0"),
    VEHICLE_JSON("application/vnd.com.example.jdcp.vehiclesystems+json;version=1.0"),
    SOFTWARE_ASSEMBLY_JSON("application/vnd.com.example.jdcp.softwareassemblies+json;version=1.0")
}
