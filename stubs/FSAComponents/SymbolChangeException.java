// Stand-in for the state machine library's FSAComponents package, which no registry serves:
// only the members that this program calls.
package FSAComponents;

/**
 * Declared by SymbolSet.addSymbol for a symbol that may not be added.
 */
public class SymbolChangeException extends Exception {
}
