// Stand-in for the host's GetProxysFromOIDs parameter set: OIDs in, the bean proxies of those objects out.
package RedCell;

import com.obviro.legacy.redcell.common.util.RCBeanProxy;
import com.obviro.runtime.AbstractEvent;
import com.obviro.runtime.OWSet;

import java.util.Vector;

public class GetProxysFromOIDsParamSet extends AbstractEvent {

	private static final long serialVersionUID = 1L;

	private OWSet<?> rcOIDs;
	private Vector<RCBeanProxy> rcProxys;

	public OWSet<?> getRCOIDs() {
		return rcOIDs;
	}

	public void setRCOIDs(final OWSet<?> rcOIDs) {
		this.rcOIDs = rcOIDs;
	}

	public Vector<RCBeanProxy> getRCProxys() {
		return rcProxys;
	}

	public void setRCProxys(final Vector<RCBeanProxy> rcProxys) {
		this.rcProxys = rcProxys;
	}
}
