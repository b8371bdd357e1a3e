/**
 * One symbol on a rule's right side: its name, and whether it is a terminal (no rule has it as
 * its left side).
 */
class Symbol{

    private String nameSymbol;
    private boolean isTerminal;

    public Symbol(){
        nameSymbol = new String();
        isTerminal = false;
    }

    public String getNameSymbol(){
        return nameSymbol;
    }

    public void setNameSymbol(String name){
        nameSymbol = name;
    }

    public boolean getIsTerminal(){
        return isTerminal;
    }

    public void setIsTerminal(boolean terminal){
        isTerminal = terminal;
    }
}
