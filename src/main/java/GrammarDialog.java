import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/****************************************************************/
/****              Dialog for Grammar Input                  ****/
/****************************************************************/
 
class GrammarDialog extends JDialog implements ActionListener {

  JTextArea messages;
  DefaultListModel listModel;
  JList getRuleList;
  JLabel test, leftLabel, rightLabel;
  JTextField leftField, rightField;
  String leftString, rightString;
  JButton enterRule, editRule, insertRule, deleteRule, submit;
  Vector grammarVector = new Vector(20, 20);

  Grammar userGrammar;
  String startSymbol;
  static final int SYMBOLS = 10;
  boolean editMode, insertMode, prevSubmit;
  int ruleIndex;

  // Constructor
  public GrammarDialog (JFrame someFrame) {

    // Modal dialog, so show() blocks the caller until setVisible(false) hides it.
    super(someFrame, "Enter Your Grammar Rules", true);
    setSize(650, 400);
    Container pane = getContentPane();
    // Closing is handled by myWindowAdapter, which asks for confirmation before throwing away
    // entered rules.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
     addWindowListener(new myWindowAdapter());
    editMode = false;
    insertMode = false;
    prevSubmit = false;

    // Set up all components
    listModel = new DefaultListModel();
    getRuleList = new JList(listModel);
    getRuleList.setCellRenderer(new RuleCellRenderer());

    messages = new JTextArea();
    messages.setForeground(Color.red);
    messages.setFont(new Font("TimesRoman", Font.BOLD, 14));
    messages.setText("Please enter the next " +
      "grammar rule.\nWhen all the rules are entered,\nclick the " +
      "'Submit Rules' button.\nBe sure to leave a space between " +
      "symbols!");
    messages.setEditable(false);
    messages.setMargin(new Insets(5, 5, 5, 5));

    test = new JLabel("Enter each grammar rule in " +
       "the following two text fields:");
    leftLabel = new JLabel("left side:");
    rightLabel = new JLabel("right side:");
    leftField = new JTextField("", 15);
    rightField = new JTextField("", 50);
    enterRule = new JButton("Enter Rule");
    editRule = new JButton("Edit Rule");
    insertRule = new JButton("Insert Rule");
    deleteRule = new JButton("Delete Rule");
    submit = new JButton("Submit Rules");
 
    leftField.setNextFocusableComponent(rightField);
    rightField.setNextFocusableComponent(enterRule);
    enterRule.setNextFocusableComponent(insertRule);
    insertRule.setNextFocusableComponent(editRule);
    editRule.setNextFocusableComponent(deleteRule);
    deleteRule.setNextFocusableComponent(submit);
    submit.setNextFocusableComponent(leftField);
 
    enterRule.addActionListener(this);
    editRule.addActionListener(this);
    insertRule.addActionListener(this);
    deleteRule.addActionListener(this);
    submit.addActionListener(this);
 
    // A left side is a single symbol, so typed spaces are discarded in the left field.
    leftField.addKeyListener( new KeyAdapter() {
      public void keyTyped(KeyEvent evt){
        if (evt.getKeyChar() == ' ') {
          evt.consume();
        }
      }
    } );

    // Enter acts like a click on whichever component has focus. If that is not one of the five
    // buttons, no branch in actionPerformed matches and nothing happens.
    this.addKeyListener( new KeyAdapter() {
      public void keyPressed(KeyEvent evt){
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
          GrammarDialog.this.actionPerformed(new ActionEvent(GrammarDialog.this.getFocusOwner(),
          0, ""));
        }
      }
    } );

    JPanel entryPanel = new JPanel();
    JPanel buttonPanel = new JPanel();

    GridBagLayout paneLayout = new GridBagLayout();
    GridBagLayout entryLayout = new GridBagLayout();
    GridBagLayout buttonLayout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
 
    pane.setLayout(paneLayout);
    entryPanel.setLayout(entryLayout);
    buttonPanel.setLayout(buttonLayout);
 
    JScrollPane scrollRuleList = new JScrollPane(getRuleList);
    scrollRuleList.setMinimumSize(new Dimension(600, 300));
    JScrollPane scrollMessages = new JScrollPane(messages);
    scrollMessages.setMinimumSize(new Dimension(175, 100));

    constraints.insets.left = 5;
    constraints.insets.right = 5;
    constraints.insets.top = 3;
    constraints.insets.bottom = 3;
 
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    pane.add(scrollRuleList, constraints);
 
    constraints.gridy = 1;
    constraints.weighty = 0.0;
    pane.add(test, constraints);
 
    constraints.gridx = 0;
    constraints.gridy = 0;
    entryPanel.add(leftLabel, constraints);
    constraints.gridx = 1;
    constraints.weightx = .25;
    entryPanel.add(leftField, constraints);
 
    constraints.gridx = 2;
    constraints.weightx = 0.0;
    entryPanel.add(rightLabel, constraints);
    constraints.gridx = 3;
    constraints.weightx = .75;
    entryPanel.add(rightField, constraints);
 
    constraints.gridx = 0;
    constraints.gridy = 2;
    pane.add(entryPanel, constraints);
 
    constraints.gridx = 0;
    constraints.gridy = 0;
    buttonPanel.add(enterRule, constraints);
    constraints.gridy = 1;
    buttonPanel.add(editRule, constraints);
    constraints.gridx = 1;
    constraints.gridy = 0;
    buttonPanel.add(insertRule, constraints);
    constraints.gridx = 1;
    constraints.gridy = 1;
    buttonPanel.add(deleteRule, constraints);
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.gridheight = 3;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    buttonPanel.add(scrollMessages, constraints);
    constraints.gridx = 3;
    constraints.gridheight = 2;
    constraints.weightx = 0;
    constraints.weighty = 0;
    buttonPanel.add(submit, constraints);
 
    constraints.gridx = 0;
    constraints.gridy = 3;
    pane.add(buttonPanel, constraints);
 
    this.requestFocus();
    leftField.requestFocus();
  }

  // Show the Dialog.
  public Grammar showDialog() {
    // Returns null unless the rules were submitted and accepted. It also returns null when the
    // dialog was closed or submitted with an empty list.
    show();
    return userGrammar;
  }


  // Show the Grammar-Getting Dialog
  public Grammar showDialog(Grammar g) {

      // Preloads the given grammar. listModel and grammarVector must stay parallel: same rules,
      // same order, same indices.
      int numrules = g.get_num_rules();

      for(int i = 0; i < numrules; i++) {
            listModel.addElement(g.getRule(i));
            grammarVector.add(g.getRule(i));
      }

      show();
      // userGrammar stays null if the dialog was closed without submitting
      if (userGrammar != null) {
        System.out.println( "Number of rules is " + userGrammar.get_num_rules());
      }
    return userGrammar;
  }

  // Handle User Actions for different Buttons.
  public void actionPerformed (ActionEvent e) {

    // Handle button that enters rule
    Object source = e.getSource();

    // Each non-submit button clears prevSubmit, so Submit needs two consecutive clicks to finish.
    if (source == enterRule) {
      prevSubmit = false;
      // In edit or insert mode, processRule places the rule at ruleIndex instead of appending it.
      processRule(); 
      getRuleList.clearSelection(); // Unselect all as in beginning
      leftField.requestFocus();
    } // end of if

    // Handle button that edits rule
    if (source == editRule) {
      prevSubmit = false;
      if (getRuleList.getSelectedIndex() != -1) {
        messages.setText("Click the 'Enter Rule' button when\n"+
          "you are finished editing this rule.");
        ruleIndex = getRuleList.getSelectedIndex();
        // editMode stays set until processRule stores the rule, or Insert Rule or Delete Rule
        // drops the edit. A rejected duplicate leaves the fields and mode unchanged.
        editMode = true;
        Rule tempRule =  (Rule) grammarVector.get(ruleIndex);

        leftField.setText(tempRule.getLeftside());
        // Every stored rule has at least one right symbol, because processRule substitutes
        // "lambda" for an empty right side. Index 0 therefore exists.
        String rs = tempRule.getRightSym(0).getNameSymbol();
        for (int i=1; i < tempRule.getNumRSymbols(); i++) {
          rs = rs + " " + tempRule.getRightSym(i).getNameSymbol();
        }
        rightField.setText(rs);
        leftField.requestFocus();
      } // end of if
      else {
        JOptionPane.showMessageDialog(getContentPane(),
          "You must first select the rule to edit\n"+
          "in the above list by clicking on it.\n"+
          "Then click the 'Edit Rule' button again.");
        messages.setText("You must first select the rule to edit\n"+
          "in the above list by clicking on it.\n"+
          "Then click the 'Edit Rule' button again.");
      } // end of else
    } // end of if

    //  Handle button that allows for rule to be inserted in an order
    if (source == insertRule) {
      prevSubmit = false;
      if (getRuleList.getSelectedIndex() == -1) {
        JOptionPane.showMessageDialog(getContentPane(),
          "You must indicate where you would\n"+
          "like this rule inserted. Select the\n"+
          "location in the list above.\n"+
          "Then click 'Insert Rule' again");
        messages.setText("You must indicate where you would\n"+
          "like this rule inserted. Select the\n"+
          "location in the list above.\n"+
          "Then click 'Insert Rule' again");
      } // end of if
      else {
        // The rule currently in the text fields goes in before the selected rule. For example,
        // selecting index 2 puts it at index 2 and shifts the old rule to 3.
        ruleIndex = getRuleList.getSelectedIndex();
        // An edit still pending is dropped, so the selected rule is not overwritten, and the
        // insert ends here even when the rule is refused.
        editMode = false;
        insertMode = true;
        processRule();
        insertMode = false;
        leftField.requestFocus();
        getRuleList.clearSelection();
      } // end of else
    } // end of if

    // Handle button that allows rules to be deleted
    if (source == deleteRule) {
      prevSubmit = false;
      if (getRuleList.getSelectedIndex() == -1) {
        JOptionPane.showMessageDialog(getContentPane(),
          "You must indicate which rule above to\n"+
          "delete by clicking on it.\n"+
          "Then click 'Delete Rule' again.");
        messages.setText("You must indicate which rule above to\n"+
          "delete by clicking on it.\n"+
          "Then click 'Delete Rule' again.");
      } // end of if
      else {
        ruleIndex = getRuleList.getSelectedIndex();
        editMode = false; // ruleIndex no longer names the rule being edited
        // The vector is updated before findTerminals. Symbols naming the deleted rule's left side
        // then become terminals, unless another rule still has that left side.
        grammarVector.removeElementAt(ruleIndex);
        findTerminals(); // Change rule's right symbols if necessary
        // Remove the rule from the list
        listModel.remove(ruleIndex);
        messages.setText("Please enter the next grammar rule.\n"+
          "Click 'Submit Rules' when all rules are entered.");
        leftField.requestFocus();
      } // end of else
    } // end of if

    // Compile and return Grammar
    if (source == submit) {

      //  If there are no rules in the list, then remove dialog with 
      //  previous set grammar
      if(grammarVector.size() == 0) {
          // userGrammar is left as it was: null on first use, or the last accepted grammar.
          this.setVisible(false);
          return;
      }

      // If all rules are entered and this is second click of submit,
      // then remove dialog from screen and return userGrammar
      // Otherwise, if this is first time submit is selected, ask
      // for confirmation of grammar

      if (prevSubmit) { // All rules are in, return Grammar
        int numRules = grammarVector.size();
        // The start symbol was captured on the first Submit click. Because any other button resets
        // prevSubmit, it still matches the first rule's left side.
        userGrammar = new Grammar(numRules);
        userGrammar.setStart(startSymbol);
        userGrammar.setTitle("Grammar input by user");
        for (int i=0; i<numRules; i++) {
          userGrammar.setRule(i, (Rule) grammarVector.get(i));
        } // end of for
        // Here the Grammar class does the regularity check, not this dialog's own
        // isGrammarRegular. On failure the dialog stays open with prevSubmit still true.
        if(userGrammar.isGrammarRegular()) {
            System.out.println( "Number of rules is " + userGrammar.get_num_rules());
            this.setVisible(false);
            return;
        }
        else {
              JOptionPane.showMessageDialog(getContentPane(), "Grammar is not regular!\n" +
              "All rules must be either:\n" +
              "[nonTerm] --> term [nonTerm],\n" +
              "[nonTerm] --> term, or\n" +
              "[nonTerm] --> lambda");
              messages.setText("Grammar is not regular!\n" +
              "All rules must be either:\n" +
              "[nonTerm] --> term [nonTerm],\n" +
              "[nonTerm] --> term, or\n" +
              "[nonTerm] --> lambda");
              return;
        }
      } // end of if
      else { // Confirm that this is the correct grammar
        // The start symbol is always the left side of the first rule in the list.
        startSymbol = ((Rule)grammarVector.get(0)).getLeftside();
        JOptionPane.showMessageDialog(getContentPane(),
          "Please double check the rules above.\n"+
          "If okay, click 'Submit Rules' again.\n"+
          "The start symbol for this grammar \n" +
          "is '" + startSymbol + "'");
        messages.setText("Please double check the rules above.\n"+
          "If okay, click 'Submit Rules' again.\n"+
          "The start symbol for this grammar \n" +
          "is '" + startSymbol + "'");
        prevSubmit = true;
      } // end of else
    } // end of if
  } // end of method actionPerformed()


  //Double check all right side symbols to determine if they are
  //terminal or not
  private void findTerminals () {
    int numRules = grammarVector.size();
    for (int i=0; i<numRules; i++) {
      Rule tempRule = (Rule) grammarVector.get(i);
      int numRSymbols = tempRule.getNumRSymbols();
      for (int j=0; j<numRSymbols; j++) {
        //  if no match is found then this right side symbol is a terminal.
        String rSymbolName = (tempRule.getRightSym(j)).getNameSymbol();
        // Marked terminal first, then flipped to nonterminal on the first matching left side.
        tempRule.setRightSymbol(j, rSymbolName, true); // Set to terminal
        for (int k=0; k<numRules; k++) { // Scan for match
          if (rSymbolName.equals(((Rule)grammarVector.get(k)).getLeftside())) {
            tempRule.setRightSymbol(j, rSymbolName, false); // Set to nonTerm
            break; // Don't look anymore, we have a match
          } // end of if
        } // end of inner for
      } // end of inner for
      // Stores the same object back; the symbols were already changed in place.
      grammarVector.setElementAt(tempRule, i);
    } // end of outer for
  } // end of findTerminals()


  // Find out if the grammar is regular or not.
  public boolean isGrammarRegular() {
    int numRules = grammarVector.size();
    // For each rule, see if the right symbols are nonterms or terms.
    // Accepted rule forms:
    //    A --> a B
    // or A --> a
    // where a nonterminal is any symbol that appears as a left side.

    // Non-Regular forms include:
    //     A --> A A
    //  or A --> a b,  etc..

    boolean found = false;

    for(int i = 0; i < numRules; i++ ) {
        Rule tempRule = (Rule) grammarVector.get(i);
            int numRSymbols = tempRule.getNumRSymbols();

            // For R.Side == "A" OR  "a"
            //            |
        if(numRSymbols == 1) {

            // "lambda" counts as a terminal here unless some rule has "lambda" as its left side.
            String rSymbolName = (tempRule.getRightSym(0)).getNameSymbol();
            // Find if rSymbolName is the same as one of the nonterminals

            for(int k = 0; k < numRules; k++) { //For all non-terminals
                if ( rSymbolName.equals(((Rule)grammarVector.get(k)).getLeftside())) {
                    // We found a match among non-terms.. return false
                    return false;
                }

            }

            // The right side didn't match any nonterminal, so it is a terminal.
            // It passes.
            continue;
        }

        // For R.Side == "A B" OR "A a" OR "a A" OR "a b"
        //            |
        if(numRSymbols == 2) {


            // If the 1st Right Symbol is a nonterminal, the grammar
            // is non-regular!
            String rSymbolName = (tempRule.getRightSym(0)).getNameSymbol();


            for(int k = 0; k < numRules; k++) { //For all non-terminals
                if ( rSymbolName.equals(((Rule)grammarVector.get(k)).getLeftside())) {
                    // We found a match among non-terms.. return false
                    return false;
                }
            }



            // The 1st RHS symbol is a terminal here; the 2nd must be
            // a nonterminal for the grammar to be regular.
            found = false;
            rSymbolName = (tempRule.getRightSym(1)).getNameSymbol();

            // Find if rSymbolName is the same as one of the nonterminals                                                                            

            for(int k = 0; k < numRules; k++) { //For all non-terminals
                // No break, but found only ever goes from false to true, so extra matches are
                // harmless.
                if ( rSymbolName.equals(((Rule)grammarVector.get(k)).getLeftside()))

                    // We found a match among non-terms..
                        found = true; //Found a 2nd non-Terminal...so far so good

            }

          if(!found)
            // The grammar is NOT regular!!
                return false;

            // Here, continue to test the next rule...1st RHS side is a terminal


            continue;
        }

        else
            //The rule is just plain wrong.
            return false;

    }
    // At this point, all that we have found are terminal - NONTERMINAL sets
     // hooray! The we can persume that the grammar is regular
    // EVEN THOUGH THE GRAMMAR MAY BE INFINITE

    return true;
  }


  //Get complete rule input, check it for validity and enter it into the rule-list
  private void processRule() {
    Rule userRule = new Rule();
    // Room for SYMBOLS (10) whitespace-separated tokens, or for all of them when there are more.
    Symbol[] tempSymbols = new Symbol[Math.max(SYMBOLS,
      new StringTokenizer(rightField.getText()).countTokens())]; // user might not use ALL
    int symbolNum = 0;

    leftString = leftField.getText();
    rightString = rightField.getText();
    // The right side is split on whitespace, so "a  B" and "a B" give the same two symbols.
    StringTokenizer t = new StringTokenizer(rightString);
    if (!leftString.equals("")) {
      while (t.hasMoreTokens()) { // Pull apart each token in string.
        tempSymbols[symbolNum] = new Symbol();
        tempSymbols[symbolNum].setNameSymbol(t.nextToken());
        symbolNum++;
      } // end of while

      // If symbolNum = 0 there is no right side, so use lambda
      if (symbolNum == 0) {
        tempSymbols[0] = new Symbol();
        tempSymbols[symbolNum].setNameSymbol("lambda");
        symbolNum = 1;
      } // end of if

      // Now pull out exact number of symbols into rightSymbols array
      Symbol[] rightSymbols = new Symbol[symbolNum];
      for (int i=0; i<symbolNum; i++) {
        rightSymbols[i] = tempSymbols[i];
      } // end of for

      userRule.setLeftside(leftString);
      userRule.setRightside(rightSymbols);

      // Check for duplicate rules
      boolean match = false;
      for(int i = 0; i < grammarVector.size(); i++) {
          // Rules are compared by toString(). While editing, a match with the rule being edited is
          // allowed, so re-entering it unchanged is accepted.
          if(userRule.toString().equals(((Rule)grammarVector.get(i)).toString())) {
              if(!editMode || i != ruleIndex) {
                  match = true;
                  break;
              }
          }
      }

      if(match) {
          messages.setText("This rule cannot be added since it\n" +
          "is a DUPLICATE of another rule in the list.");
          return;
      }

      // Now determine how to place rule in list
      if (editMode) {
        // Insert Rule clears editMode, so only Enter Rule stores an edit.
        grammarVector.setElementAt(userRule, ruleIndex);
        // listModel holds the same Rule objects, so the flags set here show when the list repaints
        // below.
        findTerminals(); // Change rule's right symbols if necessary
        // Replace rule in list at same place
        listModel.setElementAt(userRule, ruleIndex);
        editMode = false;
      } // end of if
      else if (insertMode) {
        grammarVector.insertElementAt(userRule, ruleIndex);
        findTerminals(); // Change rule's right symbols if necessary
        listModel.add(ruleIndex, userRule);
        insertMode = false;
      } // end of else if
      else {
        grammarVector.add(userRule);
        findTerminals(); // Change rule's right symbols if necessary
        listModel.addElement(userRule);
        // Make sure this is visible
        getRuleList.ensureIndexIsVisible(listModel.size() - 1);
      } // else

      leftField.setText("");
      rightField.setText("");
      messages.setText("Please enter the next " +
        "grammar rule.\nWhen all rules are entered,\nclick the " +
        "'Submit Rules' button.");

    } // end of if
    else {
      JOptionPane.showMessageDialog(getContentPane(),
        "The rule's leftside cannot be empty!");
      messages.setText("The rule's leftside cannot be empty!");
    } // end of else
  } // end of processRule()

  class myWindowAdapter extends WindowAdapter {
            public myWindowAdapter() { }

            public void windowClosing(WindowEvent e) {

              // Confirm before discarding entered rules
              if(GrammarDialog.this.grammarVector.size() == 0) {
                  GrammarDialog.this.setVisible(false);
              } else {
                    String string = "If you close this window prior to submitting your\nfinalized grammar, your work will not be saved." +
                                    "\nAre you sure you wish to close this window?";

                int n =
                  JOptionPane.showConfirmDialog(
                        GrammarDialog.this.getContentPane(),
                        string,
                        "",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);
                if(n == JOptionPane.YES_OPTION) { 
                      // userGrammar is not set here, so showDialog returns its previous value.
                      GrammarDialog.this.setVisible(false);
                  }
              
              }
            }
          }
} // end of class GrammarDialog
