/*
 * Serializes a fixed header, a payload and an options block into one byte array held by
 * PacketBase. build calls fill on the payload and options itself, then concatenates the fields in
 * order: version 1, a two-char channel, an 8-byte tag and reserved bytes, then payload type, a
 * one-byte length and the data. A 2-byte flag, more reserved bytes, the options type and data, and
 * a 4-byte trailer follow. The asserts record each field's width and run only when assertions are
 * enabled.
 */
package app.security.device.core.packet;

import app.security.device.core.codec.PacketBase;
import app.security.device.core.codec.PacketEncoder;

public class Packet extends PacketBase {

    public static Packet build(String channel, long tag, Payload payload, short flag, OptionsBase options) throws Exception {
        byte[] version = PacketEncoder.fromByte((byte) 1);
        assert version.length == 1;
        // Only the first two characters of channel are used, so a shorter string throws
        // StringIndexOutOfBoundsException.
        byte[] channelBytes = PacketEncoder.fromChars(channel.charAt(0), channel.charAt(1));
        assert channelBytes.length == 2;
        byte[] tagBytes = PacketEncoder.fromLong(tag);
        assert tagBytes.length == 8;
        byte[] reserved = PacketEncoder.reservedBytes();
        assert reserved.length == 2;

        payload.fill();
        byte[] payloadType = PacketEncoder.fromByte(payload.type);
        assert payloadType.length == 1;
        // Length is one byte, read as unsigned in the check below, so data up to 255 bytes fits.
        // For example, 300 bytes would wrap to 44 and fail the assert.
        byte[] payloadLength = PacketEncoder.fromByte(payload.length);
        assert payloadLength.length == 1;
        byte[] payloadData = payload.data.clone();
        assert payloadData.length == (payload.length & 0xFF);
        byte[] flagBytes = PacketEncoder.fromShort(flag);
        assert flagBytes.length == 2;
        byte[] reservedAfterFlag = PacketEncoder.reservedBytes();
        assert reservedAfterFlag.length == 2;

        options.fill();
        byte[] optionsType = PacketEncoder.fromByte(options.type);
        assert optionsType.length == 1;
        byte[] optionsData = options.data.clone();
        // The options type byte also serves as the expected data length here.
        assert optionsData.length == (options.type & 0xFF);
        byte[] trailer = PacketEncoder.trailerBytes();
        assert trailer.length == 4;

        return new Packet(PacketEncoder.concat(
                version,
                channelBytes,
                tagBytes,
                reserved,
                payloadType,
                payloadLength,
                payloadData,
                flagBytes,
                reservedAfterFlag,
                optionsType,
                optionsData,
                trailer
        ));
    }

    public Packet(byte[] data) {
        super(data);
    }

    public static Packet empty() {
        try {
            // Uses channel EX, tag 0, an empty UTF-8 payload and EmptyOptions. Any exception from
            // build is swallowed and null is returned.
            return build("EX", 0L, new Utf8Payload(""), (short) 0, new EmptyOptions());
        } catch (Exception e) {
            return null;
        }
    }
}
