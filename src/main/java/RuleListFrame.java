import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The RuleListFrame is a dialog that allows the user to input
 * the grammar rules to be used in parsing.
 */

class RuleListFrame extends JDialog implements ActionListener
{
	JTextArea messages;
	DefaultListModel listModel;
	JList getRuleList;
	JLabel test;
	JLabel leftLabel;
	JLabel rightLabel;
	JTextField leftField;
	JTextField rightField;
	String leftString;
	String rightString;
	JButton enterRule;
	JButton editRule;
	JButton insertRule;
	JButton deleteRule;
	JButton submit;
	/**
	 * Kept in the same order as listModel. Each add, edit, insert and delete updates both at the
	 * same index.
	 */
	Vector grammarVector = new Vector(20, 20);
	Grammar userGrammar;
	String startSymbol;
	static final int SYMBOLS = 10;
	boolean editMode;
	boolean insertMode;
	boolean prevSubmit;   // has the user already clicked 'Submit Rules' once?
	int ruleIndex; // index into the grammarVector corresponding to the
	// selected item of the getRuleList.  This is reassigned
	// whenever the user changes the selection.

	public RuleListFrame()
	{
		setTitle("Enter grammar rules");
		// Modal, so show() in showDialog waits until the dialog is hidden.
		setModal(true);
		setSize(650,400);
		Container pane = getContentPane();
		// Closing goes through myWindowAdapter, so the user is asked before entered rules are
		// dropped.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addWindowListener(new myWindowAdapter());

		editMode = false;  // user is not in editMode yet
		insertMode = false;
		prevSubmit = false;

		listModel = new DefaultListModel();
		getRuleList = new JList(listModel);
		getRuleList.setCellRenderer(new RuleCellRenderer());
		messages = new JTextArea();
		messages.setForeground(Color.red);
		messages.setText("Please enter the next grammar rule.\n" +
				"When all the rules are entered,\n" + "click the 'Submit Rules' " +
				"button.\n" + "Be sure to leave a space between symbols!");
		messages.setEditable(false);
		messages.setMargin(new Insets(5, 5, 5, 5));

		test = new JLabel("Enter each grammar rule in the following two " +
				"text fields:");
		leftLabel = new JLabel("left side:");
		rightLabel = new JLabel("right side:");
		leftField = new JTextField("", 15);
		rightField = new JTextField("", 50);
		enterRule = new JButton("Enter Rule");
		editRule = new JButton("Edit Rule");
		insertRule = new JButton("Insert Rule");
		deleteRule = new JButton("Delete Rule");
		submit = new JButton("Submit Rules");



		// set the order in which the components recieve focus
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

		leftField.addKeyListener(new KeyAdapter()
		{
			public void keyTyped(KeyEvent evt)
			{
				// Spaces are dropped so the left side stays one symbol. The right side is split on
				// whitespace instead.
				if(evt.getKeyChar() == ' ')
					evt.consume();
			}
		});

		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent evt)
			{
				// Enter acts as a click on the focused component. When that is a text field, no
				// branch of actionPerformed matches and nothing happens.
				if(evt.getKeyCode() == KeyEvent.VK_ENTER)
					actionPerformed(new ActionEvent(getFocusOwner(), 0,
							""));
			}
		});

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

		// constraints == pane constraints
		constraints.insets.left = 5;
		constraints.insets.right = 5;
		constraints.insets.top = 3;
		constraints.insets.bottom = 3;
		
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		pane.add(scrollRuleList, constraints);
		
		constraints.gridy = 1;
		constraints.weighty = 0;
		pane.add(test, constraints);
		
		// constraints == entry panel constraints
		constraints.gridx = 0;
		constraints.gridy = 0;
		entryPanel.add(leftLabel, constraints);
		constraints.gridx = 1;
		constraints.weightx = 0.25;
		entryPanel.add(leftField, constraints);
		constraints.gridx = 2;
		constraints.weightx = 0;
		entryPanel.add(rightLabel, constraints);
		constraints.gridx = 3;
		constraints.weightx = 0.75;
		entryPanel.add(rightField, constraints);
		// Constraints carry over between adds. This row inherits fill HORIZONTAL and weightx 0.75
		// from the entry panel settings.
		constraints.gridx = 0;
		constraints.gridy = 2;
		pane.add(entryPanel, constraints);
		
		// constraints == button panel constraints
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
		// The message area spans three rows and takes all spare space. Submit then spans two rows
		// in the next column.
		constraints.gridheight = 3;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		buttonPanel.add(scrollMessages, constraints);
		constraints.gridx = 3;
		constraints.gridheight = 2;
		constraints.weightx = 0;
		constraints.weighty = 0;
		buttonPanel.add(submit, constraints);


		// constraints == pane constraints
		constraints.gridx = 0;
		constraints.gridy = 3;
		pane.add(buttonPanel, constraints);

		//  set the focus to the leftField text field
		requestFocus();
		leftField.requestFocus();
	}

	public Grammar showDialog()
	{
		show();

		return userGrammar;
	}

	public Grammar showDialog(Grammar g)
	{
		// Loaded rules keep their own terminal flags, because findTerminals is not rerun here.
		int numrules = g.get_num_rules();
		
		for(int i = 0; i < numrules; i++)
		{
			listModel.addElement(g.getRule(i));
			grammarVector.add(g.getRule(i));
		}

		show();
		
		// userGrammar stays null when the dialog is closed without submitting
		if(userGrammar != null)
			System.out.println("Number of rules is " + userGrammar.get_num_rules());
		return userGrammar;
	}

	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if(source == enterRule)
		{
			// Any action other than Submit resets the confirmation. So the start symbol shown on
			// the first Submit always matches the rules built on the second.
			prevSubmit = false;

			processRule();
			
			getRuleList.clearSelection();
			
			leftField.requestFocus();
		} // end if(source == enterRule)

		if(source == editRule)
		{
			prevSubmit = false;

			if(getRuleList.getSelectedIndex() != -1)
			{
				messages.setText("Click the 'Enter Rule' button when\n" +
						"you are finished editing this rule.");
				// The edit is applied at this index when Enter Rule is next clicked, unless Insert
				// Rule or Delete Rule drops it first.
				ruleIndex = getRuleList.getSelectedIndex();
				editMode = true;

				Rule tempRule = (Rule) grammarVector.get(ruleIndex);
				leftField.setText(tempRule.getLeftside());
				String rs =
					tempRule.getRightSym(0).getNameSymbol();

				// Names are joined with single spaces so the text splits back into the same
				// symbols. A lambda rule shows as 'lambda'.
				for(int i = 1; i < tempRule.getNumRSymbols(); i++)
				{
					rs = rs + ' ' +
						tempRule.getRightSym(i).getNameSymbol();
				} //end for (i = 1; i < ...)

				rightField.setText(rs);
				leftField.requestFocus();
			} // end if(getRuleList.getSelectedIndex != -1)
			else
				messages.setText("You must first select the rule to edit\n" +
						"in the above list by clicking on it.\n" +
						"Then click the 'Edit Rule' button again.");
		} // end if (source == editRule)

		if(source == insertRule)
		{
			prevSubmit = false;

			if(getRuleList.getSelectedIndex() == -1)
				messages.setText("You must indicate where you would\n" +
						"like this rule inserted. Select the\n" +
						"location in the list above.\n" +
						"Then click 'Insert Rule' again");
			else
			{
				// The new rule goes in at the selected index, pushing the selected rule and those
				// after it down by one.
				ruleIndex = getRuleList.getSelectedIndex();
				// A pending edit is dropped, so the selected rule is not overwritten, and the
				// insert ends here even when the rule is refused.
				editMode = false;
				insertMode = true;

				processRule();
				insertMode = false;
				
				leftField.requestFocus();

				getRuleList.clearSelection();
			} // end else
		} // end if(source == insertRule)

		if(source == deleteRule)
		{
			prevSubmit = false;

			if(getRuleList.getSelectedIndex() == -1)
				messages.setText("You must indicate which rule above to\n" +
						"delete by clicking on it.\n" +
						"Then click 'Delete Rule' again.");
			else
			{
				ruleIndex = getRuleList.getSelectedIndex();
				editMode = false; // ruleIndex no longer names the rule being edited
				// The rule is removed before findTerminals runs, so its left side no longer marks
				// symbols in other rules as non-terminal.
				grammarVector.removeElementAt(ruleIndex);
				findTerminals();
				listModel.remove(ruleIndex);
				messages.setText("Please enter the next grammar rule.\n" +
						"Click 'Submit Rules' when all rules are entered.");
				leftField.requestFocus();
			} // end else
		} // end if(source == deleteRule)
		
		if(source == submit)
		{
			// With no rules, Submit just hides the dialog, and userGrammar keeps its previous
			// value (null if nothing was ever submitted).
			if(grammarVector.size() != 0)
			{
				// This is a second Submit in a row. The Grammar is built in list order with the
				// start symbol shown on the first click.
				if(prevSubmit)
				{
					int numRules = grammarVector.size();
					userGrammar = new Grammar(numRules);
					userGrammar.setStart(startSymbol);
					userGrammar.setTitle("Grammar input by user");

					for(int i = 0; i < numRules; i++)
						userGrammar.setRule(i, 
								(Rule) grammarVector.get(i));

					System.out.println("Number of rules is " + userGrammar.get_num_rules());
					setVisible(false);
				}
				else
				{
					// The first rule's left side is taken as the start symbol.
					startSymbol =
						((Rule)grammarVector.get(0)).getLeftside();
					messages.setText("Please double check the " +
							"rules above.\n" +
							"If okay, click 'Submit " +
							"Rules' again.\n" +
							"The start symbol for this "
							+ "grammar \n" +
							"is '" + startSymbol +
							"'");
					prevSubmit = true;
				} // end else
			} // end if
			else
				setVisible(false);
		} // end if(source == submit)
	}

	// We need to be able to distinguish between terminals and non-terminals.
	// The following method explores through the Vector of user-input rules
	// and designates whether Symbols are terminal or not.
	private void findTerminals()
	{
		// Rerun over every rule after each change, since adding or removing a left side can flip
		// symbols in any rule. A symbol is terminal exactly when no rule has it as its left side.
		// For example, with S -> a B and B -> b, 'a' and 'b' are terminal and 'B' is not.
		int numRules = grammarVector.size();

		for(int i = 0; i < numRules; i++)  // for each rule
		{
			Rule tempRule = (Rule) grammarVector.get(i);
			int numRSymbols = tempRule.getNumRSymbols();

			for(int j = 0; j < numRSymbols; j++)  // for each Rsymbol
			{
				String rSymbolName =
					tempRule.getRightSym(j).getNameSymbol();
				// initially, assume the symbol IS terminal
				tempRule.setRightSymbol(j, rSymbolName, true);

				// search through the Vector for a rule with this leftside
				for(int k = 0; k < numRules; k++)
				{
					if(rSymbolName.equals
							(((Rule) grammarVector.get(k)).getLeftside()))
					{
						// found a 'rule' which contains this
						// non-terminal  Rsymbol, so set
						// IS_TERM = false.
						tempRule.setRightSymbol(j, rSymbolName, false);
						break;
					} // end if
				} // end for(k = 0; k < numRules; k++)
			} // end for (j = 0; j < numRSymbols; j++)

			// Don't forget to update the Vector with the changes!
			grammarVector.setElementAt(tempRule, i);
		} // end for (i = 0; i < numRules; i++)
	} // end method

	/**
	 * Builds a Rule from the two fields and stores it by mode: it replaces at ruleIndex when
	 * editing, inserts at ruleIndex when inserting, and otherwise appends. The fields are cleared
	 * only when the rule is stored.
	 */
	private void processRule()
	{
		Rule userRule = new Rule();
		// There is room for SYMBOLS (10) tokens, or for all of them when there are more. The used
		// part is copied into an array of exact size, e.g. 'a B c' gives length 3.
		Symbol tempSymbols[] = new Symbol[Math.max(SYMBOLS,
				new StringTokenizer(rightField.getText()).countTokens())];
		int symbolNum = 0;
		boolean match;

		leftString = leftField.getText();
		rightString = rightField.getText();

		StringTokenizer t = new StringTokenizer(rightString);

		if(!(leftString.equals(""))) // leftField is not empty
		{
			// build an array of symbols from the string inputted
			// by the user
			while(t.hasMoreTokens())   // scan through the tokens
			{                      // which are seperated by whitespace
				tempSymbols[symbolNum] = new Symbol();  // init new Symbol
				tempSymbols[symbolNum].setNameSymbol
					(t.nextToken());
				symbolNum++;
			} // end while(t.hasMoreTokens())

			if(symbolNum == 0)  // no tokens in right side string
			{                   // assign RSymbol to be lambda
				tempSymbols[0] = new Symbol();
				tempSymbols[symbolNum].setNameSymbol("lambda");
				symbolNum = 1;
			} // end if(symbolNum == 0)

			Symbol rightSymbols[] = new Symbol[symbolNum];

			for(int i = 0; i < symbolNum; i++)
			{
				// copy the used part of tempSymbols into an
				// array of exactly the right size
				rightSymbols[i] = tempSymbols[i];
			} // end for (i = 0; i < symbolNum; i++)

			userRule.setLeftside(leftString);
			userRule.setRightside(rightSymbols);

			match = false;

			// search through all the rules to see if this one is a duplicate
			for(int i = 0; i < grammarVector.size(); i++)
			{
				// Rules are compared by their text form. When editing, the rule's own slot is
				// skipped, so saving it unchanged is not a duplicate.
				if((userRule.toString()).equals(((Rule)grammarVector.get(i)).toString()))
				{
					if(editMode && (i == ruleIndex)) {} // skip this duplicate check
					else
					{
						match = true;
						break;
					}
				}
			} // end for (i = 0; i < grammarVector.size(); i++)

			if(match)
			{
				messages.setText("This rule cannot be added since it\n" +
						"is a DUPLICATE of another rule in the list.");
			}  // end if(match)
			else
			{
				if(editMode)
				{
					// The vector is updated before findTerminals and the list after, so the list
					// gets the Rule object after its terminal flags are set.
					grammarVector.setElementAt(userRule, ruleIndex);

					findTerminals();

					listModel.setElementAt(userRule, ruleIndex);

					// Mode flags are cleared here only after a successful store. On a duplicate or
					// an empty left side editMode stays set; Insert Rule clears insertMode itself.
					editMode = false;
				} // end if (editMode)
				else
				{
					if(insertMode)
					{
						grammarVector.insertElementAt(userRule, ruleIndex);

						findTerminals();

						listModel.add(ruleIndex, userRule);

						insertMode = false;
					} // end inner if (insertMode)
					else
					{
						grammarVector.add(userRule);

						findTerminals();

						listModel.addElement(userRule);

						getRuleList.ensureIndexIsVisible(listModel.size() - 1);
					} // end inner else
				} // end outer else

				leftField.setText("");
				rightField.setText("");

				messages.setText("Please enter the next grammar rule.\n" +
						"When all rules are entered,\n" + "click the 'Submit Rules' " +
				"button.");
			} // end else
		} // end if(!(leftString.equals(""))
		else
		{
			messages.setText("The rule's leftside cannot be empty!");
		} // end else
	} // end method


	//  Inner Class myWindowAdapter overrides windowClosing in
	//   WindowAdapter to ask for confirmation before hiding this window.

	class myWindowAdapter extends WindowAdapter
	{
		public myWindowAdapter()
		{
			super();
		}

		public void windowClosing(WindowEvent e)
		{
			int n = 0;

			// With no rules there is nothing to lose, so the window hides without asking.
			if(grammarVector.size() == 0)
				setVisible(false);
			else
			{
				String string =
					"If you close this window prior to submitting your\n" +
					"finalized grammar, your work will not be saved.\n" +
					"Are you sure you wish to close this window?";

				// Only Yes hides the window.
				n = JOptionPane.showConfirmDialog(getContentPane(),
						string, "",
						JOptionPane.YES_NO_OPTION,
						JOptionPane.WARNING_MESSAGE);
				
				if(n == JOptionPane.YES_OPTION)
					setVisible(false);
			}
		} // end method
	} // end inner class
} // end class
