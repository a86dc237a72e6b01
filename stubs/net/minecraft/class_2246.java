// Stand-in for the game's block list: the blocks the mod names, and air and stone for the world.
package net.minecraft;

public class class_2246 {
    /**
     * Each block has one fixed solid flag and no states, unlike the game's blocks.
     */
    public static final class_2248 field_10124 = new class_2248("air", false);
    public static final class_2248 field_10340 = new class_2248("stone", true);
    public static final class_2248 field_10382 = new class_2248("water", false);
    public static final class_2248 field_10164 = new class_2248("lava", false);
    public static final class_2248 field_10214 = new class_2248("tall_grass", false);
    public static final class_2248 field_10479 = new class_2248("grass", false);
    public static final class_2248 field_10092 = new class_2248("magma", true);
    public static final class_2248 field_10036 = new class_2248("fire", false);
    public static final class_2248 field_22089 = new class_2248("soul_fire", false);
    public static final class_2248 field_17350 = new class_2248("campfire", false);
    public static final class_2248 field_23860 = new class_2248("soul_campfire", false);
    public static final class_2248 field_16999 = new class_2248("sweet_berry_bush", false);
}
