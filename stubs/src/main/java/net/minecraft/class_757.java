// Stand-in for Minecraft's GameRenderer (class_757): draws the hand.
package net.minecraft;

public class class_757 {
    public void method_3172() { class_276.drawPart(this, "method_3172", 1300, 600, 300, 360, 0xFFC08040); }
}
