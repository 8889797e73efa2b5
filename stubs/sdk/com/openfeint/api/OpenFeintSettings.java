/* Stand-in for the OpenFeint SDK (see OpenFeint): the game's name, credentials and settings. */
package com.openfeint.api;

import java.util.Map;

public class OpenFeintSettings {
    final String name;
    final String key;
    final String secret;
    final String id;
    final Map settings;

    public OpenFeintSettings(String name, String key, String secret, String id, Map settings) {
        this.name = name;
        this.key = key;
        this.secret = secret;
        this.id = id;
        this.settings = settings;
    }
}
