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
        FutureTask<Grammar> result = Gui.showing(f, f::showDialog);
        rule(f, "S", "a S");
        rule(f, "S", "b");
        Gui.click(f.submit);
        assertTrue(f.messages.getText().contains("is 'S'"));
        assertFalse(result.isDone());
        Gui.click(f.submit);
        Grammar g = result.get(5, TimeUnit.SECONDS);
        assertEquals(2, g.get_num_rules());
        assertEquals("S --> a S", g.getRuleString(0));
        assertEquals("S --> b", g.getRuleString(1));
        assertEquals("S", g.getStart());
    }
}
