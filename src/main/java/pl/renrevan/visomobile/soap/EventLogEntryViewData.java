/*
 * Reads and writes an event-log entry's display fields (names and two colours) through ksoap2,
 * adding 13 properties on top of those of EventLogEntryData. On input, loadFromSoap hands the
 * object to the parent, and loadProperty takes one property at a time, claiming the 13 names
 * handled here and passing any other name up. On output, getPropertyCount, getPropertyInfo and
 * getProperty share one index layout: the parent's properties come first, and this class's fields
 * follow from the parent's count upward in a fixed order. All three methods must keep that order
 * in step, or names, types and values will be paired wrongly.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Fields are public and start as null, and null means the property was never received; getProperty
 * turns null into NullSkip so unset fields are left out on output.
 */
public class EventLogEntryViewData extends EventLogEntryData implements KvmSerializable  {
	
	
    public String AssetName;
    /**
     * Filled from a SoapPrimitive's text through Integer.parseInt, so "255" becomes 255, or taken
     * directly when the value is already an Integer; it sits at index count + 1.
     */
    public Integer BackColor;
    public String CommunicationServerName;
    public String ControllerName;
    public String CredentialName;
    public String EventName;
    /**
     * Handled the same way as BackColor and sits at index count + 6.
     */
    public Integer ForeColor;
    public String GroupName;
    public String LocationName;
    public String NetworkName;
    public String OptionName;
    public String PersonName;
    public String SourceName;
    
    
	@Override
	public void loadFromSoap(Object paramObject, ExtendedSoapSerializationEnvelope soapSerializationEnvelope)
	{
		// A null input returns at once, leaving every field as it was and skipping the parent
		// entirely.
		if (paramObject == null)
		    return;
		
		AttributeContainer declineData = (AttributeContainer)paramObject;
		// The cast above runs before this call, so a value that is not an AttributeContainer
		// throws ClassCastException before the parent sees it.
		super.loadFromSoap(paramObject, soapSerializationEnvelope);
	}

	@Override
	protected boolean loadProperty(PropertyInfo propertyInfo, SoapObject soapObject, ExtendedSoapSerializationEnvelope soapSerializationEnvelope) {
		// The value may be a SoapPrimitive holding raw text, a String or Integer that is already
		// converted, or any other object.
		Object obj = propertyInfo.getValue();

		// Each matched name returns true even when the value is null, so the parent never handles
		// these names; a null value leaves the field unchanged.
		if (propertyInfo.name.equals("AssetName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					// If the primitive's text is null, the field keeps its previous value.
					if(j.toString() !=null){
                    AssetName = j.toString();
                    }
					}
                else if (obj instanceof String){
                AssetName = (String)obj;
                }else
                    AssetName = "";
            }
			return true;
		}
		else if (propertyInfo.name.equals("BackColor")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
						// Integer.parseInt throws NumberFormatException on text such as "" or
						// "12a", and the exception leaves loadProperty uncaught.
						BackColor = Integer.parseInt(j.toString());
                    }
				}
                else if (obj instanceof Integer) {
                    BackColor = (Integer) obj;
                }
            }
			return true;
		}
		else if (propertyInfo.name.equals("CommunicationServerName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    CommunicationServerName = j.toString();
                    }
				}
                else if (obj instanceof String){
                CommunicationServerName = (String)obj;
                }else
                    CommunicationServerName = "";
                
			}
			return true;
		}
		else if (propertyInfo.name.equals("ControllerName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    ControllerName = j.toString();
                    }
				}
                else if (obj instanceof String){
                ControllerName = (String)obj;
                }else
                    ControllerName = "";
                
            }
			return true;
		}
		else if (propertyInfo.name.equals("CredentialName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    CredentialName = j.toString();
                    }
				}
                else if (obj instanceof String){
                CredentialName = (String)obj;
                }else
                    CredentialName = "";
                
            }
			return true;
		}
		else if (propertyInfo.name.equals("EventName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    EventName = j.toString();
                    }
					}
                else if (obj instanceof String){
                EventName = (String)obj;
                }else
                    EventName = "";
                
            }
			return true;
		}
		else if (propertyInfo.name.equals("ForeColor")) {
			if (obj != null) {
				if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
						ForeColor = Integer.parseInt(j.toString());
                    }
				}
                else if (obj instanceof Integer) {
                    ForeColor = (Integer) obj;
                }
            }
			return true;
		}
		else if (propertyInfo.name.equals("GroupName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    GroupName = j.toString();
                    }
				}
                else if (obj instanceof String){
                GroupName = (String)obj;
                }else
                    GroupName = "";
                
            }
			return true;
		}
		else if (propertyInfo.name.equals("LocationName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    LocationName = j.toString();
                    }
				}
                else if (obj instanceof String){
                LocationName = (String)obj;
                }else
                    LocationName = "";
                
            }
			return true;
		}
		else if (propertyInfo.name.equals("NetworkName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    NetworkName = j.toString();
                    }
					}
                else if (obj instanceof String){
                NetworkName = (String)obj;
                }else
                    NetworkName = "";
                
            }
			return true;
		}
		else if (propertyInfo.name.equals("OptionName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    OptionName = j.toString();
                    }
					}
                else if (obj instanceof String){
                OptionName = (String)obj;
                }else
                    OptionName = "";
                
            }
			return true;
		}
		else if (propertyInfo.name.equals("PersonName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    PersonName = j.toString();
                    }
				}
                else if (obj instanceof String){
                PersonName = (String)obj;
                }else
                    PersonName = "";
                
            }
			return true;
		}
		else if (propertyInfo.name.equals("SourceName")) {
			if (obj != null) {
                if (obj instanceof SoapPrimitive) {
					SoapPrimitive j =(SoapPrimitive) obj;
					if(j.toString() !=null){
                    SourceName = j.toString();
                    }
					}
                else if (obj instanceof String){
                SourceName = (String)obj;
                }else
                    SourceName = "";
                
            }
			return true;
		}
		// Names that none of the branches above match are handed to EventLogEntryData.
		return super.loadProperty(propertyInfo, soapObject, soapSerializationEnvelope);
	}	
	@Override
	public Object getProperty(int paramInt)
  {
      Object tmp = null;
      // The parent's count is the base offset; if it reports 10, AssetName is index 10 and
      // SourceName is index 22.
      int count = super.getPropertyCount();
	  if (paramInt == count + 0) {
    	  tmp =  AssetName;
    	  if(tmp==null){
	    		// NullSkip stands in for a missing value so the envelope omits the element instead
	    		// of writing it as empty.
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 1) {
    	  tmp =  BackColor;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 2) {
    	  tmp =  CommunicationServerName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 3) {
    	  tmp =  ControllerName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 4) {
    	  tmp =  CredentialName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 5) {
    	  tmp =  EventName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 6) {
    	  tmp =  ForeColor;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 7) {
    	  tmp =  GroupName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 8) {
    	  tmp =  LocationName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 9) {
    	  tmp =  NetworkName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 10) {
    	  tmp =  OptionName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 11) {
    	  tmp =  PersonName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  if (paramInt == count + 12) {
    	  tmp =  SourceName;
    	  if(tmp==null){
	    		return SoapPrimitive.NullSkip;
    	  		}
    	  return tmp;
    	  }
	  // Indices below the base offset belong to the parent and are answered there.
	  return super.getProperty(paramInt);
  	}
	
	@Override
	public int getPropertyCount()
	  {
	    // The 13 must equal the number of branches in getProperty and getPropertyInfo; adding a
	    // field means updating all three methods and keeping the same position in each.
	    return super.getPropertyCount() + 13;	    
	  }
	  
	  @Override
	  public void getPropertyInfo(int paramInt, Hashtable paramHashtable, PropertyInfo paramPropertyInfo) {
		// Uses the same base offset as getProperty, so each name and type here lines up with the
		// value returned at that index.
		int count = super.getPropertyCount();
		  if (paramInt == count + 0) {
			  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			  paramPropertyInfo.name = "AssetName";
			  // All 13 entries share this namespace; only the type and the name differ between
			  // branches.
			  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 1) {
				  // Only the two colour fields use INTEGER_CLASS; every other entry is a string.
				  paramPropertyInfo.type = PropertyInfo.INTEGER_CLASS;
				  paramPropertyInfo.name = "BackColor";
				  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 2) {
				  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
				  paramPropertyInfo.name = "CommunicationServerName";
				  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 3) {
				  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
				  paramPropertyInfo.name = "ControllerName";
				  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 4) {
				  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
				  paramPropertyInfo.name = "CredentialName";
				  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 5) {
			  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			  paramPropertyInfo.name = "EventName";
			  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 6) {
			  paramPropertyInfo.type = PropertyInfo.INTEGER_CLASS;
			  paramPropertyInfo.name = "ForeColor";
			  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 7) {
				  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
				  paramPropertyInfo.name = "GroupName";
				  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 8) {
			  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			  paramPropertyInfo.name = "LocationName";
			  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 9) {
			  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			  paramPropertyInfo.name = "NetworkName";
			  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 10) {
			  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			  paramPropertyInfo.name = "OptionName";
			  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 11) {
			  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			  paramPropertyInfo.name = "PersonName";
			  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }
		  else if (paramInt == count + 12) {
			  paramPropertyInfo.type = PropertyInfo.STRING_CLASS;
			  paramPropertyInfo.name = "SourceName";
			  paramPropertyInfo.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		  }

		  // Runs for every index, including this class's own, after any type, name and namespace
		  // set above.
		  super.getPropertyInfo(paramInt, paramHashtable, paramPropertyInfo);
	  }	  
	  @Override
	  public void setProperty(int index, Object value) {
		  
	    }

}
