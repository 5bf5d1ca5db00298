/*
 * Builds ZXing decode hints from an Intent's extras, matching each DecodeHintType by its enum name
 * as the extra key. parseHints returns null when the intent has no extras or an empty bundle, and
 * otherwise a map, possibly empty, of the hints whose key is present. Void-typed hints act as
 * flags; other hints keep the extra only when it is an instance of the hint's value type, and
 * mismatches are logged and skipped.
 */
package scanner;

import android.content.Intent;
import android.os.BaseBundle;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

import com.google.zxing.DecodeHintType;

public final class IntentHintParser {
    private static final String TAG;
    private static final Pattern commaPattern;

    static {
        TAG = "g";
        commaPattern = Pattern.compile(",");
    }

    public static Map<DecodeHintType, Object> parseHints(Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras != null && !extras.isEmpty()) {
            EnumMap hints = new EnumMap(DecodeHintType.class);
            DecodeHintType[] hintTypes = DecodeHintType.values();

            for (final DecodeHintType hintType : hintTypes) {
                // These three types are never read from the extras, even when a key with their
                // name is present.
                if (hintType != DecodeHintType.CHARACTER_SET
                        && hintType != DecodeHintType.NEED_RESULT_POINT_CALLBACK
                        && hintType != DecodeHintType.POSSIBLE_FORMATS) {
                    String hintName = hintType.name();
                    if (extras.containsKey(hintName)) {
                        // For example, an extra named TRY_HARDER yields TRUE whatever value it
                        // holds, since only the key's presence is checked.
                        if (hintType.getValueType().equals(Void.class)) {
                            hints.put(hintType, Boolean.TRUE);
                        } else {
                            Object hintData = extras.get(hintName);
                            if (hintType.getValueType().isInstance(hintData)) {
                                hints.put(hintType, hintData);
                            } else {
                                Log.w(TAG, "Ignoring hint " + hintType + " because it is not assignable from " + hintData);
                            }
                        }
                    }
                }
            }

            Log.i(TAG, "Hints from the Intent: " + hints);
            return hints;
        } else {
            return null;
        }
    }
}
