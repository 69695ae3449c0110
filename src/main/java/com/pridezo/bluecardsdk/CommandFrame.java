/*
 * Builds one outgoing frame: 0x68, 0x50, the command, the payload, the length of extra (0 when
 * null) and extra itself, then the checksum of all earlier bytes and a closing 0x16. For example,
 * command 0x01 with an empty payload and no extra gives 68 50 01 00 B9 16. payload must be set to
 * a non-null array before toBytes is called.
 */
package com.pridezo.bluecardsdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CommandFrame {

    private byte command;
    private byte[] payload;
    private byte[] extra;

    public void setCommand(byte command) {
        this.command = command;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    /**
     * 转换为byte数组
     *
     * @return
     */
    public byte[] toBytes() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        try {
            stream.write(0x68);
            stream.write(0x50);
            stream.write(command);
            stream.write(payload);
            if (extra == null) {
                stream.write(0);
            } else {
                // Only the low 8 bits of the length are written, so the length byte matches extra
                // only when extra is at most 255 bytes long.
                stream.write(extra.length);
                stream.write(extra);
            }
            stream.write(BlueCardCodec.checksum(stream.toByteArray()));
            stream.write(0x16);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stream.toByteArray();
    }
}
