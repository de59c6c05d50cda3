package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.localization.Localizer;
import app.subtitle.SrtParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SrtParserTest {
    @Test
    public void parsesCuesAndFindsTextByTime() throws Exception {
        // Time-line pattern and separators are table tokens (ids 30405..30407), as the server
        // writes them: h<30407>m<30407>s with the pattern token as the seconds of the start.
        Localizer l = Localizer.instance;
        String sep = l.getLocalizedString(30407);
        String start = "0" + sep + "0" + sep + l.getLocalizedString(30405);
        String end = "0" + sep + "0" + sep + "30410";
        String srt = "1\n" + start + l.getLocalizedString(30406) + end + "\nHello\nthere\n\n";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.srt");
        Files.write(file.toPath(), srt.getBytes(StandardCharsets.UTF_8));

        SrtParser parser = SrtParser.getInstance();
        assertTrue(parser.load(file.getPath(), 1000L));
        assertEquals("Hello\nthere", parser.getTextAt(30406_000L + 1000L));
        assertEquals("", parser.getTextAt(1000L));
    }

    @Test
    public void keepsAFirstCueAfterAByteOrderMarkAndALastCueWithNoBlankLineAfterIt() throws Exception {
        Localizer l = Localizer.instance;
        String sep = l.getLocalizedString(30407);
        String arrow = l.getLocalizedString(30406);
        String first = "0" + sep + "0" + sep + l.getLocalizedString(30405) + arrow + "0" + sep + "0" + sep + "30410";
        String last = "1" + sep + "0" + sep + l.getLocalizedString(30405) + arrow + "1" + sep + "0" + sep + "30410";
        String srt = "\uFEFF1\n" + first + "\nHello\n\n2\n" + last + "\nBye";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.srt");
        Files.write(file.toPath(), srt.getBytes(StandardCharsets.UTF_8));

        SrtParser parser = SrtParser.getInstance();
        assertTrue(parser.load(file.getPath(), 1000L));
        assertEquals("Hello", parser.getTextAt(30406_000L + 1000L));
        assertEquals("Bye", parser.getTextAt(3600_000L + 30406_000L + 1000L));
    }
}
