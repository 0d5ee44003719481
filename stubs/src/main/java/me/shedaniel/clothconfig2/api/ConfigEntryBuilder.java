// Small working replacement for Cloth Config's ConfigEntryBuilder: boolean toggles.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

public class ConfigEntryBuilder {
    public BooleanToggleBuilder startBooleanToggle(class_2561 name, boolean value) { return new BooleanToggleBuilder(name, value); }

    /** Builds itself into the entry: its value is the one on screen until Save hands it to the save consumer. */
    public static class BooleanToggleBuilder {
        final class_2561 name;
        boolean value;
        boolean defaultValue;
        class_2561 tooltip;
        Consumer<Boolean> saveConsumer = value -> {};

        BooleanToggleBuilder(class_2561 name, boolean value) {
            this.name = name;
            this.value = value;
        }

        public BooleanToggleBuilder setDefaultValue(boolean defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public BooleanToggleBuilder setTooltip(class_2561 tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public BooleanToggleBuilder setSaveConsumer(Consumer<Boolean> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public BooleanToggleBuilder build() { return this; }

        class_2561 label() { return class_2561.method_43470(name.getString() + ": " + value); }
    }
}
