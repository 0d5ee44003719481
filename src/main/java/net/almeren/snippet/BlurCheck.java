/*
 * Prints the name and the return type's simple name of every method declared directly on class_437
 * whose lowercased name contains "blur" or "background".
 */
package net.almeren.snippet;

import java.lang.reflect.Method;

import net.minecraft.class_437;

public class BlurCheck {
    public static void main(String[] args) {
        Method[] methods = class_437.class.getDeclaredMethods();
        for (Method m : methods) {
            if (m.getName().toLowerCase().contains("blur") || m.getName().toLowerCase().contains("background")) {
                System.out.println(m.getName() + " -> " + m.getReturnType().getSimpleName());
            }
        }
    }
}
