// Stand-in for the state machine library's FSAComponents package, which no registry serves:
// only the members that this program calls.
package FSAComponents;

/**
 * A state of a StateMachine; it is known by its place in the machine's list of states.
 */
public class State {

    boolean finalState;

    public void setFinalState(boolean isFinal) {
        finalState = isFinal;
    }
}
