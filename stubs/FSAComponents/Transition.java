// Stand-in for the state machine library's FSAComponents package, which no registry serves:
// only the members that this program calls.
package FSAComponents;

/**
 * A move from one state to another on any of the symbols in its symbol set.
 */
public class Transition {

    final State from;
    final State to;
    final SymbolSet symbolSet = new SymbolSet();

    public Transition(State from, State to) {
        this.from = from;
        this.to = to;
    }

    public SymbolSet getSymbolSet() {
        return symbolSet;
    }
}
