/*
 * Checks that Main.main leaves a visible StartGUI frame, skipping the test when there is no
 * display. Every frame is disposed, whether or not it matched, so none outlive the test.
 */
package soltefen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import java.awt.Frame;
import java.awt.GraphicsEnvironment;

import org.junit.Test;

import soltefen.modules.widgets.StartGUI;

public class MainTest {

    /** Needs a display, such as xvfb-run's. */
    @Test
    public void mainOpensStartWindow() {
        assumeFalse(GraphicsEnvironment.isHeadless());
        Main.main(new String[0]);
        boolean shown = false;
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof StartGUI && frame.isVisible()) shown = true;
            frame.dispose();
        }
        assertTrue(shown);
    }
}
