// Stand-in for Minecraft's Window (class_1041): 1708x960 pixels at GUI scale 2.
package net.minecraft;

public class class_1041 {
    public int method_4480() { return 1708; }

    public int method_4507() { return 960; }

    public int method_4486() { return 854; }

    public int method_4502() { return 480; }
}
