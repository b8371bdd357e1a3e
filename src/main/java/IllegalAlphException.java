/**
 * Exception holding an offending string and a message index; printError builds the not-in-alphabet
 * message for index 0 and returns an empty string otherwise.
 */
public class IllegalAlphException extends Exception {
	
	String error;
	int index;
	
	public IllegalAlphException() {
		error = "";
		index = 0;
	}
	
	public IllegalAlphException(int i, String s) {
		index = i;
		error = s;
	}
	
	public String printError() {
		String errorMes = "";
		switch (index) {
			case 0: errorMes = "Alphabet symbol \"" + error + "\" not in specified alphabet.\n";
					break;
			default : break;
		}
		return errorMes;
	}
}
