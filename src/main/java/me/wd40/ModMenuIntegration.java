/*
 * Builds the Mod Menu configuration screen with Cloth Config. Each time the screen opens, the
 * factory reads the live AutoWalkConfig from AutoWalkClient.getConfig and creates one entry per
 * field, split into a General and a SafeWalk category. The entries' save consumers write into that
 * same object, and the saving runnable then writes it to disk. Because the tick logic reads the
 * same object, a saved change takes effect on the next tick with no reload; the SafeWalk toggle
 * edits the same flag as the safe-walk key binding.
 */
package me.wd40;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The lambda runs every time the screen opens, so each entry starts from the values config
        // holds at that moment, including a toggle made by key binding since the last visit.
        return parent -> {
            // config is captured by every save consumer and by the saving runnable, so all edits
            // land in the shared instance rather than a copy.
            AutoWalkConfig config = AutoWalkClient.getConfig();

            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(class_2561.method_43470("Auto Walk Configuration"));

            // Writes to disk whatever the save consumers have placed into config; without it,
            // changes would apply only until the game closes.
            builder.setSavingRunnable(() -> {
                config.save();
            });

            // Every setDefaultValue below matches the matching field initializer in
            // AutoWalkConfig, so resetting an entry gives the value a fresh config file starts
            // with; changing a default in one place needs the same change in the other. The slider
            // bounds minimumDropHeight to 1 through 20 for values chosen here, while
            // AutoWalkConfig.load applies no range check to values in the file.
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // General Category
            ConfigCategory generalCategory = builder.getOrCreateCategory(class_2561.method_43470("General"));

            // Auto Jump
            generalCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Auto Jump"), config.autoJumpEnabled)
                    .setDefaultValue(false)
                    .setTooltip(class_2561.method_43470("Automatically jump while auto-walking"))
                    .setSaveConsumer(newValue -> config.autoJumpEnabled = newValue)
                    .build());

            // SafeWalk Category
            ConfigCategory safeWalkCategory = builder.getOrCreateCategory(class_2561.method_43470("SafeWalk"));

            // Enable SafeWalk
            safeWalkCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Enable SafeWalk"), config.safeWalkEnabled)
                    .setDefaultValue(false)
                    .setTooltip(class_2561.method_43470("Prevents auto-walking off cliffs or into dangerous blocks"))
                    .setSaveConsumer(newValue -> config.safeWalkEnabled = newValue)
                    .build());

            // Avoid Cliffs
            safeWalkCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Avoid Cliffs"), config.avoidCliffs)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Stop auto-walking when approaching a cliff or ledge"))
                    .setSaveConsumer(newValue -> config.avoidCliffs = newValue)
                    .build());

            // Minimum Drop Height
            safeWalkCategory.addEntry(entryBuilder
                    .startIntSlider(class_2561.method_43470("Minimum Drop Height"), config.minimumDropHeight, 1, 20)
                    .setDefaultValue(4)
                    .setTooltip(class_2561.method_43470("Stop auto-walking if the drop is greater than this many blocks"))
                    .setSaveConsumer(newValue -> config.minimumDropHeight = newValue)
                    .build());

            // Avoid Water
            safeWalkCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Avoid Water"), config.avoidWater)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Stop auto-walking when approaching water"))
                    .setSaveConsumer(newValue -> config.avoidWater = newValue)
                    .build());

            // Avoid Lava
            safeWalkCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Avoid Lava"), config.avoidLava)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Stop auto-walking when approaching lava"))
                    .setSaveConsumer(newValue -> config.avoidLava = newValue)
                    .build());

            // Avoid Magma Blocks
            safeWalkCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Avoid Magma Blocks"), config.avoidMagma)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Stop auto-walking when approaching magma blocks"))
                    .setSaveConsumer(newValue -> config.avoidMagma = newValue)
                    .build());

            // Avoid Fire
            safeWalkCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Avoid Fire"), config.avoidFire)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Stop auto-walking when approaching fire"))
                    .setSaveConsumer(newValue -> config.avoidFire = newValue)
                    .build());

            // Avoid Campfires
            safeWalkCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Avoid Campfires"), config.avoidCampfire)
                    .setDefaultValue(true)
                    .setTooltip(class_2561.method_43470("Stop auto-walking when approaching campfires"))
                    .setSaveConsumer(newValue -> config.avoidCampfire = newValue)
                    .build());

            // Avoid Sweet Berry Bushes
            safeWalkCategory.addEntry(entryBuilder
                    .startBooleanToggle(class_2561.method_43470("Avoid Sweet Berry Bushes"), config.avoidSweetBerryBush)
                    .setDefaultValue(false)
                    .setTooltip(class_2561.method_43470("Stop auto-walking when approaching sweet berry bushes"))
                    .setSaveConsumer(newValue -> config.avoidSweetBerryBush = newValue)
                    .build());

            // The built screen returns to the parent passed to the factory when it is closed.
            return builder.build();
        };
    }
}
