// Stand-in for the host's EquipmentManager configuration bean: a managed device of the inventory.
package RedCell.Config;

import com.obviro.redcell.inventory.base.InvObject;

public class EquipmentManager extends InvObject {

	private static final long serialVersionUID = 1L;

	public EquipmentManager() {
		super("EquipmentManager");
	}

	public String getIPAddress() {
		return text("IPAddress");
	}
}
