/*
 * Renders each rule-list entry as a painted panel showing a one-based number, the left side, an
 * arrow, then each right-side symbol, with terminals in blue and the rest in black. Every call
 * builds a new panel whose paint and size methods read the captured value, index and selection
 * flag, so the list's values must be Rule objects.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

class RuleCellRenderer
    implements  ListCellRenderer {

  public Component getListCellRendererComponent(
                                         final JList list,
                                         final Object value,
                                         final int index,
                                         final boolean isSelected,
                                         final boolean cellHasFocus ) {

    // The anonymous panel's methods capture the final parameters, so each cell is drawn from the
    // values given on this call.
    return new JPanel() {
      public void paintComponent( Graphics g ) {

          super.paintComponent(g);

        Rule rule = (Rule) value;
        Font font = new Font("Helvetica", Font.PLAIN, 12);
        FontMetrics fm = g.getFontMetrics(font);
        g.setFont(font);
        int currentx = 5;
        // Drawing at the font's ascent puts the top of the text at the panel's top edge.
        int currenty = fm.getAscent();

        // Does this need to be highlighted ?
        g.setColor(isSelected ? list.getSelectionBackground() : list.getBackground());
        // The whole cell is filled before any text is drawn, so a selected row is highlighted
        // across its full width.
        g.fillRect(0, 0, getWidth(), getHeight());

        // Text color for the rule number
        g.setColor( isSelected ? list.getSelectionForeground() : list.getForeground());
        // List indices start at zero, so index 0 is drawn as "[1]  ".
        int myIndex = index + 1;
        String string = new String( "[" + myIndex + "]  ");
        g.drawString(string, currentx, currenty);
        // currentx starts 5 pixels in and grows by each drawn string's width, so every piece
        // starts right after the previous one.
        currentx += fm.stringWidth(string);
        string = rule.getLeftside();
        g.setColor(Color.black);  // Sets up Left of rule
        g.drawString(string, currentx, currenty);
        currentx += fm.stringWidth(string);
        string = new String(" --> ");
        g.drawString(string, currentx, currenty);
        currentx += fm.stringWidth(string);
        for (int i=0; i < rule.getNumRSymbols(); i++) {  // Sets up right
          g.setColor(Color.black); 
          string = new String(rule.getRightSym(i).getNameSymbol() + " ");
          if (rule.getRightSym(i).getIsTerminal() == true) { // Check for non/term
            g.setFont(font);
            g.setColor(Color.blue);
            g.drawString(string, currentx, currenty);
            currentx += fm.stringWidth(string);
          } // end of if
          else {
            g.setFont(font);
            g.setColor(Color.black);
            g.drawString(string, currentx, currenty);
            currentx += fm.stringWidth(string);
          } // end of else
        } // end of for

      } // end of paintComponent()

      public Dimension getPreferredSize() {
        Font font = new Font("Helvetica", Font.PLAIN, 12);
        FontMetrics fm = getFontMetrics(font);
        String ruleString = ((Rule)value).toString();
        // The width is measured from the rule's toString text and the height from one line of this
        // font.
        return new Dimension(fm.stringWidth(ruleString), fm.getHeight());
      } // end of getPreferredSize()

    }; // end of cell renderer

  } // end of getListCellRendererComponent()
} // end of class RuleCellRenderer
