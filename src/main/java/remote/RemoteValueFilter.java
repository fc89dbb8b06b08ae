package remote;

/** Filter of the cached remote-config value; see device.DeviceValueFilter. */
public class RemoteValueFilter extends device.DeviceValueFilter {
    public RemoteValueFilter(int kind) {
        super(kind);
    }
}
