/*
 * Builds one ModConfigSpec straight from a fresh builder and exposes it as SPEC, with no option
 * defined before build().
 */
package com.welvavik.cozycauldron;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's common config, registered by CozyCauldron. It holds no values yet.
 */
public class Config {
    public static final ModConfigSpec SPEC = new ModConfigSpec.Builder().build();
}
