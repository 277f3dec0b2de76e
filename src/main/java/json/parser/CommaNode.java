/*
 * Reads one ',' at the cursor and moves past it, throwing MismatchException if any other character
 * is there.
 */
package json.parser;

public class CommaNode extends JsonNode {
    public CommaNode() {
        super(JsonNode.KIND_COMMA);
    }

    @Override
    public void addChild(JsonNode node) {

    }

    @Override
    public void parse(CharCursor cursor) {
        char ch = cursor.charAt(0);
        if (ch != ',') {
            throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
        }

        // Skip over the comma.
        cursor.advance(1);
    }
}
