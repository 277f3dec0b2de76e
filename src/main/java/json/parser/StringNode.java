/*
 * Decodes a double-quoted string starting at the cursor, turning backslash escapes into
 * characters, and stores the decoded text as the value. The opening quote is skipped without a
 * check, since JsonNode.kindOf has already seen it. The cursor moves only when a closing quote is
 * found, and then it passes both quotes. Otherwise ShortInputException is thrown so the caller can
 * feed more text.
 */
package json.parser;

public class StringNode extends JsonNode {
    public StringNode() {
        super(JsonNode.KIND_STRING);
    }

    @Override
    public void addChild(JsonNode node) {

    }

    @Override
    public void parse(CharCursor cursor) {
        StringBuilder builder = new StringBuilder();

        // Offset 1 steps over the opening quote.
        int offset = 1;
        int end = cursor.remaining();

        boolean closed = false;

        while (offset < end) {
            char ch = cursor.charAt(offset);
            ++offset;

            if (ch == '\\') {

                if (offset < end) {
                    ch = cursor.charAt(offset);
                    ++offset;

                    switch (ch) {
                        case '\\':
                            builder.append('\\');
                            break;
                        case '/':
                            builder.append('/');
                            break;
                        case '"':
                            builder.append('\"');
                            break;
                        case 'b':
                            builder.append('\b');
                            break;
                        case 'f':
                            builder.append('\f');
                            break;
                        case 'n':
                            builder.append('\n');
                            break;
                        case 'r':
                            builder.append('\r');
                            break;
                        case 't':
                            builder.append('\t');
                            break;
                        case 'u':
                            // With fewer than four characters left, this escape adds nothing and
                            // scanning continues.
                            if (offset + 4 <= end) {
                                char[] chs = new char[6];
                                chs[0] = '0';
                                chs[1] = 'x';
                                for (int i = 2; i < 6; ++i) {
                                    chs[i] = cursor.charAt(offset);
                                    ++offset;
                                }

                                String s = new String(chs);
                                try {
                                    builder.append((char)(int)Integer.decode(s));
                                } catch (NumberFormatException e) {
                                    throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！"));
                                }
                            }
                            break;
                        default:
                            // Unknown escape: consume it and append a question mark.
                            builder.append('?');
                            break;
                    }
                } else {
                    // A backslash as the last available character leaves the string unclosed.
                    break;
                }
            } else if (ch == '"') {
                closed = true;
                break;
            } else {
                builder.append(ch);
            }
        }

        if (closed) {
            // We have a valid end to the string.
            // The length is offset.
            value = builder.toString();
            // For "\"ab\"," offset is 4 here, so the cursor lands on the comma.
            cursor.advance(offset);
        } else {
            throw sneakyThrow(new ShortInputException(getClass().getName() + "字符串太短！"));
        }
    }
}
