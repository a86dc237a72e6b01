// Stand-in for Cloth Config's entry builder: boolean toggles and int sliders.
package me.shedaniel.clothconfig2.api;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public FieldBuilder<Boolean> startBooleanToggle(class_2561 label, boolean value) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value, v -> v));
    }

    public FieldBuilder<Integer> startIntSlider(class_2561 label, int value, int min, int max) {
        return new FieldBuilder<>(new AbstractConfigListEntry<>(label, value, v -> Math.max(min, Math.min(max, v))));
    }
}
