// Stand-in for Minecraft 1.21.1 (host program, not rebuilt): a component with style and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Colours are only drawn by the renderer, which this host has not. */
    public MutableComponent withStyle(ChatFormatting format) {
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(literal != null ? literal : translate());
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    /** Fills %s and %1$s as the game does; a broken format shows the text unfilled. */
    private String translate() {
        String format = Language.getOrDefault(key);
        Matcher m = FORMAT.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        try {
            while (m.find()) {
                String replacement;
                if ("%".equals(m.group(2))) {
                    replacement = "%";
                } else if ("s".equals(m.group(2))) {
                    int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                    Object arg = args[index];
                    replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
                } else {
                    return format;
                }
                m.appendReplacement(out, Matcher.quoteReplacement(replacement));
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            return format;
        }
        m.appendTail(out);
        return out.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}
