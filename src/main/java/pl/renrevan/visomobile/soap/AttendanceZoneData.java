/*
 * Extends BaseData with one extra SOAP value, a monitoring time. On input it is matched by the
 * name "MonitoringTime"; on output it takes the first index after BaseData's properties.
 * loadFromSoap hands the whole object to BaseData, and loadProperty claims only its own name and
 * passes every other name up.
 */
package pl.renrevan.visomobile.soap;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AttendanceZoneData extends BaseData implements KvmSerializable {
	public Integer MonitoringTime;

	public AttendanceZoneData() {
		super();
	}

	public void loadFromSoap(Object paramSoap, ExtendedSoapSerializationEnvelope __envelope) {
		if (paramSoap == null)
			return;
		AttributeContainer inObj = (AttributeContainer) paramSoap;
		super.loadFromSoap(paramSoap, __envelope);
	}

	@Override
	protected boolean loadProperty(PropertyInfo pi, SoapObject so, ExtendedSoapSerializationEnvelope __envelope) {
		// A SoapPrimitive is read through its text, so "30" gives 30 and non-numeric text throws
		// NumberFormatException; a null or non-Integer value leaves the field unchanged but still
		// returns true.
		Object j = pi.getValue();
		if (pi.name.equals("MonitoringTime")) {
			if (j != null) {
				if (j.getClass().equals(SoapPrimitive.class)) {
					SoapPrimitive j2 = (SoapPrimitive) j;
					if (j2.toString() != null) {
						this.MonitoringTime = Integer.parseInt((String)j2.toString());
					}
				} else if (j instanceof Integer) {
					this.MonitoringTime = (Integer) j;
				}
			}
			return true;
		} else {
			return super.loadProperty(pi, so, __envelope);
		}
	}

	public Object getProperty(int propertyIndex) {
		int count = super.getPropertyCount();
		// If BaseData reports 4 properties, index 4 is MonitoringTime and 0 to 3 go to the base; a
		// null time is sent as NullSkip so it is left out.
		if (propertyIndex == 0 + count) {
			return (this.MonitoringTime != null) ? this.MonitoringTime : SoapPrimitive.NullSkip;
		} else {
			return super.getProperty(propertyIndex);
		}
	}

	@Override
	public int getPropertyCount() {
		return 1 + super.getPropertyCount();
	}

	@SuppressWarnings({ "rawtypes" })
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		int count = super.getPropertyCount();
		// Only the one index after the base's is filled here; the base call below still runs for
		// every index.
		if (propertyIndex == 0 + count) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "MonitoringTime";
			info.namespace = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		}
		super.getPropertyInfo(propertyIndex, arg1, info);
	}

	public void setProperty(int arg0, Object arg1) {
	}
}
