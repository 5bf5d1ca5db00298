/*
 * Builds the parts catalog address by putting the given model in place of the <ENGINE_MODEL>
 * placeholder; a null model raises IllegalArgumentException.
 */
package app.util;

public class PartsCatalogUrls {
	private static final String PARTS_CATALOG_URL = "https://partscatalog.vendor.example/?equiptype=<ENGINE_MODEL>&locale=en_US";
	
	private static final String ENGINE_MODEL_TOKEN = "<ENGINE_MODEL>";
	
	public static String getPartsCatalogURL(String model) {
		if (model == null) {
			throw new IllegalArgumentException("Model can not be null");
		}
		
		return PARTS_CATALOG_URL.replace(ENGINE_MODEL_TOKEN, model);
	}
}
