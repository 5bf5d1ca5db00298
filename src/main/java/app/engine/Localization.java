/*
 * Represents one key and value pair read from a node's "key" and "value" attributes. Each instance
 * also builds three lookup tables of its own: locale code to id, locale code to display name, and
 * manual key to display title. Both constructors fill the tables through initMaps. The lookups
 * fall back differently: an unknown locale gives "" for the id and the code itself for the name,
 * while an unknown manual key gives null.
 */
package app.engine;

import java.util.Dictionary;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapObject;

public class Localization extends SoapEntity
{
    private SoapObject node;
    private String key, value;
    public String catalogType;

    /**
     * Hashtable rejects null keys, so passing a null locale code or manual key to the lookups
     * throws NullPointerException.
     */
    public Dictionary<String, String> localeIds = new Hashtable<String, String>();
    public Dictionary<String, String> localeNames = new Hashtable<String, String>();
    public Dictionary<String, String> manualNames = new Hashtable<String, String>();

    public Localization()
    {
        initMaps();
    }

    /**
     * Also sets key and value to "", so the no-argument form returns empty strings rather than
     * null.
     */
    private void initMaps()
    {
        this.key = "";
        this.value = "";
        // Both locale tables hold the same 34 codes, so any code that has an id also has a name.
        localeIds.put("en_US", "_19"); //english
        localeIds.put("es_ES", "_63"); //spanish
        localeIds.put("fr_FR", "_28"); //french
        localeIds.put("de_DE", "_29"); //german
        localeIds.put("it_IT", "_39"); //italian
        localeIds.put("sv_SE", "_67"); //swedish
        localeIds.put("fi_FI", "_22"); //finnish
        localeIds.put("nl_BE", "_18"); //dutch
        localeIds.put("ru_RU", "_59"); //russian
        localeIds.put("pt_BR", "_54"); //portuguese (Brazil)
        localeIds.put("cs_CZ", "_16"); //czech
        localeIds.put("zh_CN", "_14"); //chinese
        localeIds.put("ja_JP", "_40"); //japanese
        localeIds.put("da_DK", "_74"); //danish
        localeIds.put("no_NO", "_78"); //norwegian
        localeIds.put("hu_HU", "_35"); //hungarian
        localeIds.put("pl_PL", "_53"); //polish
        localeIds.put("hr_HR", "_A5"); //croatian
        localeIds.put("lt_LT", "_26"); //lithuanian
        localeIds.put("sk_SK", "_76"); //slovak
        localeIds.put("tr_TR", "_80"); //turkish
        localeIds.put("sr_RS", "_A6"); //serbian
        localeIds.put("sl_SI", "_82"); //slovenian
        localeIds.put("ar_SA", "_4");  //arabic
        localeIds.put("el_GR", "_30"); //greek
        localeIds.put("bg_BG", "_11"); //bulgarian
        localeIds.put("et_EE", "_21"); //estonian
        localeIds.put("he_IL", "_33"); //hebrew
        localeIds.put("is_IS", "_85"); //icelandic
        localeIds.put("lv_LV", "_25"); //latvian
        localeIds.put("ko_KR", "_44"); //korean
        localeIds.put("ro_RO", "_58"); //romanian
        localeIds.put("vi_VN", "_83"); //vietnamese
        localeIds.put("th_TH", "_81"); //thai

        localeNames.put("en_US", "English");    //english
        localeNames.put("es_ES", "Spanish"); //spanish
        localeNames.put("fr_FR", "French"); //french
        localeNames.put("de_DE", "German"); //german
        localeNames.put("it_IT", "Italian"); //italian
        localeNames.put("sv_SE", "Swedish"); //swedish
        localeNames.put("fi_FI", "Finnish"); //finnish
        localeNames.put("nl_BE", "Dutch"); //dutch
        localeNames.put("ru_RU", "Russian"); //russian
        localeNames.put("pt_BR", "Portuguese"); //portuguese (Brazil)
        localeNames.put("cs_CZ", "Czech"); //czech
        localeNames.put("zh_CN", "Chinese"); //chinese
        localeNames.put("ja_JP", "Japanese"); //japanese
        localeNames.put("da_DK", "Danish"); //danish
        localeNames.put("no_NO", "Norwegian"); //norwegian
        localeNames.put("hu_HU", "Hungarian"); //hungarian
        localeNames.put("pl_PL", "Polish"); //polish
        localeNames.put("hr_HR", "Croatian"); //croatian
        localeNames.put("lt_LT", "Lithuanian"); //lithuanian
        localeNames.put("sk_SK", "Slovak"); //slovak
        localeNames.put("tr_TR", "Turkish"); //turkish
        localeNames.put("sr_RS", "Serbian"); //serbian
        localeNames.put("sl_SI", "Slovenian"); //slovenian
        localeNames.put("ar_SA", "Arabic");  //arabic
        localeNames.put("el_GR", "Greek"); //greek
        localeNames.put("bg_BG", "Bulgarian"); //bulgarian
        localeNames.put("et_EE", "Estonian"); //estonian
        localeNames.put("he_IL", "Hebrew"); //hebrew
        localeNames.put("is_IS", "Icelandic"); //icelandic
        localeNames.put("lv_LV", "Latvian"); //latvian
        localeNames.put("ko_KR", "Korean"); //korean
        localeNames.put("ro_RO", "Romanian"); //romanian
        localeNames.put("vi_VN", "Vietnamese"); //vietnamese
        localeNames.put("th_TH", "Thai"); //thai

        // Several titles embed a newline after the colon, so they span two lines wherever they are
        // printed as is.
        manualNames.put("ctmBaseEngine", "Component Technical Manuals: \nBase Engine");
        manualNames.put("ctmFuelSystem1", "Component Technical Manuals: \nFuel System");
        manualNames.put("ctmFuelSystem2", "Component Technical Manuals: \nFuel System 2");
        manualNames.put("ctmFuelSystem3", "Component Technical Manuals: \nFuel System 3");
        manualNames.put("operatorsManual1", "Operator's Manuals");
        manualNames.put("operatorsManual2", "Operator's Manuals 2");
        manualNames.put("partsCatalog", "Parts Catalog");
    }

    @Override
    protected SoapObject getNode()
    {
        return this.node;
    }

    public String getValue()
    {
        return this.value;
    }

    public String getKey()
    {
        return this.key;
    }

    /**
     * Looks the code up twice and maps a missing code to "". For example, "en_US" gives "_19" and
     * "xx_XX" gives "".
     */
    public String getLocaleId(String localeCode)
    {
        if (localeIds.get(localeCode) != null)
            return localeIds.get(localeCode);
        else
            return ""; //Not found
    }

    /**
     * Unlike the locale lookups, this returns null for a key that is not in the table.
     */
    public String getManualName(String key)
    {
        return manualNames.get(key);
    }

    /**
     * "de_DE" gives "German", while an unknown code such as "xx_XX" comes back unchanged, so any
     * non-null code yields a printable label.
     */
    public String getLocaleName(String localeCode)
    {
        if (localeNames.get(localeCode) != null)
            return localeNames.get(localeCode);
        else
            return localeCode; //Not found - return the key
    }

    /**
     * These setters let a no-argument instance be filled in without a node; the tables stay as
     * built.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * initMaps must run before the attribute reads, because it resets key and value to "" and
     * would otherwise wipe them. Absent attributes also leave them as "".
     */
    public Localization(SoapObject localization)
    {
        this.node = localization;
        initMaps();
        this.key = getAttributeValue("key");
        this.value = getAttributeValue("value");
    }
}
