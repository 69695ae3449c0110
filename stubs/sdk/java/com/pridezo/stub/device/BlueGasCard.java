package com.pridezo.stub.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in for a device: the Bluetooth gas card (a prepaid IC card with a BLE module) and the gas
 * meter it is put into. Not the card's firmware, a plain model of what the app sees of it.
 * <p>
 * It advertises its card number's key in its scan record (bytes 21..28), offers the Nordic UART
 * service (write 6e400002, notify 6e400003), and answers each command frame
 * {@code 68 50 CMD C0..C7 LEN DATA CS 16} with the reply frame of the protocol (the command's
 * number plus one, counted in decimal digits: 01-02, 03-04 ... 09-10, 11-12 ... 17-18), computed
 * from the frame it received and closed with its checksum, in chunks of 20 bytes. A refused
 * command (bad handshake key, no session, unknown command) is answered with A4.
 * <p>
 * What it keeps: the gas written to it and not yet in the meter, the purchase count and the last
 * order written; the meter keeps its gas and the gas used, and writes them back onto the card when
 * the card is put in. The card's secrets are its chip id (the "uuid" the bind reads), which the
 * gas company's server also holds: the card's data blocks and the server's answers are XORed with
 * it, and the session is two random challenges, one from each side.
 * <p>
 * How it is joined: a test hands {@link #service()} to the GATT connection the app opens and puts
 * {@link #join} in front of the app's GATT callback, so every chunk the app writes reaches
 * {@link #receive} and the reply chunks come back as notifications.
 */
public class BlueGasCard {

    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final String cardNo;
    private final String address;
    private final byte[] chip;
    private final String userNo;
    private final String companyCode;
    private final int remark;
    private final Random random = new Random();

    private int count;
    private int gasOnCard;
    private int lastOrder;
    private int meterGas;
    private int usedGas;
    private int[] staged;
    private byte[] cardChallenge;
    private byte[] serverChallenge;
    private boolean session;
    private byte[] received = new byte[0];

    /**
     * @param cardNo      the number printed on the card (digits, at most 16)
     * @param address     the card's Bluetooth address
     * @param chip        the chip id, 16 hex digits
     * @param userNo      the gas account's user number, 8 digits
     * @param companyCode the gas company's code, 4 digits
     */
    public BlueGasCard(String cardNo, String address, String chip, String userNo, String companyCode, int remark, int count) {
        this.cardNo = cardNo;
        this.address = address;
        this.chip = hex(chip);
        this.userNo = userNo;
        this.companyCode = companyCode;
        this.remark = remark;
        this.count = count;
    }

    /** The meter the card belongs to, with its gas and the gas used so far. */
    public BlueGasCard meter(int meterGas, int usedGas) {
        this.meterGas = meterGas;
        this.usedGas = usedGas;
        return this;
    }

    /** The card as an earlier charge left it: the purchase of that order on it, not yet in the meter. */
    public BlueGasCard holding(int orderId, int gas) {
        lastOrder = orderId;
        gasOnCard += gas;
        count++;
        return this;
    }

    public String address() {
        return address;
    }

    public int gasOnCard() {
        return gasOnCard;
    }

    public int meterGas() {
        return meterGas;
    }

    public int usedGas() {
        return usedGas;
    }

    /** The card is put into its meter: the meter takes the gas on the card and writes its readings back. */
    public void putIntoMeter() {
        meterGas += gasOnCard;
        gasOnCard = 0;
    }

    /** The advert: flags, the name, and the maker's data whose last 8 bytes are the card's key. */
    public byte[] scanRecord() {
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(new byte[]{2, 1, 6}, 0, 3);
        byte[] name = "BLEGASCARD".getBytes();
        record.write(name.length + 1);
        record.write(9);
        record.write(name, 0, name.length);
        byte[] key = key();
        record.write(13);
        record.write(0xFF);
        record.write(new byte[]{0x59, 0x00, 0x01, 0x00}, 0, 4);
        record.write(key, 0, key.length);
        record.write(new byte[]{0, 0}, 0, 2);
        return record.toByteArray();
    }

    /** The Nordic UART service: the app writes commands, the card notifies its replies. */
    public BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        return service;
    }

    /**
     * The callback that stands between the GATT link and the app's callback: it passes every event
     * on, and after each write the app made it notifies the card's reply chunks, if any.
     */
    public BluetoothGattCallback join(final BluetoothGattService service, final BluetoothGattCallback app) {
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState == 0) {
                    received = new byte[0];
                    session = false;
                }
                app.onConnectionStateChange(gatt, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                app.onServicesDiscovered(gatt, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(gatt, descriptor, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicRead(gatt, characteristic, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                app.onCharacteristicWrite(gatt, characteristic, status);
                if (WRITE.equals(characteristic.getUuid())) {
                    BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY);
                    for (byte[] chunk : receive(characteristic.getValue())) {
                        notify.setValue(chunk);
                        app.onCharacteristicChanged(gatt, notify);
                    }
                }
            }
        };
    }

    /** One written chunk; once a whole frame is in, the reply's chunks (else none). */
    public List<byte[]> receive(byte[] chunk) {
        List<byte[]> chunks = new ArrayList<>();
        if (chunk == null || chunk.length == 0) {
            return chunks;
        }
        received = concat(received, chunk);
        if (received.length < 14 || received.length < 14 + (received[11] & 0xFF)) {
            return chunks;
        }
        byte[] frame = received;
        received = new byte[0];
        int length = frame[11] & 0xFF;
        if ((frame[0] & 0xFF) != 0x68 || (frame[1] & 0xFF) != 0x50 || frame.length != 14 + length
                || (frame[frame.length - 1] & 0xFF) != 0x16 || checksum(frame, frame.length - 2) != frame[frame.length - 2]) {
            return chunks;
        }
        byte[] data = new byte[length];
        System.arraycopy(frame, 12, data, 0, length);
        byte[] reply = answer(frame[2] & 0xFF, data);
        for (int i = 0; i < reply.length; i += 20) {
            byte[] part = new byte[Math.min(20, reply.length - i)];
            System.arraycopy(reply, i, part, 0, part.length);
            chunks.add(part);
        }
        return chunks;
    }

    private byte[] answer(int command, byte[] data) {
        switch (command) {
            case 0x11:
                // The handshake carries the card number's key once more encoded.
                byte[] expected = key();
                for (int i = 0; i < expected.length; i++) {
                    expected[i] = (byte) ((expected[i] ^ 0x5A) + 0x10);
                }
                if (!java.util.Arrays.equals(expected, data)) {
                    return refuse();
                }
                session = false;
                return frame(0x12, new byte[]{0x00, 0x00});
            case 0x01:
                byte[] user = reversed(hex(userNo));
                byte[] company = reversed(hex(companyCode));
                return frame(0x02, new byte[]{user[0], user[1], user[2], user[3], (byte) remark, (byte) count, 0, 0, company[0], company[1]});
            case 0x09:
                return frame(0x10, chip.clone());
            case 0x13:
                cardChallenge = challenge();
                return frame(0x14, crypt(concat(number(), cardChallenge)));
            case 0x15:
                byte[] answer = crypt(data);
                if (cardChallenge == null || answer.length != 8 || !java.util.Arrays.equals(slice(answer, 0, 4), cardChallenge)) {
                    return refuse();
                }
                serverChallenge = slice(answer, 4, 4);
                return frame(0x16, crypt(serverChallenge));
            case 0x17:
                byte[] confirm = crypt(data);
                session = cardChallenge != null && java.util.Arrays.equals(confirm, cardChallenge);
                return frame(0x18, new byte[]{(byte) (session ? 0x10 : 0x00)});
            case 0x03:
                return session ? frame(0x04, crypt(block())) : refuse();
            case 0x07:
                byte[] purchase = crypt(data);
                if (!session || purchase.length != 9) {
                    return refuse();
                }
                staged = new int[]{integer(purchase, 0), integer(purchase, 4), purchase[8] & 0xFF};
                return frame(0x08, new byte[]{0x10});
            case 0x05:
                if (!session) {
                    return refuse();
                }
                // "10" commits the purchase written with 07, then the card reports its data.
                if (staged != null && data.length == 1 && data[0] == 0x10) {
                    lastOrder = staged[0];
                    gasOnCard += staged[1];
                    count = staged[2];
                    staged = null;
                }
                return frame(0x06, crypt(block()));
            default:
                return refuse();
        }
    }

    /** The card's data: number, gas on the card, the meter's gas and gas used, count, last order. */
    private byte[] block() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] number = number();
        out.write(number, 0, number.length);
        for (int value : new int[]{gasOnCard, meterGas, usedGas}) {
            out.write(bytes(value), 0, 4);
        }
        out.write(count);
        out.write(bytes(lastOrder), 0, 4);
        return out.toByteArray();
    }

    private byte[] refuse() {
        return frame(0xA4, new byte[0]);
    }

    private byte[] frame(int command, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x68);
        out.write(0x50);
        out.write(command);
        byte[] number = reversed(number());
        out.write(number, 0, number.length);
        out.write(data.length);
        out.write(data, 0, data.length);
        byte[] head = out.toByteArray();
        out.write(checksum(head, head.length));
        out.write(0x16);
        return out.toByteArray();
    }

    /** The card number left-padded with '0' to 16 digits, as 8 bytes. */
    private byte[] number() {
        String padded = "0000000000000000" + cardNo;
        return hex(padded.substring(padded.length() - 16));
    }

    /** The scan key: each byte of the reversed number, XOR 0x5A, plus one. */
    private byte[] key() {
        byte[] key = reversed(number());
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) ((key[i] ^ 0x5A) + 1);
        }
        return key;
    }

    private byte[] challenge() {
        byte[] challenge = new byte[4];
        random.nextBytes(challenge);
        return challenge;
    }

    private byte[] crypt(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ chip[i % chip.length]);
        }
        return out;
    }

    private static byte checksum(byte[] bytes, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += bytes[i] & 0xFF;
        }
        return (byte) sum;
    }

    private static byte[] bytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    private static int integer(byte[] bytes, int from) {
        return (bytes[from] & 0xFF) << 24 | (bytes[from + 1] & 0xFF) << 16 | (bytes[from + 2] & 0xFF) << 8 | bytes[from + 3] & 0xFF;
    }

    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static byte[] reversed(byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = bytes[bytes.length - 1 - i];
        }
        return out;
    }

    private static byte[] slice(byte[] bytes, int from, int length) {
        byte[] out = new byte[length];
        System.arraycopy(bytes, from, out, 0, length);
        return out;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
