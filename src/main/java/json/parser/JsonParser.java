/*
 * Parses JSON text that is fed in pieces. feed appends text to a cursor, and parseStep reads
 * tokens, picks a node type for each with JsonNode.kindOf, lets the node consume its text and
 * passes it to the innermost open container. Open objects and arrays sit on the stack field, which
 * persists between calls, so one step can stop at a closing bracket and the next continues inside
 * the enclosing container. parse repeats steps until a top-level container closes. Running out of
 * text shows up as ShortInputException from kindOf or a node.
 */
package json.parser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * JSON语法分析器，基于状态转移图，用户从中截取内部变量stack中描述的路径作为输入流的分析结果
 **/
public class JsonParser {          
    CharCursor cursor = null;

    // 记录字符流中“夹”住当前字符的结构符号
    List stack = new ArrayList();

    public JsonParser() {
        // The cursor starts empty, so feed must run before parse or parseStep, or kindOf throws
        // ShortInputException.
        cursor = new CharCursor("");
    }

    // 一直解析直到获得1个最高层结构（即一个连续的状态转移到底或者多次转移到底）
    public JsonNode parse() {
        JsonNode node = null;
        List result = new ArrayList();

        // result holds one entry only when the stack is empty after a close, so an outermost
        // container is complete. For "{\"a\":[1]}" the first step returns the array with two
        // entries and the second step returns the object with one.
        while (result.size() != 1) {
            node = parseStep(result);
        }

        return node;
    }

    // 追加待解析的字符串
    public void feed(String json) {
        cursor.appendToRemainder(json);
    }

    // 结果中将包含作为单次转移结果的节点和存在于栈里的结构化节点
    public JsonNode parseStep(List finalStack) {
        int kind = 0;
        JsonNode parent = null;
        JsonNode node = null;
        JsonNode compound = null;
        if (stack.size() > 0) {
            // The parent is reloaded from the stack on every call because an earlier step may have
            // closed containers.
            parent = (JsonNode)stack.get(stack.size() - 1);
        }

        // 跳出循环条件：结构化节点解析完成
        while (node == null) {
            kind = JsonNode.kindOf(cursor);
            switch (kind) {
                case JsonNode.KIND_STRING:
                    node = new StringNode();
                    break;
                case JsonNode.KIND_NUMBER:
                    node = new NumberNode();
                    break;
                case JsonNode.KIND_BOOLEAN:
                    node = new BooleanNode();
                    break;
                case JsonNode.KIND_NULL:
                    node = new NullNode();
                    break;
                case JsonNode.KIND_OBJECT:
                    node = new ObjectNode();
                    break;
                case JsonNode.KIND_ARRAY:
                    node = new ArrayNode();
                    break;
                case JsonNode.KIND_OBJECT_END:
                    node = new ObjectEndNode();
                    break;
                case JsonNode.KIND_ARRAY_END:
                    node = new ArrayEndNode();
                    break;
                case JsonNode.KIND_COLON:
                    node = new ColonNode();
                    break;
                case JsonNode.KIND_COMMA:
                    node = new CommaNode();
                    break;
            }
            // Each node's parse throws before advancing, so on failure the cursor still points at
            // the start of that token.
            node.parse(cursor);

            if (parent != null) {
                // Closing tokens also reach addChild, but neither container type acts on them.
                parent.addChild(node);
            }

            // 构建结构化节点
            switch (kind) {
                case JsonNode.KIND_OBJECT:
                case JsonNode.KIND_ARRAY:
                    // Containers are added to their parent before being pushed, so a member or
                    // element is registered before its contents are read.
                    stack.add(node);
                    compound = null;
                    parent = node;
                    break;
                case JsonNode.KIND_OBJECT_END:
                case JsonNode.KIND_ARRAY_END:
                    // A closing bracket with no open container leaves compound null, so the loop
                    // keeps reading.
                    compound = parent;
                    stack.remove(parent);
                    if (stack.size() > 0) {
                        parent = (JsonNode)stack.get(stack.size() - 1);
                    } else {
                        parent = null;
                    }
                    break;
                default:
                    compound = node;
                    break;
            }

            // 如果结构化节点的类型是对象类型或者数组类型，则需要额外的循环才能获得完整结构
            switch (kind) {
                case JsonNode.KIND_OBJECT_END:
                case JsonNode.KIND_ARRAY_END:
                    // Only a closing bracket ends the loop; scalars, commas and colons set node to
                    // null and scanning continues with the next token.
                    node = compound;
                    break;
                default:
                    node = null;
                    break;
            }
        }

        // 把栈中节点的名称和序号复制到外部提供的容器中
        if (finalStack != null) {
            finalStack.clear();

            // 栈中的每个结构节点
            Iterator i = stack.iterator();
            while (i.hasNext()) {
                JsonNode stackNode = (JsonNode)i.next();

                NodeInfo info = new NodeInfo();
                info.setName(stackNode.getName2());
                info.setIndex(stackNode.getIndex());

                finalStack.add(info);
            }

            // 把结构化节点放在栈的最顶部位置
            NodeInfo info = new NodeInfo();
            // compound is the container just closed, so its name and index follow those of its
            // ancestors.
            info.setName(compound.getName2());
            info.setIndex(compound.getIndex());
            finalStack.add(info);
        }

        return compound;
    }

    // 获取游标中剩余的未处理字符数
    public int remaining() {
        return cursor.remaining();
    }
}
