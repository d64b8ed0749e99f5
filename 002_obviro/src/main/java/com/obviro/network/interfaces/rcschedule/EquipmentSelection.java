package com.obviro.network.interfaces.rcschedule;

import com.obviro.oware.apps.appframework.OWRunFormTestJAVAGUI;

import java.util.Hashtable;

/**
 * The formbean code for {@link EquipmentSelectionJAVAGUI}.<br>
 * Instances can only be created after the form has been launched via {@link #main(String[])}.
 */
public class EquipmentSelection extends EquipmentSelectionJAVAGUI 
{

	/**
	 * Set only by main and never reset, so constructors succeed only after main has run in this
	 * JVM.
	 */
	static boolean MAIN_LAUNCHCHECK = false;
    /**
     * Default constructor.
     */
    public EquipmentSelection()
	{
		checkLaunch();
	}
    
    /**
     * Use this constructor if you want multiple instances of the same Form Bean.
     *
     * @param pId The ID for this instance, which should be unique.
     */
    public EquipmentSelection(String pId)
    {
        super(pId);
		checkLaunch();
    }

    /**
     * Use this constructor if you want to pass in a Hashtable of parameters which
     * are available in your Form Bean.
     *
     * @param pFormProps The Hashtable passed in.
     */
    public EquipmentSelection(Hashtable pFormProps)
    {
        super(pFormProps);
		checkLaunch();
    }	
	
	
	public void checkLaunch()
	{
		System.out.println("Launch check");
		// Every constructor calls this after super, so an instance created outside main throws
		// here.
		if(!MAIN_LAUNCHCHECK)
		{
			System.out.println("com.obviro.network.interfaces.rcschedule.EquipmentSelection, can only be instantianed via 'main' method");
			throw new RuntimeException("com.obviro.network.interfaces.rcschedule.EquipmentSelection, can only be instantianed via 'main' method");
		}
	}
	
    public static void main(String[]  args)
	{
		if(args.length == 0){
			// With no arguments, the runner is given this class's own name.
			args = new String[]{"com.obviro.network.interfaces.rcschedule.EquipmentSelection"};
		}
		
		// Must be set before the runner is built, so instances created during run pass
		// checkLaunch.
		MAIN_LAUNCHCHECK = true;
        OWRunFormTestJAVAGUI _app = new OWRunFormTestJAVAGUI(args);
		_app.run();
	}

}
