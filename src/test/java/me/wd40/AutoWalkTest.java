/*
 * Drives the mod end to end through Main. Each test deletes the config file and redirects standard
 * error, launches a fresh game with start, then types game commands through run and reads back
 * what they printed. The game's stream and standard error both write into one buffer, so one
 * string holds game output and anything sent to standard error. start must come first, since run
 * and stops use the game it sets. stops wraps the SafeWalk checks: a north-facing player at the
 * origin, auto-walk pressed on, the given blocks placed, then one tick whose output shows whether
 * the mod stopped for safety.
 */
package me.wd40;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.client.main.Main;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the mod in the stand-in game, as a player typing its commands would. */
class AutoWalkTest {
    /**
     * Resolved against the working directory, the same place FabricLoader.getConfigDir resolves
     * for the mod.
     */
    private static final Path CONFIG = Path.of("config", "auto-walk.json");
    private static final PrintStream ERR = System.err;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private Main game;

    @BeforeEach
    void deleteConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
        System.setErr(new PrintStream(output, true));
    }

    @AfterEach
    void restoreErr() {
        System.setErr(ERR);
    }

    /** A fresh launch, as far as one JVM allows: no handlers or bindings from earlier, auto-walk off. */
    private String start(String configJson) throws Exception {
        // null leaves no file, so the mod writes its defaults; an empty string writes an empty
        // file.
        if (configJson != null) Files.writeString(Files.createDirectories(CONFIG.getParent()).resolve("auto-walk.json"), configJson);
        // These static lists outlive each Main in one JVM. Without clearing, an earlier game's
        // handlers would also run every tick, and its bindings would take presses too.
        ClientTickEvents.END_CLIENT_TICK.handlers.clear();
        KeyBindingHelper.BINDINGS.clear();
        output.reset();
        game = new Main(new PrintStream(output, true));
        String started = output.toString();
        // The auto-walk flag is static and may still be on from an earlier test. With no player
        // yet, a press and a tick flip it off silently, and the reset below drops that output.
        if (AutoWalkClient.isAutoWalkEnabled()) run("press R", "tick");
        output.reset();
        return started;
    }

    private String run(String... commands) throws Exception {
        output.reset();
        for (String command : commands) game.run(command);
        return output.toString();
    }

    private boolean stops(String... commands) throws Exception {
        run("player 0 0 0 north", "press R");
        run(commands);
        String tick = run("tick");
        // Auto-walk must end off exactly when the stop message appears, so a stop without
        // releasing fails here, and so does the reverse.
        assertEquals(!AutoWalkClient.isAutoWalkEnabled(), tick.contains("Stopped for safety!"), tick);
        return tick.contains("Stopped for safety!");
    }

    @Test
    void loadingLogsInitialized() throws Exception {
        assertTrue(start(null).contains("Auto Walk mod initialized!"));
    }

    @Test
    void clientStartWritesDefaultsAndRegistersKeys() throws Exception {
        String started = start(null);
        assertTrue(started.contains("key: Toggle Auto Walk [Auto Walk] = R"), started);
        assertTrue(started.contains("key: Toggle SafeWalk [Auto Walk] = unbound"), started);
        assertTrue(started.contains("Auto Walk client initialized!"));
        String json = Files.readString(CONFIG);
        // Counts top-level keys in the two-space-indented JSON: ten settings, the same ten the
        // config screen lists.
        assertEquals(10, json.lines().filter(line -> line.startsWith("  \"")).count(), json);
        assertTrue(json.contains("\"minimumDropHeight\": 4,"), json);
    }

    @Test
    void configLoadKeepsDefaultsForEmptyFileAndMissingKeys() throws Exception {
        start("");
        assertEquals(4, AutoWalkClient.getConfig().minimumDropHeight);
        start("{\"minimumDropHeight\": 7}");
        assertEquals(7, AutoWalkClient.getConfig().minimumDropHeight);
        assertTrue(AutoWalkClient.getConfig().avoidCliffs);
        // The closing brace is missing, so loading fails and minimumDropHeight falls back to 4
        // instead of keeping 7 from the previous start.
        assertTrue(start("{\"minimumDropHeight\": 7").contains("Failed to load config, using defaults"));
        assertEquals(4, AutoWalkClient.getConfig().minimumDropHeight);
    }

    @Test
    void toggleWalksAndReleases() throws Exception {
        start(null);
        String on = run("player 0 0 0 north", "press R", "tick 2");
        assertTrue(on.contains("[action bar] §a[Auto Walk] Enabled\n[sound] field_14622 1.0 1.2"), on);
        assertTrue(on.contains("Auto Walk toggled: true") && on.contains("tick 2: forward=on jump=off"), on);
        assertTrue(AutoWalkClient.isAutoWalkEnabled());
        String off = run("press R", "tick");
        assertTrue(off.contains("[action bar] §c[Auto Walk] Disabled\n[sound] field_14624 1.0 0.8"), off);
        assertTrue(off.contains("Auto Walk toggled: false") && off.contains("forward=off jump=off"), off);
        assertFalse(AutoWalkClient.isAutoWalkEnabled());
    }

    @Test
    void twoPressesInOneTickCancelOut() throws Exception {
        start(null);
        // Both presses are counted on the binding before the tick, so that tick sees two toggles
        // and auto-walk ends off.
        assertTrue(run("player 0 0 0 north", "press R", "press R", "tick").contains("forward=off"));
        assertFalse(AutoWalkClient.isAutoWalkEnabled());
    }

    @Test
    void toggleWithNoPlayerFlipsSilently() throws Exception {
        start(null);
        run("player 0 0 0 north", "press R", "tick", "leave");
        // Without a player the toggle still flips the flag. Nothing is shown or played, and the
        // forward key stays held.
        String off = run("press R", "tick");
        assertFalse(AutoWalkClient.isAutoWalkEnabled());
        assertFalse(off.contains("[action bar]") || off.contains("[sound]"), off);
        assertTrue(off.contains("forward=on"), off);
    }

    @Test
    void autoJumpsOntoSolidBlock() throws Exception {
        start("{\"autoJumpEnabled\": true}");
        // Facing north means z decreases, so 0 0 -1 is the block just ahead at foot level.
        assertTrue(run("player 0 0 0 north", "block 0 0 -1 stone", "press R", "tick").contains("jump=on"));
        assertTrue(run("block 0 0 -1 air", "tick").contains("forward=on jump=off"));
    }

    @Test
    void autoJumpRefusesFluidsPlantsAndBlockedTop() throws Exception {
        start("{\"autoJumpEnabled\": true}");
        run("player 0 0 0 north", "press R");
        for (String block : new String[] {"water", "lava", "grass", "tall_grass"}) {
            assertTrue(run("block 0 0 -1 " + block, "tick").contains("jump=off"), block);
        }
        // Stone ahead with stone above it leaves no headroom, while grass in that upper spot does
        // not count as blocking.
        assertTrue(run("block 0 0 -1 stone", "block 0 1 -1 stone", "tick").contains("jump=off"));
        assertTrue(run("block 0 1 -1 grass", "tick").contains("jump=on"));
    }

    @Test
    void safeWalkKeyTogglesAndSaves() throws Exception {
        start(null);
        // The SafeWalk key starts unbound, so it is bound to S before it is pressed.
        String on = run("player 0 0 0 north", "bind key.auto-walk.safewalk S", "press S", "tick");
        assertTrue(on.contains("[action bar] §a[SafeWalk] Enabled\n[sound] field_14622 1.0 1.0"), on);
        assertTrue(on.contains("SafeWalk toggled: true"), on);
        assertTrue(Files.readString(CONFIG).contains("\"safeWalkEnabled\": true"));
        start(null);
        assertTrue(AutoWalkClient.getConfig().safeWalkEnabled);
        assertTrue(run("player 0 0 0 north", "bind key.auto-walk.safewalk S", "press S", "tick").contains("[action bar] §c[SafeWalk] Disabled\n[sound] field_14624 1.0 1.0"));
    }

    @Test
    void safeWalkStopsAndReleasesBothKeys() throws Exception {
        start("{\"safeWalkEnabled\": true, \"autoJumpEnabled\": true}");
        assertTrue(run("player 0 0 0 north", "block 0 0 -1 stone", "press R", "tick").contains("forward=on jump=on"));
        // Lava two blocks ahead stops auto-walk on this tick and releases both forward and jump.
        String stop = run("block 0 0 -2 lava", "tick");
        assertTrue(stop.contains("[action bar] §e[Auto Walk] Stopped for safety!\n[sound] field_14624 1.0 0.8"), stop);
        assertTrue(stop.contains("Auto Walk stopped due to safewalk") && stop.contains("forward=off jump=off"), stop);
        assertFalse(AutoWalkClient.isAutoWalkEnabled());
    }

    @Test
    void eachAvoidSettingGatesItsBlocks() throws Exception {
        // Pairs each avoid setting with a block it covers. Fire and soul fire share avoidFire, and
        // both campfires share avoidCampfire.
        String[][] cases = {{"avoidWater", "water"}, {"avoidLava", "lava"}, {"avoidMagma", "magma"},
                {"avoidFire", "fire"}, {"avoidFire", "soul_fire"}, {"avoidCampfire", "campfire"},
                {"avoidCampfire", "soul_campfire"}, {"avoidSweetBerryBush", "sweet_berry_bush"}};
        for (String[] avoid : cases) {
            for (boolean on : new boolean[] {true, false}) {
                start("{\"safeWalkEnabled\": true, \"" + avoid[0] + "\": " + on + "}");
                assertEquals(on, stops("block 0 0 -1 " + avoid[1]), avoid[1] + " with " + avoid[0] + " " + on);
            }
        }
        start("{\"safeWalkEnabled\": true}");
        // A hazard one level down, two steps ahead, also stops, as does lava under the first step
        // even with stone under the second.
        assertTrue(stops("block 0 -1 -2 magma"));
        assertTrue(stops("block 0 -1 -2 stone", "block 0 -1 -1 lava"));
    }

    @Test
    void dropDeeperThanMinimumStopsAtOneAndTwoSteps() throws Exception {
        for (int step = 1; step <= 2; step++) {
            for (int depth = 4; depth <= 5; depth++) {
                start("{\"safeWalkEnabled\": true}");
                String[] hole = new String[depth];
                // Opens air from y -1 down to y -depth at this step. With depth 4, the stone at -5
                // makes a drop equal to the minimum of 4, so there is no stop; depth 5 stops.
                for (int y = 1; y <= depth; y++) hole[y - 1] = "block 0 -" + y + " -" + step + " air";
                assertEquals(depth == 5, stops(hole), "depth " + depth + " at step " + step);
            }
        }
        start("{\"safeWalkEnabled\": true, \"avoidWater\": false, \"avoidLava\": false}");
        // With fluid avoidance off, a five-deep column of water and lava still counts as a drop
        // deeper than 4.
        assertTrue(stops("block 0 -1 -1 water", "block 0 -2 -1 lava", "block 0 -3 -1 water",
                "block 0 -4 -1 water", "block 0 -5 -1 water"));
        start("{\"safeWalkEnabled\": true, \"avoidCliffs\": false}");
        assertFalse(stops("block 0 -1 -1 air", "block 0 -2 -1 air", "block 0 -3 -1 air",
                "block 0 -4 -1 air", "block 0 -5 -1 air"));
    }

    @Test
    void configScreenShowsDefaultsAndSavesToLiveConfig() throws Exception {
        start(null);
        String screen = run("config");
        assertTrue(screen.startsWith("Auto Walk Configuration\n[General]\n  Auto Jump = false (default false)"
                + " - Automatically jump while auto-walking\n[SafeWalk]\n  Enable SafeWalk = false"), screen);
        // The backreference requires each shown value to equal its default, and ten entries must
        // match.
        assertEquals(10, screen.lines().filter(line -> line.matches("  .+ = (\\S+) \\(default \\1\\) - .+")).count(), screen);
        run("set Auto Jump true", "save");
        assertTrue(Files.readString(CONFIG).contains("\"autoJumpEnabled\": true"));
        // Saving updates the live config as well as the file, so auto-jump works in this same
        // game.
        assertTrue(run("player 0 0 0 north", "block 0 0 -1 stone", "press R", "tick").contains("jump=on"));
    }

    @Test
    void configScreenClampsResetsAndShowsKeyChanges() throws Exception {
        start(null);
        run("bind key.auto-walk.safewalk S", "press S", "tick");
        assertTrue(run("config").contains("Enable SafeWalk = true"));
        // The slider keeps values in 1 to 20, so 50 shows as 20 and 0 as 1.
        assertTrue(run("set Minimum Drop Height 50").contains("Minimum Drop Height = 20"));
        assertTrue(run("set Minimum Drop Height 0").contains("Minimum Drop Height = 1"));
        run("save");
        assertEquals(1, AutoWalkClient.getConfig().minimumDropHeight);
        // reset brings back the default of 4, and save writes it to the live config and to the
        // file.
        run("reset Minimum Drop Height", "save");
        assertEquals(4, AutoWalkClient.getConfig().minimumDropHeight);
        assertTrue(Files.readString(CONFIG).contains("\"minimumDropHeight\": 4,"));
    }
}
