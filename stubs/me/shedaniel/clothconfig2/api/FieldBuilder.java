// Stand-in for Cloth Config's field builder: sets up one entry.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import net.minecraft.class_2561;

public class FieldBuilder<T> {
    private final AbstractConfigListEntry<T> entry;

    FieldBuilder(AbstractConfigListEntry<T> entry) {
        this.entry = entry;
    }

    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        entry.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setTooltip(class_2561 tooltip) {
        entry.tooltip = tooltip;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        entry.saveConsumer = saveConsumer;
        return this;
    }

    /**
     * Returns the entry made up front; Cloth Config builds a new one here.
     */
    public AbstractConfigListEntry<T> build() {
        return entry;
    }
}
