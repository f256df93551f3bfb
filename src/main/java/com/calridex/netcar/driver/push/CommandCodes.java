/*
 * Defines the push command codes and two helpers: toBytes writes a number as big-endian bytes for
 * a frame's fixed-width fields, and getCommandName turns a code into a readable label.
 */
package com.calridex.netcar.driver.push;

/**
 * 推送指令码
 * <p>
 * Frame layout, big-endian (DriverService.buildPacket writes it, PushService reads it):
 * <pre>
 * 0x7E | command 2 | body length 2 | flag 1 | serial 5 | packet no. 2 (=1) | body | check 1 (=1) | 0x7E
 * </pre>
 * 13 header bytes before the body, 15 + body length in all. The flag is 2, or 3 for a car type
 * other than 0; the serial is the terminal number (icu, driver id or phone). Server pushes carry
 * 0x8000 | the client command (0x8403 answers 0x0403).
 */
public class CommandCodes {

    /** 终端心跳, empty body. */
    public static final short HEARTBEAT = 0x0002;
    /** 心跳应答 from the server. */
    public static final short HEARTBEAT_REPLY = (short) 0x8002;

    /**
     * The low length bytes of value, most significant first: toBytes(0x0102, 5) is 00 00 00 01 02.
     */
    public static byte[] toBytes(long value, int length) {
        byte[] bytes = new byte[length];
        // Fills from the last byte backwards, taking the low 8 bits each time and then shifting
        // right: 0x0102 with length 5 puts 02 at index 4, 01 at index 3 and zeros before them, and
        // bits beyond length bytes are dropped.
        for (int i = length - 1; i >= 0; i--) {
            bytes[i] = (byte) value;
            value >>>= 8;
        }
        return bytes;
    }

    /**
     * The code as four hex digits, then its name where known: 0x8401 gives "8401 新订单".
     */
    public static String getCommandName(short code) {
        // The mask gives the unsigned value of a server code that is negative as a short, so
        // (short) 0x8401 formats as 8401 and matches its case.
        String hex = String.format("%04X", code & 0xFFFF);
        switch (hex) {
            case "8002": return hex + " 心跳应答";
            case "8401": return hex + " 新订单";
            case "8403": return hex + " 去接乘客";
            case "8404": return hex + " 等待乘客";
            case "8405": return hex + " 开始行程";
            case "8406": return hex + " 取消订单";
            case "8501": return hex + " 疲劳驾驶";
            case "8502": return hex + " 账号冻结";
            case "8600": return hex + " 收款成功";
            case "8901": return hex + " 异地登录";
            case "8990": return hex + " 消息确认";
            default: return hex;
        }
    }
}
