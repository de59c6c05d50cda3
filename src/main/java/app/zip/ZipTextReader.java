/*
 * Reads one named entry from a zip archive and returns its whole text, or null when the archive
 * cannot be opened, the entry is absent or reading fails. Lines are joined without line breaks, so
 * an entry holding "a\nb" comes back as "ab". The archive and the entry stream are closed in the
 * finally block on every path.
 */
package app.zip;

import android.os.Build;

import app.log.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipTextReader {

    public static String readZipEntryText(String zipPath, String entryName) {
        ZipFile zipFile = null;
        InputStream inputStream = null;
        try {
            // From API level 24 onward, entry names are decoded as UTF-8 explicitly; older levels
            // use the single-argument constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zipFile = new ZipFile(zipPath, StandardCharsets.UTF_8);
            } else {
                zipFile = new ZipFile(zipPath);
            }

            // entryName must match the stored path exactly, separators included.
            ZipEntry entry = zipFile.getEntry(entryName);
            if (entry == null) {
                return null;
            }

            inputStream = zipFile.getInputStream(entry);
            if (inputStream == null) {
                return null;
            }

            StringBuilder builder = new StringBuilder();
            // With no charset given, InputStreamReader decodes the content with the platform
            // default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            String text = builder.toString();
            return text;
        } catch (IOException exception) {
            // Only the message is logged, and control falls through to the final return null.
            Logger.instance.logMessage(exception.getMessage());
        } finally {
            // This cleanup also runs on the early null returns and on the successful return.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException exception) {
                    Logger.instance.logMessage(exception.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return null;
    }
}
