/*
 * Maps each command name to one shared encoder instance, filled once in the static block;
 * getEncoder finds an encoder only by an exact, case-sensitive match on the name.
 */
package encoder;

import java.util.HashMap;
import java.util.Map;

/**
 * 命令编码器集合
 */
public abstract class CommandEncoders {
    private static final Map<String, CommandEncoder> encoders = new HashMap<>();
    
    static {
        encoders.put("Led", new LedEncoder());
        encoders.put("Image", new ImageEncoder());
        encoders.put("MultiScreenImage", new MultiScreenImageEncoder());
        encoders.put("FirmwareUpgrade", new FirmwareUpgradeEncoder());
        encoders.put("QRCode", new QRCodeEncoder());
        encoders.put("Timestamp", new TimestampEncoder());
        encoders.put("SetAdvInterval", new SetAdvIntervalEncoder());
        encoders.put("GetAdvInterval", new GetAdvIntervalEncoder());
    }
    
    public static CommandEncoder getEncoder(String command) {
        CommandEncoder encoder = encoders.get(command);
        // A name with no entry, including null, makes HashMap.get return null, so the caller gets
        // an IllegalArgumentException instead of a null encoder.
        if (encoder == null) {
            throw new IllegalArgumentException("Unknown command type: " + command);
        }
        return encoder;
    }
}
