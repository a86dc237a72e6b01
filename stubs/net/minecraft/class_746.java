// Stand-in for the game's client player: prints what the mod shows and plays to it.
package net.minecraft;

import java.io.PrintStream;

public class class_746 {
    private final class_2338 pos;
    private final class_2350 facing;
    private final PrintStream out;

    public class_746(class_2338 pos, class_2350 facing, PrintStream out) {
        this.pos = pos;
        this.facing = facing;
        this.out = out;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        out.println((actionBar ? "[action bar] " : "[chat] ") + message.string());
    }

    public void method_5783(class_3414 sound, float volume, float pitch) {
        out.println("[sound] " + sound.id() + " " + volume + " " + pitch);
    }

    public class_2338 method_24515() {
        return pos;
    }

    /**
     * Fixed facing; the game derives it from yaw.
     */
    public class_2350 method_5735() {
        return facing;
    }
}
