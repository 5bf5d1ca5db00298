package emissions

/**
 * The emissions data of a product as the emissions tab shows it; the certificate URLs open in the
 * browser under their texts.
 */
data class Emission(
    val rating: String,
    val epaFamily: String,
    val eurFamily: String,
    val labelPartNo: String,
    val epaCertificateUrl: String,
    val epaCertificateText: String,
    val carbCertificateUrl: String,
    val carbCertificateText: String,
)
