/*
 * Ordered list of values that serializes as a JSON array. toString wraps the comma-joined results
 * of ObjectBuilder.encode in brackets, which gives [] when empty. add returns the array for
 * chaining, and equals compares the item lists.
 */
package gao.json;

/**
 * 
 * A JSON array.
 * 
 */
public class JsonArray {
    private java.util.ArrayList items = new java.util.ArrayList();

    private String joinItems(String separator)
            throws gao.json.JsonException {
        int itemsLength = this.size();

        StringBuilder buffer = new StringBuilder();

        for (int i = 0; i < itemsLength; ++i) {
            if (i > 0) {
                buffer.append(separator);
            }

            buffer.append(gao.json.ObjectBuilder.encode(this.items.get(i)));
        }

        return buffer.toString();
    }

    public int size() {
        return this.items.size();
    }

    public gao.json.JsonArray add(Object value) {
        this.items.add(value);
        return this;
    }

    public boolean equals(Object other) {
        return (other instanceof JsonArray) ? this.items.equals(((JsonArray) other).items) : false;
    }

    public String toString() {
        String result = null;
        // If encoding any item throws, the exception is dropped and null is returned.
        try {
            result = new StringBuilder().append('[').append(this.joinItems(",")).append(']')
                    .toString();
        } catch (Exception exception) {
        }
        return result;
    }
}
