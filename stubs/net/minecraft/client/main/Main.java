// Stand-in for the game and Fabric Loader, and the start of this project: loads the mod through
// fabric.mod.json, keeps a client with a flat world, and runs typed commands (see README.md). It
// simulates no movement, physics, rendering or sound output.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_746;

public class Main {
    public final class_310 client = new class_310();
    private final PrintStream out;
    private final JsonObject entrypoints;
    private final JsonObject lang;
    private ClothConfigScreen screen;
    private int ticks;

    public Main(PrintStream out) throws Exception {
        this.out = out;
        entrypoints = read("fabric.mod.json").getAsJsonObject("entrypoints");
        lang = read("assets/auto-walk/lang/en_us.json");
        // Fabric Loader also discovers mods and checks dependencies. Here only the entrypoint
        // classes listed in fabric.mod.json are built, main ones before client ones.
        for (ModInitializer mod : create("main", ModInitializer.class)) mod.onInitialize();
        for (ClientModInitializer mod : create("client", ClientModInitializer.class)) mod.onInitializeClient();
        for (class_304 binding : KeyBindingHelper.BINDINGS) {
            out.println("key: " + name(binding.name) + " [" + name(binding.category) + "] = "
                    + (binding.key < 0 ? "unbound" : String.valueOf((char) binding.key)));
        }
    }

    /**
     * The game's own Main parses launch options and starts the client. This one ignores args and
     * runs typed lines from standard input until quit or end of input.
     */
    public static void main(String[] args) throws Exception {
        Main game = new Main(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) game.run(line);
    }

    public void run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split("\\s+");
        String rest = line.trim().substring(words[0].length()).trim();
        try {
            switch (words[0]) {
                case "player" -> client.field_1724 = new class_746(pos(words), direction(words[4]), out);
                case "leave" -> client.field_1724 = null;
                case "block" -> client.field_1687.blocks.put(pos(words), block(words[4]));
                case "bind" -> binding(words[1]).key = key(words[2]);
                case "press" -> {
                    int key = key(words[1]);
                    for (class_304 binding : KeyBindingHelper.BINDINGS) if (binding.key == key) binding.presses++;
                }
                case "tick" -> {
                    for (int n = words.length > 1 ? Integer.parseInt(words[1]) : 1; n > 0; n--) tick();
                }
                case "config" -> openConfig();
                case "set" -> set(entry(rest.substring(0, rest.lastIndexOf(' '))), words[words.length - 1]);
                case "reset" -> {
                    AbstractConfigListEntry<?> entry = entry(rest);
                    entry.reset();
                    show(entry);
                }
                case "save" -> screen().save();
                case "" -> { }
                default -> out.println("unknown command: " + words[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("cannot do '" + line.trim() + "': " + e.getMessage());
        }
    }

    private void tick() {
        for (ClientTickEvents.EndTick handler : ClientTickEvents.END_CLIENT_TICK.handlers) handler.onEndTick(client);
        out.println("tick " + ++ticks + ": forward=" + (client.field_1690.field_1894.pressed ? "on" : "off")
                + " jump=" + (client.field_1690.field_1903.pressed ? "on" : "off"));
    }

    private void openConfig() throws ReflectiveOperationException {
        // Mod Menu passes its own screen as the parent. Here the parent is null, and a new screen
        // is built each time config is typed.
        screen = (ClothConfigScreen) create("modmenu", ModMenuApi.class).get(0).getModConfigScreenFactory().create(null);
        out.println(screen.title.string());
        for (ConfigCategory category : screen.categories) {
            out.println("[" + category.name.string() + "]");
            for (AbstractConfigListEntry<?> entry : category.entries) show(entry);
        }
    }

    @SuppressWarnings("unchecked")
    private void set(AbstractConfigListEntry<?> entry, String value) {
        AbstractConfigListEntry<Object> target = (AbstractConfigListEntry<Object>) entry;
        if (entry.getValue() instanceof Integer) target.setValue(Integer.parseInt(value));
        else if (value.equals("true") || value.equals("false")) target.setValue(Boolean.parseBoolean(value));
        else throw new IllegalArgumentException("not true or false: " + value);
        show(entry);
    }

    private void show(AbstractConfigListEntry<?> entry) {
        out.println("  " + entry.label.string() + " = " + entry.getValue() + " (default " + entry.defaultValue
                + ") - " + entry.tooltip.string());
    }

    private AbstractConfigListEntry<?> entry(String label) {
        for (ConfigCategory category : screen().categories) {
            for (AbstractConfigListEntry<?> entry : category.entries) if (entry.label.string().equals(label)) return entry;
        }
        throw new IllegalArgumentException("no entry labelled " + label);
    }

    private ClothConfigScreen screen() {
        if (screen == null) throw new IllegalArgumentException("no config screen open; type config");
        return screen;
    }

    private class_304 binding(String name) {
        for (class_304 binding : KeyBindingHelper.BINDINGS) if (binding.name.equals(name)) return binding;
        throw new IllegalArgumentException("no key binding " + name);
    }

    private static int key(String letter) {
        if (!letter.matches("[A-Za-z]")) throw new IllegalArgumentException("no key " + letter + "; keys are A to Z");
        return Character.toUpperCase(letter.charAt(0));
    }

    private static class_2338 pos(String[] words) {
        return new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
    }

    private static class_2350 direction(String id) {
        for (class_2350 direction : class_2350.values()) if (direction.id.equals(id)) return direction;
        throw new IllegalArgumentException("no direction " + id);
    }

    private static class_2248 block(String id) throws IllegalAccessException {
        for (Field field : class_2246.class.getFields()) {
            class_2248 block = (class_2248) field.get(null);
            if (block.id().equals(id)) return block;
        }
        throw new IllegalArgumentException("no block " + id);
    }

    private String name(String translationKey) {
        return lang.has(translationKey) ? lang.get(translationKey).getAsString() : translationKey;
    }

    private <T> List<T> create(String kind, Class<T> type) throws ReflectiveOperationException {
        List<T> mods = new ArrayList<>();
        for (JsonElement name : entrypoints.getAsJsonArray(kind)) {
            mods.add(type.cast(Class.forName(name.getAsString()).getConstructor().newInstance()));
        }
        return mods;
    }

    private static JsonObject read(String resource) throws Exception {
        try (var reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
