// Stand-in for Minecraft's GameOptions (class_315): the HUD switch and the key list.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    /** F1: the HUD is hidden. */
    public boolean field_1842;
    public final class_304 screenshotKey = new class_304("key.screenshot", class_3675.class_307.field_1668, 291, "key.categories.misc");
    public final List<class_304> allKeys = new ArrayList<>(List.of(screenshotKey));
}
