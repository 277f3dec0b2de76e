/*
 * Matches the literal true or false at the cursor, keeps its text as the value and moves past it.
 * A leading t or f with too little text left for the whole word throws ShortInputException, so
 * more input can be fed. Other text, such as "trux", throws MismatchException.
 */
package json.parser;

public class BooleanNode extends JsonNode {
    public BooleanNode() {
        super(JsonNode.KIND_BOOLEAN);
    }

    @Override
    public void addChild(JsonNode node) {

    }

    @Override
    public void parse(CharCursor cursor) {
        char ch = cursor.charAt(0);
        if (ch == 't') {
            if (cursor.remaining() < 4) {
                throw sneakyThrow(new ShortInputException(getClass().getName() + "字符串太短！"));
            }
            if (cursor.startsWith("true")) {
                value = "true";
                cursor.advance(4);
                return;
            }
        } else if (ch == 'f') {
            if (cursor.remaining() < 5) {
                throw sneakyThrow(new ShortInputException(getClass().getName() + "字符串太短！"));
            }
            if (cursor.startsWith("false")) {
                value = "false";
                cursor.advance(5);
                return;
            }
        }

        throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
    }
}
