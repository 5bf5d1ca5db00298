package app.eula

import com.briterel.powerassist.R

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
        languageNameRes = R.string.language_english,
        htmlFileName = "eula_en.html",
        pdfFileName = "eula_en.pdf"
    ),
    SPANISH(
        languageNameRes = R.string.language_spanish,
        htmlFileName = "eula_es.html",
        pdfFileName = "eula_es.pdf"
    ),
    FRENCH(
        languageNameRes = R.string.language_french,
        htmlFileName = "eula_fr.html",
        pdfFileName = "eula_fr.pdf"
    ),
    GERMAN(
        languageNameRes = R.string.language_german,
        htmlFileName = "eula_de.html",
        pdfFileName = "eula_de.pdf"
    ),
    BRAZILIAN_PORTUGUESE(
        languageNameRes = R.string.language_brazilian_portuguese,
        htmlFileName = "eula_pt_br.html",
        pdfFileName = "eula_pt_br.pdf"
    ),
    RUSSIAN(
        languageNameRes = R.string.language_russian,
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
