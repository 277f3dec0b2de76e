/*
 * Checked exception with a message, declared by JsonArray.joinItems.
 */
package gao.json;

public class JsonException extends java.lang.Exception {
    private static final long serialVersionUID = -6771247992404029286L;

    public JsonException(String message) {
        super(message);
    }
}
