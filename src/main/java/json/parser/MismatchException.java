/*
 * Signals text at the cursor that does not fit the expected token.
 */
package json.parser;

public class MismatchException extends RuntimeException {
    public MismatchException(String message) {
        super(message);
    }
}
