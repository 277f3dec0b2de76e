/*
 * Scans a number with a state machine whose states 0 to 7 are entered by a leading sign, integer
 * digits, a dot, fraction digits, an exponent mark, an exponent sign, exponent digits and a type
 * suffix. After the scan, the per-state counts reject forms that lack digits or mix up exponent
 * parts. A number is taken only when some other character follows it.
 */
package json.parser;

public class NumberNode extends JsonNode {
    public NumberNode() {
        super(JsonNode.KIND_NUMBER);
    }

    /**
     * Moves to the first listed state not below the current one and counts the visit. Repeating
     * any non-digit state gives -2, and having no reachable state gives -1. For "-1.5", the '5'
     * read in state 2 skips state 1 and lands on 3.
     */
    private int transition(int[] counts, int state, int...  codes)
    {
        for (int code : codes) {
            if (state <= code) {
                ++counts[code];

                if (codes[0] != 1 && counts[code] > 1)
                    state = -2;
                else
                    state = code;

                return state;
            }
        }

        return -1;
    }

    @Override
    public void addChild(JsonNode node) {

    }

    // Extract a number from the beginning of a string.
    @Override
    public void parse(CharCursor cursor) {
        int[] counts = new int[8];

        int offset = 0;
        int end = cursor.remaining();

        int state = 0;

        while (true) {
            // Running out of input or failing leaves nothing to take.
            if (offset >= end || state < 0) {
                // Resetting offset discards the scan, so "42" at the very end of the text throws
                // ShortInputException and more input can be fed, while a failed state throws
                // MismatchException below.
                offset = 0;
                break;
            }

            char ch = cursor.charAt(offset);

            if (ch >= '0' && ch <= '9') {
                state = transition(counts, state, 1, 3, 6);
            } else if (ch == '-' || ch == '+') {
                state = transition(counts, state, 0, 5);
            } else if (ch == '.') {
                state = transition(counts, state, 2);
            } else if (ch == 'e' || ch == 'E') {
                state = transition(counts, state, 4);
            } else if (ch == 'f' || ch == 'F' || ch == 'd' || ch == 'D') {
                // Prevent further digits.
                state = transition(counts, state, 7);
            } else if (ch == 'l' || ch == 'L') {
                // Long literals only allowed for integers.
                if (state > 1) {
                    state = -3;
                } else {
                    // Prevent further digits.
                    state = transition(counts, state, 7);
                }
            } else {
                // A character such as ',' or ']' ends the number and is not consumed.
                break;
            }
            ++offset;
        }

        int length = offset;

        if (length > 0) {
            // "-," has no digits and gives -4, "1e," gives -5, and "1-2," reaches exponent states
            // without an e and gives -6.
            if (counts[1] + counts[3] == 0) {
                state = -4;
            } else if (counts[4] > 0 && counts[6] == 0) {
                state = -5;
            } else if (counts[4] == 0 && (counts[5] > 0 || counts[6] > 0)) {
                state = -6;
            } else {
                // We have a valid number from some starting point to some ending point.
                // The length is offset.
                value = cursor.slice(0, length);
                cursor.advance(length);
            }
        } else if (state >= 0) {
            throw sneakyThrow(new ShortInputException(getClass().getName() + "字符串太短！"));
        }

        if (state < 0) {
            throw sneakyThrow(new MismatchException(getClass().getName() + "匹配失败！" + state));
        }
    }
}
