// Stand-in for Fabric Loader: reads fabric.mod.json, applies its mixin configs and starts its client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.impl.MixinHooks;
import net.minecraft.class_310;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private JsonObject entrypoints = new JsonObject();

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() {
        Path dir = class_310.method_1551().field_1697.toPath().resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates the entrypoints that fabric.mod.json lists under the key. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> created = new ArrayList<>();
        if (!entrypoints.has(key)) return created;
        for (JsonElement name : entrypoints.getAsJsonArray(key)) {
            try {
                // Only a plain class name with a no-argument constructor works here, whereas
                // Fabric Loader also accepts the Class::member and object forms.
                created.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return created;
    }

    /** Loads the mod as Fabric does at start. */
    public void load() throws Exception {
        // This reads the one fabric.mod.json on the class path, whereas Fabric Loader discovers
        // every mod.
        JsonObject mod = MixinHooks.readJson("fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) MixinHooks.apply(config.getAsString());
        entrypoints = mod.getAsJsonObject("entrypoints");
        for (ClientModInitializer initializer : getEntrypoints("client", ClientModInitializer.class)) initializer.onInitializeClient();
    }
}
