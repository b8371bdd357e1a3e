/**
 * One grammar rule: a left side and the symbols of its right side, such as S --> a S.
 */
class Rule{

    private String leftside;
    private Symbol rightside[];

    public Rule(){
        leftside = new String();
        rightside = new Symbol[0];
    }

    public String getLeftside(){
        return leftside;
    }

    public void setLeftside(String left){
        leftside = left;
    }

    public void setRightside(Symbol[] right){
        rightside = right;
    }

    public int getNumRSymbols(){
        return rightside.length;
    }

    public Symbol getRightSym(int symNum){
        return rightside[symNum];
    }

    /**
     * Changes right symbol symNum in place, so every holder of this Rule sees the new mark.
     */
    public void setRightSymbol(int symNum, String name, boolean isTerminal){
        rightside[symNum].setNameSymbol(name);
        rightside[symNum].setIsTerminal(isTerminal);
    }

    /**
     * The left side, " --> " and the right symbols' names separated by spaces, without terminal
     * marks, e.g. "S --> a S".
     */
    public String toString(){
        String temp = leftside + " -->";
        for(int i = 0; i < rightside.length; i++){
            temp = temp + " " + rightside[i].getNameSymbol();
        }
        return temp;
    }
}
