package com.obviro.network.links.interfaces.rcschedule;

import com.obviro.oware.apps.appframework.OWRunFormTestJAVAGUI;

import java.util.Hashtable;

/**
 * Custom class that extends the generated EquipmentSelectionJAVAGUI class.
 */
 
public class EquipmentSelection extends EquipmentSelectionJAVAGUI{

    //Enforces that ONLY instances of this class can be created using its 'main' method
    static boolean MAIN_LAUNCHCHECK = false;
    
    public EquipmentSelection() {
        checkLaunch();
    }
    
    /**
     * @param pId
     */
    public EquipmentSelection(String pId) {
        super(pId);
        checkLaunch();
    }
    
    /**
     * @param pFormProps
     */
    public EquipmentSelection(Hashtable pFormProps) {
        super(pFormProps);
        checkLaunch();
    }

    /**
     * Every constructor calls this. It throws unless main has already set MAIN_LAUNCHCHECK. The
     * flag is static and never reset, so after one main call any construction succeeds.
     */
    public void checkLaunch() {
        System.out.println("Launch check");
        if(!MAIN_LAUNCHCHECK){
            System.out.println("com.obviro.network.links.interfaces.rcschedule.EquipmentSelection, can only be instantianed via 'main' method");
            throw new RuntimeException("com.obviro.network.links.interfaces.rcschedule.EquipmentSelection, can only be instantianed via 'main' method");
        }
    }
	 
	/**
	 * main method
	 * @param args form class to launch; defaults to this class
	 */
	public static void main( String[] args )
	{
		// With no arguments, main launches this form.
		if ( args.length == 0 )
		  args = new String[] { "com.obviro.network.links.interfaces.rcschedule.EquipmentSelection" };
        
        MAIN_LAUNCHCHECK = true;

		OWRunFormTestJAVAGUI _app = new OWRunFormTestJAVAGUI(args);
		_app.run();
	}

}
