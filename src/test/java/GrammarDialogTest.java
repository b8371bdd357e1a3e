/*
 * Exercises one GrammarDialog per test, built on a fresh JFrame, by typing rules, selecting rows
 * and clicking buttons through Gui, and by showing it modally from the event thread with
 * Gui.showing. The checks read the dialog's listModel, grammarVector and messages, and the
 * option-pane messages that Gui collects in answered. Because answered is static and shared by
 * every test, lastMessage looks only at its newest entry, and closingAsksFirst compares its size
 * before and after.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;

import org.junit.Test;

public class GrammarDialogTest {

    private final GrammarDialog d = new GrammarDialog(new JFrame());

    private void rule(String left, String right) {
        Gui.type(d.leftField, d.rightField, left, right, d.enterRule);
    }

    private boolean terminal(int rule, int symbol) {
        // Reads the terminal mark stored on the Rule in grammarVector, not the text shown in the
        // list.
        return ((Rule) d.grammarVector.get(rule)).getRightSym(symbol).getIsTerminal();
    }

    private String lastMessage() {
        // Newest message of an option pane that Gui answered; at least one pane must have been
        // shown already.
        return Gui.answered.get(Gui.answered.size() - 1);
    }

    @Test
    public void enterRuleMarksTerminalsAndRefusesDuplicatesAndEmptyLeftSides() {
        rule("S", "a B");
        rule("B", "b");
        rule("A", "");
        assertEquals("[S --> a B, B --> b, A --> lambda]", d.listModel.toString());
        // a has no rule, so it is marked terminal; B has the rule B --> b, so it is not.
        assertTrue(terminal(0, 0));
        assertFalse(terminal(0, 1));
        assertTrue(terminal(1, 0));

        // The extra space still gives the same symbols as S --> a B, so this is refused as a
        // duplicate.
        rule("S", "a  B");
        assertTrue(d.messages.getText().contains("DUPLICATE"));
        rule("", "a");
        assertEquals("The rule's leftside cannot be empty!", lastMessage());
        // Neither refused rule was added.
        assertEquals(3, d.grammarVector.size());
    }

    @Test
    public void editInsertAndDeleteKeepTheListAndTheRulesInStep() {
        rule("S", "a S");
        rule("S", "b A");
        rule("A", "c");
        Gui.select(d.getRuleList, 0);
        // Edit loads row 0 into the fields, and the next Enter Rule replaces that row instead of
        // appending.
        Gui.click(d.editRule);
        assertEquals("a S", d.rightField.getText());
        rule("S", "d S");
        Gui.select(d.getRuleList, 1);
        // Insert Rule puts the rule before the selected row, so S --> e becomes row 1 and S --> b
        // A moves to row 2.
        Gui.type(d.leftField, d.rightField, "S", "e", d.insertRule);
        assertEquals("[S --> d S, S --> e, S --> b A, A --> c]", d.listModel.toString());

        // With A's only rule gone, the A in S --> b A becomes a terminal.
        Gui.select(d.getRuleList, 3);
        Gui.click(d.deleteRule);
        assertEquals("[S --> d S, S --> e, S --> b A]", d.listModel.toString());
        // Both collections are compared through Rule.toString, so they must hold the same rules in
        // the same order.
        assertEquals(d.listModel.toString(), d.grammarVector.toString());
        assertTrue(terminal(2, 1));

        // With no row selected after the delete, each button only shows a message and the list
        // keeps its three rows.
        Gui.click(d.editRule);
        assertTrue(lastMessage().startsWith("You must first select the rule to edit"));
        Gui.click(d.insertRule);
        assertTrue(lastMessage().startsWith("You must indicate where"));
        Gui.click(d.deleteRule);
        assertTrue(lastMessage().startsWith("You must indicate which rule"));
        assertEquals(3, d.listModel.size());

        // An edit still pending is dropped by Insert Rule and by Delete Rule.
        Gui.select(d.getRuleList, 0);
        Gui.click(d.editRule);
        Gui.select(d.getRuleList, 1);
        Gui.type(d.leftField, d.rightField, "S", "f", d.insertRule);
        Gui.select(d.getRuleList, 0);
        Gui.click(d.editRule);
        Gui.select(d.getRuleList, 3);
        Gui.click(d.deleteRule);
        // If the edit of row 0 were still pending, S --> g would replace S --> d S; the check
        // shows it is appended instead.
        rule("S", "g");
        assertEquals("[S --> d S, S --> f, S --> e, S --> g]", d.listModel.toString());
    }

    @Test
    public void submitNamesTheStartThenReturnsOnlyARegularGrammar() throws Exception {
        // With no rules entered, a single submit closes the dialog and showDialog returns null.
        FutureTask<Grammar> none = Gui.showing(d, d::showDialog);
        Gui.click(d.submit);
        assertNull(none.get(5, TimeUnit.SECONDS));

        FutureTask<Grammar> result = Gui.showing(d, d::showDialog);
        // S --> S a has its nonterminal first, which the second submit refuses.
        rule("S", "S a");
        Gui.click(d.submit);
        assertTrue(lastMessage().contains("is 'S'"));
        // The regularity check runs on the second submit; on failure the dialog stays open for
        // corrections.
        Gui.click(d.submit);
        assertTrue(lastMessage().startsWith("Grammar is not regular!"));
        assertTrue(d.isShowing());

        Gui.select(d.getRuleList, 0);
        Gui.click(d.editRule);
        rule("S", "a");
        Gui.click(d.submit);
        Gui.click(d.submit);
        Grammar g = result.get(5, TimeUnit.SECONDS);
        assertEquals("S", g.getStart());
        assertEquals("S --> a", g.getRuleString(0));
    }

    @Test
    public void closingAsksFirstOnlyWhenRulesWereEntered() throws Exception {
        // Sends the same closing event as a window's close button, on the event thread.
        Runnable close = () -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING));
        int asked = Gui.answered.size();
        FutureTask<Grammar> empty = Gui.showing(d, d::showDialog);
        Gui.onEdt(close);
        assertNull(empty.get(5, TimeUnit.SECONDS));
        // With no rules, the dialog closes without asking, so no pane is answered.
        assertEquals(asked, Gui.answered.size());

        rule("S", "a");
        FutureTask<Grammar> withRules = Gui.showing(d, d::showDialog);
        Gui.onEdt(close);
        assertNull(withRules.get(5, TimeUnit.SECONDS));
        // With a rule entered, Gui answers the confirmation Yes and showDialog still returns null.
        assertTrue(lastMessage().contains("Are you sure you wish to close this window?"));
    }

    @Test
    public void showDialogOfAGrammarListsItsRules() throws Exception {
        Grammar given = GrammarTest.grammar("S a S", "S b");
        // showDialog of a Grammar fills the list with that grammar's rules before the first
        // submit.
        FutureTask<Grammar> result = Gui.showing(d, () -> d.showDialog(given));
        assertEquals("[S --> a S, S --> b]", d.listModel.toString());
        Gui.click(d.submit);
        Gui.click(d.submit);
        assertEquals(2, result.get(5, TimeUnit.SECONDS).get_num_rules());
    }

    /**
     * A separate dialog keeps d untouched. split with a limit of 2 keeps the whole right side, so
     * "B " gives B with an empty right side.
     */
    private static boolean regular(String... rules) {
        GrammarDialog dialog = new GrammarDialog(new JFrame());
        for (String r : rules) {
            String[] sides = r.split(" ", 2);
            Gui.type(dialog.leftField, dialog.rightField, sides[0], sides[1], dialog.enterRule);
        }
        return dialog.isGrammarRegular();
    }

    @Test
    public void isGrammarRegularAcceptsOnlyRightLinearRules() {
        // Right-linear means each right side is a terminal, optionally followed by one nonterminal
        // at the end, or is empty.
        assertTrue(regular("A a B", "B a", "B "));
        // The nonterminal comes first here, the two terminals after a there, and in the last case
        // the nonterminal B sits before c, so each is refused.
        assertFalse(regular("A A a"));
        assertFalse(regular("A a b"));
        assertFalse(regular("A a B c", "B a"));
    }

    /**
     * Renders row index off screen into a 300 by 20 image and reports whether any pixel is pure
     * blue, the colour expected for terminals.
     */
    private boolean paintsBlue(int index) {
        Component cell = d.getRuleList.getCellRenderer().getListCellRendererComponent(
                d.getRuleList, d.listModel.get(index), index, false, false);
        cell.setSize(300, 20);
        BufferedImage image = new BufferedImage(300, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.createGraphics();
        cell.paint(g);
        g.dispose();
        for (int x = 0; x < 300; x++)
            for (int y = 0; y < 20; y++)
                if ((image.getRGB(x, y) & 0xffffff) == 0x0000ff)
                    return true;
        return false;
    }

    @Test
    public void theListPaintsTerminalsInBlue() {
        rule("S", "a S");
        rule("B", "S");
        // Row 0 holds the terminal a; row 1's only symbol S has a rule, so it shows no blue.
        assertTrue(paintsBlue(0));
        assertFalse(paintsBlue(1));
    }
}
