// Stand-in for Minecraft's client (MinecraftClient, class_310): a plain stand-in that lets the mod run, no game.
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.MixinHooks;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public final class_315 field_1690 = new class_315();
    public final class_329 field_1705 = new class_329();
    public final class_312 field_1729 = new class_312();
    public final class_327 textRenderer = new class_327();
    public class_437 field_1755;
    public class_746 field_1724;
    /** What the last frame drew on the screen, for the launcher's look. */
    public class_332 lastFrame = new class_332();

    private final class_1041 window = new class_1041();
    private final class_276 framebuffer = new class_276(window.method_4480(), window.method_4507());
    private final class_1060 textureManager = new class_1060();
    private final class_757 gameRenderer = new class_757();
    private final class_897 entityRenderer = new class_897();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Thread thread = Thread.currentThread();

    public class_310(File runDirectory) {
        this.field_1697 = runDirectory;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_276 method_1522() { return framebuffer; }

    public class_1041 method_22683() { return window; }

    public class_1060 method_1531() { return textureManager; }

    /** Runs the task at once on the client thread, and queues it from any other. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run(); else tasks.add(task);
    }

    public void method_63588(Runnable task) { tasks.add(task); }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
        // An init that opened another screen has already said so.
        if (field_1755 != screen) return;
        StringBuilder line = new StringBuilder(screen == null ? "world" : screen.method_25440().getString());
        if (screen != null) screen.children.stream().filter(c -> c instanceof class_4185).forEach(c -> line.append(" [").append(c.method_25369().getString()).append(']'));
        System.out.println("[screen] " + line);
    }

    /** One game tick: the queued tasks, the pressed key bindings, then END_CLIENT_TICK; 50 ms. */
    public void tick() throws InterruptedException {
        for (int n = tasks.size(); n > 0; n--) tasks.poll().run();
        while (field_1690.screenshotKey.method_1436()) {
            class_318.method_1659(field_1697, framebuffer, text -> execute(() -> field_1705.method_1743().method_1812(text)));
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
        Thread.sleep(50);
    }

    /** One frame: the world, a name tag, the hand and the HUD into the framebuffer, then the open screen. */
    public void method_1523(boolean tick) {
        MixinHooks.run(this, "method_1523", () -> {
            framebuffer.image.fillRect(0, 0, window.method_4480(), window.method_4507(), 0xFF3C8A3C);
            entityRenderer.method_3926();
            gameRenderer.method_3172();
            class_332 context = new class_332();
            int mouseX = (int) (field_1729.method_1603() * window.method_4486() / window.method_4480());
            int mouseY = (int) (field_1729.method_1604() * window.method_4502() / window.method_4507());
            if (!field_1690.field_1842) field_1705.render(context, mouseX, mouseY);
            if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, 0);
            lastFrame = context;
        }, tick);
    }
}
