/*
 * Checks and collects array elements in arrival order, as JsonParser hands each token to the
 * innermost open array. A flag alternates between wanting an element and wanting a comma, so
 * elements and commas must interleave. Each stored element is given its position as its index. The
 * opening bracket is consumed by parse.
 */
package json.parser;

import java.util.ArrayList;
import java.util.List;

public class ArrayNode extends JsonNode {
    /**
     * True when the next token must be an element, which is the case at the start and after each
     * comma.
     */
    private boolean awaitingItem = true;
    private List items = new ArrayList();

    public ArrayNode() {
        super(JsonNode.KIND_ARRAY);
    }

    @Override
    public void addChild(JsonNode node) {
        boolean add = false;

        switch (node.getKind())
        {
            case JsonNode.KIND_STRING:
            case JsonNode.KIND_NUMBER:
            case JsonNode.KIND_BOOLEAN:
            case JsonNode.KIND_NULL:
            case JsonNode.KIND_OBJECT:
            case JsonNode.KIND_ARRAY:
                add = true;
                break;

            case JsonNode.KIND_COMMA:
                // A comma before any element or straight after another comma, as in "[,1]" or
                // "[1,,2]", is rejected.
                if (items.size() <= 0 || awaitingItem) {
                    throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
                }
                awaitingItem = true;
                break;

            case JsonNode.KIND_COLON:
                // A colon in an array is never valid.
                throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
        }

        if (add) {
            if (!awaitingItem) {
                throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
            }
            // For "[7,8]" the element 8 gets index 1.
            node.setIndex(items.size());
            items.add(node);
            awaitingItem = false;
        }
    }
    public JsonNode getItem(int index) {
        return (JsonNode)items.get(index);
    }

    @Override
    public void parse(CharCursor cursor) {
        char ch = cursor.charAt(0);
        if (ch != '[') {
            throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
        }

        // Skip over the [.
        cursor.advance(1);
    }

    // Length of the array.
    public int size() {
        return items.size();
    }


}
