// Stand-in for ics-openvpn's ConfigParser: parses an OpenVPN text config into a VpnProfile.
package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ConfigParser {

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String msg) {
            super(msg);
        }
    }

    // Directive name to the argument lists of its lines, and inline block tag to its text.
    private Map<String, List<List<String>>> options = new LinkedHashMap<>();
    private Map<String, String> inline = new LinkedHashMap<>();

    /** Reads the whole config; on an error nothing of it is kept. */
    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        Map<String, List<List<String>>> parsed = new LinkedHashMap<>();
        Map<String, String> blocks = new LinkedHashMap<>();
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) continue;
            if (line.startsWith("</")) throw new ConfigParseError("Unexpected " + line);
            if (line.matches("<[^/>]+>")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder body = new StringBuilder();
                while (!(line = readOrFail(br, tag).trim()).startsWith("</" + tag + ">")) body.append(line).append('\n');
                blocks.put(tag, body.toString());
                continue;
            }
            List<String> args = split(line);
            if (args.isEmpty()) continue;
            List<List<String>> lines = parsed.get(args.get(0));
            if (lines == null) parsed.put(args.get(0), lines = new ArrayList<>());
            lines.add(args.subList(1, args.size()));
        }
        options = parsed;
        inline = blocks;
    }

    private static String readOrFail(BufferedReader br, String tag) throws IOException, ConfigParseError {
        String line = br.readLine();
        if (line == null) throw new ConfigParseError("<" + tag + "> is not closed");
        return line;
    }

    // Words split on blanks; "double quoted" words keep their blanks; # or ; starts a trailing comment.
    private static List<String> split(String line) throws ConfigParseError {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '#' || c == ';') {
                break;
            } else if (c == '"') {
                // Only double quotes count, and a backslash escapes nothing; OpenVPN's own syntax
                // also takes single quotes and backslash escapes.
                int end = line.indexOf('"', i + 1);
                if (end < 0) throw new ConfigParseError("Unclosed quote in: " + line);
                words.add(line.substring(i + 1, end));
                i = end + 1;
            } else {
                int end = i;
                while (end < line.length() && !Character.isWhitespace(line.charAt(end))) end++;
                words.add(line.substring(i, end));
                i = end;
            }
        }
        return words;
    }

    /** The profile from the parsed config; the first remote line gives host, port and proto. */
    public VpnProfile convertProfile() throws ConfigParseError {
        List<List<String>> remotes = options.get("remote");
        if (remotes == null || remotes.get(0).isEmpty()) throw new ConfigParseError("No remote in the config");
        VpnProfile vp = new VpnProfile();
        // Only the first remote line is used; ics-openvpn makes a connection entry for each remote
        // line.
        List<String> remote = remotes.get(0);
        vp.mServerName = remote.get(0);
        String port = remote.size() > 1 ? remote.get(1) : last("port", vp.mServerPort);
        try {
            if (Integer.parseInt(port) < 1 || Integer.parseInt(port) > 65535) throw new NumberFormatException();
        } catch (NumberFormatException e) {
            throw new ConfigParseError("Bad port: " + port);
        }
        vp.mServerPort = port;
        String proto = remote.size() > 2 ? remote.get(2) : last("proto", vp.mProto);
        vp.mProto = proto.startsWith("tcp") ? "tcp" : "udp";
        if (options.containsKey("route")) {
            for (List<String> route : options.get("route")) {
                if (route.isEmpty()) throw new ConfigParseError("route without a network");
                vp.mRoutes.add(String.join(" ", route));
            }
        }
        vp.mInline.putAll(inline);
        return vp;
    }

    private String last(String name, String fallback) {
        List<List<String>> lines = options.get(name);
        return lines == null || lines.get(lines.size() - 1).isEmpty() ? fallback : lines.get(lines.size() - 1).get(0);
    }
}
