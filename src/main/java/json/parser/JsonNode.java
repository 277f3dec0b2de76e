/*
 * Base for every token and value the parser builds. Each subclass consumes its own text from a
 * CharCursor in parse, and container subclasses check and store what arrives through addChild.
 * kindOf peeks at one character to choose the subclass without consuming anything. Containers
 * label children with a member name or an array index, which JsonParser copies out to report the
 * path of a finished value.
 */
package json.parser;

public abstract class JsonNode {            
    protected String value;                 // 用于基向型节点价值提取

    public static final int KIND_STRING = 1;
    public static final int KIND_NUMBER = 2;
    public static final int KIND_BOOLEAN = 3;
    public static final int KIND_NULL = 4;
    public static final int KIND_OBJECT = 5;
    public static final int KIND_ARRAY = 6;
    public static final int KIND_OBJECT_END = 7;
    public static final int KIND_ARRAY_END = 8;
    public static final int KIND_COLON = 9;
    public static final int KIND_COMMA = 10;

    private int kind = 0;
    /**
     * Set by ObjectNode to the member key; stays null for array elements and top-level values.
     */
    private String name = null;
    /**
     * Set by ArrayNode to the element's position; stays 0 otherwise.
     */
    private int index = 0;

    public JsonNode(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Any character not listed, including digits, signs and whitespace, falls to KIND_NUMBER and
     * is left for NumberNode to accept or reject.
     */
    public static int kindOf(CharCursor cursor) {
        int kind = 0;

        if (cursor.remaining() < 1) {
            throw sneakyThrow(new ShortInputException("findKind 字符串太短！"));
        }

        char ch = cursor.charAt(0);

        // 简单起见，单个符号特征直接标明其类型，其余还是多个符号构成的结构（如字符串、数字、逻辑字面量等）
        switch (ch) {
            case '{':
                kind = KIND_OBJECT;
                break;
            case '}':
                kind = KIND_OBJECT_END;
                break;
            case '[':
                kind = KIND_ARRAY;
                break;
            case ']':
                kind = KIND_ARRAY_END;
                break;
            case 't':
            case 'f':
                kind = KIND_BOOLEAN;
                break;
            case 'n':
                kind = KIND_NULL;
                break;
            case ':':
                kind = KIND_COLON;
                break;
            case ',':
                kind = KIND_COMMA;
                break;
            case '"':
                kind = KIND_STRING;
                break;
            default:
                kind = KIND_NUMBER;
                break;
        }
        return kind;
    }

    public int getKind() {
        return kind;
    }

    public void setName(String name) {
        this.name = name;
    }
    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void addChild(JsonNode node);

    public String getName2() {
        return name;
    }

    public abstract void parse(CharCursor cursor);

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
