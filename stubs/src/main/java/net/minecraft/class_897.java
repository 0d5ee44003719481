// Stand-in for Minecraft's EntityRenderer (class_897): draws one name tag.
package net.minecraft;

public class class_897 {
    public void method_3926() { class_276.drawPart(this, "method_3926", 780, 200, 150, 30, 0xFFE0E0E0); }
}
