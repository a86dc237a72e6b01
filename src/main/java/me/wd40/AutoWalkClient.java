/*
 * Walks the player forward from a per-tick callback. onInitializeClient loads the shared
 * AutoWalkConfig, registers two key bindings and hooks END_CLIENT_TICK. Each tick first drains
 * presses of both bindings into toggleAutoWalk and toggleSafeWalk. Then, while autoWalkEnabled
 * holds, it either stops through shouldStopForSafety or holds field_1894 and sets field_1903 from
 * shouldJump. The enabled flag lives only in memory; every other switch lives in config, which
 * ModMenuIntegration edits through getConfig.
 */
package me.wd40;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class AutoWalkClient implements ClientModInitializer {
    /**
     * Never saved, so each launch starts with auto-walk off; toggleAutoWalk flips it and the
     * safety stop in the tick callback clears it.
     */
    private static boolean autoWalkEnabled = false;
    private static class_304 autoWalkKey;
    private static class_304 safeWalkKey;
    /**
     * Assigned once and never replaced, so the object that getConfig hands to the config screen is
     * the same one the tick logic reads.
     */
    private static AutoWalkConfig config;

    @Override
    public void onInitializeClient() {
        // Loaded before the tick callback is registered, because the callback and isDangerousBlock
        // dereference config without a null check.
        config = AutoWalkConfig.load();

        // Auto Walk keybind (R by default)
        autoWalkKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.auto-walk.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
                "key.category.auto-walk.controls"
        ));

        // SafeWalk keybind (unbound by default)
        safeWalkKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.auto-walk.safewalk",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                "key.category.auto-walk.controls"
        ));

        // Register tick event to check for keybind presses and apply movement
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Check for keybind presses
            while (autoWalkKey.method_1436()) {
                // The loop repeats until method_1436 returns false, so each true result toggles
                // once and an even count within one tick leaves the flag as it was.
                toggleAutoWalk(client);
            }

            while (safeWalkKey.method_1436()) {
                toggleSafeWalk(client);
            }

            // Apply auto walk movement
            if (autoWalkEnabled && client.field_1724 != null && client.field_1690 != null) {
                // Check if should stop for safety
                if (config.safeWalkEnabled && shouldStopForSafety(client)) {
                    autoWalkEnabled = false;
                    // Both bindings are released here because, once the flag is cleared, the else
                    // branch no longer runs on later ticks to reset them.
                    client.field_1690.field_1894.method_23481(false);
                    client.field_1690.field_1903.method_23481(false);
                    client.field_1724.method_7353(class_2561.method_43470("§e[Auto Walk] Stopped for safety!"), true);
                    client.field_1724.method_5783(class_3417.field_14624.comp_349(), 1.0f, 0.8f);
                    AutoWalk.LOGGER.info("Auto Walk stopped due to safewalk");
                } else {
                    // Set forward key to pressed state
                    client.field_1690.field_1894.method_23481(true);

                    // Handle auto-jump
                    if (config.autoJumpEnabled && shouldJump(client)) {
                        // field_1894 is pressed again on every tick, and field_1903 is set true or
                        // false every tick, so a jump chosen on one tick is not held into the
                        // next.
                        client.field_1690.field_1903.method_23481(true);
                    } else {
                        client.field_1690.field_1903.method_23481(false);
                    }
                }
            }
        });

        AutoWalk.LOGGER.info("Auto Walk client initialized!");
    }

    /**
     * Returns true only when the block one step along facing can be jumped onto; a null field_1724
     * or field_1687 never jumps.
     */
    private static boolean shouldJump(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return false;

        // Get the block in front of the player
        class_2338 playerPos = client.field_1724.method_24515();
        class_2350 facing = client.field_1724.method_5735();
        class_2338 frontPos = playerPos.method_10079(facing, 1);
        class_2338 frontPosAbove = frontPos.method_10084();

        // Check if there's a solid block in front and free space above it
        class_2248 blockInFront = client.field_1687.method_8320(frontPos).method_26204();
        // All four tests must hold: frontPos is not method_26215, its block is none of the four
        // listed, method_26212 is true at frontPos, and frontPosAbove is either method_26215 or
        // fails method_26212. For example, a frontPos that passes every test jumps when
        // frontPosAbove is method_26215, but not when frontPosAbove passes method_26212 and is not
        // method_26215.
        if (!client.field_1687.method_8320(frontPos).method_26215() &&
                blockInFront != class_2246.field_10382 &&
                blockInFront != class_2246.field_10164 &&
                blockInFront != class_2246.field_10214 &&
                blockInFront != class_2246.field_10479 &&
                client.field_1687.method_8320(frontPos).method_26212(client.field_1687, frontPos) &&
                (client.field_1687.method_8320(frontPosAbove).method_26215() ||
                        !client.field_1687.method_8320(frontPosAbove).method_26212(client.field_1687, frontPosAbove))) {
            return true;
        }

        return false;
    }

    /**
     * Looks at the positions one and two steps ahead and the ground under each, and any one alone
     * is enough to stop.
     * Dangerous blocks are checked before drops. A null field_1724 or field_1687 never stops.
     */
    private static boolean shouldStopForSafety(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return false;

        class_2338 playerPos = client.field_1724.method_24515();
        class_2350 facing = client.field_1724.method_5735();

        // Check two blocks ahead
        class_2338 checkPos1 = playerPos.method_10079(facing, 1);
        // Each position and the one a method_10074 step from it go to isDangerousBlock, so a
        // listed block counts at either height.
        class_2338 checkPos2 = playerPos.method_10079(facing, 2);

        // Check for dangerous blocks
        if (isDangerousBlock(client.field_1687, checkPos1) ||
                isDangerousBlock(client.field_1687, checkPos2) ||
                isDangerousBlock(client.field_1687, checkPos1.method_10074()) ||
                isDangerousBlock(client.field_1687, checkPos2.method_10074())) {
            return true;
        }

        // Check for cliffs/drops
        if (config.avoidCliffs) {
            // maxCheck is minimumDropHeight + 1 so calculateDropHeight can report a value strictly
            // above the limit. With the default 4, maxCheck is 5: four open positions then ground
            // return 4 and walking goes on, while five open positions return 5 and it stops.
            int dropHeight1 = calculateDropHeight(client.field_1687, checkPos1, config.minimumDropHeight + 1);
            int dropHeight2 = calculateDropHeight(client.field_1687, checkPos2, config.minimumDropHeight + 1);

            // Either position alone is enough, so ground at checkPos1 does not excuse a drop at
            // checkPos2.
            if (dropHeight1 > config.minimumDropHeight || dropHeight2 > config.minimumDropHeight) {
                return true;
            }
        }

        return false;
    }

    /**
     * True only when the block at pos matches a config switch that is on; each switch gates only
     * its own blocks, so all switches off always gives false.
     */
    private static boolean isDangerousBlock(class_1937 world, class_2338 pos) {
        class_2248 block = world.method_8320(pos).method_26204();

        if (config.avoidWater && block == class_2246.field_10382) return true;
        if (config.avoidLava && block == class_2246.field_10164) return true;
        if (config.avoidMagma && block == class_2246.field_10092) return true;
        if (config.avoidFire && (block == class_2246.field_10036 || block == class_2246.field_22089)) return true;
        if (config.avoidCampfire && (block == class_2246.field_17350 || block == class_2246.field_23860)) return true;
        if (config.avoidSweetBerryBush && block == class_2246.field_16999) return true;

        return false;
    }

    /**
     * Counts consecutive positions, starting one method_10074 step from startPos, that are
     * method_26215 or one of the blocks avoidWater and avoidLava check, stopping after maxCheck
     * positions.
     */
    private static int calculateDropHeight(class_1937 world, class_2338 startPos, int maxCheck) {
        int dropHeight = 0;
        class_2338 currentPos = startPos.method_10074();

        for (int i = 0; i < maxCheck; i++) {
            class_2248 block = world.method_8320(currentPos).method_26204();

            // If we find ground that is neither air nor fluid, return the drop
            if (!world.method_8320(currentPos).method_26215() &&
                    block != class_2246.field_10382 &&
                    block != class_2246.field_10164) {
                return dropHeight;
            }

            // field_10382 and field_10164 add to the drop like open positions, so a column of them
            // below a ledge counts toward the height.
            dropHeight++;
            currentPos = currentPos.method_10074();
        }

        // If minimumDropHeight is below 0, maxCheck is at most 0, the loop never runs and maxCheck
        // is returned, which still exceeds minimumDropHeight, so every check with avoidCliffs on
        // stops.
        return maxCheck;
    }

    /**
     * Flips the flag without saving it; the message, the sound and the release of both bindings
     * happen only while field_1724 is non-null.
     */
    private void toggleAutoWalk(class_310 client) {
        autoWalkEnabled = !autoWalkEnabled;

        if (client.field_1724 != null) {
            if (autoWalkEnabled) {
                client.field_1724.method_7353(class_2561.method_43470("§a[Auto Walk] Enabled"), true);
                client.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, 1.2f);
            } else {
                client.field_1724.method_7353(class_2561.method_43470("§c[Auto Walk] Disabled"), true);
                client.field_1724.method_5783(class_3417.field_14624.comp_349(), 1.0f, 0.8f);

                // Release all movement keys when disabling
                if (client.field_1690 != null) {
                    client.field_1690.field_1894.method_23481(false);
                    client.field_1690.field_1903.method_23481(false);
                }
            }
        }

        AutoWalk.LOGGER.info("Auto Walk toggled: {}", autoWalkEnabled);
    }

    /**
     * Unlike toggleAutoWalk, this saves at once, so the safe-walk state persists across launches
     * and the config screen shows it the next time it opens.
     */
    private void toggleSafeWalk(class_310 client) {
        config.safeWalkEnabled = !config.safeWalkEnabled;
        config.save();

        if (client.field_1724 != null) {
            if (config.safeWalkEnabled) {
                client.field_1724.method_7353(class_2561.method_43470("§a[SafeWalk] Enabled"), true);
                client.field_1724.method_5783(class_3417.field_14622.comp_349(), 1.0f, 1.0f);
            } else {
                client.field_1724.method_7353(class_2561.method_43470("§c[SafeWalk] Disabled"), true);
                client.field_1724.method_5783(class_3417.field_14624.comp_349(), 1.0f, 1.0f);
            }
        }

        AutoWalk.LOGGER.info("SafeWalk toggled: {}", config.safeWalkEnabled);
    }

    public static boolean isAutoWalkEnabled() {
        return autoWalkEnabled;
    }

    public static AutoWalkConfig getConfig() {
        return config;
    }
}
