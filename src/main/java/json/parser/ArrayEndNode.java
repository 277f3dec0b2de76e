/*
 * Reads the closing bracket of an array, moves the cursor past it, and throws MismatchException if
 * any other character is there.
 */
package json.parser;

public class ArrayEndNode extends JsonNode {
    public ArrayEndNode() {
        super(JsonNode.KIND_ARRAY_END);
    }

    @Override
    public void addChild(JsonNode node) {}

    @Override
    public void parse(CharCursor cursor) {
        char ch = cursor.charAt(0);
        if (ch != ']') {
            throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
        }

        // Skip over the ].
        cursor.advance(1);
    }
}
