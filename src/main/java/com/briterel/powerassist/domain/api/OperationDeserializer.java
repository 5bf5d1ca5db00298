/*
 * Turns a JSON operation object into an Operation or one of its subclasses, chosen by the object's
 * "type" string.
 */
package com.briterel.powerassist.domain.api;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class OperationDeserializer implements JsonDeserializer {

    private static final String VALUE_OBJECT_OPERATION_SEEDING = "seedingOperation";
    private static final String VALUE_OBJECT_OPERATION_APPLICATION = "applicationOperation";

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Throws IllegalStateException if the element is not a JSON object.
        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement jsonType = jsonObject.get("type");
        // Stays null when the object has no "type" member, so such input deserializes to null.
        Operation operation = null;

        if (jsonType != null)
        {
            String type = jsonType.getAsString();

            // Re-serializes the object and parses it with a fresh Gson that has no custom
            // adapters, so this deserializer is not entered again. Unknown type strings yield a
            // plain Operation.
            switch(type) {
                case VALUE_OBJECT_OPERATION_SEEDING:
                    operation = new Gson().fromJson(jsonObject.toString(), OperationSeeding.class);
                    break;

                case VALUE_OBJECT_OPERATION_APPLICATION:
                    operation = new Gson().fromJson(jsonObject.toString(), OperationApplication.class);
                    break;

                default:
                    operation = new Gson().fromJson(jsonObject.toString(), Operation.class);
                    break;
            }
        }

        return operation;
    }
}
