/*
 * Tests RuleListFrame, which takes rules like GrammarDialog but reports problems in its messages
 * field instead of option panes. Each test builds its own frame. showDialog runs on the event
 * thread through Gui.showing, and the test thread drives it with Gui.type, select and click, then
 * waits on the returned task.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RuleListFrameTest {

    private static void rule(RuleListFrame f, String l, String r) {
        Gui.type(f.leftField, f.rightField, l, r, f.enterRule);
    }

    @Test
    public void showDialogWaitsForTheSecondSubmitAndReturnsTheGrammar() throws Exception {
        RuleListFrame f = new RuleListFrame();
        // showDialog does not return until the second submit, so the test waits on its FutureTask
        // afterwards.
        FutureTask<Grammar> result = Gui.showing(f, f::showDialog);
        rule(f, "S", "a S");
        rule(f, "S", "b");
        Gui.click(f.submit);
        assertTrue(f.messages.getText().contains("is 'S'"));
        // The first submit only names the start symbol in messages and does not return.
        assertFalse(result.isDone());
        Gui.click(f.submit);
        Grammar g = result.get(5, TimeUnit.SECONDS);
        assertEquals(2, g.get_num_rules());
        assertEquals("S --> a S", g.getRuleString(0));
        assertEquals("S --> b", g.getRuleString(1));
        assertEquals("S", g.getStart());
    }

    @Test
    public void editsInsertsAndDeletesWithMessagesOnly() {
        RuleListFrame f = new RuleListFrame();
        // The saved count lets the first half prove that no option pane was shown.
        int answered = Gui.answered.size();
        rule(f, "S", "a B");
        rule(f, "B", "b");
        Gui.click(f.editRule);
        assertTrue(f.messages.getText().startsWith("You must first select the rule to edit"));
        Gui.click(f.insertRule);
        assertTrue(f.messages.getText().startsWith("You must indicate where"));
        Gui.click(f.deleteRule);
        assertTrue(f.messages.getText().startsWith("You must indicate which rule"));
        rule(f, "", "a");
        assertEquals("The rule's leftside cannot be empty!", f.messages.getText());
        rule(f, "S", "a B");
        assertTrue(f.messages.getText().contains("DUPLICATE"));
        assertEquals(answered, Gui.answered.size());

        Gui.select(f.getRuleList, 0);
        // Edit and Enter turn row 0 into S --> c B. S --> d goes in before row 1. Row 2, B --> b,
        // is then deleted, so B has no rule left.
        Gui.click(f.editRule);
        rule(f, "S", "c B");
        Gui.select(f.getRuleList, 1);
        Gui.type(f.leftField, f.rightField, "S", "d", f.insertRule);
        Gui.select(f.getRuleList, 2);
        Gui.click(f.deleteRule);
        assertEquals("[S --> c B, S --> d]", f.listModel.toString());
        assertEquals(f.listModel.toString(), f.grammarVector.toString());
        // With B's only rule gone, the B in S --> c B is now marked terminal.
        assertTrue(((Rule) f.grammarVector.get(0)).getRightSym(1).getIsTerminal());

        // A right side may hold more than ten symbols, and a pending edit is dropped by Insert
        // Rule and by Delete Rule.
        rule(f, "A", "a b c d e f g h i j k");
        Gui.select(f.getRuleList, 0);
        Gui.click(f.editRule);
        Gui.select(f.getRuleList, 1);
        Gui.type(f.leftField, f.rightField, "S", "e", f.insertRule);
        Gui.select(f.getRuleList, 0);
        Gui.click(f.editRule);
        Gui.select(f.getRuleList, 3);
        Gui.click(f.deleteRule);
        // After the delete the list is [S --> c B, S --> e, S --> d]; g is appended instead of
        // replacing row 0, which shows the edit was dropped.
        rule(f, "S", "g");
        assertEquals("[S --> c B, S --> e, S --> d, S --> g]", f.listModel.toString());
    }

    @Test
    public void showDialogOfAGrammarPreloadsItWithNoRegularityCheck() throws Exception {
        RuleListFrame f = new RuleListFrame();
        // S --> S a is not right-linear, yet it is listed and returned unchanged.
        FutureTask<Grammar> result = Gui.showing(f, () -> f.showDialog(GrammarTest.grammar("S S a")));
        assertEquals("[S --> S a]", f.listModel.toString());
        Gui.click(f.submit);
        Gui.click(f.submit);
        assertEquals("S --> S a", result.get(5, TimeUnit.SECONDS).getRuleString(0));
    }
}
