package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.zip.ZipTextReader;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZipTextReaderTest {
    @Test
    public void readsOneEntryJoiningLines() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fonts.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("cover.json"));
            out.write("{\"a\":\n1}".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        assertEquals("{\"a\":1}", ZipTextReader.readZipEntryText(zip.getPath(), "cover.json"));
        assertNull(ZipTextReader.readZipEntryText(zip.getPath(), "missing.json"));
    }
}
