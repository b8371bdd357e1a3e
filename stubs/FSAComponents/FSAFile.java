// Stand-in for the state machine library's FSAComponents package, which no registry serves:
// only the members that this program calls.
package FSAComponents;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;

/**
 * Writes a StateMachine as UTF-8 text: one line per state (numbered from 0, with START and
 * FINAL marks), the alphabet, then one line per transition with its two states and its symbols.
 */
public class FSAFile {

    private final StateMachine machine;

    public FSAFile(StateMachine machine) {
        this.machine = machine;
    }

    /** Flushes but does not close the stream. */
    public void saveFile(OutputStream out) {
        PrintWriter pout = new PrintWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        for (int i = 0; i < machine.states.size(); i++) {
            State state = machine.states.get(i);
            pout.println("STATE " + i + (state == machine.startState ? " START" : "")
                    + (state.finalState ? " FINAL" : ""));
        }
        pout.println("ALPHABET" + symbols(machine.alphabet));
        for (Transition tran : machine.transitions) {
            pout.println("TRANSITION " + machine.states.indexOf(tran.from) + " "
                    + machine.states.indexOf(tran.to) + symbols(tran.symbolSet));
        }
        pout.flush();
    }

    private static String symbols(SymbolSet set) {
        String text = "";
        for (Character symbol : set.symbols)
            text = text + " " + symbol;
        return text;
    }
}
