// Stand-in for the state machine library's FSAComponents package, which no registry serves:
// only the members that this program calls.
package FSAComponents;

import java.util.TreeSet;

/**
 * A set of one-character symbols, kept in sorted order. Adding a symbol that is already in the
 * set changes nothing.
 */
public class SymbolSet {

    final TreeSet<Character> symbols = new TreeSet<Character>();

    public void addSymbols(Character[] newSymbols) {
        for (Character symbol : newSymbols)
            symbols.add(symbol);
    }

    public void addSymbol(char symbol) throws SymbolChangeException {
        symbols.add(symbol);
    }

    public boolean contains(char symbol) {
        return symbols.contains(symbol);
    }
}
