/*
 * Keeps the mod's switches as public fields and round-trips them through a pretty-printed JSON
 * file in the Fabric config directory. load returns defaults whenever the file is missing, empty
 * or unreadable, and save writes every field back.
 */
package me.wd40;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class AutoWalkConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(FabricLoader.getInstance().getConfigDir().toFile(), "auto-walk.json");

    /**
     * Gson builds instances through this class's no-argument constructor, so these initializers
     * also fill any field the JSON leaves out.
     */
    public boolean autoJumpEnabled = false;
    public boolean safeWalkEnabled = false;
    public boolean avoidCliffs = true;
    public int minimumDropHeight = 4;
    public boolean avoidWater = true;
    public boolean avoidLava = true;
    public boolean avoidMagma = true;
    public boolean avoidFire = true;
    public boolean avoidCampfire = true;
    public boolean avoidSweetBerryBush = false;

    public static AutoWalkConfig load() {
        if (!CONFIG_FILE.exists()) {
            AutoWalkConfig config = new AutoWalkConfig();
            config.save();
            return config;
        }

        try (FileReader reader = new FileReader(CONFIG_FILE)) {
            AutoWalkConfig loaded = GSON.fromJson(reader, AutoWalkConfig.class);
            // An empty file yields null; fall back to defaults
            return loaded != null ? loaded : new AutoWalkConfig();
        } catch (IOException | JsonParseException e) {
            // The unreadable file is left on disk here; the next save() overwrites it with the
            // in-memory values.
            AutoWalk.LOGGER.error("Failed to load config, using defaults", e);
            return new AutoWalkConfig();
        }
    }

    public void save() {
        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(this, writer);
        } catch (IOException e) {
            // A failed write is only logged; the in-memory values stay as they are.
            AutoWalk.LOGGER.error("Failed to save config", e);
        }
    }
}
