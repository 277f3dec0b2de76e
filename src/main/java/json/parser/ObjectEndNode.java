package json.parser;

public class ObjectEndNode extends JsonNode {
    public ObjectEndNode() {
        // Shares the kind value of the array end
        super(JsonNode.KIND_ARRAY_END);
    }

    @Override
    public void addChild(JsonNode node) {}

    @Override
    public void parse(CharCursor cursor) {
        char ch = cursor.charAt(0);
        if (ch != '}') {
            throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
        }

        // Skip over the }.
        cursor.advance(1);
    }
}
