/*
 * Matches the literal null, stores it as the value and moves past it. Fewer than four characters
 * left throws ShortInputException, and any other text throws MismatchException.
 */
package json.parser;

public class NullNode extends JsonNode {
    public NullNode() {
        super(JsonNode.KIND_NULL);
    }

    @Override
    public void addChild(JsonNode node) {}

    @Override
    public void parse(CharCursor cursor) {
        if (cursor.remaining() < 4) {
            throw sneakyThrow(new ShortInputException(getClass().getName() + "字符串太短！"));
        }

        if (!cursor.startsWith("null")) {
            throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
        }

        value = "null";
        cursor.advance(4);
    }
}
