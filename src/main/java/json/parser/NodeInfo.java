/*
 * Holds one container's member name and array index, copied out by JsonParser.parseStep to
 * describe a path.
 */
package json.parser;

public class NodeInfo {
    private String name = null;
    private int index = 0;

    public NodeInfo() {
        super();
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
