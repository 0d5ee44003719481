// Stand-in for Mod Menu's ModMenuApi: a modmenu entrypoint.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
