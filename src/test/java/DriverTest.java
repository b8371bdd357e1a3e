/*
 * Runs the whole program end to end: Driver.main starts on the event thread, and the test thread
 * fills the first grammar dialog through Gui and submits it twice. It then checks the console
 * listing, the XML file and the first machine file, and submits two more rounds. showingDialog
 * polls for each new dialog because the program's own run waits inside the modal dialog.
 * System.out points at a buffer for the run and is set back in the finally block.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class DriverTest {

    private static final String DIR = "D:/Demo/Research03/testFiles/";

    /**
     * Polls every 20 ms through Gui.pause and returns the first GrammarDialog on the screen; there
     * is no time limit, so a run that opens no dialog hangs here instead of failing.
     */
    private static GrammarDialog showingDialog() {
        while (true) {
            for (Window w : Window.getWindows())
                if (w instanceof GrammarDialog && w.isShowing())
                    return (GrammarDialog) w;
            Gui.pause();
        }
    }

    @Test
    public void eachRoundPrintsTheRulesAndWritesTheXmlAndTheMachine() throws Exception {
        // Deleting the four output files first means the later content and existence checks can
        // only pass on files this run wrote.
        new File(DIR).mkdirs();
        for (String name : new String[] {"testGramm.xml", "fsaT30.fsa", "fsaT31.fsa", "fsaT32.fsa"})
            new File(DIR + name).delete();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush is on so each println reaches the buffer at once, because the listing is read
        // while main is still running.
        System.setOut(new PrintStream(printed, true));
        try {
            // The FutureTask lets run.get bound the final wait and rethrow any failure from main.
            FutureTask<Void> run = new FutureTask<Void>(() -> {
                Driver.main(new String[0]);
                return null;
            });
            // Started on the event thread, as Gui.showing does for the dialogs.
            SwingUtilities.invokeLater(run);
            GrammarDialog d = showingDialog();
            assertEquals("Enter Your Grammar Rules", d.getTitle());
            assertTrue(d.getOwner().isShowing());
            Gui.type(d.leftField, d.rightField, "S", "a S", d.enterRule);
            Gui.type(d.leftField, d.rightField, "S", "b A", d.enterRule);
            Gui.type(d.leftField, d.rightField, "A", "c", d.enterRule);
            // The empty right side is expected back as lambda in the listing and in the XML.
            Gui.type(d.leftField, d.rightField, "A", "", d.enterRule);
            // The first submit names the start symbol, and the second hands the grammar on.
            Gui.click(d.submit);
            Gui.click(d.submit);

            // The next round's dialog opens once this round's files are written.
            showingDialog();
            assertTrue(printed.toString().contains("S --> a S\nS --> b A\nA --> c\nA --> lambda\n"));
            String xml = new String(Files.readAllBytes(new File(DIR + "testGramm.xml").toPath()));
            assertTrue(xml.contains("<START>S</START>"));
            assertTrue(xml.contains("<LEFTSIDE>S</LEFTSIDE>\n<RIGHTSIDE>\n"
                    + "<SYMBOL Term=\"terminal\">b</SYMBOL>\n"
                    + "<SYMBOL Term=\"nonterminal\">A</SYMBOL>\n</RIGHTSIDE>"));
            assertTrue(xml.contains("<LEFTSIDE>A</LEFTSIDE>\n<RIGHTSIDE>\n"
                    + "<SYMBOL Term=\"terminal\">lambda</SYMBOL>\n</RIGHTSIDE>"));
            // S is state 0 and A is state 2 (from S --> b A), and final state 1 is reached by both
            // A --> c and A --> lambda, so those two rules share the single transition 2 1
            // labelled c λ.
            assertEquals(Arrays.asList("STATE 0 START", "STATE 1 FINAL", "STATE 2",
                    "ALPHABET a b c \u03bb", "TRANSITION 0 0 a", "TRANSITION 0 2 b",
                    "TRANSITION 2 1 c \u03bb"),
                    Files.readAllLines(new File(DIR + "fsaT30.fsa").toPath()));

            // The dialog keeps its rules, so the later rounds submit them again.
            Gui.click(d.submit);
            showingDialog();
            Gui.click(d.submit);
            // Returns once main finishes after the third round; waits at most ten seconds.
            run.get(10, TimeUnit.SECONDS);
            assertTrue(new File(DIR + "fsaT31.fsa").exists());
            assertTrue(new File(DIR + "fsaT32.fsa").exists());
        } finally {
            System.setOut(console);
        }
    }
}
