// Stand-in for the game's GuiGraphics (not Minecraft's code), for running the mod without the game.
// Paints onto an image of the GUI size and keeps the strings drawn; colours are ARGB.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record DrawnString(String text, int x, int y, int color) {}

    private final BufferedImage image;
    private final Graphics2D g;
    private final List<DrawnString> strings = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        g = image.createGraphics();
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9));
    }

    public List<DrawnString> strings() { return strings; }

    public void save(Path png) throws IOException {
        Files.createDirectories(png.getParent());
        ImageIO.write(image, "png", png.toFile());
    }

    /** drawString; alpha 0 draws nothing. */
    public void m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0) return;
        strings.add(new DrawnString(text, x, y, color));
        if (shadow) {
            g.setColor(new Color(color & 0xFF000000, true));
            g.drawString(text, x + 1, y + 9);
        }
        g.setColor(new Color(color, true));
        g.drawString(text, x, y + 8);
    }

    /** drawCenteredString */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String s = text.getString();
        m_280056_(font, s, centerX - font.m_92895_(s) / 2, y, color, true);
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 == 0) return;
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** fillGradient: top colour to bottom colour. */
    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        g.setPaint(new GradientPaint(x1, y1, new Color(colorFrom, true), x1, y2, new Color(colorTo, true)));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** hLine: both ends included. */
    public void m_280656_(int x1, int x2, int y, int color) {
        m_280509_(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    /** vLine: both ends included. */
    public void m_280315_(int x, int y1, int y2, int color) {
        m_280509_(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, color);
    }

    /** blit: no textures here, so a square in a colour made from the texture's name. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int uWidth, int vHeight, int textureWidth, int textureHeight) {
        m_280509_(x, y, x + width, y + height, 0xFF000000 | texture.hashCode());
    }
}
