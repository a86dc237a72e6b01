// Stand-in for the game's block position.
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10079(class_2350 direction, int distance) {
        // Unlike the game's offset, ignores any y step.
        return new class_2338(x + direction.dx * distance, y, z + direction.dz * distance);
    }

    public class_2338 method_10084() {
        return new class_2338(x, y + 1, z);
    }

    public class_2338 method_10074() {
        return new class_2338(x, y - 1, z);
    }
}
