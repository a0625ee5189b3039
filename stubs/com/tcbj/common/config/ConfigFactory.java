/*
 * Stand-in for com.tcbj's ConfigFactory, which no registry serves: only the members that the library
 * calls. It reads every config.properties on the class path once.
 */
package com.tcbj.common.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;

public class ConfigFactory {
	private static final ConfigFactory CONFIG = new ConfigFactory();
	private final Properties properties;

	private ConfigFactory() {
		try {
			this.properties = PropertiesLoaderUtils.loadAllProperties("config.properties", ConfigFactory.class.getClassLoader());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static ConfigFactory get() {
		return CONFIG;
	}

	/**
	 * The value configured under the key, or null.
	 */
	public String get(String key) {
		return this.properties.getProperty(key);
	}
}
