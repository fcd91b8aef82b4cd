/*
 * Checks that once App has started and planted its trees, a line logged through L is written to
 * the log file on external storage under the calling class's tag, and a verbose line is not.
 */
package com.cymevan.cat_clock_friend_time_zone.util.log.file;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.cymevan.cat_clock_friend_time_zone.AppTest;
import com.cymevan.cat_clock_friend_time_zone.util.L;

import org.junit.Test;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;

public class FileLoggingTreeTest extends AppTest {

    @Test
    public void theTreeAppPlantsWritesTheLogLinesToTheLogFile() throws IOException {
        L.i("writes", "a line");
        // Logged after the L line, so if verbose lines reached the file this would be the last
        // line and the check below would fail.
        Timber.tag("Verbose").v("left out");

        File log = new File(Environment.getExternalStorageDirectory(), "cat_clock/log.txt");
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(log.toPath())) {
            // each line: the time, then the tag right-aligned to 30 characters after "-->"
            if (line.matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} -->.*")) {
                // Drops the 12-character time and the space after it, so "12:34:56.789 -->..."
                // keeps only "-->..." and the test does not depend on the clock.
                lines.add(line.substring(13));
            }
        }
        List<String> wanted = Arrays.asList(
                "-->" + String.format("%30s", "App") + ": onCreate",
                "-->" + String.format("%30s", "FileLoggingTreeTest") + ": writes - a line");
        // Only the first and last timestamped lines are compared, because App's startup writes
        // other lines in between: the first shows the file starts with App's onCreate, and the
        // last must be L's line.
        assertEquals(wanted, Arrays.asList(lines.get(0), lines.get(lines.size() - 1)));
    }
}
