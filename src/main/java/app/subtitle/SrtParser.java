/*
 * Parses a subtitle file into a list of timed cues and returns the cue text that covers a given
 * playback time. A shared instance holds the cue list, a time offset added to every parsed time,
 * and a small state value. That state routes each line in turn to the index, time or text handler,
 * and a blank line ends a cue's text and sends the state back to index. load clears earlier
 * results, stores the offset and parses under the shared lock. getTextAt then searches the cues,
 * which are sorted by index. Time lines are matched and split with patterns and separators read
 * from Localizer strings.
 */
package app.subtitle;

import app.localization.Localizer;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

// ============================================================================
// SrtParser - Subtitle parser
// ============================================================================
public class SrtParser {

    /**
     * One subtitle entry: its number, its start and end in milliseconds (offset already added),
     * its text lines joined by newlines, and a flag set once its text block has ended.
     */
    public static class Cue {
        public int index;
        public long start;
        public long end;
        public String text;
        public boolean finished;

        public Cue() {
            this.text = "";
            this.finished = false;
            this.index = 0;
            this.start = 0L;
            this.end = 0L;
        }

        public static long getEnd(Cue cue) {
            return cue.end;
        }

        /**
         * The static setters return the value they just stored.
         */
        public static long setEnd(Cue cue, long endVal) {
            cue.end = endVal;
            return endVal;
        }

        public static long getStart(Cue cue) {
            return cue.start;
        }

        public static long setStart(Cue cue, long startVal) {
            cue.start = startVal;
            return startVal;
        }

        public static String getText(Cue cue) {
            return cue.text;
        }

        public static String setText(Cue cue, String textVal) {
            cue.text = textVal;
            return textVal;
        }

        public static boolean isCueFinished(Cue cue) {
            return cue.isFinished();
        }

        public static int getIndex(Cue cue) {
            return cue.index;
        }

        public static int setIndex(Cue cue, int indexVal) {
            cue.index = indexVal;
            return indexVal;
        }

        public static void finishCue(Cue cue) {
            cue.markFinished();
        }

        public final boolean isFinished() {
            return this.finished;
        }

        public final void markFinished() {
            this.finished = true;
        }

        /**
         * Two cues count as equal when their index values match; start, end and text are not
         * compared here.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || Cue.class != obj.getClass()) return false;
            Cue cue = (Cue) obj;
            return this.index == cue.index;
        }

        @Override
        public int hashCode() {
            return Objects.hash(index, start, end, text, finished);
        }
    }

    /**
     * Created on first use by getInstance with double-checked locking on lock; the same lock also
     * guards load and getTextAt.
     */
    public static volatile SrtParser instance;
    public static final Object lock = new Object();
    /**
     * Filled by parseFile and sorted by index once parsing ends; getTextAt reads it.
     */
    public final List<Cue> cues = new ArrayList<>();
    /**
     * Added to every parsed start and end time; load sets it and reset sets it back to zero.
     */
    public long timeOffset = 0L;
    public int parseState = 0; // 0: idle, 1: parsing index, 2: parsing time, 3: parsing text

    public static SrtParser getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SrtParser();
                }
            }
        }
        return instance;
    }

    /**
     * Appends to cues without clearing them, since load calls reset first. Returns false when the
     * path is not an existing regular file. Otherwise it returns true when the cue list is
     * non-empty after parsing.
     */
    public final boolean parseFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            return false;
        }

        InputStreamReader inputStreamReader = null;
        try {
            try {
                inputStreamReader = new InputStreamReader(
                        new FileInputStream(filePath),
                        StandardCharsets.UTF_8);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                // One Cue object is filled line by line and is swapped for a fresh one only after
                // it has been finished and stored.
                Cue currentCue = new Cue();
                // Parsing starts by expecting an index line.
                this.parseState = 1;

                while (true) {
                    String line = bufferedReader.readLine();
                    // At end of input, a cue still collecting text is finished and kept; a cue
                    // stopped at its index or time line is dropped.
                    if (line == null) {
                        if (this.parseState == 3) {
                            Cue.finishCue(currentCue);
                            cues.add(currentCue);
                        }
                        break;
                    }
                    parseLine(line, currentCue);
                    // A last cue with no trailing blank line is finished when the input ends.
                    if (Cue.isCueFinished(currentCue)) {
                        cues.add(currentCue);
                        currentCue = new Cue();
                    }
                }

                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    // Ignore
                }
            } catch (IOException e) {
                // A read error is swallowed: cues read so far are kept, and the method still goes
                // on to sort them and return.
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e2) {
                        // Ignore
                    }
                }
            } finally {
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e3) {
                        // Ignore
                    }
                }
            }

            // Parsing is done, so the state goes back to idle.
            this.parseState = 0;
            if (!cues.isEmpty()) {
                // Orders cues by their number, not by their time; for example, a file listing cue
                // 2 before cue 1 ends with cue 1 first.
                Collections.sort(cues, new Comparator<Cue>() {
                    @Override
                    public int compare(Cue lhs, Cue rhs) {
                        return Integer.compare(Cue.getIndex(lhs), Cue.getIndex(rhs));
                    }
                });
            }
            return !cues.isEmpty();

        } catch (Throwable th) {
            // Unchecked errors, such as a number that fails to parse in parseTimeLine, reset the
            // state to idle and are rethrown; cues added so far stay in the list.
            this.parseState = 0;
            throw th;
        }
    }

    /**
     * Sends the line to the handler for the current state; in state 0 lines are ignored.
     */
    public final void parseLine(String line, Cue currentCue) {
        switch (this.parseState) {
            case 1:
                parseIndexLine(line, currentCue);
                break;
            case 2:
                parseTimeLine(line, currentCue);
                break;
            case 3:
                parseTextLine(line, currentCue);
                break;
            default:
                // Ignore
        }
    }

    public final void parseIndexLine(String line, Cue currentCue) {
        if (StringUtils.isEmpty(line)) {
            return;
        }

        try {
            Cue.setIndex(currentCue, Integer.parseInt(StringUtils.removeStart(line, "\uFEFF").trim()));
            this.parseState = 2;
        } catch (Exception e) {
            // Ignore parse errors
        }
    }

    /**
     * StringUtils.isEmpty treats only a zero-length line as empty, so a line of spaces is kept as
     * text. For example, "Hello" then "World" builds "Hello\nWorld".
     */
    public final void parseTextLine(String line, Cue currentCue) {
        if (StringUtils.isEmpty(line)) {
            // Empty line - finish current cue
            Cue.finishCue(currentCue);
            this.parseState = 1;
        } else {
            // Continue building text
            StringBuilder text = new StringBuilder();
            if (!StringUtils.isEmpty(Cue.getText(currentCue))) {
                text.append(Cue.getText(currentCue));
                text.append("\n");
            }
            text.append(line);
            Cue.setText(currentCue, text.toString());
        }
    }

    /**
     * The line must contain a match for the first localized pattern and split into exactly two
     * parts on the second string. Otherwise it is ignored and the state stays at 2, so the next
     * line is tried as a time line. Each part is split on a third string into hours, minutes and
     * seconds.
     */
    public final void parseTimeLine(String line, Cue currentCue) {
        Localizer localizer = Localizer.instance;
        Pattern timeRegex = Pattern.compile(localizer.getLocalizedString(30405));
        if (!timeRegex.matcher(line).find()) {
            return;
        }

        String[] times = line.split(localizer.getLocalizedString(30406));
        if (times.length != 2) {
            return;
        }

        for (int i = 0; i < times.length; i++) {
            String timeStr = times[i];
            String[] timeComponents = timeStr.split(localizer.getLocalizedString(30407));
            String hours = timeComponents[0];
            String minutes = timeComponents[1];
            String seconds;
            String milliseconds;

            // The seconds field is split on a fourth localized string only when it contains a
            // comma; without one, milliseconds are 0.
            if (timeComponents[2].contains(",")) {
                seconds = timeComponents[2].split(localizer.getLocalizedString(30408))[0];
                milliseconds = timeComponents[2].split(localizer.getLocalizedString(30408))[1];
            } else {
                seconds = timeComponents[2];
                milliseconds = "0";
            }

            // Hour and minute terms use long multiplication. Example: 1 h, 2 min, 3 s and 450 ms
            // give 3,600,000 + 120,000 + 3,000 + 450 = 3,723,450, and a timeOffset of 500 makes it
            // 3,723,950.
            long timeMs = (Integer.parseInt(hours) * 60 * 60 * 1000L) +
                         (Integer.parseInt(minutes) * 60 * 1000L) +
                         (Integer.parseInt(seconds) * 1000) +
                         Integer.parseInt(milliseconds);
            long finalTime = timeMs + timeOffset;

            // The first part sets the start and the second part sets the end.
            if (i == 0) {
                Cue.setStart(currentCue, finalTime);
            } else {
                Cue.setEnd(currentCue, finalTime);
            }
        }

        // The state moves to text only after both times have parsed.
        this.parseState = 3;
    }

    /**
     * Returns "" when there are no cues, when no cue covers timeMs, or when the found cue's text
     * is null. Start and end are both inclusive. If one cue ends at 2000 and the next starts at
     * 2000, the forward scan returns the earlier cue and the backward scan returns the later one.
     */
    public String getTextAt(long timeMs) {
        String result = "";
        synchronized (lock) {
            if (cues.isEmpty()) {
                return "";
            }

            // Chooses the scan direction from the span between the last cue's end and the first
            // cue's start. Example: cues from 0 to 60000 give a half of 30000, so timeMs 10000
            // scans from the front and 45000 from the back.
            long totalDuration = Cue.getEnd(cues.get(cues.size() - 1)) - Cue.getStart(cues.get(0));
            boolean searchForward = timeMs < totalDuration / 2;

            Cue foundCue = null;
            if (searchForward) {
                // Search forward
                for (Cue cue : cues) {
                    if (Cue.getStart(cue) <= timeMs && Cue.getEnd(cue) >= timeMs) {
                        foundCue = cue;
                        break;
                    }
                }
                if (foundCue == null) {
                    return "";
                }
                if (Cue.getText(foundCue) == null) {
                    return "";
                }
            } else {
                // Search backward
                for (int i = cues.size() - 1; i >= 0; i--) {
                    Cue cue = cues.get(i);
                    if (Cue.getStart(cue) <= timeMs && Cue.getEnd(cue) >= timeMs) {
                        foundCue = cue;
                        break;
                    }
                }
                if (foundCue == null) {
                    return "";
                }
                if (Cue.getText(foundCue) == null) {
                    return "";
                }
            }

            result = Cue.getText(foundCue);
        }
        return result;
    }

    /**
     * Holds the lock through reset and parse, so getTextAt waits until loading finishes. The
     * offset shifts every cue: with 2000, a cue at 1000 starts at 3000.
     */
    public boolean load(String filePath, long cueOffset) {
        synchronized (lock) {
            reset();
            this.timeOffset = cueOffset;
            return parseFile(filePath);
        }
    }

    /**
     * Takes no lock itself; load calls it while holding the lock.
     */
    public void reset() {
        this.cues.clear();
        this.timeOffset = 0L;
        this.parseState = 0;
    }
}
