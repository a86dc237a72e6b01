// Stand-in for Cloth Config's entry: label, value held within its bounds, default, tooltip, save consumer.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import net.minecraft.class_2561;

/**
 * Cloth Config's entry is an abstract widget; this one only holds a value.
 */
public class AbstractConfigListEntry<T> {
    public final class_2561 label;
    public T defaultValue;
    public class_2561 tooltip;
    Consumer<T> saveConsumer = value -> {};
    private final UnaryOperator<T> bounds;
    private T value;

    AbstractConfigListEntry(class_2561 label, T value, UnaryOperator<T> bounds) {
        this.label = label;
        this.bounds = bounds;
        setValue(value);
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = bounds.apply(value);
    }

    public void reset() {
        setValue(defaultValue);
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
