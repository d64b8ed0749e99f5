package com.obviro.network.interfaces.rcequipmgr;

import com.obviro.oware.apps.appframework.OWRunFormTestJAVAGUI;

import java.util.Hashtable;

/**
 * Custom setup of the Learned MAC Address form, which is 
 * used as a table in the GUI to list the latest known
 * L2 connectivity (MAC addresses) of a device.
 */
public class InvLearnedMacAddress extends InvLearnedMacAddressJAVAGUI   {

	/**
	 * Only main sets this, and every constructor throws unless it is true. Because it is static
	 * and never reset, later constructions in the same JVM also pass.
	 */
	static boolean MAIN_LAUNCHCHECK = false;
	/**
	 * Constructs a new InvLearnedMacAddress.
	 */
	public InvLearnedMacAddress() {
		super();
		checkLaunch();
	}

	/**
	 * Constructs a new InvLearnedMacAddress with an id.
	 */
	public InvLearnedMacAddress(String pId) {
		super(pId);
		checkLaunch();
	}

	/**
	 * Constructs a new InvLearnedMacAddress from form properties.
	 */
	public InvLearnedMacAddress(Hashtable pFormProps) {
		super(pFormProps);
		checkLaunch();
	}

	
	
	public void checkLaunch() {
		System.out.println( "Launch check" );
		if (MAIN_LAUNCHCHECK == false) {
			System.out.println(  ""+
					"com.obviro.network.interfaces.rcequipmgr.InvLearnedMacAddress, can only be instantianed via 'main' method" );
			throw new RuntimeException(
					"com.obviro.network.interfaces.rcequipmgr.InvLearnedMacAddress, can only be instantianed via 'main' method" );
		}
	}

	
	/**
	 * The main entry point for InvLearnedMacAddress.
	 * 
	 * @param args The command line arguments.
	 */
	public static void main(String[] args) {
		if (args.length==0) {
			// With no arguments, this class's fully qualified name is passed instead.
			args = new String[]{"com.obviro.network.interfaces.rcequipmgr.InvLearnedMacAddress"};
		}
		// This must be set before OWRunFormTestJAVAGUI is created, or any construction of this
		// form fails checkLaunch.
		MAIN_LAUNCHCHECK = true;
		OWRunFormTestJAVAGUI _app = new OWRunFormTestJAVAGUI(args);
		_app.run();
	}
}
