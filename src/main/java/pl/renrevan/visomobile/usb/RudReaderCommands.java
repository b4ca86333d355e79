package pl.renrevan.visomobile.usb;

/**
 * Requests RudReader writes to the card reader.
 *
 * The reader's own request bytes are not part of this project. ReadCard is a plain frame of this
 * project's own making, so that the read cycle has a fixed, recognisable request (a reader
 * stand-in compares what it receives with ReadCard); a physical reader needs its documented
 * request here instead.
 */
public class RudReaderCommands {

    /**
     * "Read card" request, one frame: STX (0x02), command 'R' 'C' (read card), ETX (0x03).
     * The reader answers with a 64-byte frame whose card number, in ASCII hex, starts at byte 8
     * (see RudReader.ReadRud). Never change the array's contents.
     */
    public static final byte[] ReadCard = {0x02, 'R', 'C', 0x03};
}
