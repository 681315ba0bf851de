package com.privaza.gp.april.all.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the app's config cha.chg: plain key=value lines.
 */
public class ConfigReader {

    private static Properties config = new Properties();

    /**
     * Replaces the config with the stream's; a null stream leaves every key absent.
     */
    public static void load(InputStream in) {
        Properties properties = new Properties();
        if (in != null) {
            try (InputStream stream = in) {
                properties.load(stream);
            } catch (IOException e) {
                com.privaza.gp.april.Logger.error(e);
            }
        }
        config = properties;
    }

    public static String getString(String key, String defaultValue) {
        return config.getProperty(key, defaultValue);
    }
}
