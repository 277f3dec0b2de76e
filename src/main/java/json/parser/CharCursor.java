package json.parser;

public class CharCursor {

    private String text;
    private int position;

    public CharCursor(String text) {
        this.text = text;
        this.position = 0;
    }

    /**
     * Index is relative to the unread position, not the start of the text.
     */
    public char charAt(int index) {
        return text.charAt(position + index);
    }

    public int remaining() {
        return text.length() - position;
    }

    public String slice(int begin, int end) {
        return text.substring(position + begin, position + end);
    }

    public boolean startsWith(String text) {
        return this.text.startsWith(text, position);
    }

    /**
     * No bounds check; callers advance only past characters they have already matched.
     */
    public void advance(int offset) {
        position += offset;
    }

    // Remove the consumed portion of the old text,
    // add new text to the end of what's left.
    public void appendToRemainder(String text) {
        // Drops consumed text so the buffer does not grow with everything ever fed; positions
        // restart at 0.
        this.text = this.text.substring(position) + text;
        position = 0;
    }
}
