/*
 * Tests Grammar without any window. grammar builds one from compact rule strings, and saved turns
 * a converted machine into the text FSAFile writes. The tests compare that text, an alphabet error
 * and the regularity verdicts.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import FSAComponents.FSAFile;
import FSAComponents.StateMachine;

import org.junit.Test;

public class GrammarTest {

    /** A grammar of rules written "S a S": the left side, then the right symbols. */
    static Grammar grammar(String... rules) {
        Grammar g = new Grammar();
        // The rule count is set first, then each rule is stored at its own index.
        g.setNumRules(rules.length);
        for (int i = 0; i < rules.length; i++) {
            String[] names = rules[i].split(" ");
            // The symbols get no terminal marks here, and Symbol starts out as nonterminal.
            Symbol[] right = new Symbol[names.length - 1];
            for (int j = 0; j < right.length; j++) {
                right[j] = new Symbol();
                right[j].setNameSymbol(names[j + 1]);
            }
            g.setRule(i, names[0], right);
        }
        // The first rule's left side becomes the start symbol.
        g.setStart(rules[0].split(" ")[0]);
        return g;
    }

    private static String saved(StateMachine machine) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // saveFile flushes without closing, so out holds every byte here, and UTF-8 keeps λ
        // intact.
        new FSAFile(machine).saveFile(out);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void convertToFSAMakesOneTransitionForRulesWithTheSameEnds() throws Exception {
        // Rules with the same left side and the same next state merge: S --> a S and S --> b S
        // give 0 0 a b, and all of A's terminal-only rules go to final state 1, with lambda
        // written as λ.
        Grammar g = grammar("S a S", "S b S", "S c A", "A d", "A e", "A lambda");
        assertEquals("STATE 0 START\nSTATE 1 FINAL\nSTATE 2\nALPHABET a b c d e \u03bb\n"
                + "TRANSITION 0 0 a b\nTRANSITION 0 2 c\nTRANSITION 2 1 d e \u03bb\n",
                saved(g.convertToFSA(null)));
    }

    @Test
    public void convertToFSAWithAnAlphabetRefusesOtherSymbols() throws Exception {
        Grammar g = grammar("S a S", "S b");
        try {
            // The given alphabet lacks b, so conversion throws and names b.
            g.convertToFSA(new Character[] {'a'});
            fail();
        } catch (IllegalAlphException e) {
            assertEquals("Alphabet symbol \"b\" not in specified alphabet.\n", e.printError());
        }
        // The given alphabet becomes the machine's whole alphabet, so it includes c even though no
        // rule uses it.
        assertTrue(saved(g.convertToFSA(new Character[] {'a', 'b', 'c'})).contains("ALPHABET a b c\n"));
    }

    @Test
    public void isGrammarRegularAcceptsOnlyRightLinearRules() throws Exception {
        assertTrue(grammar("A a B", "B a", "B lambda").isGrammarRegular());
        assertFalse(grammar("A A a").isGrammarRegular());
        assertFalse(grammar("A a b").isGrammarRegular());
        assertFalse(grammar("A a B c", "B a").isGrammarRegular());
        // A symbol of more than one character is refused.
        assertFalse(grammar("A ab").isGrammarRegular());
        // A grammar that is not regular converts to null instead of a machine.
        assertNull(grammar("A A a").convertToFSA(null));
    }
}
