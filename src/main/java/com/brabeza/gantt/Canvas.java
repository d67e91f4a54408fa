package com.brabeza.gantt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

// the chart's display list: DependencyPanel fills it when dirty and renders it at every paint;
// layer true holds links and borders, layer false bars, milestones, spans and text,
// and each item keeps the color and font last set for its layer
public class Canvas {
    public static int flag = 0; // the obfuscator's flag, always 0

    /**
     * One recorded drawing call. Color and font are taken when it is added, so later setColor or
     * setFont calls leave it unchanged.
     */
    private static class Item {
        boolean layer;
        Color color;
        Font font;
        Shape shape; // null for text
        boolean fill;
        String text;
        float x, y;
    }

    /**
     * Within a layer, items render in the order they were added.
     */
    private ArrayList items = new ArrayList();
    /**
     * Index 0 is layer false and index 1 is layer true. Both start black.
     */
    private Color[] colors = {Color.black, Color.black};
    /**
     * A null font means the Graphics' own font at render time.
     */
    private Font[] fonts = {null, null};

    public void setColor(boolean layer, Color color) {
        colors[layer ? 1 : 0] = color;
    }

    public void setFont(boolean layer, Font font) {
        fonts[layer ? 1 : 0] = font;
    }

    private Item add(boolean layer, Shape shape, boolean fill) {
        Item item = new Item();
        item.layer = layer;
        item.color = colors[layer ? 1 : 0];
        item.font = fonts[layer ? 1 : 0];
        item.shape = shape;
        item.fill = fill;
        items.add(item);
        return item;
    }

    public void drawLine(boolean layer, float x1, float y1, float x2, float y2) {
        add(layer, new Line2D.Float(x1, y1, x2, y2), false);
    }

    public void drawRect(boolean layer, float x, float y, float w, float h) {
        add(layer, new Rectangle2D.Float(x, y, w, h), false);
    }

    public void fillRect(boolean layer, float x, float y, float w, float h) {
        add(layer, new Rectangle2D.Float(x, y, w, h), true);
    }

    // markers and arrow heads are drawn solid
    public void drawPolygon(boolean layer, int[] xs, int[] ys, int n) {
        add(layer, new Polygon(xs, ys, n), true);
    }

    public void drawText(boolean layer, String text, float x, float y) {
        Item item = add(layer, null, false);
        item.text = text;
        item.x = x;
        item.y = y;
    }

    /**
     * Only the items go. The current colors and fonts stay set.
     */
    public void clear() {
        items.clear();
    }

    // bars first, then the links over them
    public void render(Graphics2D g) {
        // Remembered so items with no font of their own still use the font g had on entry.
        Font font = g.getFont();
        // Pass 0 draws layer false and pass 1 layer true, so links land over bars whatever order
        // they were added in.
        for (int pass = 0; pass < 2; pass++) {
            for (int k = 0; k < items.size(); k++) {
                Item item = (Item) items.get(k);
                if (item.layer != (pass == 1)) {
                    continue;
                }
                // g keeps the last item's color and font after rendering.
                g.setColor(item.color);
                g.setFont(item.font != null ? item.font : font);
                if (item.shape == null) {
                    // Text items have no shape. A null text would throw here.
                    g.drawString(item.text, item.x, item.y);
                } else if (item.fill) {
                    g.fill(item.shape);
                } else {
                    g.draw(item.shape);
                }
            }
        }
    }
}
