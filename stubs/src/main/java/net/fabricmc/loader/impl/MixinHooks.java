// Stand-in for Mixin's weaving under Fabric: the stand-in methods call the @Inject handlers that target them.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class MixinHooks {
    private record Handler(Object mixin, Method method, boolean cancellable) {}

    /** Handlers by "<target class>.<method>@<HEAD or TAIL>". */
    private static final Map<String, List<Handler>> HANDLERS = new HashMap<>();

    public static JsonObject readJson(String resource) throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("Missing " + resource);
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Registers the handlers of every mixin that the config lists. */
    public static void apply(String config) throws Exception {
        JsonObject json = readJson(config);
        String pkg = json.get("package").getAsString();
        for (String side : new String[] {"mixins", "client"}) {
            if (json.has(side)) for (JsonElement name : json.getAsJsonArray(side)) register(pkg + "." + name.getAsString());
        }
    }

    private static void register(String className) throws Exception {
        // @Mixin is kept in the class file only, so reflection cannot see it.
        List<String> targets = new ArrayList<>();
        try (InputStream in = ClassLoader.getSystemResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (!descriptor.equals(Type.getDescriptor(Mixin.class))) return null;
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitArray(String name) {
                            // Only the value array of @Mixin is read, so classes named by its
                            // targets strings get no handlers, unlike in Mixin.
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String unused, Object value) { targets.add(((Type) value).getClassName()); }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
        constructor.setAccessible(true);
        // Handlers run on this one mixin instance and are not merged into the target as Mixin
        // does, so this in a handler is not the target object.
        Object mixin = constructor.newInstance();
        for (Method method : mixin.getClass().getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null) continue;
            method.setAccessible(true);
            for (String target : targets) {
                for (String name : inject.method()) {
                    for (At at : inject.at()) {
                        // Every At value is stored, yet run looks up only HEAD and TAIL, so
                        // handlers at Mixin points such as RETURN or INVOKE never fire here.
                        String key = target + "." + name.split("\\(")[0] + "@" + at.value();
                        HANDLERS.computeIfAbsent(key, k -> new ArrayList<>()).add(new Handler(mixin, method, inject.cancellable()));
                    }
                }
            }
        }
    }

    /** Runs the HEAD handlers, the body unless one of them cancels, then the TAIL handlers. */
    public static void run(Object target, String method, Runnable body, Object... args) {
        // The key uses the runtime class, so a subclass instance skips handlers aimed at its
        // superclass, which woven code would run.
        String key = target.getClass().getName() + "." + method + "@";
        if (call(key + "HEAD", method, args)) return;
        body.run();
        call(key + "TAIL", method, args);
    }

    private static boolean call(String key, String method, Object[] args) {
        for (Handler handler : HANDLERS.getOrDefault(key, List.of())) {
            CallbackInfo ci = new CallbackInfo(method, handler.cancellable());
            Object[] params = new Object[args.length + 1];
            System.arraycopy(args, 0, params, 0, args.length);
            params[args.length] = ci;
            try {
                // A handler takes the target's arguments and the CallbackInfo, or the CallbackInfo alone.
                handler.method().invoke(handler.mixin(), handler.method().getParameterCount() == 1 ? new Object[] {ci} : params);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mixin handler " + handler.method() + " failed", e);
            }
            if (ci.isCancelled()) return true;
        }
        return false;
    }
}
