// Small working replacement for Cloth Config's ConfigBuilder: a settings screen of toggles, Reset, Save and Cancel.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ConfigBuilder {
    private class_437 parent;
    private class_2561 title = class_2561.method_43470("Config");
    private Runnable savingRunnable = () -> {};
    private final List<ConfigCategory> categories = new ArrayList<>();

    public static ConfigBuilder create() { return new ConfigBuilder(); }

    public ConfigBuilder setParentScreen(class_437 parent) {
        this.parent = parent;
        return this;
    }

    public ConfigBuilder setTitle(class_2561 title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }

    public ConfigCategory getOrCreateCategory(class_2561 name) {
        for (ConfigCategory category : categories) if (category.name.getString().equals(name.getString())) return category;
        ConfigCategory category = new ConfigCategory(name);
        categories.add(category);
        return category;
    }

    /**
     * Every category's entries are merged into one page in category order, with no tabs, whereas
     * Cloth Config shows each category as a tab.
     */
    public class_437 build() {
        List<ConfigEntryBuilder.BooleanToggleBuilder> entries = new ArrayList<>();
        categories.forEach(category -> entries.addAll(category.entries));
        return new class_437(title) {
            @Override
            protected void method_25426() {
                // Rows sit at fixed positions 24 pixels apart from y=40 with no scrolling, so
                // entries beyond the window's height fall off screen, whereas Cloth Config lays
                // them out in a scrollable list.
                for (int i = 0; i < entries.size(); i++) {
                    ConfigEntryBuilder.BooleanToggleBuilder entry = entries.get(i);
                    class_4185 toggle = method_37063(class_4185.method_46430(entry.label(), button -> {
                        entry.value = !entry.value;
                        button.method_25355(entry.label());
                    }).method_46434(field_22789 / 2 - 155, 40 + i * 24, 240, 20).method_46431());
                    method_37063(class_4185.method_46430(class_2561.method_43470("Reset"), button -> {
                        entry.value = entry.defaultValue;
                        toggle.method_25355(entry.label());
                    }).method_46434(field_22789 / 2 + 95, 40 + i * 24, 60, 20).method_46431());
                }
                method_37063(class_4185.method_46430(class_2561.method_43470("Save"), button -> {
                    entries.forEach(entry -> entry.saveConsumer.accept(entry.value));
                    savingRunnable.run();
                    method_25419();
                }).method_46434(field_22789 / 2 - 155, field_22790 - 30, 150, 20).method_46431());
                method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
                        .method_46434(field_22789 / 2 + 5, field_22790 - 30, 150, 20).method_46431());
            }

            @Override
            public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
                context.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFF);
                super.method_25394(context, mouseX, mouseY, delta);
                int row = (mouseY - 40) / 24;
                boolean onToggle = mouseY >= 40 && mouseY - 40 - row * 24 < 20 && mouseX >= field_22789 / 2 - 155 && mouseX < field_22789 / 2 + 85;
                if (onToggle && row < entries.size() && entries.get(row).tooltip != null) context.method_51438(field_22793, entries.get(row).tooltip, mouseX, mouseY);
            }

            @Override
            public void method_25419() { field_22787.method_1507(parent); }
        };
    }
}
