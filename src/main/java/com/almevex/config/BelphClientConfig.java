/*
 * Declares a Forge client config spec with two booleans in a "roles" section: showRoleName
 * (default false) and colorNameByRole (default true). SPEC must be registered for the values to be
 * read or saved.
 */
package com.almevex.config;

import net.minecraftforge.common.ForgeConfigSpec;

public final class BelphClientConfig {

    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.BooleanValue SHOW_ROLE_NAME;
    public static final ForgeConfigSpec.BooleanValue COLOR_NAME_BY_ROLE;

    static {
        ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
        BUILDER.comment("Belph Tab - Client configuration").push("roles");

        SHOW_ROLE_NAME = BUILDER
                .comment("Show role chip before the player name (e.g. [Dev])")
                .define("showRoleName", false);

        COLOR_NAME_BY_ROLE = BUILDER
                .comment("Color the player's name by the role color (if any)")
                .define("colorNameByRole", true);

        // Closes the "roles" section before build, so both keys nest under it.
        BUILDER.pop();
        SPEC = BUILDER.build();
    }

    private BelphClientConfig() {}
}
