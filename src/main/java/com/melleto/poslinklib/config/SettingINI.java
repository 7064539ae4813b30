/*
 * Static helpers that map an INI file to a CommSetting and to the static LogSetting state. All
 * reading goes through read, which parses the file into ordered section maps, and all writing
 * through writeSection, which reads the whole file again, replaces one section and rewrites
 * everything. Loading copies only keys that are present and non-empty; saving writes every key,
 * with nulls as empty values.
 */
package com.melleto.poslinklib.config;

import com.pax.poslink.CommSetting;
import com.pax.poslink.LogSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes the [COMMUNICATE] and [LOG] sections of setting.ini. Saving one section keeps
 * the other as it was.
 */
public class SettingINI {
    private static final String SECTION_COMM = "COMMUNICATE";
    private static final String SECTION_LOG = "LOG";
    private static final String COMM_TYPE = "CommType";
    private static final String TIMEOUT = "TimeOut";
    private static final String SERIAL_PORT = "SerialPort";
    private static final String BAUD_RATE = "BaudRate";
    private static final String DEST_IP = "IP";
    private static final String DEST_PORT = "PORT";
    private static final String MAC_ADDR = "MacAddr";
    private static final String DEVICE_NAME = "DeviceName";
    private static final String LOG_MODE = "LogMode";
    private static final String LOG_LEVEL = "LogLevel";
    private static final String LOG_PATH = "LogPath";

    private SettingINI() {
    }

    /**
     * The comm section as a CommSetting; a missing file or key leaves that setting's default.
     */
    public static CommSetting getCommSettingFromFile(String fileName) {
        CommSetting setting = new CommSetting();
        Map<String, String> comm = read(fileName).get(SECTION_COMM);
        if (comm == null) {
            return setting;
        }
        // Empty values count as missing, so a line such as IP= keeps the default rather than
        // setting an empty address.
        if (hasValue(comm, COMM_TYPE)) setting.setType(comm.get(COMM_TYPE));
        if (hasValue(comm, TIMEOUT)) setting.setTimeOut(comm.get(TIMEOUT));
        if (hasValue(comm, SERIAL_PORT)) setting.setSerialPort(comm.get(SERIAL_PORT));
        if (hasValue(comm, BAUD_RATE)) setting.setBaudRate(comm.get(BAUD_RATE));
        if (hasValue(comm, DEST_IP)) setting.setDestIP(comm.get(DEST_IP));
        if (hasValue(comm, DEST_PORT)) setting.setDestPort(comm.get(DEST_PORT));
        if (hasValue(comm, MAC_ADDR)) setting.setMacAddr(comm.get(MAC_ADDR));
        if (hasValue(comm, DEVICE_NAME)) setting.setDeviceName(comm.get(DEVICE_NAME));
        return setting;
    }

    public static boolean saveCommSettingToFile(String fileName, CommSetting setting) {
        Map<String, String> comm = new LinkedHashMap<>();
        comm.put(COMM_TYPE, setting.getType());
        comm.put(TIMEOUT, setting.getTimeOut());
        comm.put(SERIAL_PORT, setting.getSerialPort());
        comm.put(BAUD_RATE, setting.getBaudRate());
        comm.put(DEST_IP, setting.getDestIP());
        comm.put(DEST_PORT, setting.getDestPort());
        comm.put(MAC_ADDR, setting.getMacAddr());
        comm.put(DEVICE_NAME, setting.getDeviceName());
        return writeSection(fileName, SECTION_COMM, comm);
    }

    /**
     * Applies the log section to LogSetting; false when the file or a log key is missing or the
     * level is unknown.
     */
    public static boolean loadSettingFromFile(String fileName) {
        Map<String, String> log = read(fileName).get(SECTION_LOG);
        // All three log keys must be present before anything changes, so a partial section never
        // leaves LogSetting half applied.
        if (log == null || !hasValue(log, LOG_MODE) || !hasValue(log, LOG_LEVEL) || !hasValue(log, LOG_PATH)) {
            return false;
        }
        LogSetting.LOGLEVEL level;
        try {
            // valueOf matches the constant name exactly, as saveLogSettingToFile writes it with
            // name(); a level in different letter case throws and returns false.
            level = LogSetting.LOGLEVEL.valueOf(log.get(LOG_LEVEL));
        } catch (IllegalArgumentException e) {
            return false;
        }
        // parseBoolean is true only for "true" in any case, so a value like 1 or yes switches
        // logging off.
        LogSetting.setLogMode(Boolean.parseBoolean(log.get(LOG_MODE)));
        LogSetting.setLevel(level);
        LogSetting.setOutputPath(log.get(LOG_PATH));
        return true;
    }

    public static boolean saveLogSettingToFile(String fileName) {
        Map<String, String> log = new LinkedHashMap<>();
        log.put(LOG_MODE, String.valueOf(LogSetting.isLoggable()));
        log.put(LOG_LEVEL, LogSetting.getLevel().name());
        log.put(LOG_PATH, LogSetting.getOutputPath());
        return writeSection(fileName, SECTION_LOG, log);
    }

    private static boolean hasValue(Map<String, String> section, String key) {
        String value = section.get(key);
        return value != null && !value.isEmpty();
    }

    /**
     * Never returns null: a missing file, a folder path or a read error all give an empty or
     * partly filled map, and an IOException is only printed.
     */
    private static Map<String, Map<String, String>> read(String fileName) {
        Map<String, Map<String, String>> sections = new LinkedHashMap<>();
        File file = new File(fileName);
        if (!file.isFile()) {
            return sections;
        }
        try (InputStream in = new FileInputStream(file)) {
            Map<String, String> current = null;
            // Splits on \n only; trim below also drops a trailing \r, so files with CRLF line
            // endings parse the same.
            for (String raw : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String line = raw.trim();
                // A header opens a fresh map, so a section name that appears twice keeps only its
                // last block.
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = new LinkedHashMap<>();
                    sections.put(line.substring(1, line.length() - 1), current);
                } else if (current != null && line.contains("=")) {
                    int eq = line.indexOf('=');
                    // Splits at the first =, so IP=a=b gives key IP and value a=b; a repeated key
                    // keeps its last value.
                    current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sections;
    }

    private static boolean writeSection(String fileName, String name, Map<String, String> values) {
        Map<String, Map<String, String>> sections = read(fileName);
        // put on an existing name keeps that section's place in the LinkedHashMap, so it stays
        // where it was in the file; a new section goes last.
        sections.put(name, values);
        File file = new File(fileName);
        File dir = file.getParentFile();
        // Missing parent folders are created; if that fails, false is returned before the file is
        // touched.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // FileOutputStream truncates the file and everything is rewritten from the maps, so blank
        // lines and lines that read skipped do not survive a save.
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, Map<String, String>> section : sections.entrySet()) {
                out.write("[" + section.getKey() + "]\n");
                for (Map.Entry<String, String> entry : section.getValue().entrySet()) {
                    // A null value is written as an empty value, which the loaders then treat as
                    // missing.
                    out.write(entry.getKey() + "=" + (entry.getValue() == null ? "" : entry.getValue()) + "\n");
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
