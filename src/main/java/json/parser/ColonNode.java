/*
 * Reads one ':' at the cursor and moves past it, throwing MismatchException if any other character
 * is there.
 */
package json.parser;

public class ColonNode extends JsonNode {
    public ColonNode() {
        super(JsonNode.KIND_COLON);
    }

    @Override
    public void parse(CharCursor cursor) {
        char ch = cursor.charAt(0);
        if (ch != ':') {
            throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
        }

        // Skip over the :.
        cursor.advance(1);
    }

    @Override
    public void addChild(JsonNode node) {}
}
