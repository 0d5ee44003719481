// Stand-in for Minecraft's ScreenshotRecorder (class_318): writes the framebuffer's image as PNG.
package net.minecraft;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Consumer;

public class class_318 {
    public static void method_1659(File gameDirectory, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        method_22690(gameDirectory, null, framebuffer, messageReceiver);
    }

    public static void method_22690(File gameDirectory, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        File dir = new File(gameDirectory, "screenshots");
        dir.mkdirs();
        File file = new File(dir, fileName == null ? "" : fileName);
        if (fileName == null) {
            String time = new SimpleDateFormat("yyyy-MM-dd_HH.mm.ss").format(new Date());
            file = new File(dir, time + ".png");
            for (int i = 1; file.exists(); i++) file = new File(dir, time + "_" + i + ".png");
        }
        class_2561 message;
        try {
            // Writes at once on the calling thread, where Minecraft writes on a worker thread and
            // sends a translated message.
            framebuffer.image.method_4325(file);
            message = class_2561.method_43470("Saved screenshot as " + file.getName());
        } catch (IOException e) {
            message = class_2561.method_43470("Couldn't save screenshot: " + e.getMessage());
        }
        if (messageReceiver != null) messageReceiver.accept(message);
    }
}
