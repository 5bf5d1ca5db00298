/*
 * Records log messages as Firebase Crashlytics custom keys instead of writing them to logcat. Each
 * log level uses one key, named by that level's numeric value from android.util.Log. Since
 * setCustomKey replaces an existing key, each level keeps only its latest message, prefixed with
 * the caller's Class.method.
 */
package com.briterel.powerassist.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.briterel.powerassist.app.PowerAssistApplication;

/**
 * Wrapper for Logging. Messages are stored as Crashlytics custom keys.
 */

public class LogUtils {

    /**
     * Unlike the other levels there is no default text, so a null message is stored as "null"
     * after the prefix.
     */
    public static void logDebug(String message) {
        FirebaseCrashlytics.getInstance().setCustomKey(String.valueOf(Log.DEBUG), getCallingMethodSignature() + ":" + message);
    }

    public static void logError(String message) {
        String returnMessage = message;
        // Null or empty messages are replaced, so the key never holds just the caller prefix and a
        // colon.
        if (returnMessage == null || returnMessage.length() <= 0) {
            returnMessage = "Unknown error occurred";
        }
        FirebaseCrashlytics.getInstance().setCustomKey(String.valueOf(Log.ERROR), getCallingMethodSignature() + ":" + returnMessage);
    }

    public static void logInfo(String message) {
        String returnMessage = message;
        if (returnMessage == null || returnMessage.length() <= 0) {
            returnMessage = "INFO";
        }
        FirebaseCrashlytics.getInstance().setCustomKey(String.valueOf(Log.INFO), getCallingMethodSignature() + ":" + returnMessage);
    }

    public static void logVerbose(String message) {
        String returnMessage = message;
        if (returnMessage == null || returnMessage.length() <= 0) {
            returnMessage = "VERBOSE";
        }
        FirebaseCrashlytics.getInstance().setCustomKey(String.valueOf(Log.VERBOSE), getCallingMethodSignature() + ":" + returnMessage);
    }

    // Method for finding the class and method name of the calling method, falling back to the package name
    private static String getCallingMethodSignature() {
        String callingMethodSignature = null;

        // Get the package name
        String packageName = null;
        if (PowerAssistApplication.getContext() != null && PowerAssistApplication.getContext().getPackageName() != null) {
            packageName = PowerAssistApplication.getContext().getPackageName();
        }

        // Frame 4 is read as the code that called the log method. The frames before it belong to
        // the stack walk, this helper and the log method itself.
        StackTraceElement[] stackTraceArray = Thread.currentThread().getStackTrace();
        if (stackTraceArray != null && stackTraceArray.length >= 4) {
            StackTraceElement stackTraceInfo = stackTraceArray[4];
            if (stackTraceInfo != null && stackTraceInfo.getClassName() != null) {
                // Extract the class name from the full path
                int lastDot = stackTraceInfo.getClassName().lastIndexOf(".");
                // Keeps only the simple class name, so com.briterel.powerassist.ui.MainActivity
                // becomes MainActivity. When the name has no dot, lastIndexOf gives -1 and the
                // whole name is kept.
                String className = stackTraceInfo.getClassName().substring(lastDot + 1);

                // Use the class name and method name to construct our response
                callingMethodSignature = className + "." + stackTraceInfo.getMethodName();
            }
        }

        if (packageName == null) {
            packageName = "";
        }

        // Without a usable frame, the package name is used instead, or an empty string if no
        // application context was available.
        if (callingMethodSignature == null) {
            callingMethodSignature = packageName;
        }

        return callingMethodSignature;

    }
}
