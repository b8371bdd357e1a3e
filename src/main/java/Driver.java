/*
 * Runs three rounds of grammar entry. Each round shows the dialog, prints every rule, writes the
 * grammar as XML, converts it to a state machine and saves that machine. Each round writes to the
 * same XML path, and the machine files are numbered 0 to 2 by round.
 */
import FSAComponents.FSAFile;
import FSAComponents.StateMachine;

import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFrame;

public class Driver {
    public static void main(String args[]) throws Exception{
        
        JFrame frame = new JFrame();
        GrammarDialog dialog = new GrammarDialog(frame);
        
        frame.show();
        
        for(int j = 0; j<3; j++){
            
            Grammar gram = dialog.showDialog();
            for(int i = 0; i<gram.get_num_rules(); i++){
                System.out.println(gram.getRuleString(i));
            }
        
            gram.writeToXML("D:/Demo/Research03/testFiles/testGramm.xml");
        
            // A null alphabet lets the conversion build the machine alphabet from the rule
            // terminals alone instead of checking them against a fixed set.
            StateMachine FSA = gram.convertToFSA(null);
        
            FSAFile newFile = new FSAFile(FSA);

            File outFile = new File("D:/Demo/Research03/testFiles/fsaT3"+j+".fsa");
            FileOutputStream out = new FileOutputStream(outFile);

            newFile.saveFile(out);
    
        }
        
    }
}
