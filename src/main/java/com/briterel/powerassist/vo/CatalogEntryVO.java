/*
 * Represents one catalog entry as a locale and label pair, read from the "key" and "value"
 * properties of a SOAP child. CatalogVO creates one per child through createCatalog(SoapObject).
 * Both factories take Resources from the application object. Every instance rebuilds three lookup
 * tables: operator-manual locale codes, readable language names, and readable catalog-type labels
 * drawn from string resources.
 */
package com.briterel.powerassist.vo;

import android.content.res.Resources;

import com.briterel.powerassist.R;
import com.briterel.powerassist.app.PowerAssistApplication;

import java.util.Dictionary;
import java.util.Hashtable;

import org.ksoap2.serialization.SoapObject;

/**
 * @category ValueObject
 */
public class CatalogEntryVO extends SoapVO {

	private static final String KEY = "key";
	private static final String VALUE = "value";
	private SoapObject mSoap;

	/**
	 * Locale and label start as empty strings; hasValues reports true once either one is
	 * non-empty, including after a setter call.
	 */
	private String locale;
	private String label;
	public String catalogType;
	/**
	 * Maps a locale to a code string; getOperatorManualLocale returns "" for locales not listed
	 * here.
	 */
	public Dictionary<String, String> operatorManualLocale;
	public Dictionary<String, String> readableLocale;
	public Dictionary<String, String> readableCatalogType;
	
	public static final String operatorManualUrl = "http://manuals.vendor.example/omview/";
	
	/**
	 * Starts with '&', so it can only follow a URL that already has a query string, such as the
	 * one built by PartsCatalogUrls.
	 */
	public static final String partsCatalogUrlOptionCodeParameter = "&option_code=";

	/**
	 * Leaves mSoap null and locale and label empty; only the lookup tables are filled.
	 */
	public CatalogEntryVO(Resources pRes) {
		initializeFields(pRes);

	}

	/**
	 * The operator-manual table and the readable-language table hold the same 34 locale keys, so a
	 * locale added to one belongs in the other as well.
	 */
	private void initializeFields(Resources pRes) {
		locale = "";
		label = "";

		operatorManualLocale = new Hashtable<String, String>();
		
		operatorManualLocale.put("en_US", "_19");
		operatorManualLocale.put("es_ES", "_63");
		operatorManualLocale.put("fr_FR", "_28");
		operatorManualLocale.put("de_DE", "_29");
		operatorManualLocale.put("it_IT", "_39");
		operatorManualLocale.put("sv_SE", "_67");
		operatorManualLocale.put("fi_FI", "_22");
		operatorManualLocale.put("nl_BE", "_18");
		operatorManualLocale.put("ru_RU", "_59");
		operatorManualLocale.put("pt_BR", "_54");
		operatorManualLocale.put("cs_CZ", "_16");
		operatorManualLocale.put("zh_CN", "_14");
		operatorManualLocale.put("ja_JP", "_40");
		operatorManualLocale.put("da_DK", "_74");
		operatorManualLocale.put("no_NO", "_78");
		operatorManualLocale.put("hu_HU", "_35");
		operatorManualLocale.put("pl_PL", "_53");
		operatorManualLocale.put("hr_HR", "_A5");
		operatorManualLocale.put("lt_LT", "_26");
		operatorManualLocale.put("sk_SK", "_76");
		operatorManualLocale.put("tr_TR", "_80");
		operatorManualLocale.put("sr_RS", "_A6");
		operatorManualLocale.put("sl_SI", "_82");
		operatorManualLocale.put("ar_SA", "_4");
		operatorManualLocale.put("el_GR", "_30");
		operatorManualLocale.put("bg_BG", "_11");
		operatorManualLocale.put("et_EE", "_21");
		operatorManualLocale.put("he_IL", "_33");
		operatorManualLocale.put("is_IS", "_85");
		operatorManualLocale.put("lv_LV", "_25");
		operatorManualLocale.put("ko_KR", "_44");
		operatorManualLocale.put("ro_RO", "_58");
		operatorManualLocale.put("vi_VN", "_83");
		operatorManualLocale.put("th_TH", "_81");

		readableLocale = new Hashtable<String, String>();
		
		readableLocale.put("en_US", "English");
		readableLocale.put("es_ES", "Spanish");
		readableLocale.put("fr_FR", "French");
		readableLocale.put("de_DE", "German");
		readableLocale.put("it_IT", "Italian");
		readableLocale.put("sv_SE", "Swedish");
		readableLocale.put("fi_FI", "Finnish");
		readableLocale.put("nl_BE", "Dutch");
		readableLocale.put("ru_RU", "Russian");
		readableLocale.put("pt_BR", "Portuguese");
		readableLocale.put("cs_CZ", "Czech");
		readableLocale.put("zh_CN", "Chinese");
		readableLocale.put("ja_JP", "Japanese");
		readableLocale.put("da_DK", "Danish");
		readableLocale.put("no_NO", "Norwegian");
		readableLocale.put("hu_HU", "Hungarian");
		readableLocale.put("pl_PL", "Polish");
		readableLocale.put("hr_HR", "Croatian");
		readableLocale.put("lt_LT", "Lithuanian");
		readableLocale.put("sk_SK", "Slovak");
		readableLocale.put("tr_TR", "Turkish");
		readableLocale.put("sr_RS", "Serbian");
		readableLocale.put("sl_SI", "Slovenian");
		readableLocale.put("ar_SA", "Arabic");
		readableLocale.put("el_GR", "Greek");
		readableLocale.put("bg_BG", "Bulgarian");
		readableLocale.put("et_EE", "Estonian");
		readableLocale.put("he_IL", "Hebrew");
		readableLocale.put("is_IS", "Icelandic");
		readableLocale.put("lv_LV", "Latvian");
		readableLocale.put("ko_KR", "Korean");
		readableLocale.put("ro_RO", "Romanian");
		readableLocale.put("vi_VN", "Vietnamese");
		readableLocale.put("th_TH", "Thai");
		
		readableCatalogType = new Hashtable<String, String>();
		
		// Labels come from the Resources passed in at construction, so they follow that resource
		// set's language. Only these seven types have labels.
		readableCatalogType.put(BaseEngineCatalogVO.CATALOG_TYPE, pRes.getString(R.string.base_engine));
		readableCatalogType.put("ctmFuelSystem1", pRes.getString(R.string.fuel_system1));
		readableCatalogType.put("ctmFuelSystem2", pRes.getString(R.string.fuel_system2));
		readableCatalogType.put("ctmFuelSystem3", pRes.getString(R.string.fuel_system3));
		readableCatalogType.put("operatorsManual1", pRes.getString(R.string.operators_manual1));
		readableCatalogType.put("operatorsManual2", pRes.getString(R.string.operators_manual2));
		readableCatalogType.put("partsCatalog", pRes.getString(R.string.parts_catalog));
	}

	/**
	 * The locale comes from the entry's "key" property and the label from its "value" property,
	 * both read after the tables are built.
	 */
	private CatalogEntryVO(SoapObject pSoap, Resources pRes) {
		mSoap = pSoap;
		initializeFields(pRes);

		locale = safelyObtainString(KEY);
		label = safelyObtainString(VALUE);
	}

	@Override
	protected SoapObject getSoapObject() {
		return mSoap;
	}

	public boolean hasValues() {
		return (locale + label).length() > 0;
	}

	/**
	 * A type not in the table yields null. Hashtable rejects null keys, so a null type throws
	 * NullPointerException.
	 */
	public String getReadableCatalogType(String pKey) {
		return readableCatalogType.get(pKey);
	}

	/**
	 * An unlisted locale comes back unchanged: "pt_BR" gives "Portuguese", while "pt_PT" gives
	 * "pt_PT".
	 */
	public String getReadableLocale(String pKey) {
		if (readableLocale.get(pKey) == null) {
			return pKey;
		} else {
			return readableLocale.get(pKey);
		}
	}

	/**
	 * An unlisted locale yields "" rather than null, so concatenating the result adds nothing.
	 */
	public String getOperatorManualLocale(String pKey) {
		if (operatorManualLocale.get(pKey) == null) {
			return "";
		}

		return operatorManualLocale.get(pKey);
	}

	/**
	 * Both factories need PowerAssistApplication.getApplication() to return the running
	 * application, because that is where their Resources come from.
	 */
	public static CatalogEntryVO createCatalog() {

		return new CatalogEntryVO(PowerAssistApplication.getApplication().getResources());
	}

	public static CatalogEntryVO createCatalog(SoapObject pSoap) {

		return new CatalogEntryVO(pSoap, PowerAssistApplication.getApplication().getResources());
	}

	public String getLocale() {
		return locale;
	}

	public String getLabel() {
		return label;
	}

	public void setLocale(String pLocale) {
		locale = pLocale;
	}

	public void setLabel(String pLabel) {
		label = pLabel;
	}

}
