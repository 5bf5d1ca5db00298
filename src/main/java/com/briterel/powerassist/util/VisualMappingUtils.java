/*
 * Maps keys from service data to display values using the visual_mapping.json asset. The asset is
 * parsed once, when the class loads, and split into five section objects: crop, implement,
 * operation, job status and unit. Every lookup goes through getValueForKeyFromJsonObject, which
 * reads the key's entry in one section and then a named member of that entry, and returns the key
 * itself when anything is missing. Public methods treat "result equals key" as a miss: crop and
 * implement icon lookups substitute a generic icon name, unit lookups try a regex rewrite, and
 * localized-name lookups pass the result to LDUtils.getStringResourceByName.
 */
package com.briterel.powerassist.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.briterel.powerassist.app.PowerAssistApplication;

import java.io.IOException;
import java.io.InputStream;

public class VisualMappingUtils {
	
	private enum VisualMappingType {
		CROP_TYPE, IMPLEMENT_TYPE, OPERATION_TYPE, JOB_STATUS_TYPE, UNIT_MEASURE_TYPE
	}
	
	private static final String FILE_NAME_VISUAL_MAPPING = "visual_mapping.json";

	private static final String KEY_VISUAL_MAPPING_LOCALIZED_KEY = "localizedKey";
	
	private static final String KEY_VISUAL_MAPPING_ICON_NAME = "iconName";
	
	private static final String KEY_VISUAL_MAPPING_READABLE_VALUE = "readableValue";
	
	private static final String KEY_ICON_MAPPING_CROP_TYPES = "cropTypes";
	
	private static final String KEY_ICON_MAPPING_IMPLEMENT_TYPES = "implementTypes";
	
	private static final String KEY_ICON_MAPPING_OPERATION_TYPES = "operationTypes";
	
	private static final String KEY_ICON_MAPPING_JOB_STATUS_TYPES = "jobStatusTypes";
	
	private static final String KEY_ICON_MAPPING_UNITS_MEASURE = "unitsOfMeasure";
	
	/**
	 * The pattern must match the whole raw unit string. For example, "kg1ha-1" matches with group
	 * 1 "kg" and group 2 "ha", and the replacement below turns it into "kg/ha".
	 */
	private static final String UNIT_OF_MEASURE_PATTERN = "(\\w*)1(\\w*)-1";
	
	private static final String UNIT_OF_MEASURE_REPLACEMENT = "$1/$2";
	
	/**
	 * Static fields initialize in textual order, so this parse must stay above the five section
	 * fields that read from it. It runs on first use of the class, so
	 * PowerAssistApplication.getContext() must already return a context by then.
	 */
	private static final JsonObject sVisualMappingJsonObject = createVisualMappingJsonObject();
	
	private static final JsonObject sCropTypeJsonObject = sVisualMappingJsonObject.getAsJsonObject(KEY_ICON_MAPPING_CROP_TYPES);
	
	private static final JsonObject sImplementTypeJsonObject = sVisualMappingJsonObject.getAsJsonObject(KEY_ICON_MAPPING_IMPLEMENT_TYPES);
	
	private static final JsonObject sOperationTypeJsonObject = sVisualMappingJsonObject.getAsJsonObject(KEY_ICON_MAPPING_OPERATION_TYPES);
	
	private static final JsonObject sJobStatusTypeJsonObject = sVisualMappingJsonObject.getAsJsonObject(KEY_ICON_MAPPING_JOB_STATUS_TYPES);
	
	private static final JsonObject sUnitsMeasureJsonObject = sVisualMappingJsonObject.getAsJsonObject(KEY_ICON_MAPPING_UNITS_MEASURE);
	
	/**
	 * An entry whose iconName equals the crop key itself is indistinguishable from a miss, so it
	 * also gets the generic crop icon.
	 */
	public static String getIconNameForCropType(String cropTypeKey) {
		String iconName =  getCropTypeValue(cropTypeKey, KEY_VISUAL_MAPPING_ICON_NAME);
		
		// Do not return the key as the value if not found, return generic icon name
		if (iconName.equals(cropTypeKey)) {
			iconName = "icon_crop_generic";
		}
		
		return iconName;
	}
	
	/**
	 * A null or empty key returns null without any lookup; an unmapped key gets a generic
	 * implement icon name.
	 */
	public static String getIconNameForImplementType(String implementTypeKey) {
		String iconName = null;
		
		if (implementTypeKey != null && implementTypeKey.length() > 0) {
			iconName = getImplementTypeValue(implementTypeKey, KEY_VISUAL_MAPPING_ICON_NAME);
			
			// Do not return the key as the value if not found, return generic icon name
			if (iconName.equals(implementTypeKey)) {
				iconName = "generic_ag_implement_non_wellatec";
			}	
		}
		
		return iconName;
	}
	
	/**
	 * Return the icon name based on the job status key
	 * 
	 * @param jobStatusKey - Key for the job status
	 * @return String for the name of icon
	 */
	public static String getIconNameForJobStatus(String jobStatusKey) {
		// Unlike the crop and implement lookups, there is no generic fallback: an unmapped status
		// key is returned unchanged as the icon name.
		return getJobStatusTypeValue(jobStatusKey, KEY_VISUAL_MAPPING_ICON_NAME);		
	}
	
	/**
	 * When the operation has no localizedKey, the operation key itself is what gets resolved as a
	 * resource name.
	 */
	public static String getLocalizedNameForOperationType(String operationTypeKey) {
		String localizedNameKey = getOperationTypeValue(operationTypeKey, KEY_VISUAL_MAPPING_LOCALIZED_KEY);
		
		return LDUtils.getStringResourceByName(localizedNameKey);
	}
	
	public static String getLocalizedNameForCropType(String cropTypeKey) {
		String localizedNameKey = getCropTypeValue(cropTypeKey, KEY_VISUAL_MAPPING_LOCALIZED_KEY);
		
		return LDUtils.getStringResourceByName(localizedNameKey);
	}
	
	/**
	 * A null or empty key returns null. A mapped key returns its readableValue. An unmapped
	 * "kg1ha-1" becomes "kg/ha", and an unmapped key that does not fit the pattern is returned as
	 * is.
	 */
	public static String getUnitOfMeasureForKey(String unitOfMeasureKey) {
		String unitOfMeasure = null;
		
		if (unitOfMeasureKey != null && unitOfMeasureKey.length() > 0) {
			unitOfMeasure = getUnitValueTypeValue(unitOfMeasureKey,  KEY_VISUAL_MAPPING_READABLE_VALUE);
			
			if (unitOfMeasure.equals(unitOfMeasureKey)) {
				unitOfMeasure = convertRawUnitOfMeasure(unitOfMeasureKey);
			}			
		}
		
		return unitOfMeasure;
	}

	private static String convertRawUnitOfMeasure(String unitOfMeasureSoapString) {
		String unitOfMeasure = unitOfMeasureSoapString;
		
		// Because matches() requires a full-string match and the pattern needs a literal "1" and
		// "-1", replaceAll rewrites the string exactly once.
		if (unitOfMeasureSoapString.matches(UNIT_OF_MEASURE_PATTERN)) {
			unitOfMeasure = unitOfMeasureSoapString.replaceAll(UNIT_OF_MEASURE_PATTERN, UNIT_OF_MEASURE_REPLACEMENT);
		}
		
		return unitOfMeasure;
	}
	
	private static String getCropTypeValue(String key, String memberKey) {
		return getValueForKeyFromJsonObject(key, memberKey, getJsonObjectForMappingType(VisualMappingType.CROP_TYPE));
	}
	
	private static String getOperationTypeValue(String key, String memberKey) {
		return getValueForKeyFromJsonObject(key, memberKey, getJsonObjectForMappingType(VisualMappingType.OPERATION_TYPE));
	}
	
	private static String getImplementTypeValue(String key, String memberKey) {
		return getValueForKeyFromJsonObject(key, memberKey, getJsonObjectForMappingType(VisualMappingType.IMPLEMENT_TYPE));
	}
	
	private static String getJobStatusTypeValue(String key, String memberKey) {
		return getValueForKeyFromJsonObject(key, memberKey, getJsonObjectForMappingType(VisualMappingType.JOB_STATUS_TYPE));
	}
	
	private static String getUnitValueTypeValue(String key, String memberkey) {
		return getValueForKeyFromJsonObject(key, memberkey, getJsonObjectForMappingType(VisualMappingType.UNIT_MEASURE_TYPE));
	}
	
	/**
	 * Every enum constant has a case, so the default branch is reached by no current constant; it
	 * would leave the result null.
	 */
	private static JsonObject getJsonObjectForMappingType(VisualMappingType mappingType) {
		JsonObject jsonObject = null; 
		switch (mappingType) {
			case CROP_TYPE:
				jsonObject = sCropTypeJsonObject;
				break;
				
			case IMPLEMENT_TYPE:
				jsonObject = sImplementTypeJsonObject;
				break;
				
			case OPERATION_TYPE:
				jsonObject = sOperationTypeJsonObject;
				break;

			case JOB_STATUS_TYPE:
				jsonObject = sJobStatusTypeJsonObject;
				break;
				
			case UNIT_MEASURE_TYPE:
				jsonObject = sUnitsMeasureJsonObject;
				break;
				
			default:
				// Do nothing to allow object to be null
				break;
		}
		
		return jsonObject;		
	}
	
	/**
	 * Looks up the key's entry, then the memberKey inside it, and reads that member as a string.
	 * For example, a key that is present but has no "iconName" member returns the key itself.
	 */
	private static String getValueForKeyFromJsonObject(String key, String memberKey, JsonObject jsonObject) {
		String value = null;
		
		JsonElement jsonElement = jsonObject.get(key);
		if (jsonElement != null && key != null && memberKey != null) {
			JsonObject memberValue = jsonElement.getAsJsonObject();
			
			if (memberValue != null) {
				JsonElement memberRecord = memberValue.get(memberKey);
				
				if (memberRecord != null) {
					value = memberValue.get(memberKey).getAsString();
				}
			}
		}
		
		// Fall back to the key itself when no value is found
		if (value == null) {
			value = key;
		}
		
		return value;
	}
	
	/**
	 * Opens the asset through the application context, reads it into a buffer sized from
	 * available() with one read, decodes it as UTF-8 and parses it with Gson. An IOException is
	 * printed and the method returns null.
	 */
	private static JsonObject createVisualMappingJsonObject() {
		JsonObject visualMappingJsonObject = null;
		
		String json = null;

		try {
			InputStream inputStream = PowerAssistApplication.getContext().getAssets().open(FILE_NAME_VISUAL_MAPPING);
			
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			
			int fileSize = inputStream.read(buffer);
			LogUtils.logInfo("Read config JSON file with result=" +fileSize);
			
			inputStream.close();
			
			json = new String(buffer, "UTF-8");

			Gson gson = new Gson();
			visualMappingJsonObject = gson.fromJson(json, JsonObject.class);
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return visualMappingJsonObject;
	}
}
