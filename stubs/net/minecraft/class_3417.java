// Stand-in for the game's sound list: the two sounds the mod plays, each named by its field.
package net.minecraft;

public class class_3417 {
    public static final class_6880<class_3414> field_14622 = new class_6880<>(new class_3414("field_14622"));
    public static final class_6880<class_3414> field_14624 = new class_6880<>(new class_3414("field_14624"));
}
