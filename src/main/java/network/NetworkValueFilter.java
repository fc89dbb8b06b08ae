package network;

/** Filter of the cached network-info value; see device.DeviceValueFilter. */
public class NetworkValueFilter extends device.DeviceValueFilter {
    public NetworkValueFilter(int kind) {
        super(kind);
    }
}
