// Stand-in for the host's Port configuration bean: typed reads of a port's attributes.
package RedCell.Config;

import com.obviro.redcell.inventory.base.InvObject;

public class Port extends InvObject {

	private static final long serialVersionUID = 1L;

	public Port() {
		super("Port");
	}

	public int getIfIndex() {
		return number("IfIndex");
	}

	public String getUniqueAddress() {
		return text("UniqueAddress");
	}

	public String getIPAddress() {
		return text("IPAddress");
	}

	public String getSubMask() {
		return text("SubMask");
	}

	public int getOperationType() {
		return number("OperationType");
	}

	public int getSwitchMode() {
		return number("SwitchMode");
	}
}
