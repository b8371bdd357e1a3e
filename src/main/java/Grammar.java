/*
 * Holds a grammar as a fixed-size array of rules plus start, lambda and title strings. It checks
 * whether every rule has the right-linear form A -> t or A -> t B, and builds a state machine from
 * such a grammar. It also writes the grammar to a DTD-prefixed XML file. The array must be sized,
 * through the int constructor or setNumRules, before rules are set or read.
 */
import FSAComponents.State;
import FSAComponents.StateMachine;
import FSAComponents.SymbolChangeException;
import FSAComponents.SymbolSet;
import FSAComponents.Transition;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.HashMap;

class Grammar{
    
    private String start;
    private String lambda;
    private String title;
    private int num_rules;
    private Rule ruleArray[];

    /**
     * Leaves ruleArray null, so setNumRules must run before setRule or getRule. With zero rules,
     * isGrammarRegular returns true and writeToXML writes no productions.
     */
    public Grammar(){
        start = new String();
        lambda = new String();
        title = new String();
        num_rules = 0;
    }

    public Grammar(int numRules){
        start = new String();
        lambda = new String();
        title = new String();
        num_rules = numRules;
        ruleArray = new Rule[num_rules];
        for(int i = 0; i < num_rules; i++){
            ruleArray[i] = new Rule();
        }
    }

    /**
     * Returns null when the grammar is not regular. Otherwise it makes one state per distinct left
     * side plus a single shared final state. A -> t becomes a transition to the final state, and A
     * -> t B becomes a transition from A to B. When alph is given, any terminal outside it throws
     * IllegalAlphException.
     */
    public StateMachine convertToFSA(Character alph[]) 
            throws Exception{
        
        StateMachine machine = new StateMachine();
        
        boolean setThis;
        if (alph == null)
            setThis = false;
        else
            setThis = true;
        if (this.isGrammarRegular() == false)
            return null;
        else { 
     
            
            HashMap statesMap = new HashMap();
            HashMap tranMap = new HashMap();
            SymbolSet fsaAlphabet = machine.getAlphabet();
            
            if (setThis){
                try{
                    // Any exception from seeding the alphabet is ignored, so the alphabet may stay
                    // partly filled.
                    fsaAlphabet.addSymbols(alph);
                }
                catch (Exception e){}
            }
            
            State newState = new State();
            State finalState;
            
            machine.addState(newState);
            // The first rule's left side, not the start field, decides the start state.
            statesMap.put(ruleArray[0].getLeftside(), newState);
            machine.setStartState(newState);
            
            finalState = new State();
            finalState.setFinalState(true);
            machine.addState(finalState);
            // The lookup skips left sides already mapped. For example, S -> aA, A -> b and S -> c
            // yield three states: S, the final state and A.
            for(int i = 0; i<num_rules; i++){
                if (statesMap.get(ruleArray[i].getLeftside()) == null){
                    newState = new State();
                    machine.addState(newState);
                    statesMap.put(ruleArray[i].getLeftside(), newState);
                }
            }
            State beginState;
            State endState;
            Transition tran1;
            SymbolSet tranAlphabet;
            String temp;
            char ch;
            
            for(int i = 0; i<num_rules; i++){
                
                if (ruleArray[i].getNumRSymbols() == 1){
                    
                    beginState 
                        = (State) statesMap.get(ruleArray[i].getLeftside());
                    // The key is the left side alone, so every single-symbol rule of one
                    // nonterminal shares one transition to the final state. For example, A -> a
                    // and A -> b give one transition labelled {a, b}.
                    if (tranMap.get(ruleArray[i].getLeftside()) == null){
                        tran1 = new Transition(beginState, finalState);
                        tranMap.put(ruleArray[i].getLeftside(), tran1);
                    }
                    else
                        tran1 = (Transition) tranMap.get(ruleArray[i].getLeftside());
                    tranAlphabet = tran1.getSymbolSet();
                    
                    temp = ruleArray[i].getRightSym(0).getNameSymbol();
                    // "lambda" maps to the machine's empty symbol. Other terminals use their first
                    // character, and the regularity check already limited them to one character.
                    if (temp.equals("lambda"))
                        ch = machine.EMPTY_SYMBOL;
                    else
                        ch = temp.charAt(0);
                    
                    // The check runs before addSymbol, because adding would otherwise widen the
                    // machine alphabet and hide the foreign terminal.
                    if (setThis && !fsaAlphabet.contains(ch))
                        throw 
                            new IllegalAlphException(0,""+ch);
                    
                    try{
                        fsaAlphabet.addSymbol(ch);
                        tranAlphabet.addSymbol(ch);
                    }
                    catch (SymbolChangeException e){
                        // A SymbolChangeException ends the whole process. Any other exception from
                        // adding a symbol is ignored.
                        System.exit(1);
                    }
                    catch (Exception e){}
                    machine.addTransition(tran1);
                }
                else if (ruleArray[i].getNumRSymbols() == 2){
                    
                    beginState = (State) statesMap.get(ruleArray[i].getLeftside());
                    
                    // The regularity check guarantees this name is some rule's left side, so a
                    // state exists for it.
                    endState = (State) statesMap.get
                        (ruleArray[i].getRightSym(1).getNameSymbol());
                    
                    // The key is "left,right", so all rules A -> x B share one transition from A
                    // to B, and its symbol set collects every x.
                    if (tranMap.get(ruleArray[i].getLeftside()+","
                            +ruleArray[i].getRightSym(1).getNameSymbol()) == null){
                        tran1 = new Transition(beginState, endState);
                        tranMap.put(ruleArray[i].getLeftside()+","
                            +ruleArray[i].getRightSym(1).getNameSymbol(), tran1);
                    }
                    else
                        tran1 = (Transition) tranMap.get(ruleArray[i].getLeftside()
                            +","+ruleArray[i].getRightSym(1).getNameSymbol());
                    tranAlphabet = tran1.getSymbolSet();
                    
                    temp = ruleArray[i].getRightSym(0).getNameSymbol();
                    if (temp.equals("lambda"))
                        ch = machine.EMPTY_SYMBOL;
                    else
                        ch = temp.charAt(0);
                    
                    if (setThis && !fsaAlphabet.contains(ch))
                        throw 
                            new IllegalAlphException(0,""+ch);
                            
                    try{
                        fsaAlphabet.addSymbol(ch);
                        tranAlphabet.addSymbol(ch);
                    }
                    catch (SymbolChangeException e){
                        System.exit(1);
                    }
                    catch (Exception e){}
                    machine.addTransition(tran1);
                }
            }
            return machine;
        }
    }
    
    /**
     * Accepts only rules with one or two right symbols. The first symbol must be one character or
     * "lambda" and must not be any rule's left side. A second symbol must be some rule's left
     * side. For example, S -> aS passes, S -> Sa fails because S is a left side, and S -> ab fails
     * on length.
     */
    public boolean isGrammarRegular(){
        Rule tempRule;
        String rSymbolName;
        int numRSymbols;
        for (int i = 0; i<num_rules; i++){
            
            tempRule = ruleArray[i];
            numRSymbols = tempRule.getNumRSymbols();
            if (numRSymbols == 1){
                rSymbolName = tempRule.getRightSym(0).getNameSymbol();
                if ((rSymbolName.length() == 1) || (rSymbolName.equals("lambda"))){
                    for(int k = 0; k<num_rules; k++){
                        if (rSymbolName.equals(ruleArray[k].getLeftside()))
                            return false;
                    }
                }
                else
                    return false;
            }
            else if (numRSymbols == 2){
                rSymbolName = tempRule.getRightSym(0).getNameSymbol();
                if ((rSymbolName.length() == 1) || (rSymbolName.equals("lambda"))){
                    for(int k = 0; k<num_rules; k++){
                        if (rSymbolName.equals(ruleArray[k].getLeftside()))
                            return false;
                    }
                }
                else
                    return false;
                // Every rule is scanned without stopping early, and found only records whether
                // some left side matched.
                boolean found = false;
                rSymbolName = tempRule.getRightSym(1).getNameSymbol();
                for (int k = 0; k<num_rules; k++){
                    if (rSymbolName.equals(ruleArray[k].getLeftside()))
                        found = true;
                }
                if (!found)
                    return false;
            }
            else
                return false;
        }
        return true;
    }

    /**
     * Discards any existing rules and fills every slot with a fresh empty Rule.
     */
    public void setNumRules(int numRules){
        num_rules = numRules;
        ruleArray = new Rule[num_rules];
        for(int i = 0; i < num_rules; i++){
            ruleArray[i] = new Rule();
        }
    }

    public void setStart(String startSymbol){
        start = startSymbol;
    }

    public void setLambda(String lambdaSymbol){
        lambda = lambdaSymbol;
    }

    public void setTitle(String titleText){
        title = titleText;
    }

    /**
     * The rule index must lie in the range 0 to num_rules - 1, and the Rule already stored in that
     * slot is changed in place.
     */
    public void setRule(int rule, String leftside, Symbol[] rightside){
        ruleArray[rule].setLeftside(leftside);
        ruleArray[rule].setRightside(rightside);
    }

    /**
     * The given Rule object is stored as is, and the array length does not change.
     */
    public void setRule(int ruleNum, Rule rule){
        ruleArray[ruleNum] = rule;
    }


    public String getTitle(){
        return title;
    }

    public String getStart(){
        return start;
    }

    public String getLambda(){
        return lambda;
    }

    public int get_num_rules(){
        return num_rules;
    }

    public Rule getRule(int ruleNum){
        return ruleArray[ruleNum];
    }
    
    public String getRuleString(int ruleNum){
        return ruleArray[ruleNum].toString();
    }

    /**
     * FileWriter replaces any existing file. The lambda field is not written. A rule with one
     * right symbol is tagged terminal. Otherwise the first symbol is tagged terminal, the second
     * nonterminal, and any later symbols are not written.
     */
    public void writeToXML(String fileName) throws Exception{
        File output = new File(fileName);
        PrintWriter pout = new PrintWriter(new FileWriter(output));
        String temp;
        pout.println("<?xml version=\"1.0\"?>\n<!DOCTYPE GRAMMAR [\n" +
	"<!ELEMENT GRAMMAR (TITLE, START, PRODUCTION+)>\n" +
	"<!ELEMENT TITLE (#PCDATA)>\n" +
	"<!ELEMENT START (#PCDATA)>\n" +
	"<!ELEMENT PRODUCTION ( LEFTSIDE, RIGHTSIDE)>\n" +
	"<!ELEMENT LEFTSIDE (#PCDATA)>\n" +
	"<!ELEMENT RIGHTSIDE (SYMBOL)+ >\n" +
	"<!ELEMENT SYMBOL (#PCDATA)>\n" +
	"<!ATTLIST SYMBOL Term (terminal|nonterminal) #REQUIRED>\n" +
        "]>");
        pout.println("<GRAMMAR>");

        //Print the title element
        temp = "<TITLE>"+xmlText(this.title)+"</TITLE>";
        pout.println(temp);

        //Print the start element
        temp = "<START>"+xmlText(this.start)+"</START>";
        pout.println(temp);

        for(int i = 0;i<this.num_rules;i++){

            pout.println("<PRODUCTION>");

            //Print the leftside element
            temp = "<LEFTSIDE>"+xmlText(this.ruleArray[i].getLeftside())+"</LEFTSIDE>";
            pout.println(temp);

            //Print the rightside element
            pout.println("<RIGHTSIDE>");
            // The one-symbol case mirrors isGrammarRegular, where a lone right symbol is always a
            // terminal.
            if (this.ruleArray[i].getNumRSymbols() == 1){

                //Print the single terminal symbol.
                temp = "<SYMBOL Term=\"terminal\">"
                        +xmlText(this.ruleArray[i].getRightSym(0).getNameSymbol())
                        +"</SYMBOL>";
                pout.println(temp);
            }
            else {
                //Print the terminal symbol.
                temp = "<SYMBOL Term=\"terminal\">"
                        +xmlText(this.ruleArray[i].getRightSym(0).getNameSymbol())
                        +"</SYMBOL>";
                pout.println(temp);

                //Print the nonterminal symbol.
                temp = "<SYMBOL Term=\"nonterminal\">"
                        +xmlText(this.ruleArray[i].getRightSym(1).getNameSymbol())
                        +"</SYMBOL>";
                pout.println(temp);
            }
            pout.println("</RIGHTSIDE>");
            pout.println("</PRODUCTION>");
        }

        pout.println("</GRAMMAR>");

        // Closing flushes the buffered text, so output written before this point may not reach the
        // file until then.
        pout.close();
    }

    // Escapes the characters that XML reserves in text between tags.
    private static String xmlText(String text){
        // The ampersand is replaced first so the ampersands added for < and > are not escaped a
        // second time. For example, "a<b&c" becomes "a&lt;b&amp;c".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
