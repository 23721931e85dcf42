// Stand-in for the game's CycleButton (not Minecraft's code), for running the mod without the game.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

/** Reads "caption: VALUE"; a click moves to the next value and reports it. */
public class CycleButton<T> extends AbstractWidget {
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    private final Component caption;
    private final Function<T, Component> valueText;
    private final List<T> values;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component caption, Builder<T> builder, OnValueChange<T> onValueChange) {
        super(x, y, width, height);
        this.caption = caption;
        this.valueText = builder.valueText;
        this.values = builder.values;
        this.onValueChange = onValueChange;
        this.index = Math.max(0, values.indexOf(builder.initialValue));
    }

    /** builder */
    public static <T> Builder<T> m_168894_(Function<T, Component> valueText) { return new Builder<>(valueText); }

    @Override
    public Component getMessage() {
        return Component.m_237113_(caption.getString() + ": " + valueText.apply(values.get(index)).getString());
    }

    /**
     * Always steps forward, where the game's cycle button steps backward while shift is held.
     */
    @Override
    public void onPress() {
        index = (index + 1) % values.size();
        onValueChange.onValueChange(this, values.get(index));
    }

    public static class Builder<T> {
        private final Function<T, Component> valueText;
        private List<T> values;
        private T initialValue;

        private Builder(Function<T, Component> valueText) { this.valueText = valueText; }

        /** withValues */
        @SafeVarargs
        public final Builder<T> m_168961_(T... values) {
            this.values = List.of(values);
            return this;
        }

        /** withInitialValue */
        public Builder<T> m_168948_(T value) {
            initialValue = value;
            return this;
        }

        /** create */
        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, this, onValueChange);
        }
    }
}
