package app.image;

/**
 * The text table Messages reads. Every lookup returns its own id written in decimal; no texts are
 * held.
 */
public class StringTable {

    public String getString(int id) {
        return String.valueOf(id);
    }

    public boolean isEmpty() {
        return false;
    }
}
