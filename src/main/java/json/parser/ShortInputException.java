/*
 * Signals that the cursor ran out before a token could be completed.
 */
package json.parser;

public class ShortInputException extends RuntimeException {
    public ShortInputException(String message) {
        super(message);
    }
}
