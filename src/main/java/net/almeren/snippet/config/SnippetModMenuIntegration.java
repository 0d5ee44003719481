/*
 * Gives Mod Menu a factory that opens SnippetConfigScreen.create with the calling screen as its
 * parent.
 */
package net.almeren.snippet.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class SnippetModMenuIntegration implements ModMenuApi {
    @Override public ConfigScreenFactory<?> getModConfigScreenFactory() { return parent -> SnippetConfigScreen.create(parent); }
}
