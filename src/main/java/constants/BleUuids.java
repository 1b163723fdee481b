package constants;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * GATT identifiers of the tag and the connection keys the SDK accepts. The service and
 * characteristic are the ones named in {@code com.melrelix.common.Constant} (ecServerId and the
 * shared notify/read characteristic); both descriptors are the Client Characteristic
 * Configuration descriptor (0x2902) that enables notifications.
 */
public final class BleUuids {

    public static final UUID SERVICE_UUID = UUID.fromString("0000FFF0-0000-1000-8000-00805F9B34FB");

    public static final UUID CHARACTERISTIC_UUID = UUID.fromString("0000FFF1-0000-1000-8000-00805F9B34FB");

    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    public static final UUID NOTIFY_DESCRIPTOR_UUID = DESCRIPTOR_UUID;

    /**
     * Empty: every key is accepted, as the app sets the per-tag key it fetches from the server.
     */
    public static final List<String> ALLOWED_KEYS = Collections.emptyList();

    private BleUuids() {
    }
}
