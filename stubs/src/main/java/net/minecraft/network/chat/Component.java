// Stand-in for the game's text Component (not Minecraft's code), for running the mod without the game.
package net.minecraft.network.chat;

import java.util.List;

public class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    /** literal */
    public static Component m_237113_(String text) { return new Component(text); }

    public String getString() { return text; }

    /** getStyle: the stand-in's text carries no formatting. */
    public Style m_7383_() { return Style.EMPTY; }

    /** getSiblings */
    public List<Component> m_7360_() { return List.of(); }
}
