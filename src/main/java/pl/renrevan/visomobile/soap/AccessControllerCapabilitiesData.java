/*
 * Holds a fixed set of 58 nullable integer limits read from a SOAP reply, and exposes them again
 * through the ksoap2 KvmSerializable index contract so they can be written back out. Reading
 * starts at loadFromSoap. It records the incoming object, passes any serialization Id attribute to
 * the envelope, and hands each child property to loadProperty, which matches the element name to a
 * field and converts the value. Writing goes the other way: the serializer asks getPropertyCount,
 * then calls getPropertyInfo for the element name, type and namespace and getProperty for the
 * value, once per index from 0 to 57. The field list and the three indexed methods share one fixed
 * order, so adding or moving a field means editing all of them together.
 */
package pl.renrevan.visomobile.soap;

import com.easywsdl.exksoap2.serialization.IReferenceObject;

import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Extending AttributeContainer lets the object carry XML attributes alongside its element values,
 * and implementing KvmSerializable lets the ksoap2 writer read it by index. The instance is
 * mutable and has no synchronization of any kind. Its public fields are only complete once
 * loadFromSoap has returned, so readers on other threads need their own hand-off after that call.
 */
public class AccessControllerCapabilitiesData extends AttributeContainer implements IReferenceObject,KvmSerializable
{

	/**
	 * Each limit is a boxed Integer so that null can mean the element was absent from the reply or
	 * never set, and a fresh instance starts with every field null. This field is index 0. The
	 * declarations below run in ordinal (ASCII) name order, where uppercase letters sort before
	 * the underscore, and that order matches the indexes in getProperty and getPropertyInfo one
	 * for one. A new field inserted in name order therefore shifts every later index by one.
	 */
	public Integer AccessCredentialsLimit;

	public Integer AccessDoorGroupsLimit;

	public Integer AccessDoorsLimit;

	/**
	 * Underscored names are compared in loadProperty and emitted by getPropertyInfo as separate
	 * string literals. Renaming this field in Java therefore does not change the element name it
	 * is read from or written under; the literals must be edited by hand.
	 */
	public Integer AccessDoors_Per_AccessPoint;

	public Integer AccessPointsLimit;

	public Integer AccessRightsLimit;

	public Integer AccessRights_Per_AccessCredentials;

	public Integer AccessRules_Per_AccessRights;

	public Integer AccessZonesLimit;

	public Integer AlarmZonesLimit;

	public Integer AuthenticationFactorsLimit;

	public Integer AuthenticationFactors_Per_AccessCredential;

	public Integer AuthenticationPoliciesLimit;

	public Integer AutomationPointGroupsLimit;

	public Integer AutomationPointsLimit;

	public Integer CalendarsLimit;

	public Integer ControlCommandsLimit;

	public Integer ControlCommands_Per_AccessDoor;

	public Integer ControlCommands_Per_AccessPoint;

	public Integer ControlCommands_Per_AccessZone;

	public Integer ControlCommands_Per_AlarmZone;

	public Integer ControlCommands_Per_AutomationPoint;

	public Integer ControlCommands_Per_MainBoard;

	public Integer ControlCommands_Per_PowerSupply;

	public Integer CredentialDataInputsLimit;

	/**
	 * The name at index 24 uses the singular Credential, while this one at index 25 uses
	 * Credentials. Both spellings are matched exactly as written, so neither can be normalised
	 * without breaking the read and write of that element.
	 */
	public Integer CredentialsDataInput_Per_AccessPoint;

	public Integer FunctionKeysLimit;

	public Integer FunctionKeys_Per_AccessDoor;

	public Integer FunctionKeys_Per_AccessPoint;

	public Integer FunctionKeys_Per_AccessZone;

	public Integer FunctionKeys_Per_AlarmZone;

	public Integer FunctionKeys_Per_AutomationPoint;

	public Integer FunctionKeys_Per_MainBoard;

	public Integer FunctionKeys_Per_PowerSupply;

	/**
	 * Index 34, an ordinary element value. The Id attribute that loadFromSoap reads differs from
	 * it in case and in namespace, and the two are never stored in the same place.
	 */
	public Integer ID;

	public Integer InputsLimit;

	public Integer Inputs_Per_AccessDoor;

	public Integer Inputs_Per_AccessPoint;

	public Integer Inputs_Per_AccessZone;

	public Integer Inputs_Per_AlarmZone;

	public Integer Inputs_Per_AutomationPoint;

	public Integer Inputs_Per_MainBoard;

	public Integer Inputs_Per_PowerSupply;

	public Integer OutputsLimit;

	public Integer Outputs_Per_AccessDoor;

	public Integer Outputs_Per_AccessPoint;

	public Integer Outputs_Per_AccessZone;

	public Integer Outputs_Per_AlarmZone;

	public Integer Outputs_Per_AutomationPoint;

	public Integer Outputs_Per_MainBoard;

	public Integer Outputs_Per_PowerSupply;

	public Integer Periods_Per_Calendar;

	public Integer Periods_Per_Schedule;

	public Integer PowerSuppliesLimit;

	public Integer SchedulesLimit;

	public Integer SpecialEvents_Per_Schedule;

	public Integer SpecialEvents_Periods_Per_Schedule;

	/**
	 * Index 57, the highest one, which is why getPropertyCount returns 58. A new limit needs its
	 * own index in getProperty and getPropertyInfo, a raised count, and a name branch in
	 * loadProperty.
	 */
	public Integer TimeAttendanceModesLimit;

	

	/**
	 * Holds the container passed to the most recent non-null loadFromSoap call, and
	 * getOriginalXmlSource returns it. Because the field is transient, Java object serialization
	 * leaves it out, so a copy restored that way has null here even if the original was loaded.
	 */
	private transient Object __source;

	/**
	 * Fills this object from a parsed reply. A null argument returns at once with nothing changed.
	 * Any other argument must be an AttributeContainer, or the cast throws ClassCastException
	 * before any field is touched. Fields whose elements are missing from the reply keep whatever
	 * value they already had, so loading two replies into one instance can leave limits from the
	 * first beside limits from the second. A fresh instance per reply keeps each one separate.
	 */
	public void loadFromSoap(java.lang.Object soapObject, ExtendedSoapSerializationEnvelope __envelope) {
		if (soapObject == null) return;
		AttributeContainer inObj = (AttributeContainer) soapObject;
		// The source is stored before the id lookup and the property loop. A container that is not
		// a SoapObject, and so loads no fields, is therefore still recorded and returned by
		// getOriginalXmlSource.
		__source = inObj;
		// Looks up the Id attribute in the serialization namespace, which is distinct from the
		// namespace getPropertyInfo gives the elements. The value is cast to String when it is
		// handed on, so a non-String attribute value would throw ClassCastException at that cast.
		Object ref = Helper.getAttribute(inObj, "Id","http://schemas.microsoft.com/2003/10/Serialization/");
		if (null != ref) {
			// Passes the id string and this instance to the envelope's Add before any field is
			// filled. When the attribute is absent, the envelope is not touched at all.
			__envelope.Add((String) ref, this);
		}
		// Only a SoapObject has child properties to walk. Any other AttributeContainer, such as a
		// SoapPrimitive, skips the loop, and every field stays as it was.
		if (inObj instanceof SoapObject) {
			SoapObject soapObj = (SoapObject)inObj;
			// Properties are visited in document order, from index 0 up. If the same element name
			// appears twice, the later value overwrites the earlier one. An object with no
			// children (size 0) changes nothing. An exception from one property stops the loop, so
			// properties after it are not loaded, while fields already set keep their new values.
			int size = soapObj.getPropertyCount();			
			for (int i = 0;i<size;i++){
				PropertyInfo info = soapObj.getPropertyInfo(i);
				// The boolean that loadProperty returns is discarded here. Elements with
				// unrecognised names are therefore skipped without any report, and the loop moves
				// on to the next index.
				loadProperty(info, soapObj, __envelope);
			}
		}
	}

	/**
	 * Routes one child property to its field by name. It returns true whenever the name is one of
	 * the 58 known ones, even when the value was null or of an unhandled type and no field
	 * changed. It returns false only for an unknown name. Being protected, it can be overridden by
	 * a subclass, which would still be called once per child by loadFromSoap.
	 */
	protected boolean loadProperty(PropertyInfo info, SoapObject soapObject, ExtendedSoapSerializationEnvelope __envelope){
		// The parsed value can be a SoapPrimitive holding the element text, an Integer already
		// converted, or null. Each branch below handles only the first two; any other type leaves
		// the field unchanged.
		java.lang.Object obj = info.getValue();
		 
		 // Matching is an exact, case-sensitive comparison on the local name only. The property's
		 // namespace is never checked, so an element with this name in any namespace fills the
		 // field. The chain tests names in field order, so an unknown name is compared against all
		 // 58 before falling through to false.
		 if (info.name.equals("AccessCredentialsLimit"))
		 {
		 // A null value leaves the field as it was, which on a fresh instance means it stays null
		 // and is later written as the NullSkip marker.
		 if (obj!= null) {
		 	// getClass().equals requires exactly SoapPrimitive. An instance of a subclass fails
		 	// this test and, not being an Integer either, is ignored without error.
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		// When the primitive carries no text, the field keeps its old value, and
		 		// Integer.parseInt is never handed a null.
		 		if(j.toString() != null)
		 		{
		 			// Worked case: element text "16" gives toString() "16", and parseInt yields
		 			// 16. A leading minus is accepted, so "-1" is stored as -1; no range check
		 			// follows. Text such as " 16", "16.0" or "3000000000" (above
		 			// Integer.MAX_VALUE, 2147483647) throws NumberFormatException. Nothing here or
		 			// in loadFromSoap catches it, so it reaches the caller and the remaining
		 			// properties are not loaded.
		 			AccessCredentialsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				// Taken when the value already arrived as an Integer; that same boxed object is
 				// stored without any parsing.
 				AccessCredentialsLimit = (Integer)obj;
		 	}
		 }
		 // Ends the chain for this name. This true is returned whether or not the field was
		 // actually assigned.
		 return true;
		 }
		 else if (info.name.equals("AccessDoorGroupsLimit"))
		 {
		 // Every name branch below repeats the same four outcomes. Text in a SoapPrimitive is
		 // parsed, an Integer is stored as is, null or any other type is ignored, and true is
		 // returned for the recognised name.
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AccessDoorGroupsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AccessDoorGroupsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AccessDoorsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AccessDoorsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AccessDoorsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AccessDoors_Per_AccessPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AccessDoors_Per_AccessPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AccessDoors_Per_AccessPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AccessPointsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AccessPointsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AccessPointsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AccessRightsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AccessRightsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AccessRightsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AccessRights_Per_AccessCredentials"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AccessRights_Per_AccessCredentials = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AccessRights_Per_AccessCredentials = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AccessRules_Per_AccessRights"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AccessRules_Per_AccessRights = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AccessRules_Per_AccessRights = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AccessZonesLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AccessZonesLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AccessZonesLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AlarmZonesLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AlarmZonesLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AlarmZonesLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AuthenticationFactorsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AuthenticationFactorsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AuthenticationFactorsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AuthenticationFactors_Per_AccessCredential"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			// With text "-1" this stores -1 like any other branch. No branch checks that a
		 			// limit is non-negative, or that a per-item limit fits under the matching
		 			// overall limit; that is left to whoever reads the fields.
		 			AuthenticationFactors_Per_AccessCredential = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AuthenticationFactors_Per_AccessCredential = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AuthenticationPoliciesLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AuthenticationPoliciesLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AuthenticationPoliciesLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AutomationPointGroupsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AutomationPointGroupsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AutomationPointGroupsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("AutomationPointsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			AutomationPointsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				AutomationPointsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("CalendarsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			CalendarsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				CalendarsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ControlCommandsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ControlCommandsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ControlCommandsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ControlCommands_Per_AccessDoor"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ControlCommands_Per_AccessDoor = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ControlCommands_Per_AccessDoor = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ControlCommands_Per_AccessPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ControlCommands_Per_AccessPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ControlCommands_Per_AccessPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ControlCommands_Per_AccessZone"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ControlCommands_Per_AccessZone = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ControlCommands_Per_AccessZone = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ControlCommands_Per_AlarmZone"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ControlCommands_Per_AlarmZone = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ControlCommands_Per_AlarmZone = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ControlCommands_Per_AutomationPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ControlCommands_Per_AutomationPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ControlCommands_Per_AutomationPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ControlCommands_Per_MainBoard"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ControlCommands_Per_MainBoard = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ControlCommands_Per_MainBoard = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ControlCommands_Per_PowerSupply"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ControlCommands_Per_PowerSupply = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ControlCommands_Per_PowerSupply = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("CredentialDataInputsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			CredentialDataInputsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				CredentialDataInputsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("CredentialsDataInput_Per_AccessPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			CredentialsDataInput_Per_AccessPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				CredentialsDataInput_Per_AccessPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("FunctionKeysLimit"))
		 {
		 // If the parser delivers another type, for example a Long or a plain String, neither
		 // branch matches. FunctionKeysLimit then keeps its old value and no exception is raised.
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			FunctionKeysLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				FunctionKeysLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("FunctionKeys_Per_AccessDoor"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			FunctionKeys_Per_AccessDoor = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				FunctionKeys_Per_AccessDoor = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("FunctionKeys_Per_AccessPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			FunctionKeys_Per_AccessPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				FunctionKeys_Per_AccessPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("FunctionKeys_Per_AccessZone"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			FunctionKeys_Per_AccessZone = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				FunctionKeys_Per_AccessZone = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("FunctionKeys_Per_AlarmZone"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			FunctionKeys_Per_AlarmZone = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				FunctionKeys_Per_AlarmZone = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("FunctionKeys_Per_AutomationPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			FunctionKeys_Per_AutomationPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				FunctionKeys_Per_AutomationPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("FunctionKeys_Per_MainBoard"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			FunctionKeys_Per_MainBoard = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				FunctionKeys_Per_MainBoard = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("FunctionKeys_Per_PowerSupply"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			FunctionKeys_Per_PowerSupply = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				FunctionKeys_Per_PowerSupply = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("ID"))
		 {
		 // Only element properties reach this branch. Attributes live in the AttributeContainer's
		 // separate attribute list and are not among the properties loadFromSoap walks, so the Id
		 // attribute cannot fill ID.
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			ID = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				ID = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("InputsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			InputsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				InputsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Inputs_Per_AccessDoor"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Inputs_Per_AccessDoor = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Inputs_Per_AccessDoor = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Inputs_Per_AccessPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Inputs_Per_AccessPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Inputs_Per_AccessPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Inputs_Per_AccessZone"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Inputs_Per_AccessZone = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Inputs_Per_AccessZone = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Inputs_Per_AlarmZone"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Inputs_Per_AlarmZone = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Inputs_Per_AlarmZone = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Inputs_Per_AutomationPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Inputs_Per_AutomationPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Inputs_Per_AutomationPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Inputs_Per_MainBoard"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Inputs_Per_MainBoard = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Inputs_Per_MainBoard = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Inputs_Per_PowerSupply"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Inputs_Per_PowerSupply = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Inputs_Per_PowerSupply = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("OutputsLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			OutputsLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				OutputsLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Outputs_Per_AccessDoor"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Outputs_Per_AccessDoor = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Outputs_Per_AccessDoor = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Outputs_Per_AccessPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Outputs_Per_AccessPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Outputs_Per_AccessPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Outputs_Per_AccessZone"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Outputs_Per_AccessZone = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Outputs_Per_AccessZone = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Outputs_Per_AlarmZone"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Outputs_Per_AlarmZone = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Outputs_Per_AlarmZone = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Outputs_Per_AutomationPoint"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Outputs_Per_AutomationPoint = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Outputs_Per_AutomationPoint = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Outputs_Per_MainBoard"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Outputs_Per_MainBoard = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Outputs_Per_MainBoard = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Outputs_Per_PowerSupply"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Outputs_Per_PowerSupply = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Outputs_Per_PowerSupply = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Periods_Per_Calendar"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Periods_Per_Calendar = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Periods_Per_Calendar = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("Periods_Per_Schedule"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			Periods_Per_Schedule = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				Periods_Per_Schedule = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("PowerSuppliesLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			PowerSuppliesLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				PowerSuppliesLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("SchedulesLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			SchedulesLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				SchedulesLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("SpecialEvents_Per_Schedule"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			SpecialEvents_Per_Schedule = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				SpecialEvents_Per_Schedule = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("SpecialEvents_Periods_Per_Schedule"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			SpecialEvents_Periods_Per_Schedule = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				SpecialEvents_Periods_Per_Schedule = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 else if (info.name.equals("TimeAttendanceModesLimit"))
		 {
		 if (obj!= null) {
		 	if(obj.getClass().equals(SoapPrimitive.class))
		 	{
		 		SoapPrimitive j =(SoapPrimitive) obj;
		 		if(j.toString() != null)
		 		{
		 			TimeAttendanceModesLimit = Integer.parseInt(j.toString());
		 		}
		 	}
		 	else if (obj instanceof Integer){
 				TimeAttendanceModesLimit = (Integer)obj;
		 	}
		 }
		 return true;
		 }
		 // Unknown names end here with nothing on this object changed; loadFromSoap ignores the
		 // false.
		 return false;	
	}
	
	/**
	 * Returns the container from the last non-null loadFromSoap call, or null if none has
	 * happened. The caller receives the stored reference itself, so changes made through it are
	 * visible to later calls here.
	 */
	public Object getOriginalXmlSource(){
		return __source;
	}
	
	/**
	 * Supplies the value for one index while the object is serialized. Indexes 0 to 57 map to the
	 * fields in declaration order. A set field is returned as its Integer, an unset one as the
	 * NullSkip marker. Example: with AccessDoorsLimit = 16, propertyId 2 returns the Integer 16;
	 * after a reply that lacked that element, it returns NullSkip.
	 */
	@Override
	public Object getProperty(int propertyId) {
		// Stays null for any index outside 0 to 57, because no branch matches. The else-if chain
		// stops at the first equal index, so each call reads at most one field.
		java.lang.Object result = null;
		
		 if (propertyId == 0)
		 {
		    result = this.AccessCredentialsLimit;
		    // An unset field yields the SoapPrimitive.NullSkip marker instead of null. A plain
		    // null return is therefore reserved for an index outside the range.
		    if(this.AccessCredentialsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 1)
		 {
		    result = this.AccessDoorGroupsLimit;
		    if(this.AccessDoorGroupsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 2)
		 {
		    result = this.AccessDoorsLimit;
		    if(this.AccessDoorsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 3)
		 {
		    // For propertyId 3 the value comes from AccessDoors_Per_AccessPoint, the fourth
		    // declared field. Index 3 in getPropertyInfo gives the element the same name, so the
		    // value and its name stay aligned.
		    result = this.AccessDoors_Per_AccessPoint;
		    if(this.AccessDoors_Per_AccessPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 4)
		 {
		    result = this.AccessPointsLimit;
		    if(this.AccessPointsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 5)
		 {
		    result = this.AccessRightsLimit;
		    if(this.AccessRightsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 6)
		 {
		    result = this.AccessRights_Per_AccessCredentials;
		    if(this.AccessRights_Per_AccessCredentials==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 7)
		 {
		    result = this.AccessRules_Per_AccessRights;
		    if(this.AccessRules_Per_AccessRights==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 8)
		 {
		    result = this.AccessZonesLimit;
		    if(this.AccessZonesLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 9)
		 {
		    result = this.AlarmZonesLimit;
		    if(this.AlarmZonesLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 10)
		 {
		    result = this.AuthenticationFactorsLimit;
		    if(this.AuthenticationFactorsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 11)
		 {
		    result = this.AuthenticationFactors_Per_AccessCredential;
		    if(this.AuthenticationFactors_Per_AccessCredential==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 12)
		 {
		    result = this.AuthenticationPoliciesLimit;
		    if(this.AuthenticationPoliciesLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 13)
		 {
		    result = this.AutomationPointGroupsLimit;
		    if(this.AutomationPointGroupsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 14)
		 {
		    result = this.AutomationPointsLimit;
		    if(this.AutomationPointsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 15)
		 {
		    result = this.CalendarsLimit;
		    if(this.CalendarsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 16)
		 {
		    result = this.ControlCommandsLimit;
		    if(this.ControlCommandsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 17)
		 {
		    result = this.ControlCommands_Per_AccessDoor;
		    if(this.ControlCommands_Per_AccessDoor==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 18)
		 {
		    result = this.ControlCommands_Per_AccessPoint;
		    if(this.ControlCommands_Per_AccessPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 19)
		 {
		    result = this.ControlCommands_Per_AccessZone;
		    if(this.ControlCommands_Per_AccessZone==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 20)
		 {
		    result = this.ControlCommands_Per_AlarmZone;
		    if(this.ControlCommands_Per_AlarmZone==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 21)
		 {
		    result = this.ControlCommands_Per_AutomationPoint;
		    if(this.ControlCommands_Per_AutomationPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 22)
		 {
		    result = this.ControlCommands_Per_MainBoard;
		    if(this.ControlCommands_Per_MainBoard==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 23)
		 {
		    result = this.ControlCommands_Per_PowerSupply;
		    if(this.ControlCommands_Per_PowerSupply==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 24)
		 {
		    result = this.CredentialDataInputsLimit;
		    if(this.CredentialDataInputsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 25)
		 {
		    result = this.CredentialsDataInput_Per_AccessPoint;
		    if(this.CredentialsDataInput_Per_AccessPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 26)
		 {
		    result = this.FunctionKeysLimit;
		    if(this.FunctionKeysLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 27)
		 {
		    result = this.FunctionKeys_Per_AccessDoor;
		    if(this.FunctionKeys_Per_AccessDoor==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 28)
		 {
		    result = this.FunctionKeys_Per_AccessPoint;
		    if(this.FunctionKeys_Per_AccessPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 29)
		 {
		    result = this.FunctionKeys_Per_AccessZone;
		    if(this.FunctionKeys_Per_AccessZone==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 30)
		 {
		    result = this.FunctionKeys_Per_AlarmZone;
		    if(this.FunctionKeys_Per_AlarmZone==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 31)
		 {
		    result = this.FunctionKeys_Per_AutomationPoint;
		    if(this.FunctionKeys_Per_AutomationPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 32)
		 {
		    result = this.FunctionKeys_Per_MainBoard;
		    if(this.FunctionKeys_Per_MainBoard==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 33)
		 {
		    result = this.FunctionKeys_Per_PowerSupply;
		    if(this.FunctionKeys_Per_PowerSupply==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 34)
		 {
		    // Index 34 must stay paired with the name ID at index 34 in getPropertyInfo. Shifting
		    // one without the other would write this value under a neighbouring element's name.
		    result = this.ID;
		    if(this.ID==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 35)
		 {
		    result = this.InputsLimit;
		    if(this.InputsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 36)
		 {
		    result = this.Inputs_Per_AccessDoor;
		    if(this.Inputs_Per_AccessDoor==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 37)
		 {
		    result = this.Inputs_Per_AccessPoint;
		    if(this.Inputs_Per_AccessPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 38)
		 {
		    result = this.Inputs_Per_AccessZone;
		    if(this.Inputs_Per_AccessZone==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 39)
		 {
		    result = this.Inputs_Per_AlarmZone;
		    if(this.Inputs_Per_AlarmZone==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 40)
		 {
		    result = this.Inputs_Per_AutomationPoint;
		    if(this.Inputs_Per_AutomationPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 41)
		 {
		    result = this.Inputs_Per_MainBoard;
		    if(this.Inputs_Per_MainBoard==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 42)
		 {
		    result = this.Inputs_Per_PowerSupply;
		    if(this.Inputs_Per_PowerSupply==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 43)
		 {
		    result = this.OutputsLimit;
		    if(this.OutputsLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 44)
		 {
		    result = this.Outputs_Per_AccessDoor;
		    if(this.Outputs_Per_AccessDoor==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 45)
		 {
		    result = this.Outputs_Per_AccessPoint;
		    if(this.Outputs_Per_AccessPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 46)
		 {
		    result = this.Outputs_Per_AccessZone;
		    if(this.Outputs_Per_AccessZone==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 47)
		 {
		    result = this.Outputs_Per_AlarmZone;
		    if(this.Outputs_Per_AlarmZone==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 48)
		 {
		    result = this.Outputs_Per_AutomationPoint;
		    if(this.Outputs_Per_AutomationPoint==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 49)
		 {
		    result = this.Outputs_Per_MainBoard;
		    if(this.Outputs_Per_MainBoard==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 50)
		 {
		    result = this.Outputs_Per_PowerSupply;
		    if(this.Outputs_Per_PowerSupply==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 51)
		 {
		    result = this.Periods_Per_Calendar;
		    if(this.Periods_Per_Calendar==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 52)
		 {
		    result = this.Periods_Per_Schedule;
		    if(this.Periods_Per_Schedule==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 53)
		 {
		    result = this.PowerSuppliesLimit;
		    if(this.PowerSuppliesLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 54)
		 {
		    result = this.SchedulesLimit;
		    if(this.SchedulesLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 55)
		 {
		    result = this.SpecialEvents_Per_Schedule;
		    if(this.SpecialEvents_Per_Schedule==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 56)
		 {
		    result = this.SpecialEvents_Periods_Per_Schedule;
		    if(this.SpecialEvents_Periods_Per_Schedule==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		 else if (propertyId == 57)
		 {
		    result = this.TimeAttendanceModesLimit;
		    if(this.TimeAttendanceModesLimit==null)
		    	 result=SoapPrimitive.NullSkip;
		 }
		
		// The result is a boxed Integer, the NullSkip marker, or null for an out-of-range index.
		return result;
	}
	
	/**
	 * Must equal the number of indexes handled in getProperty and getPropertyInfo, 0 through 57. A
	 * larger count would make the serializer ask for indexes that return null and leave the
	 * PropertyInfo unfilled. A smaller one would leave the trailing fields out of the output.
	 */
	@Override
	public int getPropertyCount() {
		return 58;
	}
	
	/**
	 * Describes one index for the serializer by filling in the PropertyInfo passed in: type,
	 * element name and namespace. The Hashtable argument is never read. For an index outside 0 to
	 * 57, the info object is returned exactly as it was received.
	 */
	@Override
	public void getPropertyInfo(int propertyId, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) {
		
		 if (propertyId == 0)
		 {
			 // Every property is declared as PropertyInfo.INTEGER_CLASS, which matches the Integer
			 // values getProperty returns for set fields.
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessCredentialsLimit";
		     // All 58 properties carry the same data-contract namespace string, which is a
		     // different namespace from the serialization one used for the Id attribute in
		     // loadFromSoap.
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 // These are independent if statements, not an else-if chain, so all 58 tests run on each
		 // call. Only the one equal to propertyId assigns anything.
		 if (propertyId == 1)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessDoorGroupsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 2)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessDoorsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 3)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessDoors_Per_AccessPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 4)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessPointsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 5)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessRightsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 6)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessRights_Per_AccessCredentials";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 7)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessRules_Per_AccessRights";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 8)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AccessZonesLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 9)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AlarmZonesLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 10)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AuthenticationFactorsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 11)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AuthenticationFactors_Per_AccessCredential";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 12)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AuthenticationPoliciesLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 13)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AutomationPointGroupsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 14)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "AutomationPointsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 15)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "CalendarsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 16)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "ControlCommandsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 17)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "ControlCommands_Per_AccessDoor";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 18)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "ControlCommands_Per_AccessPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 19)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "ControlCommands_Per_AccessZone";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 20)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "ControlCommands_Per_AlarmZone";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 21)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "ControlCommands_Per_AutomationPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 22)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "ControlCommands_Per_MainBoard";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 23)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "ControlCommands_Per_PowerSupply";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 24)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "CredentialDataInputsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 25)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "CredentialsDataInput_Per_AccessPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 26)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "FunctionKeysLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 27)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "FunctionKeys_Per_AccessDoor";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 28)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "FunctionKeys_Per_AccessPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 29)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "FunctionKeys_Per_AccessZone";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 30)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "FunctionKeys_Per_AlarmZone";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 31)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "FunctionKeys_Per_AutomationPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 32)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "FunctionKeys_Per_MainBoard";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 33)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "FunctionKeys_Per_PowerSupply";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 34)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     // The element name ID must match, in spelling and case, the string loadProperty
		     // compares against. A value written out under this name is then read back into the
		     // same field.
		     info.name = "ID";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 35)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "InputsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 36)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Inputs_Per_AccessDoor";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 37)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Inputs_Per_AccessPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 38)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Inputs_Per_AccessZone";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 39)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Inputs_Per_AlarmZone";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 40)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Inputs_Per_AutomationPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 41)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Inputs_Per_MainBoard";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 42)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Inputs_Per_PowerSupply";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 43)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "OutputsLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 44)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Outputs_Per_AccessDoor";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 45)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Outputs_Per_AccessPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 46)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Outputs_Per_AccessZone";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 47)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Outputs_Per_AlarmZone";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 48)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Outputs_Per_AutomationPoint";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 49)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Outputs_Per_MainBoard";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 50)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Outputs_Per_PowerSupply";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 51)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Periods_Per_Calendar";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 52)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "Periods_Per_Schedule";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 53)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "PowerSuppliesLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 54)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "SchedulesLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 55)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "SpecialEvents_Per_Schedule";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 56)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "SpecialEvents_Periods_Per_Schedule";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
		 if (propertyId == 57)
		 {
			 info.type = PropertyInfo.INTEGER_CLASS;
		     info.name = "TimeAttendanceModesLimit";
		     info.namespace= "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";
		 }
		
	}
	
	@Override
	public void setProperty(int index, java.lang.Object arg1) {}
	


}
