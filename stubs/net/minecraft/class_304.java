// Stand-in for the game's key binding: counts presses routed to its key and holds a pressed state.
package net.minecraft;

public class class_304 {
    public final String name;
    public final String category;
    public int key;
    public int presses;
    public boolean pressed;

    public class_304(String name, class_3675.class_307 type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public void method_23481(boolean pressed) {
        this.pressed = pressed;
    }
}
