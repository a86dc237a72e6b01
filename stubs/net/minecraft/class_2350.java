// Stand-in for the game's direction: the four a player can face.
package net.minecraft;

public enum class_2350 {
    field_11043("north", 0, -1),
    field_11035("south", 0, 1),
    field_11034("east", 1, 0),
    field_11039("west", -1, 0);

    public final String id;
    final int dx;
    final int dz;

    class_2350(String id, int dx, int dz) {
        this.id = id;
        this.dx = dx;
        this.dz = dz;
    }
}
