/*
 * File helpers that swallow their errors: a failed write prints a stack trace and a failed read
 * gives an empty string.
 */
package com.privotec.ttplugins.ttpcore.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** File helpers of the events log and the forms. */
public class TTPFileUtils {
    public static AssetManager getAssetManager(Context context) {
        return context.getAssets();
    }

    public void makeDir(String path) {
        // Creates any missing parent directories too; the result is ignored, so a failure is
        // silent.
        new File(path).mkdirs();
    }

    public void appendLine(String path, String line) {
        // The file is opened in append mode on every call, so lines build up across calls and each
        // ends with a newline.
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The file's text; empty when it can't be read. */
    public String getStringFromFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
