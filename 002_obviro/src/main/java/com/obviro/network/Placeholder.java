package com.obviro.network;

import com.obviro.common.utility.OWAttributeValuePair;
import com.obviro.common.utility.OWUtility;
import com.obviro.core.bom.IOWBOMInternalUseMarker;
import com.obviro.core.build.MetaInfo;
import com.obviro.runtime.IOWBean;
import com.obviro.runtime.OWBaseBeanInfo;
import com.obviro.runtime.OWBean;
import com.obviro.runtime.OWMutatorException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@MetaInfo(
groupId = "com.obviro", 
artifactId = "network",
version = "7.2.x-SNAPSHOT"
)
public class Placeholder extends OWBean implements IOWBean, Serializable
   {
   
   /**
    * Used both as the default base table and as this class's entry in the join list.
    */
   public static final String JDBCTableName = "net_placeholder";
   
   /**
    * Shared by every instance. It is filled on the first getBaseBeanInfo call.
    */
   private static OWBaseBeanInfo beaninfo=null;

   //--------------------------------------------------------------------------
   //  CONSTRUCTOR
   public Placeholder()
      {     
      this(false);  
      }

   //  CONSTRUCTOR with boolean to notify the object
   public Placeholder(boolean pIsObjectNotification)
      {
	   super(pIsObjectNotification);
       // Sets the table only when the superclass constructor left it null, so a value set earlier
       // is kept.
       if (baseJDBCTableName == null)
       {
           baseJDBCTableName = JDBCTableName;
       }
      }

   //--------------------------------------------------------------------------
   // is the object secure.  
   public boolean isSecure()
      {
      return false;
      }


   //--------------------------------------------------------------------------
   // initialize the user attributes
   public void initUserAttribs()
      {
      super.initUserAttribs();

      }

   /**
    * Return the default JDBC table into which this bean is persisted.
    */
   public String getJDBCTableName()
   {
	   return JDBCTableName;
   }

   
   //--------------------------------------------------------------------------
   //	add all names of database tables that will be joined in this object
   public ArrayList getJDBCTableNames()
      {
      // The superclass may return null. A new list is then made, so the add below cannot fail on
      // null. This class's table is appended after the inherited ones.
      ArrayList _superList = super.getJDBCTableNames();
      if (_superList == null)
         {
         _superList = new ArrayList();
         }

      // add the tables that need to be joined
      _superList.add(JDBCTableName);

      return _superList;
      }


   //--------------------------------------------------------------------------
   //  returns if the bean has OWVector
   public boolean hasOWVector()
      {
      return super.hasOWVector();
      }

   //--------------------------------------------------------------------------
   //  returns if the bean has OWHashtable
   public boolean hasOWHashtable()
      {
      return super.hasOWHashtable();
      }

   //--------------------------------------------------------------------------
   //  get if the bean has any OWPersistent objects
   public boolean hasOWPersistentObjects()
      {
      return super.hasOWPersistentObjects();
      }


   //--------------------------------------------------------------------------
   //  get if the bean has any serialized bytes
   public boolean hasSerialized()
      {
      return super.hasSerialized();
      }


   //--------------------------------------------------------------------------
   //   update the unique key
   public void updateKEY()
      {
      
         // The key is the handle's string form, so getHandle() must be non-null by this point.
         OW_KEY = getHandle().toString();

      }

   //--------------------------------------------------------------------------
   //  gets the type of key for this object.
   public int getKeyType()
      {
   
         return 0;

      }

   //--------------------------------------------------------------------------
   // methods that publish events
   public Object getPublishCreate()
      {
   
         return null;

      }

   //--------------------------------------------------------------------------
   // methods that publish events
   public Object getPublishDelete()
      {
      
         return null;

      }

   //--------------------------------------------------------------------------
   // methods that publish events
   public Object getPublishModify()
      {
   
         return null;

      }


   //--------------------------------------------------------------------------
   //  {{ generic methods for store and retrieval of values with keys
   //--------------------------------------------------------------------------
   //
   /**
    * Stores the specified value under the specified key.  The key must be one of
    * the attribute (or relationship) names, and the value must correspond to the
    * type declared in the DD for that attribute/relationship (e.g. a
    * Vector/List stored to a to-many relationship completely replaces the
    * previous set of referenced objects).
    */
   public boolean storeProperty(OWAttributeValuePair pAvp)
          throws OWMutatorException
      {
   
      // Goes straight to the superclass and skips the classAttribs check done by the four-argument
      // overload.
      return super.storeProperty(pAvp);

      }


   //---------------------------------------------------------------------------
   /**
    * Stores the specified value under the specified key.  The key must be one of
    * the attribute (or relationship) names, and the value must correspond to the
    * type declared in the DD for that attribute/relationship (e.g. a
    * Vector/List stored to a to-many relationship completely replaces the
    * previous set of referenced objects).
    */
   public boolean storeProperty(OWAttributeValuePair pAvp, boolean pSetOldValue,
                                IOWBOMInternalUseMarker pMarker)
          throws OWMutatorException
      {
      // Never resets the object.
      return storeProperty(pAvp, pSetOldValue, pMarker, false);
      }


   //---------------------------------------------------------------------------
   /**
    * Stores the specified value under the specified key.  The key must be one of
    * the attribute (or relationship) names, and the value must correspond to the
    * type declared in the DD for that attribute/relationship (e.g. a
    * Vector/List stored to a to-many relationship completely replaces the
    * previous set of referenced objects).
    */
   public boolean storeProperty(OWAttributeValuePair pAvp, boolean pSetOldValue,
                                IOWBOMInternalUseMarker pMarker,
                                boolean pResetObject)
          throws OWMutatorException
      {
   
         // Attributes are initialized on first use when classAttribs is still null. This lets a
         // store run on a bean whose attributes were never set up.
         if (classAttribs == null)
            {
            this.initUserAttribs();
            }
         return super.storeProperty(pAvp, pSetOldValue, pMarker, pResetObject);

      }

   /**
    * Store the specified bytes as a property of the bean. The name must be one
    * of the attribute (the value must correspond to the type declared in the DD
    * for that attribute/relationship).
    */
   public boolean storePropertyAsBytes(String pName, byte[] pValue,
                                       boolean pSetOldValue,
                                       IOWBOMInternalUseMarker pMarker)
          throws OWMutatorException
      {
   
         if (classAttribs == null)
            {
            this.initUserAttribs();
            }
         return super.storePropertyAsBytes(pName, pValue, pSetOldValue, pMarker);

      }
   
	/**
	 * Reads the specified attribute, and returns the value as a byte[].
	 */
	public byte[] readPropertyAsBytes(String pName,
			IOWBOMInternalUseMarker pMarker)
	{
		// A null marker is rejected before any initialization takes place.
		if (pMarker == null)
		{
			throw new UnsupportedOperationException();
		}

		if (classAttribs == null)
		{
			this.initUserAttribs();
		}
		return super.readPropertyAsBytes(pName, pMarker);

	}

   /**
    * Stores each AttributeValuePair in the specified list.
    */
   public void storeProperties(List pValue) throws OWMutatorException
      {
      // A null list throws NullPointerException. A non-pair element throws ClassCastException.
      // Processing stops at the first failing pair, and pairs stored before it stay stored.
      Iterator _iter = pValue.iterator();
      while (_iter.hasNext())
         {
         storeProperty((OWAttributeValuePair) _iter.next());
         }

      }


   /**
    *  Stores a list of AttributeValuePairs with old values.
    */
   public void storePropertiesWithOldValues(List pAttributeValuePairs,
                                            IOWBOMInternalUseMarker pMarker)
          throws OWMutatorException
      {
   
         if (classAttribs == null)
            {
            this.initUserAttribs();
            }

         {
         OWAttributeValuePair _avp = null;
         Iterator _iter = pAttributeValuePairs.iterator();
         while (_iter.hasNext())
            {
            _avp = (OWAttributeValuePair) _iter.next();
            // Writes into classAttribs directly rather than through storeProperty, so overrides of
            // storeProperty are not applied. classAttribs must be non-null after initUserAttribs,
            // or this throws.
            classAttribs.replaceValues(_avp.getAttributeName(), _avp.getNewValue(),
                              _avp.getOldValue(), false,
                              pMarker);
            }
         }

      }


   /**
    * Stores the specified list of AttributeValuePair objects. 
    */
   public void storeProperties(List pValue, boolean pSetOldValue,
                               IOWBOMInternalUseMarker pMarker)
          throws OWMutatorException
      {
      // Each pair goes through the three-argument overload, which adds pResetObject as false. A
      // failure stops the loop, and earlier pairs stay stored.
      Iterator _iter = pValue.iterator();
      while (_iter.hasNext())
         {
         storeProperty((OWAttributeValuePair) _iter.next(), pSetOldValue,
                       pMarker);
         }

      }


  

   // loads the bean info class named after this class with an "Info" suffix
   public OWBaseBeanInfo getBaseBeanInfo(){
   if(beaninfo==null){
   try{
   // The class name plus "Info" is loaded, e.g. com.obviro.network.Placeholder gives
   // com.obviro.network.PlaceholderInfo.
   beaninfo=(OWBaseBeanInfo) OWUtility.newInstance(this.getClass().getName()+"Info");
   } catch(Exception _e)
   {
     // Any load failure becomes unchecked, carrying the stack trace as text. beaninfo stays null,
     // so the next call tries again.
     throw new RuntimeException(OWUtility.stackTraceToString(_e));
   }
   }
   return beaninfo;
   }

   }
