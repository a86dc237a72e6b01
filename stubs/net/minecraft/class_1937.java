// Stand-in for the game's world: flat, stone below y 0 and air from y 0 up, with placed blocks.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    public final Map<class_2338, class_2248> blocks = new HashMap<>();

    public class_2680 method_8320(class_2338 pos) {
        return new class_2680(blocks.getOrDefault(pos, pos.y() < 0 ? class_2246.field_10340 : class_2246.field_10124));
    }
}
