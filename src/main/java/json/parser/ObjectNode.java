/*
 * Checks the key, colon, value and comma tokens that JsonParser hands to an open object and stores
 * each value under its key. Three fields track the progress of the current member: the pending
 * key, whether a member may start, and whether its colon has been seen. Each value takes the key
 * as its name, and a repeated key replaces the earlier value in the map.
 */
package json.parser;

import java.util.HashMap;
import java.util.Map;

public class ObjectNode extends JsonNode {
    private String pendingKey = null;
    private boolean expectingKey = true;
    private boolean afterColon = false;
    private Map members = new HashMap();

    public ObjectNode() {
        super(JsonNode.KIND_OBJECT);
    }

    @Override
    public void addChild(JsonNode node) {
        boolean add = false;

        switch (node.getKind()) {
            case JsonNode.KIND_STRING:
                // A string is a key only at the start of a member; otherwise it is a value, which
                // still needs a pending key and a colon.
                if (pendingKey == null && expectingKey && !afterColon) {
                    pendingKey = ((StringNode)node).getValue();
                } else {
                    add = true;
                }
                break;
            case JsonNode.KIND_NUMBER:
            case JsonNode.KIND_BOOLEAN:
            case JsonNode.KIND_NULL:
            case JsonNode.KIND_OBJECT:
            case JsonNode.KIND_ARRAY:
                add = true;
                break;
            case JsonNode.KIND_COLON:
                if (pendingKey != null && expectingKey && !afterColon) {
                    afterColon = true;
                } else {
                    throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
                }
                break;
            case JsonNode.KIND_COMMA:
                // A comma needs a completed member, meaning at least one stored value and no
                // half-read key or colon.
                if (members.size() > 0 && pendingKey == null && !expectingKey && !afterColon) {
                    expectingKey = true;
                } else {
                    throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
                }
                break;
        }

        if (add) {
            // For "{\"a\":1}" the sequence is key "a", colon, then 1 stored as member "a", after
            // which the flags wait for a comma.
            if (pendingKey != null && expectingKey && afterColon) {
                node.setName(pendingKey);
                members.put(pendingKey, node);
                pendingKey = null;
                expectingKey = false;
                afterColon = false;
            } else {
                throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
            }
        }
    }

    public JsonNode getMember(String key){
        return (JsonNode)members.get(key);
    }

    @Override
    public void parse(CharCursor cursor) {
        char ch = cursor.charAt(0);
        if (ch != '{') {
            throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
        }

        // Skip over the {.
        cursor.advance(1);
    }

    public void clear()
    {
        members.clear();
    }

    // Members of the object.
    public Map getMembers() {
        return members;
    }
}
