package app.eula

import res.LanguageNameRes

/**
 * Enum class representing supported EULA languages with their name resources and asset mappings.
 *
 * Each language includes:
 * - Language name string resource
 * - HTML asset file name
 * - PDF asset file name
 */
enum class EulaLanguage(
    val languageNameRes: Int,
    val htmlFileName: String,
    val pdfFileName: String
) {
    ENGLISH(
        languageNameRes = LanguageNameRes.ENGLISH,
        htmlFileName = "eula_en.html",
        pdfFileName = "eula_en.pdf"
    ),
    SPANISH(
        languageNameRes = LanguageNameRes.SPANISH,
        htmlFileName = "eula_es.html",
        pdfFileName = "eula_es.pdf"
    ),
    FRENCH(
        languageNameRes = LanguageNameRes.FRENCH,
        htmlFileName = "eula_fr.html",
        pdfFileName = "eula_fr.pdf"
    ),
    GERMAN(
        languageNameRes = LanguageNameRes.GERMAN,
        htmlFileName = "eula_de.html",
        pdfFileName = "eula_de.pdf"
    ),
    BRAZILIAN_PORTUGUESE(
        languageNameRes = LanguageNameRes.BRAZILIAN_PORTUGUESE,
        htmlFileName = "eula_pt_br.html",
        pdfFileName = "eula_pt_br.pdf"
    ),
    RUSSIAN(
        languageNameRes = LanguageNameRes.RUSSIAN,
        htmlFileName = "eula_ru.html",
        pdfFileName = "eula_ru.pdf"
    );

    /**
     * Generates the HTML asset URI for this language.
     */
    fun htmlAssetUri(): String {
        return "file:///android_asset/eula/html/$htmlFileName"
    }

    /**
     * Generates the PDF asset path for this language.
     */
    fun pdfAssetPath(): String {
        // This path has no scheme and no leading slash, so it is relative to the assets root. For
        // example, RUSSIAN gives eula/pdf/eula_ru.pdf.
        return "eula/pdf/$pdfFileName"
    }
}
