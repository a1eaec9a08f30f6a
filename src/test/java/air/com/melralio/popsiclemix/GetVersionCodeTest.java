/*
 * Captures stdout while GetVersionCode.main runs and checks that it printed exactly the version,
 * 1.0.86, followed by one platform line separator.
 */
package air.com.melralio.popsiclemix;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

    @Test
    public void printsOnlyTheBareVersion() {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            // Restored in finally so later tests print to the real stdout even when main throws.
            System.setOut(original);
        }
        assertEquals("1.0.86" + System.lineSeparator(), out.toString());
    }
}
