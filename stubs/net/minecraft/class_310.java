// Stand-in for the game's client (not the game itself): the player, options and world the mod reads.
package net.minecraft;

public class class_310 {
    public class_746 field_1724;
    public class_315 field_1690 = new class_315();
    public class_1937 field_1687 = new class_1937();
}
