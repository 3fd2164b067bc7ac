/*
 * Checks that ConfigParser turns OpenVPN config text into a VpnProfile and refuses configs it
 * cannot use; parse() runs both steps, parseConfig then convertProfile, on a new parser.
 */
package de.blinkt.openvpn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.StringReader;
import java.util.Arrays;

import org.junit.Test;

import de.blinkt.openvpn.VpnProfile;

/** The OpenVPN config rules that MainActivity's profile rests on. */
public class ConfigParserTest {

    private static VpnProfile parse(String config) throws Exception {
        ConfigParser cp = new ConfigParser();
        cp.parseConfig(new StringReader(config));
        return cp.convertProfile();
    }

    @Test
    public void readsDirectivesCommentsBlocksRemoteAndRoutes() throws Exception {
        // Both comment styles and a trailing comment are dropped; only the first remote is taken,
        // and its tcp-client is stored as tcp.
        VpnProfile vp = parse("# comment\n; other comment\n\nclient\n"
                + "remote vpn.example 443 tcp-client # trailing comment\nremote second.example 1194 udp\n"
                + "<ca>\nLINE 1\n  LINE 2\n</ca>\n<tls-crypt>\nKEY\n</tls-crypt>\n"
                + "route 10.0.0.1 255.255.255.255 net_gateway\nroute \"192.168.0.0\" 255.255.0.0\n");
        assertEquals("vpn.example", vp.mServerName);
        assertEquals("443", vp.mServerPort);
        assertEquals("tcp", vp.mProto);
        // Lines of an inline block lose their leading spaces and each ends in a newline; route
        // arguments lose their quotes.
        assertEquals("LINE 1\nLINE 2\n", vp.mInline.get("ca"));
        assertEquals("KEY\n", vp.mInline.get("tls-crypt"));
        assertEquals(Arrays.asList("10.0.0.1 255.255.255.255 net_gateway", "192.168.0.0 255.255.0.0"), vp.mRoutes);
        // Without port and proto on the remote line, the port and proto lines give them.
        vp = parse("remote vpn.example\nport 8443\nproto udp\n");
        assertEquals("8443", vp.mServerPort);
        assertEquals("udp", vp.mProto);
    }

    @Test
    public void refusesConfigsItCannotUse() {
        // A config with no remote line is refused.
        assertThrows(ConfigParser.ConfigParseError.class, () -> parse("client\ndev tun\n"));
        // MainActivity goes on to convertProfile after a failed parse: nothing of that config is kept.
        ConfigParser cp = new ConfigParser();
        // An unclosed <ca> block already fails in parseConfig.
        assertThrows(ConfigParser.ConfigParseError.class, () -> cp.parseConfig(new StringReader("remote vpn.example 1194\n<ca>\nLINE\n")));
        assertThrows(ConfigParser.ConfigParseError.class, cp::convertProfile);
        // Also refused: a closing tag with no opening one, a port above 65535, and a route with no
        // arguments.
        assertThrows(ConfigParser.ConfigParseError.class, () -> parse("remote vpn.example 1194\n</ca>\n"));
        assertThrows(ConfigParser.ConfigParseError.class, () -> parse("remote vpn.example 99999\n"));
        assertThrows(ConfigParser.ConfigParseError.class, () -> parse("remote vpn.example 1194\nroute\n"));
    }
}
