/*
 * Cuts the push stream into whole frames and encodes outgoing messages; one encoder and one
 * decoder serve every session, while CumulativeProtocolDecoder keeps each session's unread bytes
 * between reads. A frame is found from its opening mark and the body length in its header.
 */
package com.calridex.netcar.driver.push;

import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * 长连接编解码：收到的字节按帧（见 CommandCodes）切开，每帧作为一个 IoBuffer 交出；
 * 发出的 IoBuffer 已是成帧的数据，由 ProtocolCodecFilter 原样写出，其余消息按字符集写成文本
 */
public class TextProtocolCodecFactory implements ProtocolCodecFactory {

    private static final byte MARK = 0x7E;
    /**
     * Bytes before the body: mark 1, command 2, length 2, flag 1, serial 5, packet number 2.
     */
    private static final int HEADER = 13;

    private final ProtocolEncoder encoder;
    private final ProtocolDecoder decoder;

    public TextProtocolCodecFactory(final Charset charset) {
        encoder = new ProtocolEncoderAdapter() {
            @Override
            public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
                out.write(IoBuffer.wrap(message.toString().getBytes(charset)));
            }
        };
        decoder = new CumulativeProtocolDecoder() {
            @Override
            protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) {
                // Bytes before a frame's opening mark are dropped.
                while (in.hasRemaining() && in.get(in.position()) != MARK) {
                    in.get();
                }
                // Returning false keeps the unread bytes, opening mark included, and waits for
                // more data before trying again.
                if (in.remaining() < HEADER) {
                    return false;
                }
                // The body length sits at offset 3, after the mark and command; the extra 2 cover
                // the check byte and closing mark, so a heartbeat with an empty body is 13 + 0 + 2
                // = 15 bytes.
                int size = HEADER + in.getUnsignedShort(in.position() + 3) + 2;
                if (in.remaining() < size) {
                    return false;
                }
                // Copying gives each frame its own buffer, independent of the session's cumulative
                // buffer.
                byte[] frame = new byte[size];
                in.get(frame);
                // Auto-expanding, so a handler may write past the frame's end.
                out.write(IoBuffer.wrap(frame).setAutoExpand(true));
                // Returning true makes the decoder run again, so several frames arriving in one
                // read are all delivered.
                return true;
            }
        };
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
