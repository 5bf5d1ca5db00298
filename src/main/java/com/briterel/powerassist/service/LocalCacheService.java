package com.briterel.powerassist.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.briterel.powerassist.app.Constants;
import com.briterel.powerassist.app.PowerAssistApplication;
import com.briterel.powerassist.domain.ui.UIChangeSet;
import com.briterel.powerassist.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the last jobs and schedules responses and the status change sets still to be posted, as
 * JSON files in the app's files folder.
 */
public class LocalCacheService {

    /**
     * True when both the jobs and the schedules responses are cached.
     */
    public static boolean cachedResponsesExists() {
        return getFile(Constants.getFileNameCachedJobs()).exists() && getFile(Constants.getFileNameCachedSchedules()).exists();
    }

    public static boolean checkForNotTransmittedChangeSets() {
        return !readChangeSetsFromJsonFile().isEmpty();
    }

    /**
     * Returns the file's text, or null when there is no such file or it cannot be read.
     */
    public static String readJsonFromFile(String fileName) {
        File file = getFile(fileName);

        if (!file.exists()) {
            return null;
        }

        try (InputStream inputStream = new FileInputStream(file)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtils.logError("Cannot read " + fileName + ": " + e.getLocalizedMessage());
            return null;
        }
    }

    public static void writeJsonToFile(String json, String fileName) {
        try (OutputStream outputStream = new FileOutputStream(getFile(fileName))) {
            outputStream.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtils.logError("Cannot write " + fileName + ": " + e.getLocalizedMessage());
        }
    }

    public static void addChangeSet(UIChangeSet changeSet) {
        List<UIChangeSet> changeSets = readAllChangeSets();
        changeSets.add(changeSet);
        writeChangeSets(changeSets);
    }

    /**
     * Returns the stored change sets that are not transmitted yet, in the order they were added.
     */
    public static Collection<UIChangeSet> readChangeSetsFromJsonFile() {
        List<UIChangeSet> notTransmitted = new ArrayList<>();
        for (UIChangeSet changeSet : readAllChangeSets()) {
            if (!changeSet.isTransmitted()) {
                notTransmitted.add(changeSet);
            }
        }
        return notTransmitted;
    }

    /**
     * Marks the stored change sets equal to this one as transmitted.
     */
    public static void markChangeSetAsTransmitted(UIChangeSet changeSet) {
        List<UIChangeSet> changeSets = readAllChangeSets();
        for (UIChangeSet storedChangeSet : changeSets) {
            if (storedChangeSet.equals(changeSet)) {
                storedChangeSet.setTransmitted(true);
            }
        }
        writeChangeSets(changeSets);
    }

    public static void clearChangeSetList() {
        getFile(Constants.getFileNameCachedChangeSets()).delete();
    }

    /**
     * Deletes the cached responses and the stored change sets.
     */
    public static void clear() {
        getFile(Constants.getFileNameCachedJobs()).delete();
        getFile(Constants.getFileNameCachedSchedules()).delete();
        clearChangeSetList();
    }

    private static List<UIChangeSet> readAllChangeSets() {
        String json = readJsonFromFile(Constants.getFileNameCachedChangeSets());
        List<UIChangeSet> changeSets = null;

        if (json != null) {
            changeSets = new Gson().fromJson(json, new TypeToken<List<UIChangeSet>>() {}.getType());
        }

        return changeSets != null ? changeSets : new ArrayList<UIChangeSet>();
    }

    private static void writeChangeSets(List<UIChangeSet> changeSets) {
        writeJsonToFile(new Gson().toJson(changeSets), Constants.getFileNameCachedChangeSets());
    }

    private static File getFile(String fileName) {
        return new File(PowerAssistApplication.getContext().getFilesDir(), fileName);
    }
}
