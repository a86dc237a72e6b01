/*
 * Logs one startup message through the shared LOGGER, whose name MOD_ID also supplies to the other
 * classes' log output.
 */
package me.wd40;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoWalk implements ModInitializer {
    public static final String MOD_ID = "auto-walk";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Auto Walk mod initialized!");
    }
}
