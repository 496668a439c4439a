// Stand-in for the Minecraft Forge 1.12.2 class of this name, with only what Config Checker and its example call.
// The file is an INI file read and written by ini4j: a section a category, each option with its comment.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.ini4j.Ini;

public class Configuration {
    private final File file;
    private final Ini ini = new Ini();

    /**
     * Unlike Forge, whose constructor loads the file, this one only keeps it.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        try {
            if (file.exists()) {
                ini.load(file);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        file.getAbsoluteFile().getParentFile().mkdirs();
        try {
            ini.store(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Property get(String category, String key, int defaultValue) {
        return new Property(value(category, key, defaultValue, null));
    }

    public Property get(String category, String key, boolean defaultValue) {
        return new Property(value(category, key, defaultValue, null));
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return value(category, name, defaultValue, comment);
    }

    /** The value that the file holds, or else the default, added to the file with its comment. */
    private String value(String category, String key, Object defaultValue, String comment) {
        if (ini.get(category, key) == null) {
            ini.put(category, key, defaultValue);
            ini.get(category).putComment(key, comment);
        }
        return ini.get(category, key);
    }
}
