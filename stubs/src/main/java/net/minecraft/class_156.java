// Stand-in for Minecraft's Util (class_156): the clock and the OS, with no desktop to open files on.
package net.minecraft;

import java.io.File;

public class class_156 {
    public static long method_658() { return System.nanoTime() / 1_000_000L; }

    public static class_158 method_668() { return class_158.LINUX; }

    public enum class_158 {
        LINUX;

        public void method_672(File file) { System.out.println("[open] " + file.getAbsolutePath()); }
    }
}
