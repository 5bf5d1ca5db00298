/*
 * Opens a named file on demand and returns its gzip-compressed contents paired with an identifier:
 * a() opens a new stream per call, gzippedBytes() reads it fully into memory, and c() hands the
 * bytes and identifier through a call chain, giving null when the file is missing or unreadable.
 */
package com.google.firebase.crashlytics.internal.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

class z_2 implements d0_2 {
  private final String identifier;
  private final String fileName;
  private final File file;

  z_2(String identifier, String fileName, File file) {
    this.identifier = identifier;
    this.fileName = fileName;
    this.file = file;
  }

  // Reads the whole file and returns its gzip-compressed bytes, or null if it cannot be read.
  private byte[] gzippedBytes() {
    final int bufferSize = 8192;
    byte[] buffer = new byte[bufferSize];
    try (InputStream inputStream = a();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream)) {
      // try-with-resources skips closing a null resource, so a missing file just yields null.
      if (inputStream == null) {
        return null;
      }

      int numBytesRead;

      while ((numBytesRead = inputStream.read(buffer)) > 0) {
        gzipOutputStream.write(buffer, 0, numBytesRead);
      }
      // Writes the gzip trailer now; the streams close only after the return value is taken, so
      // without this the bytes would be incomplete.
      gzipOutputStream.finish();

      return byteArrayOutputStream.toByteArray();
    } catch (IOException ex) {
      return null;
    }
  }

  @Override
  public InputStream a() {
    if (file.exists() && file.isFile()) {
      try {
        return new FileInputStream(file);
      } catch (FileNotFoundException fx) {
        return null;
      }
    } else {
      return null;
    }
  }

  @Override
  public String b() {
    return fileName;
  }

  @Override
  public e5.b0_2.d_2.b_2 c() {
    byte[] payload = gzippedBytes();
    return payload != null
        ? e5.b0_2.d_2.b_2.a().b(payload).c(identifier).a()
        : null;
  }
}
