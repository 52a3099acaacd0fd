// Stand-in for NeoForge's ConfigurationScreen.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    /**
     * Ignores both arguments, unlike the game's screen, which lists the mod's configs.
     */
    public ConfigurationScreen(ModContainer mod, Screen parent) {}
}
