// Stand-in for the game's block state: one state a block.
package net.minecraft;

public record class_2680(class_2248 method_26204) {
    public boolean method_26215() {
        return method_26204 == class_2246.field_10124;
    }

    public boolean method_26212(class_1937 world, class_2338 pos) {
        return method_26204.solid();
    }
}
