// Stand-in for the state machine library's FSAComponents package, which no registry serves:
// only the members that this program calls.
package FSAComponents;

import java.util.ArrayList;

/**
 * A finite state machine: its states in the order they were added, one start state, its
 * alphabet and its transitions.
 */
public class StateMachine {

    /** The symbol of a move that reads no input. */
    public static final char EMPTY_SYMBOL = '\u03bb';

    final ArrayList<State> states = new ArrayList<State>();
    final ArrayList<Transition> transitions = new ArrayList<Transition>();
    final SymbolSet alphabet = new SymbolSet();
    State startState;

    public SymbolSet getAlphabet() {
        return alphabet;
    }

    public void addState(State state) {
        states.add(state);
    }

    public void setStartState(State state) {
        startState = state;
    }

    /** A transition that the machine already holds is kept once. */
    public void addTransition(Transition transition) {
        if (!transitions.contains(transition))
            transitions.add(transition);
    }
}
