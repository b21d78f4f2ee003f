/*
 * Plain holder of three public strings, name, url and label, set by the three-argument constructor
 * or left null.
 */
package data;

public class ItemInfo {
    public String name;
    public String url;
    public String label;

    public ItemInfo(String name, String url, String label) {
        this.name = name;
        this.url = url;
        this.label = label;
    }

    public ItemInfo() {

    }
}
